/*
 * Sums the numbers stored in every version of info:businTime for one row, keeping only values that
 * pass a filter built from two day offsets. Arguments are the table name, the row key and two
 * integers turned into days by HBaseUtils.getDay.
 */
package com.hc360.hbase.test;

import com.hc360.hbase.utils.HBaseFilterList;
import com.hc360.hbase.utils.HBaseUtils;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.HTable;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.filter.FilterList;

public class MyTest {
	public static void main(String[] args) {
		String tableName = args[0];
		String rowKey = args[1];
		String beginDay = HBaseUtils.getDay(Integer.valueOf(args[2]));
		String endDay = HBaseUtils.getDay(Integer.valueOf(args[3]));

		Configuration conf = HBaseConfiguration.create();
		HTable hTable = null;
		try {
			hTable = new HTable(conf, tableName);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		// Timing starts after the table is opened, so only the get and the summing are measured.
		long start = System.currentTimeMillis();
		long sum = 0;
		FilterList filterList = HBaseFilterList.getValueFilterListByMinAndMax(beginDay, endDay);
		Get get = new Get(rowKey.getBytes());
		// With no argument, every stored version is returned rather than only the newest.
		get.setMaxVersions();
		get.addColumn("info".getBytes(), "businTime".getBytes());
		get.setFilter(filterList);

		Result rs = null;

		try {
			rs = hTable.get(get);

			for (KeyValue kv : rs.raw()) {
				String value = new String(kv.getValue());
				// The number is the text after the first "#$%": for "2013-11-19#$%50" indexOf
				// gives 10, so the substring from 13 is "50". Without the marker, indexOf gives -1
				// and parsing starts at index 2, and a NumberFormatException there is not caught
				// by the IOException handler.
				int index1 = value.indexOf("#$%") + 3;
				int index2 = value.length();
				value = value.substring(index1, index2);
				sum += Integer.parseInt(value);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			HBaseUtils.freeHTable(hTable);
		}

		long end = System.currentTimeMillis();
		System.out.println("========Time=" + (end - start) + ";total=" + sum);

	}
}
