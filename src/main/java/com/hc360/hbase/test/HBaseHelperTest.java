/*
 * Exercises the static HBaseUtilHelper read and query methods against a live HBase cluster, along
 * with a few direct HTablePool experiments on the "person" table. Each test builds its own
 * TableInfo or TableParam, makes one helper call and prints what comes back. No test asserts
 * anything, so a test fails only when an exception escapes. The static tableInfo is filled once by
 * setUpBeforeClass and read only by testGetRecordByRowkey, which relies on JUnit running the
 * @BeforeClass method first.
 */
package com.hc360.hbase.test;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.ColumnParam;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.domain.TableParam;
import com.hc360.hbase.utils.HBaseUtilHelper;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.client.HTableInterface;
import org.apache.hadoop.hbase.client.HTablePool;
import org.apache.hadoop.hbase.filter.CompareFilter;
import org.junit.BeforeClass;
import org.junit.Test;

public class HBaseHelperTest {

	/**
	 * Shared by the tests here that read row "00001" of "person".
	 */
	private static TableInfo tableInfo = new TableInfo();
	
	/**
	 * Runs once before any test in the class. It sets only the table name and row key, so family
	 * and column stay unset on the shared instance.
	 */
	@BeforeClass
	public static void setUpBeforeClass() throws Exception {
		tableInfo.setTableName("person");
		
		tableInfo.setRowKey("00001");
	}

