/*
 * Daily job that scans hrtc_sdsl_newvisitor for rows whose key starts with HBaseUtils.getDay(2)
 * followed by "#$%", strips that prefix to get a visitor id and queues a put of "4" into
 * info:status of hrtc_sdsl_visicidity for each one. Puts go through HBaseUtilHelper.addBatchData
 * and are flushed in the finally block, after which the number of rows seen is logged. An
 * IOException is rethrown as MmtException, which execute prints.
 */
package com.hc360.hbase.timer.impl;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.timer.HBaseTimerLog;
import com.hc360.hbase.timer.HBaseTimerThread;
import com.hc360.hbase.utils.HBaseUtilHelper;
import com.hc360.hbase.utils.HBaseUtils;

import java.io.IOException;

import org.apache.hadoop.hbase.client.HTableInterface;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.filter.BinaryPrefixComparator;
import org.apache.hadoop.hbase.filter.CompareFilter;
import org.apache.hadoop.hbase.filter.RowFilter;
import org.apache.log4j.Logger;

public class VisicidityTimer extends HBaseTimerThread{

	@Override
	public void execute() {
		try {
			transmitVisicidity();
		} catch (MmtException e) {
			e.printStackTrace();
		}
    }
	
	
	 public static void transmitVisicidity() throws MmtException {
	 	HTableInterface hTable = HBaseUtils.getHtable("hrtc_sdsl_newvisitor");

	 	String yestoday = HBaseUtils.getDay(2);
	    String pre = yestoday + "#$%";
	    BinaryPrefixComparator bpc = new BinaryPrefixComparator(pre.getBytes());
	    // EQUAL against a BinaryPrefixComparator keeps only rows whose key begins with pre, so
	    // only that one day's rows are read.
	    RowFilter filter = new RowFilter(CompareFilter.CompareOp.EQUAL, bpc);

	    Scan scan = HBaseUtils.getScan();
	    scan.setFilter(filter);
	    // Counts the rows handled.
	    long count = 0;
	    // Starts null so the finally block skips the flush when getScanner fails before the target
	    // table is opened.
	    HTableInterface table = null;
	 	ResultScanner rs = null;
	 	try {
	 			rs = hTable.getScanner(scan);
				table = HBaseUtils.getHtable("hrtc_sdsl_visicidity");
	 			for(Result result : rs){
	 				String rowKey = new String(result.getRow());
	 				// 行键去掉日期前缀后为访客ID
	 				String visitorid = rowKey.substring(pre.length(),rowKey.length());
	 				
	 				TableInfo tableInfo = new TableInfo();
	 				tableInfo.setTableName("hrtc_sdsl_visicidity");
	 				tableInfo.setRowKey(visitorid);
	 				tableInfo.setFamilyName("info");
	 				tableInfo.setColumnName("status");
	 				tableInfo.setValue("4");
	 				count ++;
	                HBaseUtilHelper.addBatchData(table, tableInfo);
	 			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new MmtException("hbase IOException "+e);
		}finally{
			// Releases the scanner and the source table before the target table is flushed.
			HBaseUtils.freeHTable(rs, hTable);
			// Pending puts are sent here, once, also when the scan stops part way.
			try {
				if(table != null) table.flushCommits();
			} catch (IOException e) {
				e.printStackTrace();
			}
			HBaseUtils.freeHTable(table);
		}
		// The log is written only after the scan finishes, so an empty day logs a count of 0.
		String name = "VisicidityTimer";
		String className = Thread.currentThread().getStackTrace()[1].getClassName();
		String methodName = Thread.currentThread().getStackTrace()[1].getMethodName();

		String lognameTime = className  + "." + methodName + "_" + name + System.currentTimeMillis();
		Logger log = new HBaseTimerLog(lognameTime,name).getLogger();
		log.info(name + " newVisitorCount--->" + count);
	}
	
}
