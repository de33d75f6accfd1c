/*
 * Sums the integer tails of every stored version of info:businTime in one row and prints the total
 * with the elapsed time. Four arguments are needed: the table, the row key, and two day offsets
 * passed to HBaseUtils.getDay. The two resulting days build the filter list applied to the Get. A
 * missing argument or a tail that is not an integer ends the program with an exception.
 */
package com.hc360.hbase.test.performanceTest;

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

public class TestGetCoulmnSumByGet {
	public static void main(String[] args) {
		String tableName = args[0];
		String rowKey = args[1];
		String beginDay = HBaseUtils.getDay(Integer.valueOf(args[2]));
		String endDay = HBaseUtils.getDay(Integer.valueOf(args[3]));
		Configuration conf = HBaseConfiguration.create();
		HTable hTable = null;
		try {
			hTable = new HTable(conf,tableName);
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}
		long start = System.currentTimeMillis();
		long sum = 0;
		FilterList filterList = HBaseFilterList.getValueFilterListByMinAndMax(beginDay,endDay);
		
		Get get = new Get(rowKey.getBytes());
		// Without setMaxVersions the Get would return only the newest version, so the sum would
		// cover one cell.
		get.setMaxVersions();
		get.addColumn("info".getBytes(), "businTime".getBytes());
		get.setFilter(filterList);
		
		Result rs = null;
		try {
			rs = hTable.get(get);
			for (KeyValue kv : rs.raw()) {
				String value = new String(kv.getValue());
				// The number is taken after the "#$%" marker; for a value such as 2013-11-06#$%15,
				// indexOf gives 10, index1 is 13, and 15 is added. Without a marker, indexOf is -1
				// and the substring starts at index 2.
				int index1 = value.indexOf("#$%")+3;
				int index2 = value.length();
				value = value.substring(index1, index2);
				sum+=Integer.parseInt(value);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			HBaseUtils.freeHTable(hTable);
		}
		long end = System.currentTimeMillis();
		System.out.println("========Time="+(end-start)+";total="+sum);
	}
}
