/*
 * Stress-tests an HTablePool by checking out and returning five tables ten million times,
 * reporting slow rounds and the total elapsed milliseconds.
 */
package com.hc360.hbase.test;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.client.HTableInterface;
import org.apache.hadoop.hbase.client.HTablePool;

public class HTablePoolTest {
	public static void main(String[] args) {
		Configuration configuration = HBaseConfiguration.create();
		// A pool size of 1 keeps at most one idle instance for each table name.
		HTablePool hTablePool = new HTablePool(configuration, 1);

		long start = System.currentTimeMillis();

		for (int i = 0; i < 10000000; i++) {
			long time1 = System.currentTimeMillis();

			HTableInterface hTable = hTablePool.getTable("person");
			HTableInterface hTable2 = hTablePool.getTable("person02");
			HTableInterface hTable3 = hTablePool.getTable("person03");
			HTableInterface hTable4 = hTablePool.getTable("person04");
			HTableInterface hTable5 = hTablePool.getTable("person05");

			// Closing a pooled table hands it back to the pool; if one close throws, the remaining
			// tables of that round are left unclosed.
			try {
				hTable.close();
				hTable2.close();
				hTable3.close();
				hTable4.close();
				hTable5.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			long time2 = System.currentTimeMillis();
			long total = time2 - time1;

			// Only rounds slower than 100 ms are printed, e.g. a 150 ms round prints
			// "maxTime=150".
			if (total > 100) {
				System.out.println("maxTime=" + total);
			}
		}

		long end = System.currentTimeMillis();

		System.out.println("total:" + (end - start));
	}
}
