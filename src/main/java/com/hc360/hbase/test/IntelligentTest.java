/*
 * JUnit tests that call HBaseUtilHelper read and write helpers with hand-filled TableInfo objects
 * and print what comes back; no result is asserted.
 */
package com.hc360.hbase.test;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseUtilHelper;
import com.hc360.hbase.utils.HBaseUtils;

import java.util.Random;

import org.junit.Test;

public class IntelligentTest {

	static {
		// Runs once when the class loads, before any test method, and drops the returned table.
		HBaseUtils.getHtable("person");
	}

	@Test
	public void test01() throws MmtException {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("hrtc_irsl_visitdaycountlog");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("day_businCount");
		// 8 is passed as num to getDataByDay with row key "0"; test02 repeats this with 6 on
		// another table.
		tableInfo.setNum(8);
		tableInfo.setRowKey("0");
		String data = HBaseUtilHelper.getDataByDay(tableInfo);
		System.out.println(data);

	}

	@Test
	public void testRead() throws MmtException {
		Random random = new Random();
		// nextInt(300) gives 0 to 299, and %05d zero-pads to five digits, e.g. 42 becomes "00042";
		// Math.abs leaves these non-negative values unchanged.
		String rowKey = String.format("%05d", Math.abs(random.nextInt(300)));

		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("bath_test");
		tableInfo.setRowKey(rowKey);
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("day_businCount");
		tableInfo.setValue("2013-11-19#$%50");
		HBaseUtilHelper.addRecord(tableInfo);

		// The TableInfo just written is reused for the read, so row key and column match the
		// record added above.
		String data = HBaseUtilHelper.getData(tableInfo);
		System.out.println(data);
	}

	@Test
	public void test02() throws MmtException {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("hrtc_irsl_busindaycountlog");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("day_businCount");
		tableInfo.setNum(6);
		tableInfo.setRowKey("0");
		String data = HBaseUtilHelper.getDataByDay(tableInfo);
		System.out.println(data);

	}

	@Test
	public void test03() throws MmtException {
		long time1 = System.currentTimeMillis();
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("hrtc_rdsl_averagequalitylog");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("businCount");
		tableInfo.setRowKey("30639175");
		HBaseUtilHelper.getData(tableInfo);
		long time2 = System.currentTimeMillis();
		System.out.println(time2 - time1);
	}

	@Test
	public void testGetN() throws MmtException {
		// Nothing runs between the two readings, so this prints the cost of one currentTimeMillis
		// call, normally 0.
		long time1 = System.currentTimeMillis();
		long time2 = System.currentTimeMillis();
		System.out.println(time2 - time1);
	}
}
