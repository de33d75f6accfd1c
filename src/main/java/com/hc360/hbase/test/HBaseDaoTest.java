/*
 * JUnit cases that call the static count, sum and lookup methods of HBaseDao with a fresh
 * TableInfo per case and print the results without asserting anything. Date ranges are passed as
 * yyyy-MM-dd strings or built with HBaseUtils.getDay, and some sum calls take "#$%" as an extra
 * fourth argument.
 */
package com.hc360.hbase.test;

import com.hc360.hbase.dao.HBaseDao;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseUtils;

import java.util.Random;

import org.junit.BeforeClass;
import org.junit.Test;

public class HBaseDaoTest {

	private static TableInfo tableInfo=new TableInfo();
	
	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
		/*表、记录、列名、日期   开始日期，结束日期*/
		tableInfo.setTableName("visit_log");
		tableInfo.setRowKey("00001");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("businTime");
	}

	
	@Test
	public void testGetCoulmnCountByGet() {
		Random random = new Random();
		//rowKey
		String rowKey = String.format("%05d", Math.abs(random.nextInt(300)));
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("bath_test");
		tableInfo.setRowKey(rowKey);
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("day_businCount");
		
		// The four calls pair Get with Scan and count with sum, all on the same random row. The
		// second call uses a window built by HBaseUtils.getDay(300) and getDay(1) instead of fixed
		// dates.
		long count1 = HBaseDao.getCoulmnCountByGet(tableInfo, "2012-06-20", "2014-06-20");
		long count2 = HBaseDao.getCoulmnSumByGet(tableInfo, HBaseUtils.getDay(300), HBaseUtils.getDay(1));
		long count3 = HBaseDao.getCoulmnCountByScan(tableInfo, "2012-06-20", "2014-06-20");
		long count4 = HBaseDao.getCoulmnSumByScan(tableInfo, "2012-06-20", "2014-06-24");
		System.out.println("rowKey="+rowKey);
		System.out.println(count1);
		System.out.println(count2);
		System.out.println(count3);
		System.out.println(count4);
		
	}
	@Test
	public void testGetCoulmnCountByGet2() {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("hrtc_irsl_busindaycountlog");
		tableInfo.setRowKey("0");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("day_businCount");
		
		// The range comes from getDay(32) to getDay(2) and is read on row 0 of the daily business
		// count table.
		long count2 = HBaseDao.getCoulmnSumByGet(tableInfo, HBaseUtils.getDay(32), HBaseUtils.getDay(2));
		System.out.println(count2);
	}
	
	@Test
	public void testGetCoulmnCountByScan() {
		TableInfo tableInfo=new TableInfo();
		tableInfo.setTableName("visit_log");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("businTime");
		// No row key is set on this TableInfo, so only the table, family, column and date range
		// reach the scan.
		long coulmnCountByScan = HBaseDao.getCoulmnCountByScan(tableInfo,"2013-06-20","2013-06-24");
		System.out.println(coulmnCountByScan);
	}

	@Test
	public void testGetCoulmnSumByGet() {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("visit_daycount_log");
		tableInfo.setRowKey("00001");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("day_businCount");
		
		long sum =HBaseDao.getCoulmnSumByGet(tableInfo, "2013-06-20", "2013-06-24");
		System.out.println(sum);
	}
	
	
	@Test
	public void testGetCoulmnSumByGet2() {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("visit_daycount_log");
		tableInfo.setRowKey("00001");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("day_businCount");
		
		// Same row and column as testGetCoulmnSumByGet, but with a narrower range and the extra
		// "#$%" argument, the same string DSPTopNTest places between joined values.
		long sum =HBaseDao.getCoulmnSumByGet(tableInfo, "2013-06-23", "2013-06-24","#$%");
		System.out.println(sum);
	}
	
	@Test
	public void testGetCoulmnSumByScan() {
		TableInfo tableInfo=new TableInfo();
		tableInfo.setTableName("visit_daycount_log");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("day_businCount");
		long sum=HBaseDao.getCoulmnSumByScan(tableInfo,"2013-06-20","2013-06-24");
		System.out.println(sum);
	}

	@Test
	public void testGetCoulmnSumByScan2() {
		TableInfo tableInfo=new TableInfo();
		tableInfo.setTableName("visit_daycount_log");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("day_businCount");
		// The start and end dates are equal, so the range covers a single day.
		long sum=HBaseDao.getCoulmnSumByScan(tableInfo,"2013-06-20","2013-06-20","#$%");
		System.out.println(sum);
	}
	
	@Test
	public void testGetData() {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("person");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("age111");
		tableInfo.setRowKey("p1");
		String data = HBaseDao.getData(tableInfo);
		System.out.println(data);
	}
	
	@Test
	public void testGetValueByValuePre() {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("hrtc_irsl_busindaycountlog");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("day_businCount");
		tableInfo.setRowKey("0");
		// The prefix is a date followed by "#$%", and the boolean is passed through as given.
		// testGetDataByValuePre below sends the same arguments to getDataByValuePre.
		String data_rowkey = HBaseDao.getValueByValuePre(tableInfo,"2013-09-25#$%",true);
		System.out.println(data_rowkey);
	}
	
	@Test
	public void testGetDataByValuePre() {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("hrtc_irsl_busindaycountlog");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("day_businCount");
		tableInfo.setRowKey("0");
		String data = HBaseDao.getDataByValuePre(tableInfo,"2013-09-25#$%",true);
		System.out.println(data);
	}
	
	@Test
	public void testGetStringReverse() {
		// Passes null, so the printout shows how getStringReverse handles null input.
		String name=null;
		String stringReverse = HBaseUtils.getStringReverse(name);
		System.out.println(stringReverse);
	}
	
	
	
}
