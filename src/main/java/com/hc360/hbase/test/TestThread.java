/*
 * A Runnable that prints two counts from HBaseUtilHelper.getCountByDays, first for table
 * hrtc_sdsl_visitlog and then for hrtc_sdsl_notelog. Each count uses a fixed row key and column
 * businTime.
 */
package com.hc360.hbase.test;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseUtilHelper;

class TestThread implements Runnable {
	@Override
	public void run() {
		try {
			// visitlog runs first; if it throws MmtException, notelog is skipped and the exception
			// is printed.
			this.visitlog();
			this.notelog();
		} catch (MmtException e) {
			e.printStackTrace();
		}

	}

	public void visitlog() throws MmtException {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("hrtc_sdsl_visitlog");
		tableInfo.setRowKey("12559965");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("businTime");
		tableInfo.setBeginNum(30);
		tableInfo.setEndNum(1);
		long count = HBaseUtilHelper.getCountByDays(tableInfo);
		System.out.println(count);
	}

	public void notelog() throws MmtException {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("hrtc_sdsl_notelog");
		tableInfo.setRowKey("30640578");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("businTime");
		// Same bounds, 30 and 1, as visitlog; only table and row key differ.
		tableInfo.setBeginNum(30);
		tableInfo.setEndNum(1);
		long count = HBaseUtilHelper.getCountByDays(tableInfo);
		System.out.println(count);
	}

}
