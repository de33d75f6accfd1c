/*
 * Region observer that times Get, Put and Delete calls, logging those at or above a threshold, and
 * that can start a per-region thread which logs request counts at a fixed interval. Configuration
 * is read once per JVM in preOpen into static fields that every region's instance shares. Each pre
 * hook stamps the operation with a "startTime" attribute; the matching post hook reads it back and
 * passes it to logMonitor, which filters by table and threshold. logMonitor relies on preOpen
 * having already set tableNames.
 */
package com.hc360.hcregionserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.Delete;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.coprocessor.BaseRegionObserver;
import org.apache.hadoop.hbase.coprocessor.ObserverContext;
import org.apache.hadoop.hbase.coprocessor.RegionCoprocessorEnvironment;
import org.apache.hadoop.hbase.regionserver.HRegion;
import org.apache.hadoop.hbase.regionserver.wal.WALEdit;

/**
 * 
 * @description 打印耗时操作以及regionserver负载
 */
public class RegionMonitor extends BaseRegionObserver {
	private final Log LOG = LogFactory.getLog("region.monitor");
	/**需要监控的表*/
	private static volatile List<String> tableNames=null;
	
	/**
	 * True when the table list is "*"; tableNames is then an empty list and is not consulted.
	 */
	private static boolean allTable=false;
	/** 超过该阈值（毫秒）的操作打印日志 */
	private static int thresholdTime ;
	/**开线程定时统计region负载时间*/
	private static int statisticTime;
	
