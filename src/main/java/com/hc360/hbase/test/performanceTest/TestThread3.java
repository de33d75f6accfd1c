/*
 * Looks up j random row keys, one at a time, in tableName through
 * HBaseUtilHelper.getRecordByRowkey.
 */
package com.hc360.hbase.test.performanceTest;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseUtilHelper;

import java.util.Random;

class TestThread3 extends Thread {
	int j = 1000;
	String tableName = "hrtc_rdsl_averagequalitylogReverse";
	public void run() {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName(tableName);
		tableInfo.setFamilyName("info");
		Random random = new Random();
		for (int n = 0; n < j; n++) {
			// Keys are always eight digits, since the draw is below 100000000; for example, 42
			// becomes 00000042.
			String rowKey = String.format("%08d",Math.abs(random.nextInt(100000000)));
			tableInfo.setRowKey(rowKey);
			try {
				HBaseUtilHelper.getRecordByRowkey(tableInfo);
			} catch (MmtException e) {
				e.printStackTrace();
			}
		}
	}
}
