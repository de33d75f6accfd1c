package com.hc360.hbase.test.performanceTest;

import com.hc360.hbase.utils.HBaseUtils;

import java.io.IOException;

import org.apache.hadoop.hbase.client.HTableInterface;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.filter.BinaryPrefixComparator;
import org.apache.hadoop.hbase.filter.CompareFilter;
import org.apache.hadoop.hbase.filter.FilterList;
import org.apache.hadoop.hbase.filter.RowFilter;
import org.apache.hadoop.hbase.util.Bytes;
import org.junit.Test;

public class ScanTest1 {
	public static void main(String[] args) {
		String startRow = "smart001_2013-11-06";
		String stopRow = "smart002_2013-11-06";
		if (args.length == 2){
			startRow = args[0];
			stopRow = args[1];
		}
		
		HTableInterface hTable = HBaseUtils.getHtable("ub_exposure_info");
		long time1 = System.currentTimeMillis();
		Scan scan = HBaseUtils.getScan();
		FilterList filterList = new FilterList();
        
        BinaryPrefixComparator bpf1 = new BinaryPrefixComparator(Bytes.toBytes(startRow));  
        BinaryPrefixComparator bpf2 = new BinaryPrefixComparator(Bytes.toBytes(stopRow));  
        
        RowFilter rowFilter1 = new RowFilter(CompareFilter.CompareOp.GREATER_OR_EQUAL, bpf1);
        RowFilter rowFilter2 = new RowFilter(CompareFilter.CompareOp.LESS_OR_EQUAL, bpf2);
        filterList.addFilter(rowFilter1);
        filterList.addFilter(rowFilter2);
        
		scan.setFilter(filterList);
		ResultScanner rs = null;
		try {
			rs = hTable.getScanner(scan);
			 for (Result r : rs) {
		            System.out.println(new String(r.getRow()));
		      }
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			HBaseUtils.freeHTable(rs, hTable);
			HBaseUtils.freeHTable(hTable);
		}
		long time2 = System.currentTimeMillis();
		System.out.println("TIME="+(time2-time1));
	}
	
	@Test
	public void test01(){
		char a = '\u0001';
		while(a < 128)
		{
			a++;
			System.out.println(a+"===="+(int)a);
		}
	}
}
