/*
 * Loose JUnit checks of TableInfo, HBaseUtilHelper, HBaseDao and VisicidityTimer that print
 * results instead of asserting them.
 */
package com.hc360.hbase.test;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.dao.HBaseDao;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.timer.impl.VisicidityTimer;
import com.hc360.hbase.utils.HBaseUtilHelper;

import org.junit.Test;

public class OtherTest {

	@Test
	public void test01() {

	}

	@Test
	public void test02() {
		TableInfo tableInfo = new TableInfo();

		System.out.println(tableInfo);

	}

	@Test
	public void test03() {
		// Long.parseLong("0") prints 0; the null assignment is overwritten before use.
		String count = null;
		count = "0";
		System.out.println(Long.parseLong(count));
	}

	@Test
	public void test04() {
		try {
			// An MmtException is printed and swallowed, so this test passes even when the call
			// fails.
			VisicidityTimer.transmitVisicidity();
		} catch (MmtException e) {
			e.printStackTrace();
		}
	}

	@Test
	public void test05() throws MmtException {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("person");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("name");
		tableInfo.setRowKey("123");
		tableInfo.setValue("111");
		// Differs from the other writes only by the extra true argument to addRecord.
		HBaseUtilHelper.addRecord(tableInfo, true);
	}

	@Test
	public void test06() {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("person");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("name");
		tableInfo.setRowKey("0001");
		// test08 calls HBaseDao.getData with no try or throws clause, so getData declares no
		// checked exception and this catch only meets unchecked ones.
		try {
			String value = HBaseDao.getData(tableInfo);
			System.out.println(value);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("Hello World!!!");
	}

	// 仅验证添加中文字符串
	@Test
	public void test07() throws MmtException {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("person");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("姓名");
		tableInfo.setRowKey("0001");
		tableInfo.setValue("你好，世界！");
		HBaseUtilHelper.addRecord(tableInfo);
	}

	@Test
	public void test08() {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("person1adf");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("姓名");
		tableInfo.setRowKey("0001");
		// Any unchecked exception from the read fails the test and skips both prints.
		String value = HBaseDao.getData(tableInfo);
		System.out.println(value);
		System.out.println("Hello World!!!");
	}

}
