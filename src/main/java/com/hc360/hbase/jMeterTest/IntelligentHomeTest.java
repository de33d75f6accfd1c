/*
 * Runs one timed write into an HBase table per test call and prints how long it took. testWrite
 * fills a TableInfo with table, row key, column family, column and value, and records the setup
 * time in the TableInfo log. It then passes the TableInfo to HBaseUtilHelper.addRecord. Row keys
 * come from a static counter that every instance and thread shares.
 */
package com.hc360.hbase.jMeterTest;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseUtilHelper;

import java.util.concurrent.atomic.AtomicLong;

import junit.framework.TestCase;

import org.junit.Test;

public class IntelligentHomeTest extends TestCase {
	long count=0;
	private String name;

	public IntelligentHomeTest() {
	}

	public IntelligentHomeTest(String name) {
		super(name);
		System.out.println("start============444=");
		this.name = name;
	}

	/**
	 * Static and atomic, so concurrent test threads never get the same key; keys run "0", "1", "2"
	 * and so on, and restart only when the JVM restarts.
	 */
	static AtomicLong rowKeyCounter = new AtomicLong();

	@Test
	public void testWrite() throws MmtException {
			long time1 = System.currentTimeMillis();
			// The table name given to the constructor is replaced here, so every write goes to the
			// same table.
			name = "person03";
			
			String rowKey = rowKeyCounter.getAndIncrement() + "";

			TableInfo tableInfo = new TableInfo();
			tableInfo.setTableName(name);
			tableInfo.setRowKey(rowKey);
			tableInfo.setFamilyName("info");
			tableInfo.setColumnName("1234");
			tableInfo.setValue("1");
			long time11=System.currentTimeMillis();
			// Only the setup time goes into the TableInfo log; the write time is printed below
			// instead.
			tableInfo.getLog().append("prepare="+(time11-time1)+" ");
			HBaseUtilHelper.addRecord(tableInfo);
			long time2 = System.currentTimeMillis();
			// rowKeyCounter is already one past the key just written. This prints on every 999th
			// write.
			if (rowKeyCounter.get() % 999 == 0) {
				System.out.println(Thread.currentThread().getName()
						+ "     time=" + (time2 - time1));
			}
			// Prints a line for every write, on top of the sampled line above.
			System.out.println("rowkey=" + rowKey + 
					" spane=" + (time2 - time1));
	}

}
