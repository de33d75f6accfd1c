/*
 * Writes j random rows, each with four info columns, into one table through
 * HBaseUtilHelper.addRecord. A single TableInfo is reused, so the column name and value are reset
 * before each call. The launcher sets the package-private fields before start().
 */
package com.hc360.hbase.test.performanceTest;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseUtilHelper;
import com.hc360.hbase.utils.HBaseUtils;

import java.util.Random;

class TestThread extends Thread {
	int j = 1000;
	String pre = "32";
	String tableName = "bak_hrtc_rdsl_averagequalitylog";
	public void run() {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName(tableName);
		tableInfo.setFamilyName("info");
		Random random = new Random();
		for (int n = 0; n < j; n++) {
			String rowKey = pre
					+ String.format("%06d",Math.abs(random.nextInt(1000000)));
			tableInfo.setRowKey(rowKey);
			tableInfo.setColumnName("averageScore");
			tableInfo.setValue("4.5");
			try {
				HBaseUtilHelper.addRecord(tableInfo);
				tableInfo.setColumnName("businCount");
				tableInfo.setValue("100");
				HBaseUtilHelper.addRecord(tableInfo);
				tableInfo.setColumnName("sumScore");
				tableInfo.setValue("70");
				HBaseUtilHelper.addRecord(tableInfo);
				tableInfo.setColumnName("lastTime");
				tableInfo.setValue(HBaseUtils.getNowDate());
				HBaseUtilHelper.addRecord(tableInfo);
			} catch (MmtException e) {
				e.printStackTrace();
			}
		}
	}
}
