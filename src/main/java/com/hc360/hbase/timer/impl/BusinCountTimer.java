/*
 * Daily job that logs start and end lines around one call to HBaseUtilHelper.statisticsBusinCount,
 * printing an MmtException instead of passing it on so the Timer keeps its schedule. test01 runs
 * the same static method under JUnit without waiting for the timer.
 */
package com.hc360.hbase.timer.impl;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.timer.HBaseTimerLog;
import com.hc360.hbase.timer.HBaseTimerThread;
import com.hc360.hbase.utils.HBaseUtilHelper;

import java.util.Date;

import org.apache.log4j.Logger;
import org.junit.Test;

public class BusinCountTimer extends HBaseTimerThread{

	@Override
	public void execute() {
		statisticsBusinCount();
	}
	
	public static void statisticsBusinCount() {
		
		String name = "BusinCountTimer";
		// Index 1 of the stack is this method, so the logger name carries
		// BusinCountTimer.statisticsBusinCount plus the current millisecond.
		String className = Thread.currentThread().getStackTrace()[1].getClassName();
		String methodName = Thread.currentThread().getStackTrace()[1].getMethodName();
			
		String lognameTime = className  + "." + methodName + "_" + name + System.currentTimeMillis();
		Logger log = new HBaseTimerLog(lognameTime,name).getLogger();
		
		log.info("---hrtc_irsl_busindaycountlog--info--businCount--start---" + new Date()); 
		try {
			HBaseUtilHelper.statisticsBusinCount();
		} catch (MmtException e) {
			e.printStackTrace();
		}
		log.info("---hrtc_irsl_busindaycountlog--info--businCount--end---" + new Date()); 
		log.info("----------------------------------------------------------------------------------------------------");
	}
	
	/**
	 * 测试
	 */
	@Test
	public void test01(){
		statisticsBusinCount();
	}
	
}
