/*
 * Static helpers shared by the HBase client layer. One Configuration and one HConnection are
 * created when the class loads and are reused by every getHtable call. Get and Scan objects are
 * built from a TableInfo, applying row-key reversal, column or family narrowing, version settings
 * and row ranges. Settings are read from hbase-api-conf.xml, and assist-table mappings from
 * tableInfo.xml, both loaded from the classpath beside this class. The rest are date, string and
 * ASCII helpers that the builders and callers use for row keys.
 */
package com.hc360.hbase.utils;

import com.hc360.b2b.decoupling.connection.support.ConnectionHelper;
import com.hc360.b2b.decoupling.core.SystemDecoupling;
import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.timer.HBaseTimerLog;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.ZooKeeperConnectionException;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.HConnection;
import org.apache.hadoop.hbase.client.HConnectionManager;
import org.apache.hadoop.hbase.client.HTableInterface;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.util.Bytes;
import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

@SuppressWarnings("deprecation")
public class HBaseUtils {	
	/**
	 * This is shared mutable state: the connection is created from it, including any lazy
	 * re-creation in getHtable.
	 */
	public static Configuration configuration = null;   
	static Logger logger=new HBaseTimerLog(System.currentTimeMillis()+"HBaseUtils2","HBaseUtils2").getLogger();
	/**
	 * A single connection is shared by all callers. Tables are handed out from it and it is never
	 * closed here.
	 */
	public static HConnection hconnection=null;
	
