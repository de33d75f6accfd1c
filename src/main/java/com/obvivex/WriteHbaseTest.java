/*
 * Runs HBase write load tests, each instance configured from a JSON string into its own fields.
 * testSimpleWrite puts one cell, and testNormalWriteColumnN puts columnNum cells in one family
 * call; both key rows by TestCommon.findNormal as plain decimal. The schema tests disable the
 * table through TestCommon.getDescriptor, apply one change, and re-enable it. main drives one
 * instance in a loop from a single thread.
 */
package com.obvivex;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.utils.HBaseUtilHelper;
import com.hc360.hbase.utils.HBaseUtilsClient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

import org.apache.hadoop.hbase.HColumnDescriptor;
import org.apache.hadoop.hbase.HTableDescriptor;
import org.junit.Test;

/**
 * Write load tests configured from JSON. Boxed change settings mean null skips that change, so
 * maxVersion and timeToLive stay null unless the JSON gives them. deferedLogFlush and memstore are
 * never assigned here.
 */
public class WriteHbaseTest extends TestCase {
	long count = 0;
	private String tablename;// 表名
	private int columnNum;// 列数
	private String value = ""; // 列的值
	/**
	 * Boxed, read here from the lowercase idRandom key, and unboxed when passed to findNormal.
	 */
	private Boolean idRandom = false; // 是否随机id
	
	private Integer maxVersion; //版本数目
	private Integer timeToLive; //存活时间
	private Boolean deferedLogFlush;
	private Integer memstore;

	public WriteHbaseTest() {
		initParam(null);
	}

	public WriteHbaseTest(String json) {
		super(json);
		initParam(json);
	}

	private void initParam(String json) {
		if (json == null) {
			// With no JSON, the table is person03 with one column and a value of ten zeros.
			json = "{'tablename':'person03','column':1,'valueSize':10}";
		}
		System.out.println("initThread ==" + Thread.currentThread().getName()+ "  json=" + json);
		
		try {
			
			JSONObject bo = (JSONObject) JSON.parse(json);
			tablename = bo.get("tablename") == null ? "person03": (String) bo.get("tablename");
			columnNum = bo.get("column") == null ? 1 : (Integer) bo.get("column");
			idRandom = bo.get("idRandom")==null ? false : (Boolean)bo.get("idRandom"); 
			int valueSize = bo.get("valueSize") == null ? 10: (Integer) bo.get("valueSize");
			maxVersion = bo.get("maxVersion") == null ? null : (Integer) bo.get("maxVersion");
			timeToLive = bo.get("TimeToLive") == null ? null : (Integer) bo.get("TimeToLive");

			// The value is valueSize zeros; for example, 8192 gives an 8192-byte cell.
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < valueSize; i++) {
				sb.append("0");
			}
			value = sb.toString();
		} catch (Exception e) {
			// On any parse failure, prints the time and falls back to person03, one column and a
			// ten-character value. Fields parsed before the failure, such as idRandom, keep their
			// values.
			DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
			String s = format1.format(new Date());  
			System.out.println("time========"+ s);
			tablename = "person03";
			columnNum = 1;
			value = "1234567890";
		}
	}

	public void testNormalWriteColumnN() {

		try {
			TableInfo tableInfo = new TableInfo();
			tableInfo.setTableName(tablename);
			
			// The row key is the id in plain decimal with no padding; for example, 7 becomes 7.
			tableInfo.setRowKey("" + TestCommon.findNormal(idRandom));
			tableInfo.setFamilyName("info");

			Map<String, String> keyValues = new HashMap<String, String>();
			// One entry per column, from column0 to column(n-1), all with the same value.
			for (int i = 0; i < columnNum; i++) {
				keyValues.put("column" + i, value);
			}
			tableInfo.setKeyValues(keyValues);
			HBaseUtilsClient.addOneFamily(tableInfo);
		} catch (Exception e) {
			DateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
			String s = format1.format(new Date());  
			System.out.println("time========"+ s);
			e.printStackTrace();
			// Prints the time and stack trace, then turns any error into a test failure.
			fail(" no no no ");
		}
	}

	@Test
	public void testSimpleWrite() throws MmtException {

		long time1 = System.currentTimeMillis();
		// idOperate spans these two back-to-back clock reads, while newTable spans id allocation
		// and TableInfo setup.
		long time12 = System.currentTimeMillis();
		TableInfo tableInfo = new TableInfo();
		tableInfo.setTableName(tablename);
		
		long rowNum = TestCommon.findNormal(idRandom);
		tableInfo.setRowKey("" + rowNum);
		tableInfo.setFamilyName("info");
		// Always writes the single column column1.
		tableInfo.setColumnName("column" + 1);
		tableInfo.setValue(value);

		long time11 = System.currentTimeMillis();
		tableInfo.getLog().append(
				"idOperate=" + (time12 - time1) + "newTable=" + (time11 - time12) + " ");
		HBaseUtilHelper.addRecord(tableInfo);
		long time13 = System.currentTimeMillis();
		// Prints on the first call and on every 999th call after it, counted across threads.
		if (TestCommon.commonCount.getAndIncrement() % 999 == 0) {
			System.out.println(Thread.currentThread().getName() + "  progress=" + (time13 - time12));
		}
		// Only writes that took over one second end to end print their key and log.
		if (time13 - time1 > 1000) {
			System.out.println("rowkey=" + rowNum + " spendTime=" + (time13 - time1) + tableInfo.getLog());
		}

	}

	
	@Test
	public void testChangeConfigVersions() throws Exception {
		if(maxVersion!=null){
			HColumnDescriptor descriptor = TestCommon.getDescriptor(this.tablename);
			descriptor.setMaxVersions(maxVersion);
			// getDescriptor has already disabled the table; enableTable after modifyColumn brings
			// it back.
			TestCommon.admin.modifyColumn(this.tablename, descriptor);
			TestCommon.admin.enableTable(this.tablename.getBytes());
		}
	}
	
	@Test
	public void testChangeConfigTimeToLive() throws Exception { //更改表的字段
		if(timeToLive!=null){
			HColumnDescriptor descriptor = TestCommon.getDescriptor(this.tablename);
			descriptor.setTimeToLive(timeToLive);
			TestCommon.admin.modifyColumn(this.tablename, descriptor);
			TestCommon.admin.enableTable(this.tablename.getBytes());
		}
	}
	
	@Test 
	public void changeConfigCompress() throws Exception {  
	}
	
	@Test
	public void testChangeConfigDeferedLogFlush() throws Exception { //更改表的字段
		if(deferedLogFlush!=null){
			// Edits the table descriptor rather than the info family, and the table is not
			// disabled beforehand.
			HTableDescriptor tableDescriptor = TestCommon.admin.getTableDescriptor(this.tablename.getBytes());
			tableDescriptor.setDeferredLogFlush(deferedLogFlush);
			TestCommon.admin.modifyTable(this.tablename.getBytes(), tableDescriptor);
			TestCommon.admin.enableTable(this.tablename.getBytes());
		}
	}
	@Test
	public void changeConfigMemstore() throws Exception {
		
	}
	
	public static void main(String[] args) throws Exception {
		// Writes 111000 rows, each holding one 8192-byte cell, to person03 from one thread; ids
		// are sequential because idRandom stays false.
		WriteHbaseTest wt = new WriteHbaseTest("{'tablename':'person03','column':1,'valueSize':8192}");
		
		for (int i = 0; i < 111000; i++) {
			wt.testNormalWriteColumnN();
		}

		System.out.println("finish");
	}
	
	
}
