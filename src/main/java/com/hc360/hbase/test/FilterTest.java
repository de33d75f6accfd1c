/*
 * Load test that runs the same filtered scan 1000 times and prints the mean milliseconds per run.
 * Each run scans column cf1:val of ub_exposure_info, keeps rows whose key prefix lies between the
 * two argument strings, parses each value as a long and prints the sum. The table handle comes
 * from HBaseUtils.getHtable and is handed to HBaseUtils.freeHTable in the finally block, so each
 * run acquires and releases its own handle.
 */
package com.hc360.hbase.test;

import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseUtils;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.HTableInterface;
import org.apache.hadoop.hbase.client.HTablePool;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.filter.BinaryPrefixComparator;
import org.apache.hadoop.hbase.filter.CompareFilter;
import org.apache.hadoop.hbase.filter.FilterList;
import org.apache.hadoop.hbase.filter.RowFilter;

/**
 * 负载测试
 * 
 * 范例 ：
 * java -cp ./FilterTest.jar com.hc360.hbase.test.FilterTest $1 $2
 * $1:2012-10-31
 * $2:2012-10-31
 * 
 *
 */
public class FilterTest {
	static  Log	   logger = LogFactory.getLog(FilterTest.class);
	public static void main(String[] args) {
		String keystart=args[0];
		String keyend=args[1];
		Configuration configuration = HBaseConfiguration.create();
		HTablePool hTablePool = new HTablePool(configuration, 1000);
		long te1 = System.currentTimeMillis();
		long size=1000;
		for (int i = 0; i < size; i++) {			
			test1(keystart, keyend, hTablePool);
		}
		long te2 = System.currentTimeMillis();
		// This is long division, so a total of 2500 ms over 1000 runs prints 2 and the fraction is
		// dropped.
		System.out.println("time= "+(te2-te1)/size);
		
	}
	private static void test1(String keystart, String keyend,
			HTablePool hTablePool) {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("ub_exposure_info");
		tableInfo.setFamilyName("cf1");
		tableInfo.setColumnName("val");
		
		HTableInterface hTable=HBaseUtils.getHtable("ub_exposure_info");
		FilterList filterList = new FilterList();
		
		// BinaryPrefixComparator compares only the first keystart.length() bytes of each row key,
		// so with 2012-10-31 a key such as 2012-10-31xyz counts as equal and passes the lower
		// bound.
		BinaryPrefixComparator subComparator_start = new BinaryPrefixComparator(keystart.getBytes());
		RowFilter rowFilter_start = new RowFilter(CompareFilter.CompareOp.GREATER_OR_EQUAL,subComparator_start);
		filterList.addFilter(rowFilter_start);
		
		BinaryPrefixComparator subComparator_end  = new BinaryPrefixComparator(keyend.getBytes());
		// The same prefix rule applies to the upper bound, so rows whose key starts with keyend
		// are kept. A FilterList built without an operator uses MUST_PASS_ALL, so a row must pass
		// both bounds.
		RowFilter rowFilter_end = new RowFilter(CompareFilter.CompareOp.LESS_OR_EQUAL,subComparator_end);
		filterList.addFilter(rowFilter_end);
		

		Scan scan = new Scan();
		scan.addColumn("cf1".getBytes(), "val".getBytes());
		scan.setFilter(filterList);
		long tatol=0;
		ResultScanner rs = null;
		try {
			rs = hTable.getScanner(scan);
			long val=0;
			String str_val="";
			for (Result r : rs) {
				for (KeyValue kv : r.raw()) {					
					str_val=new String(kv.getValue());	
					// Cuts off any fractional part before parsing, so "12.5" becomes "12". The
					// check is > 0, so a value that starts with "." is left whole.
					if (str_val.indexOf(".")>0) {
						str_val=str_val.substring(0, str_val.indexOf("."));
					}								
					val = Long.parseLong(str_val);
					tatol=tatol+val;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			HBaseUtils.freeHTable(rs, hTable);
			HBaseUtils.freeHTable(hTable);
		}
		System.out.println("val="+tatol);
	}

}
