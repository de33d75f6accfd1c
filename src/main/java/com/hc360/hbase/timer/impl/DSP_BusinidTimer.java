/*
 * Daily job that calls HBaseUtilHelper.importTopN with hrtc_sdsl_visitorbusinid_today,
 * hrtc_sdsl_visitorbusinid_other and 10; an MmtException is printed so the Timer keeps firing, and
 * test01 makes the same call under JUnit.
 */
package com.hc360.hbase.timer.impl;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.timer.HBaseTimerThread;
import com.hc360.hbase.utils.HBaseUtilHelper;

import org.junit.Test;

public class DSP_BusinidTimer extends HBaseTimerThread {

	@Override
	public void execute() {
		try {
			HBaseUtilHelper.importTopN("hrtc_sdsl_visitorbusinid_today", "hrtc_sdsl_visitorbusinid_other", 10);
		} catch (MmtException e) {
			e.printStackTrace();
		}
	}
	
	@Test
	public void test01(){
		try {
			HBaseUtilHelper.importTopN("hrtc_sdsl_visitorbusinid_today", "hrtc_sdsl_visitorbusinid_other", 10);
		} catch (MmtException e) {
			e.printStackTrace();
		}
	}

}