	@Override
	public void preOpen(final ObserverContext<RegionCoprocessorEnvironment> e)
			throws IOException {
		// 多个region同时打开时只读一次配置，读完整个表名列表后才交给其他线程
		synchronized(RegionMonitor.class){
			// After the first pass tableNames is non-null, so later regions skip this block. A
			// parse failure keeps the fields that were set before it. tableNames still becomes the
			// list, empty unless names were added, so loading is not retried and no table is
			// logged unless allTable was set.
			if(!allTable&&tableNames==null){
				List<String> names=new ArrayList<String>();
				Configuration conf = e.getEnvironment().getConfiguration();
				//读取监控相关配置
				try{
					// Milliseconds, since the value goes straight to Thread.sleep.
					statisticTime= Integer.valueOf(conf.get("hc.monitor.statistic.time"));
					String tns= conf.get("hc.monitor.table.names");
					thresholdTime = Integer.valueOf(conf.get("hc.monitor.threshold.time"));
					if(tns.equals("*")){
						allTable=true;
					}else{
						// Names are not trimmed, so "a, b" yields " b" and must match a table name
						// exactly.
						Collections.addAll(names, tns.split(","));
					}
				}catch(Exception ex){
					ex.printStackTrace();
					LOG.error("configuration error "+ex.getMessage());
				}
				// Assigned only after the list is filled, so the volatile write never exposes a
				// half-built list.
				tableNames=names;
			
				LOG.info("HC get configuration info: statisticTime="+statisticTime+" thresholdTime="+thresholdTime+"  tableNames="+tableNames.toString());
			}
		}
		// 没有配置统计间隔时不统计
		if(statisticTime<=0){
			return;
		}
		// 定时统计本region的请求数，region关闭或线程被中断时结束
		final HRegion hregion = e.getEnvironment().getRegion();
		// One thread per opened region. Each pass logs the change in the region's request count
		// since the previous pass; requestCount starts at 0, so the first line shows the full
		// count. Example: counts 100 then 160 log 100, then 60.
		Thread thread = new Thread(new Runnable() {
			long requestCount = 0;
			@Override
			public void run() {
				// Closing is checked once per pass, so the thread can outlive the region by up to
				// one interval.
				while (!hregion.isClosed()) {
					LOG.info("HC Statistic requests 505050 : regionName="+ hregion.getRegionNameAsString()
							+ " requests=" + (hregion.getRequestsCount()-requestCount));
					requestCount = hregion.getRequestsCount();
					try {
						Thread.sleep(statisticTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}

			}

		});
		// As a daemon, the thread does not keep the JVM alive on shutdown.
		thread.setDaemon(true);
		thread.start();
	}
	
	/**
	 * startTime is the decimal millisecond string set by a pre hook. Example: threshold 100, start
	 * 1000, end 1150 gives 150, which is logged. An unset threshold of 0 logs every monitored
	 * call.
	 */
	private void logMonitor(final ObserverContext<RegionCoprocessorEnvironment> e,String startTime,String operation){
		String tableName = new String(e.getEnvironment().getRegion().getRegionInfo().getTableName());
		//非监控表不打日志，提高效率
		if(!allTable&&!tableNames.contains(tableName)){
			return ;
		}
		// 获取结束时间
		long endTime = System.currentTimeMillis();
		// 耗时操作计算
		long uTime = endTime - Long.valueOf(startTime);
		// 阀值操作输出日志
		if (uTime >= thresholdTime) {
			LOG.error("Determine the timeout 747474 : "+operation+
					"; regionName=" + new String(e.getEnvironment()
									.getRegion().getRegionInfo().getRegionName())+
									"; tableName=" + tableName +
									"; startTime=" + startTime +
									"; endTime=" + endTime +
									"; useTime=" + uTime);
		}
	}
	
/////////////////////get-------------------------------------------------
	@Override
	public void preGet(final ObserverContext<RegionCoprocessorEnvironment> e,
			final Get get, final List<KeyValue> results) throws IOException {
		// 利用Get 的属性用来保存 开始时间
		long starTime = System.currentTimeMillis();
		// Stored as the digits' bytes so the post hook can rebuild the string and parse it with
		// Long.valueOf.
		get.setAttribute("startTime", Long.toString(starTime).getBytes());
	}

	@Override
	public void postGet(final ObserverContext<RegionCoprocessorEnvironment> e,
			final Get get, final List<KeyValue> results) throws IOException {
		// A missing attribute or any other failure is caught and logged here, so timing problems
		// never fail the Get itself.
		try {
			// 获取开始时间
			String startTime = new String(get.getAttribute("startTime"));
			logMonitor(e, startTime, "GET row=" + new String(get.getRow()));
		} catch (Exception e1) {
			LOG.error(e1.getMessage(), e1);
		}
	}
	
/////////////////////put-------------------------------------------------
	@Override
	public void prePut(final ObserverContext<RegionCoprocessorEnvironment> e,
			final Put put, final WALEdit edit, final boolean writeToWAL)
			throws IOException {
		long starTime = System.currentTimeMillis();
		// 利用Put 的属性用来保存 开始时间
		put.setAttribute("startTime", Long.toString(starTime).getBytes());
	}

	@Override
	public void postPut(final ObserverContext<RegionCoprocessorEnvironment> e,
			final Put put, final WALEdit edit, final boolean writeToWAL)
			throws IOException {
		// Same timing path as postGet; errors are only logged.
		try {
			// 获取开始时间
			String startTime = new String(put.getAttribute("startTime"));
			logMonitor(e, startTime, "PUT row=" + new String(put.getRow()));
		} catch (Exception e1) {
			LOG.error(e1.getMessage(), e1);
		}
	}
	
/////////////////////delete-------------------------------------------------
	@Override
	public void preDelete(
			final ObserverContext<RegionCoprocessorEnvironment> e,
			final Delete delete, final WALEdit edit, final boolean writeToWAL)
			throws IOException {
		long starTime = System.currentTimeMillis();
		// 利用Delete 的属性用来保存 开始时间
		delete.setAttribute("startTime", Long.toString(starTime).getBytes());
	}

	@Override
	public void postDelete(
			final ObserverContext<RegionCoprocessorEnvironment> e,
			final Delete delete, final WALEdit edit, final boolean writeToWAL)
			throws IOException {
		// Same timing path as postGet; errors are only logged.
		try {
			// 获取开始时间
			String startTime = new String(delete.getAttribute("startTime"));
			logMonitor(e, startTime, "DELETE row=" + new String(delete.getRow()));
		} catch (Exception e1) {
			LOG.error(e1.getMessage(), e1);
		}
	}
	/**
	 * Exercises the comma split (prints size 2). String.valueOf(null) binds to the char[] overload
	 * and throws NullPointerException, which is caught and printed.
	 */
	public static void main(String[] args) {
		tableNames=new ArrayList<String>();
		
		String aa="person,person02";
		Collections.addAll(tableNames, aa.split(","));
		System.out.println("RegionMonitor>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+tableNames.size());
		
		try{
			System.out.println(String.valueOf(null));
			
		}catch(Exception e){
			e.printStackTrace();
		}
		int i=11;
		System.out.println(i);
	}
}
