/*
 * Performs the same copy as HbaseImport, but with fixed source and target tables from
 * HBaseUtils.getHtable and a scan from HBaseUtils.getScan. It prints the original row key after
 * every row and the total elapsed milliseconds at the end.
 */
package com.hc360.hbase.test;

import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseUtilHelper;
import com.hc360.hbase.utils.HBaseUtils;

import java.io.IOException;

import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.HTableInterface;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;

public class ImportTest {
	public static void main(String[] args) {
		long time1 = System.currentTimeMillis();

		HTableInterface hTable = HBaseUtils.getHtable("hrtc_rdsl_averagequalitylog");
		HTableInterface hTable2 = HBaseUtils.getHtable("hrtc_rdsl_averagequalitylogReverse");

		Scan scan = HBaseUtils.getScan();
		TableInfo tableInfo = new TableInfo();
		tableInfo.setFamilyName("info");

		int i = 0;
		String key = null;

		ResultScanner rs = null;
		try {
			// 遍历源表
			rs = hTable.getScanner(scan);
			for (Result r : rs) {
				++i;
				for (KeyValue kv : r.raw()) {
					String rowKey = HBaseUtils.getStringReverse(new String(kv.getRow()));
					tableInfo.setRowKey(rowKey);
					key = new String(kv.getRow());
					tableInfo.setColumnName(new String(kv.getQualifier()));
					tableInfo.setValue(new String(kv.getValue()));
					HBaseUtilHelper.addBatchData(hTable2, tableInfo);
				}
				// Any int modulo 1 is 0, so this prints for every row.
				if (i % 1 == 0) {
					System.out.println(HBaseUtils.getNowDate() + " key=" + key);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			HBaseUtils.freeHTable(rs, hTable);
			// Each cleanup step has its own try, so a failed flush still lets both tables be
			// closed.
			try {
				hTable2.flushCommits();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				hTable.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				hTable2.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The catch does not return, so the time is printed even after a failed scan.
		long time2 = System.currentTimeMillis();
		System.out.println("===========================TIME:" + (time2 - time1));
	}
}
