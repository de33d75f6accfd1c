/*
 * Holds a command-line entry and JUnit tests for day-range counts and value sums over HBase
 * tables. main runs getCountByDays with values from its arguments, while the tests use fixed
 * tables and dates and print the results.
 */
package com.hc360.hbase.test;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.dao.HBaseDao;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseFilterList;
import com.hc360.hbase.utils.HBaseUtilHelper;
import com.hc360.hbase.utils.HBaseUtils;

import java.io.IOException;
import java.util.Set;

import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.HTableInterface;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.filter.FilterList;
import org.junit.Test;

public class TtatisticsTest {
	public static void main(String[] args) throws MmtException {
		TableInfo tableInfo = new TableInfo();
		// Expects five arguments: table, row key, column, begin and end number; fewer cause
		// ArrayIndexOutOfBoundsException, and non-numeric bounds cause NumberFormatException.
		tableInfo.setTableName(args[0]);
		tableInfo.setRowKey(args[1]);
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName(args[2]);
		tableInfo.setBeginNum(Integer.parseInt(args[3]));
		tableInfo.setEndNum(Integer.parseInt(args[4]));
		long count = HBaseUtilHelper.getCountByDays(tableInfo);
		System.out.println(count);
	}

	@Test
	public void testGetCountByDays() throws MmtException {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("hrtc_sdsl_visitlog");
		tableInfo.setRowKey("9948280");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("businTime");
		tableInfo.setBeginNum(30);
		// Unlike TestThread, the end bound here is 0.
		tableInfo.setEndNum(0);
		long count = HBaseUtilHelper.getCountByDays(tableInfo);
		System.out.println(count);
	}

	@Test
	public void test01() {
		long sum = 0;
		HTableInterface hTable = HBaseUtils.getHtable("hrtc_irsl_visitdaycountlog");

		Scan scan = new Scan();
		// The scan covers the whole table with every version, and the filter list is built with
		// the same day as both bounds.
		scan.setMaxVersions();
		FilterList filterList = HBaseFilterList.getValueFilterListByMinAndMax("2013-07-12", "2013-07-12");
		scan.setFilter(filterList);

		ResultScanner rs = null;
		try {
			rs = hTable.getScanner(scan);
			for (Result r : rs) {
				for (KeyValue kv : r.raw()) {
					String value = new String(kv.getValue());
					// Adds the number after the first "#$%" in each cell, e.g. "2013-07-12#$%7"
					// adds 7.
					int index1 = value.indexOf("#$%") + 3;
					int index2 = value.length();
					value = value.substring(index1, index2);
					sum += Integer.parseInt(value);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// rs stays null when getScanner throws, hence the check before closing.
			if (rs != null) {
				rs.close();
			}
			HBaseUtils.freeHTable(hTable);
		}
		System.out.println(sum);
	}

	@Test
	public void test02() throws MmtException {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("hrtc_irsl_visitdaycountlog");
		tableInfo.setFamilyName("info");
		Set<String> set = HBaseUtilHelper.scanRowkeysByVersion(tableInfo);
		// A Set holds each row key once, so the printed size counts distinct row keys.
		System.out.println(set.size());
	}

	@Test
	public void test03() {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("visit_daycount_log");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("day_businCount");
		// getCoulmnSumByScan declares no checked exception, since this test has no throws clause
		// or try.
		long sum = HBaseDao.getCoulmnSumByScan(tableInfo, "2013-06-20", "2013-06-24");
		System.out.println(sum);
	}
}
