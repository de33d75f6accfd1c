/*
 * Prints every row key of ub_exposure_info between a start and stop key, then the time taken.
 * Passing exactly two arguments overrides both default keys.
 */
package com.hc360.hbase.test.performanceTest;

import com.hc360.hbase.utils.HBaseUtils;

import java.io.IOException;

import org.apache.hadoop.hbase.client.HTableInterface;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.util.Bytes;

public class ScanTest3 {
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
		
		scan.setStartRow(Bytes.toBytes(startRow));
        // The stop row is exclusive in HBase, so the added "0" brings stopRow itself into the
        // scan; for example stopRow smart002_2013-11-06 gives the exclusive bound
        // smart002_2013-11-060.
        scan.setStopRow(Bytes.toBytes(stopRow+"0"));
        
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
}
