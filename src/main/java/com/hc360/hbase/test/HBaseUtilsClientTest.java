/*
 * Exercises HBaseUtilsClient's reads, cell and family writes, and row delete against table
 * "TEST_table01", row "0001". Each write test calls the write and then reads the row back with
 * getRecord, printing the row, family, qualifier, timestamp and value of every KeyValue. An
 * MmtException is printed and swallowed everywhere except in testDelData, which rethrows it. A
 * null or empty Result simply ends a test. The tests share one row, so what they print depends on
 * run order: testDelData reports whether the row reads back empty after whatever the add tests
 * wrote.
 */
package com.hc360.hbase.test;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseUtilsClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.Result;
import org.junit.Test;

public class HBaseUtilsClientTest {

	@Test
	public void testGetRecord(){
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("TEST_table01");
		tableInfo.setRowKey("0001");
		Result rs = null;
		try {
			// Only the table and row key are set, so the whole row as returned by getRecord is
			// printed.
			rs = HBaseUtilsClient.getRecord(tableInfo);
		} catch (MmtException e) {
			e.printStackTrace();
		}
		if(rs == null || rs.size() <= 0)
			return;
		
		for(KeyValue kv : rs.raw()){
			   // new String(byte[]) decodes with the platform default charset, so non-ASCII cells
			   // print correctly only when they were written in that same charset.
			   String rowkey = new String(kv.getRow());
			   String familyName = new String(kv.getFamily());
			   String columnName = new String(kv.getQualifier());
			   // Each KeyValue carries its own timestamp in milliseconds, so cells in the same row
			   // can print different values.
			   long timstamp = kv.getTimestamp();
			   String value = new String(kv.getValue());
			   System.out.println("rowkey="+rowkey );
			   System.out.println("单元格-> "+"行健：" + rowkey + " 列族：" + familyName+" 列名："+columnName + " 时间戳：" + timstamp +" 值："+value);
		}
	}
	
	
	@Test
	public void testGetRecords(){
		TableInfo tableInfo = new TableInfo();
		// No row key is set; getRecords returns a list of Results, one per row.
		tableInfo.setTableName("TEST_table01");
		
		
		List<Result> rss = null;
		try {
			rss = HBaseUtilsClient.getRecords(tableInfo);
		} catch (MmtException e) {
			e.printStackTrace();
		}
		if(rss == null || rss.size() <= 0)
			return;
		
		for(Result rs : rss){
			// Null or empty Results are skipped, and each printed row is followed by a separator
			// line.
			if(rs!=null && rs.size()>0){
				System.out.println("rowkey="+new String(rs.getRow()));
				for(KeyValue kv : rs.raw()){
					   String rowkey = new String(kv.getRow());
					   String familyName = new String(kv.getFamily());
					   String columnName = new String(kv.getQualifier());
					   long timstamp = kv.getTimestamp();
					   String value = new String(kv.getValue());
					   System.out.println("rowkey="+rowkey );
					   System.out.println("单元格-> "+"行健：" + rowkey + " 列族：" + familyName+" 列名："+columnName + " 时间戳：" + timstamp +" 值："+value);
				}
				System.out.println("=============================================");
			}
		}
	}
	
	@Test
	public void testAddOneCell(){
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("TEST_table01");
		
		tableInfo.setRowKey("0001");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("age");
		// Writes "15" to info:age. The same TableInfo, which still carries the family, column and
		// value, is then reused for the read-back.
		tableInfo.setValue("15");
		
		try {
			HBaseUtilsClient.addOneCell(tableInfo);
		} catch (MmtException e) {
			e.printStackTrace();
		}
		
		
		Result rs = null;
		try {
			rs = HBaseUtilsClient.getRecord(tableInfo);
		} catch (MmtException e) {
			e.printStackTrace();
		}
		if(rs == null || rs.size() <= 0)
			return;
		
		for(KeyValue kv : rs.raw()){
			   String rowkey = new String(kv.getRow());
			   String familyName = new String(kv.getFamily());
			   String columnName = new String(kv.getQualifier());
			   long timstamp = kv.getTimestamp();
			   String value = new String(kv.getValue());
			   System.out.println("rowkey="+rowkey );
			   System.out.println("单元格-> "+"行健：" + rowkey + " 列族：" + familyName+" 列名："+columnName + " 时间戳：" + timstamp +" 值："+value);
		}
	}
	
	
	@Test
	public void testAddOneFamily(){
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("TEST_table01");
		
		tableInfo.setRowKey("0001");
		tableInfo.setFamilyName("info");
		
		// Three qualifiers are written to family "info" in one call. HashMap iteration order is
		// unspecified, so no write order should be assumed.
		Map<String, String> keyValues = new HashMap<String, String>();
		keyValues.put("age", "28");
		keyValues.put("sex", "male");
		keyValues.put("name", "Jim");
		
		
		tableInfo.setKeyValues(keyValues);
		
		try {
			HBaseUtilsClient.addOneFamily(tableInfo);
			
		} catch (MmtException e) {
			e.printStackTrace();
		}
		
		
		Result rs = null;
		try {
			rs = HBaseUtilsClient.getRecord(tableInfo);
		} catch (MmtException e) {
			e.printStackTrace();
		}
		if(rs == null || rs.size() <= 0)
			return;
		
		for(KeyValue kv : rs.raw()){
			   String rowkey = new String(kv.getRow());
			   String familyName = new String(kv.getFamily());
			   String columnName = new String(kv.getQualifier());
			   long timstamp = kv.getTimestamp();
			   String value = new String(kv.getValue());
			   System.out.println("rowkey="+rowkey );
			   System.out.println("单元格-> "+"行健：" + rowkey + " 列族：" + familyName+" 列名："+columnName + " 时间戳：" + timstamp +" 值："+value);
		}
	}
	
	
	@Test
	public void testDelData() throws MmtException {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("TEST_table01");
		tableInfo.setRowKey("0001");
		
		
		try {
			HBaseUtilsClient.delData(tableInfo);
		} catch (MmtException e) {
			e.printStackTrace();
			// Rethrowing makes a failed delete fail the test instead of going on to the read-back.
			throw e;
		}
		
		
		Result rs = null;
		try {
			rs = HBaseUtilsClient.getRecord(tableInfo);
		} catch (MmtException e) {
			e.printStackTrace();
			throw e;
		}
		// A null or empty read-back counts as success: the message is printed and the test
		// returns. Any KeyValue still present is dumped below instead.
		if(rs == null || rs.size() <= 0){
			System.out.println("删除成功");
			return;
		}
		
		for(KeyValue kv : rs.raw()){
			   String rowkey = new String(kv.getRow());
			   String familyName = new String(kv.getFamily());
			   String columnName = new String(kv.getQualifier());
			   long timstamp = kv.getTimestamp();
			   String value = new String(kv.getValue());
			   System.out.println("rowkey="+rowkey );
			   System.out.println("单元格-> "+"行健：" + rowkey + " 列族：" + familyName+" 列名："+columnName + " 时间戳：" + timstamp +" 值："+value);
		}
	}

	
}
