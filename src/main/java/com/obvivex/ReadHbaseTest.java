/*
 * Drives HBase read, write and schema-change load tests, one instance per thread, configured by an
 * optional JSON string that is parsed into an HbaseTestParam. Some tests use fixed tables and
 * keys, such as person02 and column 1234. Others take the table, column count and id mode from
 * testInfo, drawing ids from TestCommon.findNormal and padding them to eight digits. Instances
 * share the static positon, so each gets its own block of 100 sequential keys in count. Schema
 * tests disable a table through TestCommon.getDescriptor, modify its info family, then re-enable
 * it.
 */
package com.obvivex;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseUtils;
import com.hc360.hbase.utils.HBaseUtilsClient;

import java.util.Random;

import junit.framework.TestCase;

import org.apache.hadoop.hbase.HColumnDescriptor;
import org.apache.hadoop.hbase.HTableDescriptor;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.HTableInterface;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.io.hfile.Compression;
import org.junit.Test;

public class ReadHbaseTest extends TestCase {
	private HbaseTestParam testInfo = null;    // 测试用的属性
	/**
	 * Start of the next key block to hand out; shared by all instances and advanced by 100 on each
	 * construction.
	 */
	static int positon = 0;    					// 默认是0
	/**
	 * This instance's next sequential key; testReadHaved and testWrite both advance it.
	 */
	int count = 0;

	static {
		// Loading this class also runs TestCommon's static HBaseAdmin setup and uses up one
		// sequential id, so the first sequential id a test gets is 2 unless paramReset is called.
		TestCommon.findNormal(false);
	}

	public ReadHbaseTest() {
		initParam(null);						// 设置默认属性
	}

	/**
	 * The JSON string is also handed to TestCase as the test's name.
	 */
	public ReadHbaseTest(String json) {
		super(json);							
		initParam(json);
	}

	private void initParam(String json) {		// 初始化属性
		// Claims a block: the first instance gets count 0 and leaves positon at 100, the second
		// gets 100 and leaves 200, and so on.
		count = positon;
		positon += 100;// 每个线程走100步
		System.out.println("@@@ positon=" + positon+ "initThread ==" + Thread.currentThread().getName() + "  json="+ json);			
		// These values stay when json is null or fails to parse, because the setters below run
		// only after every key is read. They differ from the JSON-path fallbacks (person03, one
		// column, ten-byte value).
		testInfo = new HbaseTestParam("person06", 4, "1234");
		if (json != null) {					
			try {
				JSONObject bo = (JSONObject) JSON.parse(json);
				String tablename = bo.get("tablename") == null ? "person03": (String) bo.get("tablename");
				// A missing key falls back to its default, but a value of the wrong type throws
				// ClassCastException before any setter runs, so every default is kept.
				int columnNum = bo.get("column") == null ? 1 : (Integer) bo.get("column"); 			// 读取属性
				int valueSize = bo.get("valueSize") == null ? 10: (Integer) bo.get("valueSize");
				int maxVersion = bo.get("maxVersion") == null ? 0: (Integer) bo.get("maxVersion");
				int timeToLive = bo.get("TimeToLive") == null ? 0: (Integer) bo.get("TimeToLive");
				// True whenever the IdRandom key is present, even with a false value; note the
				// capitalised key names IdRandom and TimeToLive.
				boolean idRandom = bo.get("IdRandom") != null;
				String value = "";
				// Builds valueSize zeros; for example, 3 gives 000, and 0 gives an empty value.
				for (int i = 0; i < valueSize; i++) {    						// 构造属性
					value += "0";
				}
				testInfo.setTablename(tablename);    							// 设置属性
				testInfo.setColumnNum(columnNum);
				testInfo.setMaxVersion(maxVersion);
				testInfo.setTimeToLive(timeToLive);
				testInfo.setValue(value);
				testInfo.setIdRandom(idRandom);
			} catch (Exception e) {
				System.out.println("json parse fail!!");
			}
		}
	}

	@Test
	public void testReadHaved() throws MmtException {
		// Eight-digit padded key from this instance's block; for example, count 100 gives
		// 00000100.
		String rowKey = String.format("%08d", count++);
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("person02");
		tableInfo.setRowKey(rowKey);
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("1234");
		HBaseUtilsClient.getRecord(tableInfo);	
	}
	
