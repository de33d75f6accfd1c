/*
 * Further HBaseUtilHelper checks in the style of DSPTest: each test fills a TableInfo, calls one
 * helper, and prints the result without asserting. Several repeat tables and rows from DSPTest,
 * such as hrtc_sdsl_visitorpath row 0001 column supplycount and key "0003". test02 uses no table
 * and only parses a string.
 */
package com.hc360.hbase.test;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseUtilHelper;

import java.util.List;

import org.junit.Test;

public class DSPTest2 {

	@Test
	public void test01() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_newvisitor");
		table.setRowKey("0001");
		table.setFamilyName("info");
		table.setColumnName("count");
		String value = HBaseUtilHelper.getValueByRowPreDay(table);
		System.out.println(value);
	}

	@Test
	public void test02() {
		String s = "aaa";
		// Integer.parseInt throws NumberFormatException for input with no digits, such as "aaa",
		// so the println below is not reached.
		int i = Integer.parseInt(s);
		System.out.println(i);
	}

	@Test
	public void getData() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visicidity");
		table.setRowKey("0003");
		table.setFamilyName("info");
		table.setColumnName("status");
		// Reads the status column of row "0003" in hrtc_sdsl_visicidity; the same key is passed to
		// addVisicidity in testAddVisicidity.
		String status = HBaseUtilHelper.getData(table);
		System.out.println(status);
	}
	
	@Test
	public void testAddCountByRowPreDay() throws MmtException{
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_newvisitor");
		table.setRowKey("0002");
		table.setFamilyName("info");
		table.setColumnName("count");
		HBaseUtilHelper.addCountByRowPreDay(table);
	}
	
	@Test
	public void testAddCountByRowPreDay2() throws MmtException{
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorpath");
		table.setRowKey("0001");
		table.setFamilyName("info");
		table.setColumnName("supplycount");
		HBaseUtilHelper.addCountByRowPreDay(table);
	}
	
	@Test
	public void testAddCountByRowPreNumDay() throws MmtException{
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorkeyword");
		table.setRowKey("0001");
		table.setFamilyName("info");
		// Uses a fixed "count" column, whereas the DSPTest keyword tests count under the
		// URL-encoded keyword itself.
		table.setColumnName("count");
		HBaseUtilHelper.addCountByRowPreNumDay(table);
	}
	
	@Test
	public void testGetValueByRowPreNumDay() throws MmtException{
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorkeyword");
		table.setRowKey("0001");
		table.setFamilyName("info");
		table.setColumnName("count");
		// Reads back the cell that testAddCountByRowPreNumDay increments: same table, row, family
		// and column.
		String count = HBaseUtilHelper.getValueByRowPreNumDay(table);
		System.out.println(count);
		
	}
	
	@Test
	public void testAddVisicidity() throws MmtException {
		String vkey = "0003";
		HBaseUtilHelper.addVisicidity(vkey);
	}

	@Test
	public void testGetData() throws MmtException {
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visicidity");
		table.setRowKey("0003");
		table.setFamilyName("info");
		table.setColumnName("status");
		String value = HBaseUtilHelper.getData(table);
		System.out.println(value);
	}
	
	@Test
	public void testGetValueByRowPreDay() throws MmtException{
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorpath");
		table.setRowKey("0001");
		table.setFamilyName("info");
		table.setColumnName("supplycount");
		String value = HBaseUtilHelper.getValueByRowPreDay(table);
		System.out.println(value);
	}
	
	@Test
	public void testGetTopMaxN() throws MmtException{
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorkeyword_today");
		table.setRowKey("0001");
		// Asks getTopMaxN for a single entry from the _today table; println shows the list in
		// brackets, or "null" if none is returned.
		List<String> list = HBaseUtilHelper.getTopMaxN(table,1);
		System.out.println(list);
	}
	
	@Test
	public void testAddCount() throws MmtException{
		TableInfo table = new TableInfo();
		table.setTableName("hrtc_sdsl_visitorkeyword_today");
		table.setFamilyName("info");
		// The column is the raw, unencoded word, unlike test15 in DSPTest, which URL-encodes the
		// same word first.
		table.setColumnName("拖拉机");
		table.setRowKey("0001");
		// No value is set before addCount, so the call works only from table, family, column and
		// row key.
		HBaseUtilHelper.addCount(table);
	}

}
