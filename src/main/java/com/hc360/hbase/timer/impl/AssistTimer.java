/*
 * Daily job that feeds five time columns into HBaseUtilHelper.addRecordToAssistTable, one after
 * another: businTime and detailTime of hrtc_sdsl_visitlog, then businTime, detailTime and
 * businopenTime of hrtc_sdsl_notelog, all in family info with the separator "#$%". Each call is
 * wrapped in start and end lines in the job's own log file, and an MmtException from one call is
 * printed while the next call still runs. Only the two visitlog calls are timed.
 */
package com.hc360.hbase.timer.impl;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.timer.HBaseTimerLog;
import com.hc360.hbase.timer.HBaseTimerThread;
import com.hc360.hbase.utils.HBaseUtilHelper;
import com.hc360.hbase.utils.HBaseUtils;

import java.util.Date;

import org.apache.log4j.Logger;

public class AssistTimer extends HBaseTimerThread {

	@Override
	public void execute() {
		addRecordToAssistTable();
	}

	
	/**
	 * Static so it can run outside the timer; execute only delegates here.
	 */
	public static void addRecordToAssistTable(){

		String name = "AssistTimer";
		// Stack index 1 is this method, giving AssistTimer and addRecordToAssistTable for the
		// logger name.
		String className = Thread.currentThread().getStackTrace()[1].getClassName();
		String methodName = Thread.currentThread().getStackTrace()[1].getMethodName();
			
		// The millisecond suffix gives each run its own logger, so appenders do not pile up on one
		// name across days.
		String lognameTime = className  + "." + methodName + "_" + name + System.currentTimeMillis();
		Logger log = new HBaseTimerLog(lognameTime,name).getLogger();

		String split = "#$%";
		log.info("---hrtc_sdsl_visitlog--info--businTime--start---" + new Date());
		long start1 = System.currentTimeMillis();
		// One TableInfo serves both visitlog calls; only the column changes, so the setColumnName
		// before each call decides which column the helper gets.
		TableInfo tableInfo1 = new TableInfo();
		tableInfo1.setTableName("hrtc_sdsl_visitlog");
		tableInfo1.setFamilyName("info");
		tableInfo1.setColumnName("businTime");
		try {
			HBaseUtilHelper.addRecordToAssistTable(tableInfo1, split);
		} catch (MmtException e) {
			e.printStackTrace();
		}
		long end1 = System.currentTimeMillis();
		// HBaseUtils.getTime turns the elapsed milliseconds into the text written after totalTime.
		String totalTime1 = HBaseUtils.getTime(end1-start1);
		log.info("---hrtc_sdsl_visitlog--info--businTime--end---" + new Date() + "----totalTime:" + totalTime1); 
		log.info("----------------------------------------------------------------------------------------------------");
		log.info("---hrtc_sdsl_visitlog--info--detailTime--start---" + new Date()); 
		long start2 = System.currentTimeMillis();
		tableInfo1.setColumnName("detailTime");
		try {
			HBaseUtilHelper.addRecordToAssistTable(tableInfo1, split);
		} catch (MmtException e) {
			e.printStackTrace();
		}
		long end2 = System.currentTimeMillis();
		String totalTime2 = HBaseUtils.getTime(end2-start2);
		log.info("---hrtc_sdsl_visitlog--info--detailTime--end---" + new Date() + "----totalTime:" + totalTime2); 
		
		log.info("----------------------------------------------------------------------------------------------------");
		
		log.info("---hrtc_sdsl_notelog--info--businTime--start---" + new Date()); 
		// The three notelog calls reuse tableInfo2 the same way and log no elapsed time.
		TableInfo tableInfo2 = new TableInfo();
		tableInfo2.setTableName("hrtc_sdsl_notelog");
		tableInfo2.setFamilyName("info");
		tableInfo2.setColumnName("businTime");
		try {
			HBaseUtilHelper.addRecordToAssistTable(tableInfo2, split);
		} catch (MmtException e) {
			e.printStackTrace();
		}
		log.info("---hrtc_sdsl_notelog--info--businTime--end---" + new Date());
		log.info("----------------------------------------------------------------------------------------------------");
		
		log.info("---hrtc_sdsl_notelog--info--detailTime--start---" + new Date()); 
		tableInfo2.setColumnName("detailTime");
		try {
			HBaseUtilHelper.addRecordToAssistTable(tableInfo2, split);
		} catch (MmtException e) {
			e.printStackTrace();
		}
		log.info("---hrtc_sdsl_notelog--info--detailTime--end---"+ new Date());
		log.info("----------------------------------------------------------------------------------------------------");
		
		log.info("---hrtc_sdsl_notelog--info--businopenTime--start---" + new Date()); 
		tableInfo2.setColumnName("businopenTime");
		try {
			HBaseUtilHelper.addRecordToAssistTable(tableInfo2, split);
		} catch (MmtException e) {
			e.printStackTrace();
		}
		log.info("---hrtc_sdsl_notelog--info--businopenTime--end---" + new Date());
		log.info("----------------------------------------------------------------------------------------------------");
	
	}

}