	@Test 
	public void testRead() throws MmtException {
		Random rand = new Random();
		// nextInt(10000000) is already non-negative, so keys run from 00000000 to 09999999.
		String rowKey = String.format("%08d", Math.abs(rand.nextInt(10000000)));
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("person02");
		tableInfo.setRowKey(rowKey);
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("1234");
		HBaseUtilsClient.getRecord(tableInfo);
	}
	
	@Test
	public void testWrite() throws MmtException {
		String rowKey = String.format("%08d", count++);
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName("person02");
		tableInfo.setRowKey(rowKey);
		tableInfo.setFamilyName("info");
		tableInfo.setColumnName("1234");
		tableInfo.setValue("1234");
		// Writes the fixed value 1234 under the next key of this instance's block.
		HBaseUtilsClient.addOneCell(tableInfo);
	}

	
	
	@Test
	public void testReadWrite() throws MmtException { 
		// Reads a random key first, then writes the next sequential one.
		testRead();
		testWrite();
	}

	@Test
	public void testReadRecord() throws Exception {

		long time11 = System.currentTimeMillis();
		// time11 to time12 measures id allocation and time12 to time13 measures TableInfo setup;
		// both go into the request log.
		String rowNum = String.format("%08d", TestCommon.findNormal(testInfo.isIdRandom()));
		long time12 = System.currentTimeMillis();

		TableInfo tableInfo = new TableInfo(); // 取出数据
		tableInfo.setTableName(testInfo.getTablename());
		tableInfo.setRowKey(rowNum);
		tableInfo.setFamilyName("info");

		long time13 = System.currentTimeMillis();

		tableInfo.getLog().append(
				"idOperate=" + (time12 - time11) + "   newTable=" + (time13 - time12) + " ");

		HBaseUtilsClient.getRecord(tableInfo);

		long time14 = System.currentTimeMillis();

		// Prints on the first call and on every 999th call after it, counting calls from all
		// threads.
		if (TestCommon.commonCount.getAndIncrement() % 999 == 0) {
			System.out.println(Thread.currentThread().getName()
					+ "  progress=" + (time14 - time12));
		}
		// Only reads that took over one second end to end print their key and log.
		if (time14 - time11 > 1000) {
			System.out.println("rowkey=" + rowNum + "  spendTime="+ (time14 - time11) + "    "+ tableInfo.getLog());
		}
	}

	@Test
	public void testReaddNumColumn() {

		String tableName = testInfo.getTablename();
		String rowKey = String.format("%08d", TestCommon
				.findNormal(testInfo.isIdRandom()));
		System.out.println(rowKey);
		String family = "info";

		Get get = new Get(rowKey.getBytes());
		// Requests column0 through column(n-1) of family info; for example, 4 columns gives
		// column0 to column3.
		for (int i = 0; i < testInfo.getColumnNum(); i++) {
			String column = "column" + i;
			get.addColumn(family.getBytes(), column.getBytes());    // 构造取出数据的属性
		}
		HTableInterface hTable = HBaseUtils.getHtable(tableName);
		try {
			// The result is discarded, so only the round trip is exercised, and a failure is
			// printed rather than failing the test.
			hTable.get(get);
		} catch (Exception e) {
			System.out.println("exception " + e.getMessage());
			e.printStackTrace();
		} finally {
			// Returns the table handle whether or not the get succeeded.
			HBaseUtils.freeHTable(hTable);
		}
	}

	@Test
	public void testReadAndPrint() throws MmtException {

		long time11 = System.currentTimeMillis();
		String rowNum = String.format("%08d", TestCommon.findNormal(testInfo.isIdRandom()));
		long time12 = System.currentTimeMillis();

		TableInfo tableInfo = new TableInfo(); // 取出数据
		tableInfo.setTableName(testInfo.getTablename());
		tableInfo.setRowKey(rowNum);
		tableInfo.setFamilyName("info");

		long time13 = System.currentTimeMillis();

		tableInfo.getLog().append(
				"idOperate=" + (time12 - time11) + "   newTable=" + (time13 - time12) + " ");

		Result result = HBaseUtilsClient.getRecord(tableInfo);

		long time14 = System.currentTimeMillis();

		if (TestCommon.commonCount.getAndIncrement() % 999 == 0) {
			System.out.println(Thread.currentThread().getName() + "  progress="+ (time14 - time12));
		}
		// Unlike testReadRecord, prints timing on every call.
		System.out.println("rowkey=" + rowNum + "  spendTime="+ (time14 - time11) + "    "	+ tableInfo.getLog());
		// A null or empty result prints no cells.
		if (result!=null&&result.size() > 0)  {
			for (KeyValue kv : result.raw()) {
				// Bytes are decoded with the platform default charset.
				String rowkey = new String(kv.getRow());
				String familyName = new String(kv.getFamily());
				String columnName = new String(kv.getQualifier());
				long timestamp = kv.getTimestamp();
				String value = new String(kv.getValue());
				System.out.println("单元格-> 行健：" + rowkey + " 列族：" + familyName
						+ " 列名：" + columnName + " 时间戳：" + timestamp + " 值：" + value);
			}
		}  
	} 

