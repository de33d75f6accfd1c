/*
 * Shares state across the HBase test classes: one HBaseAdmin built from HBaseUtils' configuration,
 * a row-id source and a call counter for progress output. findNormal gives out sequential or
 * seeded-random ids, and paramReset rewinds both counters. getDescriptor fetches the info family
 * and disables its table before a schema change.
 */
package com.obvivex;

import com.hc360.hbase.utils.HBaseUtils;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.hadoop.hbase.HColumnDescriptor;
import org.apache.hadoop.hbase.HTableDescriptor;
import org.apache.hadoop.hbase.MasterNotRunningException;
import org.apache.hadoop.hbase.ZooKeeperConnectionException;
import org.apache.hadoop.hbase.client.HBaseAdmin;

public class TestCommon {
	static Log logger = LogFactory.getLog(TestCommon.class);
	/**
	 * Fixed seed, so random ids repeat the same sequence on every JVM run.
	 */
	public static Random random = new Random(99999999L);
	public static AtomicLong commonCount = new AtomicLong();
	public static HBaseAdmin admin;
	static {
		try {
			// If the master or ZooKeeper can't be reached, the error is printed and admin stays
			// null.
			admin = new HBaseAdmin(HBaseUtils.findHbaseConfiguration());
		} catch (MasterNotRunningException e) {
			e.printStackTrace();
		} catch (ZooKeeperConnectionException e) {
			e.printStackTrace();
		}
	}

	static long normalId = 0;
	/**
	 * Synchronized so concurrent test threads never get the same sequential id; the first one is
	 * 1.
	 */
	public static synchronized long findNormal(boolean idRandom) {
		if(idRandom) {
			return Math.abs(random.nextLong());
		} else  {
			return  ++normalId;
		}
	}

	
	
	public static synchronized void paramReset() {
		normalId = 0;
		commonCount.set(0);
	}
	/**
	 * 取默认的列参数定义，并禁用该表
	 * 
	 * @param tablename
	 *            表名
	 * @return info 列族的定义，出错时为 null
	 */
	public static HColumnDescriptor getDescriptor(String tablename) {
		HTableDescriptor tableDescriptor;
		try {
			tableDescriptor = admin.getTableDescriptor(tablename.getBytes());
			HColumnDescriptor hcolumnDescriptor = tableDescriptor.getFamily("info".getBytes());
			try{
				// A failed disable, such as on an already disabled table, is swallowed so the
				// descriptor is still returned.
				admin.disableTable(tablename.getBytes());
			}catch(Exception e){
			}
			return hcolumnDescriptor;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}
}