	@Test
	 public void testGetCountByDays() throws MmtException {
		// This local TableInfo shadows the static field, so the shared "person" setup plays no
		// part in this test.
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("hrtc_sdsl_visitlog");
		tableInfo.setRowKey("7680615");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("businTime");
		
		// Begin is larger than end here (30 against 1), and both are handed to getCountByDays
		// unchanged.
		tableInfo.setBeginNum(30);
		tableInfo.setEndNum(1);
		long count = 0;
		// Any MmtException is printed and then fails the test.
		try {
			count = HBaseUtilHelper.getCountByDays(tableInfo);
		} catch (MmtException e) {
			System.out.println("HBase连接超时");
			e.printStackTrace();
			throw e;
		}
		System.out.println(count);
	 }
	
	
	
	
	@Test
	public void testGetRecordByRowkey() throws MmtException {
	
			// The returned map is iterated with no null check, so a null result ends the test with
			// a NullPointerException rather than a clean pass.
			Map<String, String> map = HBaseUtilHelper.getRecordByRowkey( tableInfo);
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				System.out.println(key    +"-->"   +value);
			}

	}
	
	@Test
	public void testGetRecordByRowkeyReverse() throws MmtException {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("person");
		tableInfo.setRowKey("il");
		// Uses the overload that takes a boolean, passed true. A null or empty result returns
		// early, so a missing row still lets the test pass.
		Map<String, String> map = HBaseUtilHelper.getRecordByRowkey(tableInfo, true);
		if(map==null || map.size()<=0)
			return;
		
		for (Map.Entry<String, String> entry : map.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			System.out.println(key    +"-->"   +value);
		}
	
	}
	
	@Test
	public void testPool() throws IOException {
		Configuration configuration = HBaseConfiguration.create( );
		// Caps the number of idle tables the pool keeps for each table name at 10.
		HTablePool hTablePool = new HTablePool(configuration,10);
		HTableInterface hTable = hTablePool.getTable("person");
		// Returns the table to the pool, then closes the pool.
		hTable.close();
		hTablePool.close();
	}
	
	
	@Test
	public void testGetRecordByRowkey2() {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("my_status");
		
		tableInfo.setRowKey(String.valueOf(1));
		tableInfo.setFamilyName("my");
		
		
		Map<String, String> map = null;
		
		
		// Catching Exception also swallows runtime failures. On any error the message is printed,
		// map stays null, and the test passes after printing "map=null".
		try {
			map = HBaseUtilHelper.getRecordByRowkey(tableInfo);
		} catch (Exception e) {
			System.out.println("抛出异常");
		}
		
		
		System.out.println("map="+map);
		if(map!=null){
			System.out.println("map.size()="+map.size());
			
		}

	}
	
	@Test
	public void testGetRecordByRowkey3() throws MmtException {
		
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("draftbox");
		
		tableInfo.setRowKey("100002800153_1377135844843");
		tableInfo.setFamilyName("my");
		
		
		Map<String, String> map = HBaseUtilHelper.getRecordByRowkey(tableInfo);
		
		System.out.println(map);
		
		// Unlike testGetRecordByRowkey, this loop is guarded, so a null or empty map just skips
		// the printout.
		if(map!=null && map.size()>0){
			for (Map.Entry<String, String> entry : map.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				System.out.println(key    +"-->"   +value);
			}
		}
		
		
		System.out.println("hello");
	
	}
	
	

	
	@Test
	public void testScanRowkeysByVersion() throws MmtException {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("hrtc_sdsl_visitlog");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("businTime");
		
		// Begin and end are both 2, and no row key is set, so the helper works from the table,
		// family and column alone.
		tableInfo.setBeginNum(2);
		tableInfo.setEndNum(2);
	
		// The returned set is iterated without a null check.
		Set<String> set = HBaseUtilHelper.scanRowkeysByVersion(tableInfo);
		
		for(String s : set){
			System.out.println(s);
		}
		
	}

	
	@Test
	public void testAddRecordToAssistTable() {
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("hrtc_sdsl_visitlog");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("businTime");
	}
	
	
	@Test
	public void testGetRowkeys() throws MmtException {
		
		// Two EQUAL conditions on family "info": userid equals "00001" and status equals "3". How
		// they are combined is left to getRowkeys.
		TableParam tableParam = new TableParam();
		tableParam.setTableName("busin_info_log");
		ArrayList<ColumnParam> columnParams = new ArrayList<ColumnParam>();
		
		ColumnParam columnParam = new ColumnParam();
		columnParam.setFamilyName("info");
		columnParam.setColumnName("userid");
		columnParam.setOp(CompareFilter.CompareOp.EQUAL);
		columnParam.setValue("00001");
		
		ColumnParam columnParam2 = new ColumnParam();
		columnParam2.setFamilyName("info");
		columnParam2.setColumnName("status");
		columnParam2.setOp(CompareFilter.CompareOp.EQUAL);
		columnParam2.setValue("3");
		
		columnParams.add(columnParam);
		columnParams.add(columnParam2);
		// The family map is keyed by family name, and its "info" key matches the family set on
		// both ColumnParam entries.
		Map<String, ArrayList<ColumnParam>> familyMap = new HashMap<String, ArrayList<ColumnParam>>();
		familyMap.put("info", columnParams);
		tableParam.setFamilyMap(familyMap);
		// The returned row keys are discarded, so this test only shows that the call completes
		// without throwing.
		HBaseUtilHelper.getRowkeys(tableParam);
	}
	

	
	
	/**
	 * Same conditions as testGetRowkeys, but the result is a list of rows, each a column-to-value
	 * map printed entry by entry.
	 */
	@Test
	public void testGetRowsByParams() throws MmtException {
		
		TableParam tableParam = new TableParam();
		tableParam.setTableName("busin_info_log");
		ArrayList<ColumnParam> columnParams = new ArrayList<ColumnParam>();
		
		ColumnParam columnParam = new ColumnParam();
		columnParam.setFamilyName("info");
		columnParam.setColumnName("userid");
		columnParam.setOp(CompareFilter.CompareOp.EQUAL);
		columnParam.setValue("00001");
		
		ColumnParam columnParam2 = new ColumnParam();
		columnParam2.setFamilyName("info");
		columnParam2.setColumnName("status");
		columnParam2.setOp(CompareFilter.CompareOp.EQUAL);
		columnParam2.setValue("3");
		
		columnParams.add(columnParam);
		columnParams.add(columnParam2);
		Map<String, ArrayList<ColumnParam>> familyMap = new HashMap<String, ArrayList<ColumnParam>>();
		familyMap.put("info", columnParams);
		tableParam.setFamilyMap(familyMap);
		List<Map<String, String>> list = HBaseUtilHelper.getRowsByParams(tableParam);
		
		for(Map<String,String> map : list){
			for(Map.Entry<String, String> entry :map.entrySet()){
				String key = entry.getKey();
				String value = entry.getValue();
				System.out.println("key-->"+key+"; value-->"+value);
			}
		}
		
	}
	
	@Test
	public void testStatisticsBusinCount() throws MmtException {
		// Takes no arguments, so every table and column it touches is fixed inside the helper.
		HBaseUtilHelper.statisticsBusinCount();
	}
	
	
	@Test
	public void testGetN2(){
		double sum =9.6d;
		int n=3;
		
		// new BigDecimal(double) keeps the exact binary value of 9.6, which is slightly below 9.6.
		// Dividing by 3 at scale 3 with HALF_UP still rounds to 3.200, and doubleValue prints 3.2.
		BigDecimal bdSum = new BigDecimal(sum);
		
		BigDecimal bdN = new BigDecimal(n);
		
		System.out.println(bdSum.divide(bdN,3,BigDecimal.ROUND_HALF_UP).doubleValue());
	}
	
	
	
	
	
	
	
	@Test
	public void testGetData(){
		
		TableInfo tableInfo =new TableInfo();
		tableInfo.setTableName("hrtc_rdsl_averagequalitylog");
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("businCount");
		tableInfo.setRowKey("0");
		
		String businCount = null;
		// A failure is printed but not rethrown, so businCount stays null, "null" is printed and
		// the test passes.
		try {
			businCount = HBaseUtilHelper.getData(tableInfo);
		} catch (MmtException e) {
			System.out.println("抛异常啦");
			e.printStackTrace();
		}
		System.out.println(businCount);
		
	}
	
	// 测试hbase API
	@Test
	public void test01() throws MmtException{
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("hrtc_sdsl_coinfolog");
		tableInfo.setRowKey(String.valueOf(0));
		
		// The row key is "0", built with String.valueOf; no family or column is set.
		Map<String, String> draftRowkeys = HBaseUtilHelper.getRecordByRowkey(tableInfo);
		System.out.println("1111111->"+draftRowkeys);
	}
	
	// 测试hbase API
	@Test
	public void test01_02() throws MmtException{
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("draftbox");
		tableInfo.setRowKey("100002673315");
		
		// The result maps each row key to that row's column-to-value map, so one call can return
		// several rows.
		Map<String, Map<String, String>> map = HBaseUtilHelper.getRecordsByRowkeyPre(tableInfo);
		
		System.out.println("map"+map);
		
		if(map !=null && map.size()>0){
			for(Map.Entry<String, Map<String,String>> entry : map.entrySet()){
				System.out.println("=============================================");
				
				String rowkey = entry.getKey();
				System.out.println("############rowkey="+rowkey);
				
				Map<String, String> columnMap = entry.getValue();
				// Each inner column map is iterated without a null check.
				for(Map.Entry<String, String> entry2 : columnMap.entrySet()){
					System.out.println(entry2.getKey()+"="+entry2.getValue());
				}
				
			
			}
		}
	}
	
	// 测试hbase API
	@Test
	public void test02(){
		Configuration configuration = HBaseConfiguration.create();
		// With Integer.MAX_VALUE as the cap, the pool never limits how many idle "person" tables
		// it keeps.
		HTablePool hTablePool = new HTablePool(configuration, Integer.MAX_VALUE);
		// The four size prints show the pool's count for "person" before a table is taken, after
		// it is taken, and after each of two putTable calls with the same instance.
		System.out.println("=======================1=="+hTablePool.getCurrentPoolSize("person"));
		
		HTableInterface hTable = hTablePool.getTable("person");
		System.out.println("=======================2=="+hTablePool.getCurrentPoolSize("person"));
		
		
		
		try {
			hTablePool.putTable(hTable);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		System.out.println("=======================3=="+hTablePool.getCurrentPoolSize("person"));
		
		try {
			hTablePool.putTable(hTable);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		System.out.println("=======================4=="+hTablePool.getCurrentPoolSize("person"));
	}
	
	// 测试hbase API
		@Test
		public void test3(){
			Configuration configuration = HBaseConfiguration.create( );
			HTablePool hTablePool = new HTablePool(configuration,10);
			System.out.println("");
			
			// Takes 10,000 tables from a pool capped at 10 and returns none of them to the pool.
			for(int i = 0;i < 10000;i++){
				HTableInterface hTable = hTablePool.getTable("person");
				
			}
			
		}
		
		
		@Test
		public void testGetValuesByGet() throws MmtException {
			TableInfo tableInfo = new TableInfo();
			tableInfo.setTableName("hrtc_irsl_visitdaycountlog");
			tableInfo.setRowKey("0001");
			tableInfo.setFamilyName("info");
			tableInfo.setColumnName("day_businCount");
			tableInfo.setBeginNum(30);
			tableInfo.setEndNum(2);
			
			// Same request as HBaseUtilsTest.testGetValuesByGet, except that an MmtException here
			// fails the test instead of being printed.
			Map<String, String> map = HBaseUtilHelper.getValuesByGet(tableInfo);
			if(map ==null)
				return;
			for(Map.Entry<String, String> entry : map.entrySet()){
				System.out.println("key="+entry.getKey()+";value="+entry.getValue());
			}
		}

}