	static{
		// HBaseConfiguration.create layers hbase-default.xml and hbase-site.xml from the classpath
		// over the Hadoop defaults.
		configuration = HBaseConfiguration.create(); 
		
		// If creation fails, hconnection stays null until getHtable makes it.
		try {
			hconnection=HConnectionManager.createConnection(configuration);
		} catch (ZooKeeperConnectionException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 查找HBase配置对象
	 * @return
	 */
	public static Configuration findHbaseConfiguration() {
		return configuration;
	}
	
	/**
	 * 获得htable
	 * @param tableName 表名
	 * @return
	 */
	public static HTableInterface getHtable(String tableName){	
		// An IOException from getTable is passed on unchecked. The logged time is in milliseconds.
		long  start=System.currentTimeMillis();
		HTableInterface hTable=null;

		try {
			// The class lock makes the null check and the creation one step, so concurrent first
			// callers do not each open a connection.
			synchronized(HBaseUtils.class){
				if(hconnection==null){
					hconnection=HConnectionManager.createConnection(configuration);
				}
			}
			// Each call returns a new table handle from the shared connection.
			hTable=hconnection.getTable(tableName);
		} catch (IOException e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		long end=System.currentTimeMillis();
		logger.info("getHtable table="+tableName+";time="+(end-start));
		return hTable;
	}

	/**
	 * 释放hTable,当前不做任何操作
	 * @param hTable
	 */
	public static void freeHTable(HTableInterface hTable){
	}
	/**
	 * 结果集的释放
	 * @param rs
	 * @param hTable
	 */
	public static void freeHTable(ResultScanner rs,HTableInterface hTable){
		// Only the scanner is closed. Close failures are printed and swallowed, so callers'
		// finally blocks never throw from here.
		if(rs!=null){
			try {
				rs.close(); //结果集的释放
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}


	/**
	 * 获得hbase JAVA API scan,在这里设置好,方便统一
	 * @return
	 */
	public static Scan getScan(){
		Scan scan=new Scan();
		// scan_cache is re-read from the XML on every call. If the entry is missing, getConfInfo
		// returns null and parseInt throws NumberFormatException.
		int caching=Integer.parseInt(getConfInfo("scan_cache"));
		scan.setCaching(caching);
		return scan;
	}
	
	/**
	 * 通过TableInfo对象,获得辅助TableInfo对象
	 * @param tableInfo
	 * @return
	 */
	public static TableInfo getAssistTableInfo(TableInfo tableInfo){
		// The result always carries the row key unchanged. The names stay null unless the matching
		// table, first family and column entries are found.
		String tableName=tableInfo.getTableName();
		String familyName=tableInfo.getFamilyName();
		String columnName=tableInfo.getColumnName();
		String rowKey=tableInfo.getRowKey();
		TableInfo assistTableInfo=new TableInfo();
		assistTableInfo.setRowKey(rowKey);
		// If any of the three names is null, no lookup is done and only the row key is set.
		if(tableName!=null&&familyName!=null&&columnName!=null){
			InputStream fileStream=HBaseUtils.class.getResourceAsStream("tableInfo.xml");
			SAXReader saxReader=new SAXReader();
			try {
				Document document=saxReader.read(fileStream);
				Element tables =document.getRootElement(); 
				// There is no break, so when several table elements share a name, the last one
				// decides the assist names.
				for (Iterator i = tables.elementIterator(); i.hasNext();) { 
					Element table=(Element)i.next();  
					// A table or family element missing the compared attribute makes trim throw
					// NullPointerException, which the DocumentException catch does not handle.
					if(table.attributeValue("tableName").trim().equals(tableName.trim())){
						assistTableInfo.setTableName(table.attributeValue("assistTableName").trim());
						//只检查表下的第一个列族
						Iterator j = table.elementIterator();
						// If that first family does not match, the assist family and column stay
						// null even when a later family would match.
						if (j.hasNext()) { 
							Element family=(Element)j.next();  
							if(family.attributeValue("familyName").trim().equals(familyName.trim())){
								assistTableInfo.setFamilyName(family.attributeValue("assistfamilyName").trim());
								for (Iterator m = family.elementIterator(); m.hasNext();) { 
									Element column=(Element)m.next();  
									if(column.attributeValue("columnName").trim().equals(columnName.trim())){
										assistTableInfo.setColumnName(column.attributeValue("assistColumnName").trim());
										// The first matching column wins.
										break;
									}
								}
							}
						}
					}
				}
			} catch (DocumentException e) {
				// On a parse failure, whatever was set so far is returned.
				System.out.println(e.getMessage()); 
			} 
		}
		return assistTableInfo;
	}
	
	/**
	 * 依configuration参数name,获得参数value
	 * @param name
	 * @return
	 */
	public static String getConfInfo(String name){
		// The file is parsed again on every call.
		InputStream fileStream=HBaseUtils.class.getResourceAsStream("hbase-api-conf.xml");
		SAXReader saxReader=new SAXReader();
		String value=null;
		try {
			Document document=saxReader.read(fileStream);
			Element info =document.getRootElement(); 
			for (Iterator i = info.elementIterator(); i.hasNext();) { 
				Element e=(Element)i.next();  
				// With no break, a duplicated name returns the value of its last occurrence. An
				// unknown name returns null.
				if(e.attributeValue("name").trim().equals(name.trim())){ 
					value=e.attributeValue("value").trim();
				}
			}
		} catch (DocumentException e) {
			e.printStackTrace(); 
		}
		return value;
	}
	
	/**
	 * 获取当前日期yyyy-MM-dd的String对象
	 * @return
	 */
	public static String getNowDay() {
		// A new SimpleDateFormat is made per call because the class is not thread-safe to share.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date());
	}
	
	/**
	 * 获取当前日期yyyyMMdd的int值
	 * @return
	 */
	public static int getNowNumDay() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String nowDay=sdf.format(new Date());
		// An eight-digit yyyyMMdd value stays well below Integer.MAX_VALUE, so parseInt cannot
		// overflow.
		return Integer.parseInt(nowDay);
	}
	
	/**
	 * 获取当前日期yyyyMMdd的int的倒序值 (Integer.MAX_VALUE减去当前日期值)
	 * @return
	 */
	public static int getNowNumDayByDown() {
		// For a day value D this gives 2147483647 − D. Later days give smaller numbers, so keys
		// built from it sort newest first.
		return Integer.MAX_VALUE-HBaseUtils.getNowNumDay();
	}
	/**
	 * 获取当前日期yyyy-MM-dd HH:mm:ss的String对象
	 * @return
	 */
	public static String getNowDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date());
	}
	
	/**
	 * 获取当前日期前num的日期
	 * @param num
	 * @return
	 */
	public static String getDay(int num){
		String nowDay=null;
		// A num of zero or less yields null.
		if(num>0){
			// The count includes today: num 1 gives offset 0 (today), and num 3 gives −2 (two days
			// back).
			num=0-(num-1);
			Calendar c = Calendar.getInstance();  
			c.setTime(new Date());  
			c.add(Calendar.DAY_OF_MONTH,num);  
			Date   endDate =c.getTime();  			
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			nowDay=sdf.format(endDate);
		}
		return nowDay;
	}
  
	/**
	 * 获得整理日期的human显示
	 * @param mss 时间戳
	 * @return
	 */
	public static String getTime(long mss) { 
		// The divisors fit in int. For example, 90061000 ms gives 1 days 1 hours 1 minutes 1
		// seconds, with a trailing space.
		long days = mss / ( 1000 * 60 * 60 * 24); 
		long hours = (mss % ( 1000 * 60 * 60 * 24)) / ( 1000 * 60 * 60 );
		long minutes = (mss % ( 1000 * 60 * 60 )) / (1000 * 60); 
		long seconds = (mss % (1000 * 60 )) / 1000; 
		return days+" days "+hours+" hours "+minutes+" minutes "+seconds+" seconds "; 
	}
	
	/**
	 * 通过一个毫秒数，计算出时分秒
	 * @param milliTime
	 * @return yyyy-MM-dd HH:mm:ss
	 */
	public static String getDateTimeByMillisecond(long milliTime) {
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar calendar = Calendar.getInstance();
		// Formatting uses the JVM's default time zone.
		calendar.setTimeInMillis(milliTime);
		return formatter.format(calendar.getTime());
	}
	
    /**
     * 将yyyy-MM-dd HH:mm:ss转成millisecond型
     * @param time
     * @return
     */ 
	public static long getMillisecondByDateTime(String time){
	       DateFormat dd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	       long milliTime=0;
		try {
			// An unparsable string is printed and yields 0, which is the epoch.
			milliTime = dd.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		} 
	       return milliTime;  
	}  
	
	
	/**
	 * 字符串反转
	 * @param str
	 * @return
	 */
	public static String getStringReverse(String str){
		StringBuffer  sb= new StringBuffer();
		String value=null;
		// Null input gives null; otherwise, for example, "abc" becomes "cba".
		if(str!=null){
			sb.append(str);
			value=sb.reverse().toString();  
		}
		return value;
	}
	
	/**
	 * 获得按照ASCII码计算的下一个字符串，计算最后一个字符在ASCII码中的下一个字符，按顺序
	 * @param str
	 * @return
	 */
	public static String getNextASCIIStr(String str){
		// An empty string throws StringIndexOutOfBoundsException here. "ab" gives "ac", the
		// exclusive upper bound for every key starting with "ab".
		char lastChar=str.charAt(str.length()-1);
		char nextChar=getNextASCIIChar(lastChar);
		String prefix=str.substring(0, str.length()-1);
		String result=prefix+nextChar;
		return result;
	}
	
	/**
	 * 获得按ASCII码的下一个字符
	 * @param ch
	 * @return
	 */
	public static char getNextASCIIChar(char ch){
		int next=ch;
		next++;
		return (char)next;
	}
	
	
	/**
	 * 依TableInfo封装对象Get。
	 * @return
	 */
	public static Get obtainGetByAttribute(TableInfo tableInfo){
		String rowKey=tableInfo.getRowKey();
		String familyName=tableInfo.getFamilyName();
		String columnName=tableInfo.getColumnName();
		boolean isUseVersion=tableInfo.getIsUseVersion();
		boolean isRowkeyReverse=tableInfo.getIsRowkeyReverse();
		Get get=null;
		// A null row key yields a null Get, which callers must check.
		if(rowKey!=null){
			// The key is reversed before encoding, so it matches rows written with a reversed key.
			// "123" reads row "321".
			if(isRowkeyReverse){
				rowKey=HBaseUtils.getStringReverse(rowKey);
			}
			get=new Get(Bytes.toBytes(rowKey));
			//columnfamily存在null时，返回
			if(familyName!=null&&!"".equals(familyName)){
				if(columnName!=null&&!"".equals(columnName)){
					get.addColumn(Bytes.toBytes(familyName), Bytes.toBytes(columnName));//如果column有值，然后直接把column值放进去
				}else{
					get.addFamily(Bytes.toBytes(familyName));//如果column,列族放进去
				}
			}
			if(isUseVersion){
				// Without this, only the latest version of each cell is returned.
				get.setMaxVersions();
			}
		}
		return get;
	}
	
	/**
	 * 依TableInfo封装对象Scan。
	 * @return
	 */
	public static Scan obtainScanByAttribute(TableInfo tableInfo){
		String rowKeyPre=tableInfo.getRowKeyPre();
		String familyName=tableInfo.getFamilyName();
		String columnName=tableInfo.getColumnName();
		boolean isUseVersion=tableInfo.getIsUseVersion();
		boolean isRowkeyReverse=tableInfo.getIsRowkeyReverse();
		String startRow=tableInfo.getStartRow();
		String stopRow=tableInfo.getStopRow();
		// getScan is used so the configured caching applies to every scan.
		Scan scan=HBaseUtils.getScan();
		//columnfamily存在null时，返回
		if(familyName!=null&&!"".equals(familyName)){
			if(columnName!=null&&!"".equals(columnName)){
				scan.addColumn(Bytes.toBytes(familyName), Bytes.toBytes(columnName));//如果column有值，然后直接把column值放进去
			}else{
				scan.addFamily(Bytes.toBytes(familyName));//如果column,列族放进去
			}
		}
		if(isUseVersion){
			scan.setMaxVersions();
		}
		if(startRow!=null&&!"".equals(startRow)){
			// startRow is used as given and is not reversed.
			scan.setStartRow(Bytes.toBytes(startRow));
		}
		if(stopRow!=null&&!"".equals(stopRow)){
			// HBase's stop row is exclusive. Bumping the last character includes the stop row and
			// every key that extends it: "a5" becomes "a6", which covers "a5" and "a5x".
			stopRow=HBaseUtils.getNextASCIIStr(stopRow);
			scan.setStopRow(Bytes.toBytes(stopRow));
		}
		// This runs last, so a prefix overrides any startRow or stopRow set above. Prefix "ab"
		// scans [ab, ac).
		if(rowKeyPre!=null&&!"".equals(rowKeyPre)){
			if(isRowkeyReverse){
				rowKeyPre=HBaseUtils.getStringReverse(rowKeyPre);
			}
			String realStartRow=rowKeyPre;
			String realStopRow=HBaseUtils.getNextASCIIStr(realStartRow);
			scan.setStartRow(Bytes.toBytes(rowKeyPre));  //rowKeyPre有值时，开始行和结束行由rowKeyPre决定
			scan.setStopRow(Bytes.toBytes(realStopRow));
		}
		return scan;
	}
	
	/**
	 * 检查链接联通状态
	 * @throws MmtException
	 */
	public static void checkHBaseClusterStatus() throws MmtException {
		// The connection is validated only when decoupling status is on; otherwise the method
		// returns without checking anything.
		if (SystemDecoupling.isDeouplingStatus()) {
			try {
				ConnectionHelper.validateConnection("checkHBase");
			} catch (Exception e) {
				throw new MmtException("hbase connection exception. "+e.getMessage());
			} 
		}
	}
}
