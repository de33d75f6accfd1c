/*
 * Reads j random row keys, fetching each key from hrtc_rdsl_averagequalitylog and then from its
 * bak_ copy by switching the table name on a shared TableInfo.
 */
package com.hc360.hbase.test.performanceTest;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseUtilHelper;

import java.util.Random;

class TestThread2 extends Thread {
	int j = 1000;
	String pre = "32";
	String tableName = "bak_hrtc_rdsl_averagequalitylog";
	public void run() {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName(tableName);
		tableInfo.setFamilyName("info");
		Random random = new Random();
		for (int n = 0; n < j; n++) {
			// "%05d" only pads to five digits, so keys run from five to eight characters: 42
			// becomes 00042 and 12345678 stays as it is.
			String rowKey = String.format("%05d",Math.abs(random.nextInt(100000000)));
			tableInfo.setRowKey(rowKey);
			try {
				tableInfo.setTableName("hrtc_rdsl_averagequalitylog");
				HBaseUtilHelper.getRecordByRowkey(tableInfo);
				tableInfo.setTableName("bak_hrtc_rdsl_averagequalitylog");
				HBaseUtilHelper.getRecordByRowkey(tableInfo);
			} catch (MmtException e) {
				e.printStackTrace();
			}
		}
	}
}
