/*
 * Builds and manages pooled DRPC clients with commons-pool. The static block reads pool limits
 * through DRPCClientPool.getConfInfo and creates the one shared pool; the pool then calls back
 * into this factory to create, validate and close clients. The first use of pool, as through
 * DRPCClientPool.getDRPCClient, runs that static setup.
 */
package com.hc360.drpc;

import backtype.storm.utils.DRPCClient;

import com.hc360.bcs.bo.BusinInfo;
import com.hc360.hbase.timer.DRPCLog;
import com.hc360.storm.hbase.JsonUtils;

import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.PoolableObjectFactory;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.commons.pool.impl.GenericObjectPoolFactory;
import org.apache.log4j.Logger;

public class DRPCConnectionPool implements PoolableObjectFactory<DRPCClient> {

	/**
	 * Shared by every caller and assigned once, in the static block.
	 */
	public static ObjectPool<DRPCClient> pool = null;
	static Logger logger=new DRPCLog(System.currentTimeMillis()+"drpc","drpc").getLogger();
	static {
		GenericObjectPool.Config cfg = new GenericObjectPool.Config();
		// lifo is read from the entry named "info"; Boolean.parseBoolean yields false when the
		// entry is missing.
		cfg.lifo=Boolean.parseBoolean(DRPCClientPool.getConfInfo("info"));
		// Integer.parseInt throws on a missing entry, which fails class initialization, so every
		// numeric key must be present in the file.
		cfg.maxActive=Integer.parseInt(DRPCClientPool.getConfInfo("maxActive"));
		cfg.maxIdle=Integer.parseInt(DRPCClientPool.getConfInfo("maxIdle"));
		cfg.maxWait=Integer.parseInt(DRPCClientPool.getConfInfo("maxWait"));
		cfg.minIdle=Integer.parseInt(DRPCClientPool.getConfInfo("minIdle"));
		cfg.minEvictableIdleTimeMillis=Integer.parseInt(DRPCClientPool.getConfInfo("minEvictableIdleTimeMillis"));
		cfg.numTestsPerEvictionRun=Integer.parseInt(DRPCClientPool.getConfInfo("numTestsPerEvictionRun"));
		cfg.testOnBorrow=Boolean.parseBoolean(DRPCClientPool.getConfInfo("testOnBorrow"));
		cfg.testOnReturn=Boolean.parseBoolean(DRPCClientPool.getConfInfo("testOnReturn"));
		cfg.testWhileIdle=Boolean.parseBoolean(DRPCClientPool.getConfInfo("testWhileIdle"));
		cfg.timeBetweenEvictionRunsMillis=Integer.parseInt(DRPCClientPool.getConfInfo("timeBetweenEvictionRunsMillis"));
		// Cast to the commons-pool exhausted-action code: 0 fails at once, 1 blocks for up to
		// maxWait milliseconds, 2 grows past maxActive.
		cfg.whenExhaustedAction=(byte)(Integer.parseInt(DRPCClientPool.getConfInfo("whenExhaustedAction")));
		
		DRPCConnectionPool clientFactory = new DRPCConnectionPool();
		GenericObjectPoolFactory<DRPCClient> poolFactory = new GenericObjectPoolFactory<DRPCClient>(
																									 clientFactory, cfg);											
		pool = poolFactory.createPool();
		
	}
	
	@Override
	public void activateObject(DRPCClient drpcClient) throws Exception {
	}
	
	@Override
	public void destroyObject(DRPCClient drpcClient) throws Exception {		
		if (drpcClient!=null) {
			logger.info("descory"+drpcClient.toString()+" hashcode="+drpcClient.hashCode());	
			// Closes the client's connection when the pool evicts or discards it.
			drpcClient.close();
		}else {
			logger.info("descory_start");	
		}
	}

	@Override
	public DRPCClient makeObject() throws Exception {
		// Host, port and timeout are re-read for each new client, so an edited file affects only
		// clients made afterwards.
		String addr = DRPCClientPool.getConfInfo("host");
		int port = Integer.parseInt(DRPCClientPool.getConfInfo("port"));
		int timeout =Integer.parseInt(DRPCClientPool.getConfInfo("timeout"));
		DRPCClient drpClient=new DRPCClient(addr, port, timeout);
		logger.info("createStart"+drpClient.toString()+" hashcode="+drpClient.hashCode());
		return drpClient;
	}
	

	@Override
	public void passivateObject(DRPCClient drpcClient) throws Exception {
	}

	@Override
	public boolean validateObject(DRPCClient drpcClient) {
		// Validation makes a real "businessdrpc" call with a BusinInfo whose bcid is "0"; any
		// exception returns false and the pool discards the client. The pool calls this only when
		// testOnBorrow, testOnReturn or testWhileIdle is true.
		boolean flg=false;
		BusinInfo businInfo= new BusinInfo();
		businInfo.setBcid("0");
		try {
			drpcClient.execute("businessdrpc", JsonUtils.changeObject(businInfo));
			flg=true;
		} catch (Exception e) {
			logger.error(e);
		}
		return flg;
	}


}