	@Test
	public void testReadDiffColumn() {

		String tableName = "person002";
		String rowKey = "0002";
		String family = "info";
		String qualifier = "name";
		String qualifier1 = "age";

		// Asks for info:name and info:age of the fixed row 0002 in table person002 in one Get.
		Get get = new Get(rowKey.getBytes());
		get.addColumn(family.getBytes(), qualifier.getBytes());
		get.addColumn(family.getBytes(), qualifier1.getBytes());
		HTableInterface hTable = HBaseUtils.getHtable(tableName);
		Result rs = null;
		try {

			rs = hTable.get(get);
			for (KeyValue kv : rs.raw()) {
				String originalColumn = new String(kv.getQualifier());
				String originalValue = new String(kv.getValue());
				System.out.println("column=" + originalColumn + "    value="+ originalValue);

			}
		} catch (Exception e) {
			System.out.println("exception " + e.getMessage());
			e.printStackTrace();
		} finally {
			HBaseUtils.freeHTable(hTable);
		}
	}
	
	private  void createTable() throws Exception {
    	String tableName ="person0021";
		// Creates person0021 with a single info family through the shared admin.
		HTableDescriptor tableDescriptor = new HTableDescriptor(tableName);
    	tableDescriptor.addFamily(new HColumnDescriptor("info"));
    	TestCommon.admin.createTable(tableDescriptor);
	}
    
	@Test
	public void testChangeConfigVersions() throws Exception {    // 更改表的字段
		// getDescriptor disables the table; enableTable after modifyColumn brings it back online.
		HColumnDescriptor descriptor = TestCommon.getDescriptor(testInfo.getTablename());
		descriptor.setMaxVersions(testInfo.getMaxVersion());
		TestCommon.admin.modifyColumn(testInfo.getTablename(), descriptor);
		TestCommon.admin.enableTable(testInfo.getTablename().getBytes());
	}

	@Test
	public void testChangeConfigTimeToLive() throws Exception {    // 更改表的字段
		HColumnDescriptor descriptor = TestCommon.getDescriptor(testInfo.getTablename());
		descriptor.setTimeToLive(testInfo.getTimeToLive());
		TestCommon.admin.modifyColumn(testInfo.getTablename(), descriptor);
		TestCommon.admin.enableTable(testInfo.getTablename().getBytes());
	}

	@Test
	public void testChangeConfigCompress() throws Exception { 
		HColumnDescriptor descriptor = TestCommon.getDescriptor(testInfo.getTablename());
		// Sets GZ for compaction of the info family regardless of testInfo.
		descriptor.setCompactionCompressionType(Compression.Algorithm.GZ);
		TestCommon.admin.modifyColumn(testInfo.getTablename(), descriptor);
		TestCommon.admin.enableTable(testInfo.getTablename().getBytes());
	}

	/**
	 * Not picked up by JUnit 3, since its name lacks the test prefix. It always turns deferred log
	 * flush on, whatever testInfo holds, and modifies the table without disabling it first.
	 */
	public void changeConfigDeferedLogFlush() throws Exception { // 更改表的字段
		HTableDescriptor tableDescriptor = TestCommon.admin
				.getTableDescriptor(testInfo.getTablename().getBytes());
		tableDescriptor.setDeferredLogFlush(true);
		TestCommon.admin.modifyTable(testInfo.getTablename().getBytes(),
				tableDescriptor);
	}

	public void changeConfigMemstore() throws Exception { // 更改表的字段
		HTableDescriptor tableDescriptor = TestCommon.admin
				.getTableDescriptor(testInfo.getTablename().getBytes());
		// Passes testInfo's memstore value, which is 0 unless set, as the table's memstore flush
		// size.
		tableDescriptor.setMemStoreFlushSize(testInfo.getMemstore());
		TestCommon.admin.modifyTable(testInfo.getTablename().getBytes(),
				tableDescriptor);
	}

	
	public static void main(String[] args) throws Exception {
		String aa = "88888";
		System.out.println(aa.getBytes().length);
	}
}
