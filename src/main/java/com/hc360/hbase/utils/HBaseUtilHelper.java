/*
 * Static helpers that read, count and write HBase cells for callers that describe the target in a
 * TableInfo or TableParam (table, row key, family, column, value, day offsets). Most public
 * methods first call HBaseUtils.checkHBaseClusterStatus, borrow a table from HBaseUtils.getHtable,
 * release it with HBaseUtils.freeHTable in a finally block, log the elapsed milliseconds, and turn
 * any exception reaching their outer catch into MmtException. IOExceptions raised by the table
 * call itself are caught and printed inside, so those methods return partial or empty results
 * instead of throwing. Many stored values and row keys are compound strings joined by "#$%", such
 * as day#$%count or prefix#$%key, and several methods build or split them. Several methods change
 * fields of the passed TableInfo; some restore the row key and some leave it changed, so callers
 * that reuse one TableInfo must check each method.
 */
package com.hc360.hbase.utils;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.dao.HBaseDao;
import com.hc360.hbase.domain.ColumnParam;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.domain.TableParam;
import com.hc360.hbase.timer.HBaseTimerLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.HTableInterface;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.filter.BinaryComparator;
import org.apache.hadoop.hbase.filter.CompareFilter;
import org.apache.hadoop.hbase.filter.FilterList;
import org.apache.hadoop.hbase.filter.RowFilter;
import org.apache.hadoop.hbase.filter.SingleColumnValueFilter;
import org.apache.hadoop.hbase.filter.SubstringComparator;
import org.apache.hadoop.hbase.filter.ValueFilter;
import org.apache.hadoop.hbase.util.Bytes;
import org.apache.log4j.Logger;

public class HBaseUtilHelper {
	/**
	 * Shared by every method in the class; the name given to HBaseTimerLog includes the
	 * millisecond time at class load, so it is fixed for the life of the class.
	 */
	static Logger logger= new HBaseTimerLog(System.currentTimeMillis() + "HBaseUtilHelper2", "HBaseUtilHelper2").getLogger();
	public HBaseUtilHelper(){}
	//根据天获取数据的总数
	public static long getCountByDays(TableInfo tableInfo) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		// Sum of two parts: count from the main table and count2 from the assist table; either
		// stays 0 when its branch is not taken.
		long totalCount = 0;
		try{
			long timeStart=System.currentTimeMillis();
			long count=0;
			long count2=0;
			// The offsets go to HBaseUtils.getDay and offset 2 is the boundary. Example
			// beginNum=5, endNum=1: the main table is counted from getDay(2) to getDay(1), and
			// because beginNum > 2 the assist table sums are added from getDay(5) to getDay(3).
			// With beginNum 1 or 2 only the main table is read; with a negative endNum neither
			// branch runs and 0 is returned.
			int beginNum = tableInfo.getBeginNum();
			int endNum = tableInfo.getEndNum();
			// Derived from tableInfo by HBaseUtils; used only by the assist-table reads below.
			TableInfo assistTableInfo = HBaseUtils.getAssistTableInfo(tableInfo);
			
			if(endNum > 2){//大于昨天,只查辅助表
				String begin2 = HBaseUtils.getDay(beginNum);
				String end2 = HBaseUtils.getDay(endNum);
				count2=HBaseDao.getCoulmnSumByGet(assistTableInfo, begin2, end2);
			}else if(endNum>=0 && endNum<=2){//start:2->end:0/1/2
				// The main-table range always starts at getDay(2), whatever beginNum is, when
				// endNum is 0 to 2.
				String beginDay = HBaseUtils.getDay(2);//2
				String endDay = HBaseUtils.getDay(endNum);//0/1/2
				count=HBaseDao.getCoulmnCountByGet(tableInfo, beginDay, endDay);
				// beginNum 0 also takes this branch, so the assist table is summed from getDay(0)
				// to getDay(3) as well.
				if(beginNum > 2 || beginNum==0){
					String begin2 = HBaseUtils.getDay(beginNum);
					String end2 = HBaseUtils.getDay(3);//3
					count2=HBaseDao.getCoulmnSumByGet(assistTableInfo, begin2, end2);
				}
			}
			totalCount = count + count2;
			long timeEnd=System.currentTimeMillis();
			logger.info("getCountByDays table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";count="+totalCount+";rowkey="+tableInfo.getRowKey()+";time="+(timeEnd-timeStart));
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return totalCount;
	}
	//根据列名列族，获取rowkey下的数据，返回map
	public static Map<String, String> getValuesByGet(TableInfo tableInfo) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		// Maps each day text to its count text, both taken from stored "day#$%count" cell
		// versions.
		Map<String,String> map = new HashMap<String,String>();
		try{
			long timeStart=System.currentTimeMillis();
			String tableName = tableInfo.getTableName();
			String rowKey= tableInfo.getRowKey();
			String familyName = tableInfo.getFamilyName();
			String columnName = tableInfo.getColumnName();
			String beginDay = HBaseUtils.getDay(tableInfo.getBeginNum());
			String endDay = HBaseUtils.getDay(tableInfo.getEndNum());
			HTableInterface hTable = HBaseUtils.getHtable(tableName);
			// Cell values, not row keys, are filtered to the beginDay..endDay range.
			FilterList filterList = HBaseFilterList.getValueFilterListByMinAndMax(beginDay, endDay);
			Get get = new Get(rowKey.getBytes());
			// Reads every stored version of the single cell, so one row can yield one entry per
			// day.
			get.setMaxVersions();
			get.addColumn(familyName.getBytes(), columnName.getBytes());
			get.setFilter(filterList);
			Result rs = null;
			try {
				rs= hTable.get(get);
				for(KeyValue kv: rs.raw()){
					String columnValue = new String(kv.getValue());
					String day = null;
					String count = null;
					if(columnValue!=null&&!"".equals(columnValue)){
						// Splits at the first "#$%"; for "d#$%7" day is "d" and count is "7". A
						// value without the separator gives index1 = -1, substring throws, and the
						// outer catch turns it into MmtException after the table is freed.
						int index1 = columnValue.indexOf("#$%");
						int index2 = columnValue.length();						
						day = columnValue.substring(0, index1);
						count = columnValue.substring(index1+3,index2);
						if(day!=null && count!=null && !"".equals(day) && !"".equals(count)){
							// When two versions carry the same day, the one appearing later in
							// rs.raw() replaces the earlier entry.
							map.put(day, count);
						}
					}
				}
			} catch (IOException e) {
				// A failed get leaves the map as filled so far and the method still returns it
				// normally.
				e.printStackTrace();
			}finally{
				HBaseUtils.freeHTable(hTable);
			}
			long timeEnd=System.currentTimeMillis();
			int size = map.size();
			logger.info("getValuesByGet table="+tableInfo.getTableName()+";time="+(timeEnd-timeStart)+";rowKey="+tableInfo.getRowKey()+";map.size()="+size);
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return map;
	}
	//根据表名、列名、列族、查询范围、版本，获取行号
	public static Set<String> scanRowkeysByVersion(TableInfo tableInfo) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		// TreeSet keeps the returned row keys sorted and free of duplicates, since one row can
		// match through several versions.
		Set<String> set = new TreeSet<String>();
		try{
			 long timeStart=System.currentTimeMillis();
			String tableName = tableInfo.getTableName();
			String familyName = tableInfo.getFamilyName();
			String columnName = tableInfo.getColumnName();
			int beginNum = tableInfo.getBeginNum();
			int endNum = tableInfo.getEndNum();
			HTableInterface hTable = HBaseUtils.getHtable(tableName);
			Scan scan = HBaseUtils.getScan();
			String beginDay = HBaseUtils.getDay(beginNum);
			String endDay = HBaseUtils.getDay(endNum);
			// Rows are picked by their cell values, which hold the day, not by their row keys.
			scan.setFilter(HBaseFilterList.getValueFilterListByMinAndMax(beginDay, endDay));
			// An empty or null family scans all families; a column is only applied together with a
			// family.
			if(familyName != null && !"".equals(familyName)){
				scan.addFamily(familyName.getBytes());
				if(columnName != null && !"".equals(columnName)){
					scan.addColumn(familyName.getBytes(), columnName.getBytes());
				}
			}
			// Older versions are scanned too, so a row matches if any stored version falls in the
			// day range.
			scan.setMaxVersions();
			ResultScanner rs = null;
			try {
				rs = hTable.getScanner(scan);
				// Each Result is one row, so each matching row key is added once.
				for(Result r : rs ){
					set.add(new String(r.getRow()));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				HBaseUtils.freeHTable(rs, hTable);
			}
			 long timeEnd=System.currentTimeMillis();
			logger.info("scanRowkeysByVersion table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";time="+(timeEnd-timeStart));
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return set;
	}
	//根据表名、列名、列族、查询范围、版本，获取行号
	public static Set<String> scanRowkeysByVersion( TableInfo tableInfo , boolean isVersion) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		// Unlike the other overload, rows here are selected by row-key range, not by cell values.
		Set<String> set = new TreeSet<String>();
		try{
			 long timeStart=System.currentTimeMillis();
			String tableName = tableInfo.getTableName();
			String familyName = tableInfo.getFamilyName();
			String columnName = tableInfo.getColumnName();
			int beginNum = tableInfo.getBeginNum();
			int endNum = tableInfo.getEndNum();
			HTableInterface hTable = HBaseUtils.getHtable(tableName);
			FilterList filterList = new FilterList();
			String beginDay = HBaseUtils.getDay(beginNum);
			String endDay = HBaseUtils.getDay(endNum);
			Scan scan = HBaseUtils.getScan();
			// The start row is inclusive; a null day leaves that end of the range open.
			if( beginDay != null ){
				scan.setStartRow(beginDay.getBytes());
			}
			if( endDay != null ){
				// The stop row comes from getNextASCIIStr(endDay). Without isVersion, only the
				// newest version of each cell is read.
				String tempEndDay = HBaseUtils.getNextASCIIStr(endDay);
				scan.setStopRow(tempEndDay.getBytes());
			}
			if(familyName != null && !"".equals(familyName)){
				scan.addFamily(familyName.getBytes());
				if(columnName != null && !"".equals(columnName)){
					scan.addColumn(familyName.getBytes(), columnName.getBytes());
				}
			}
			// With isVersion true, all versions of the selected columns are read.
			if(isVersion){
				scan.setMaxVersions();
			}
			ResultScanner rs = null;
			try {
				rs = hTable.getScanner(scan);
				for(Result r : rs ){
					set.add(new String(r.getRow()));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				HBaseUtils.freeHTable(rs, hTable);
			}
			 long timeEnd=System.currentTimeMillis();
			logger.info("scanRowkeysByVersion table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";time="+(timeEnd-timeStart));
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return set;
	}
	//根据rowkey名、列名列族，获取数据，返回map
	public static Map<String, String> getRecordByRowkey(TableInfo tableInfo) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		// Stays empty, not null, when table name or row key is null because the lookup is skipped.
		Map<String,String> map = new HashMap<String,String>();
		try{
			long timeStart=System.currentTimeMillis();
			String tableName = tableInfo.getTableName();
			String rowKey= tableInfo.getRowKey();
			HTableInterface hTable =null; 
			// Both names must be non-null before a table is borrowed; otherwise only the log line
			// runs.
			if( tableName != null && rowKey != null ){
				hTable = HBaseUtils.getHtable(tableName);
				Get get = new Get(rowKey.getBytes());
				Result rs = null;
				try {
					rs = hTable.get(get);
					// Holds the row key under "rowKey" and each latest cell value under
					// "family.qualifier".
					if(rs.size() > 0){
						map.put("rowKey", new String(rs.getRow()));
						for(KeyValue kv: rs.raw()){
							String key = new String(kv.getFamily())+ "." +new String(kv.getQualifier());
							String value = new String(kv.getValue());
							map.put(key, value);
						}	
					}else{//没有这个数据置空
						// A missing row returns null, so callers must tell null (no row) apart
						// from an empty map (no lookup made).
						map = null;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}finally{
					HBaseUtils.freeHTable(hTable);
				}
			}
			long timeEnd=System.currentTimeMillis();
			logger.info("getRecordByRowkey table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+"rowkey="+rowKey+";time="+(timeEnd-timeStart));
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return map;
	}
	//根据rowkey前缀，获取数据，返回map
	public static Map<String, Map<String, String>> getRecordsByRowkeyPre(TableInfo tableInfo) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		// Outer key is the row key; inner map holds that row's cells.
		Map<String,Map<String, String>> map = new HashMap<String, Map<String,String>>();
		try{
			long timeStart=System.currentTimeMillis();
			String tableName = tableInfo.getTableName();
			String rowKey= tableInfo.getRowKey();
			HTableInterface hTable =null; 
			if( tableName != null && rowKey != null ){
				hTable = HBaseUtils.getHtable(tableName);
				Scan scan = HBaseUtils.getScan();
				// The scan runs from the given key inclusive up to the string
				// HBaseUtils.getNextASCIIStr returns, which is exclusive as an HBase stop row.
				scan.setStartRow(rowKey.getBytes());
				String stopRow = HBaseUtils.getNextASCIIStr(rowKey);
				scan.setStopRow(stopRow.getBytes());
				ResultScanner rs = null;
				try {
					rs = hTable.getScanner(scan);
					if(rs != null){
						for(Result r : rs){
							// Rows with no cells are skipped and do not appear in the result.
							if(r != null && r.size() > 0){
								Map<String,String> map2 = new HashMap<String,String>();
								for(KeyValue kv : r.raw()){
									map2.put(new String(kv.getFamily())+ "." +new String(kv.getQualifier()), new String(kv.getValue()));
									// Each cell adds two entries: its value under
									// "family.qualifier" and its timestamp in milliseconds as
									// decimal text under "family.qualifier.timestamp".
									map2.put(new String(kv.getFamily())+ "." +new String(kv.getQualifier())+ ".timestamp", kv.getTimestamp()+"");
								}
								map.put(new String(r.getRow()),map2);
							}
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}finally{
					HBaseUtils.freeHTable(rs, hTable);
				}
			}
			long timeEnd=System.currentTimeMillis();
			logger.info("getRecordsByRowkeyPre table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+"rowkey="+rowKey+";time="+(timeEnd-timeStart));
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return map;
	}
	//根据rowkey(反序),获取数据，返回map
	public static Map<String, String> getRecordByRowkey(TableInfo tableInfo, boolean rowkeyReverse) throws MmtException {
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		// A null tableInfo returns null without any lookup.
		if(tableInfo != null){
			String rowkey = tableInfo.getRowKey();
			// The key is reversed by HBaseUtils.getStringReverse only for the lookup.
			if(rowkeyReverse){//反序
				tableInfo.setRowKey( HBaseUtils.getStringReverse(rowkey));
			}
			Map<String, String> map = getRecordByRowkey(tableInfo);
			// Restores the caller's key; if the inner call throws, this line is skipped and
			// tableInfo keeps the reversed key.
			tableInfo.setRowKey(rowkey);
			return map;
		}
		return null;
	}
	
	//根据列名、列族和过滤器获取rowkey
	public static Set<String> getRowkeys(TableParam tableParam) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		// Sorted, duplicate-free set of the keys of rows that pass every condition.
		Set<String> set = new TreeSet<String>();
		try{	
			 long timeStart=System.currentTimeMillis();
			String tableName = tableParam.getTableName();
			HTableInterface hTable = HBaseUtils.getHtable(tableName);
			Map<String, ArrayList<ColumnParam>> familyMap = tableParam.getFamilyMap();
			// A FilterList built with no operator uses MUST_PASS_ALL, so all column conditions
			// must hold at once.
			FilterList filterList = new FilterList();//如果是或的关系，那么filterList.addFilter(filterList)
			Iterator<Map.Entry<String, ArrayList<ColumnParam>>> familyEntries = familyMap.entrySet().iterator();
			while(familyEntries.hasNext()){
				Map.Entry<String, ArrayList<ColumnParam>> familyEntry = familyEntries.next();
				String familyName = familyEntry.getKey();
				ArrayList<ColumnParam> columnParams = familyEntry.getValue();
				for(ColumnParam columnParam : columnParams){
					String columnName = columnParam.getColumnName();
					CompareFilter.CompareOp op = columnParam.getOp();
					String value = columnParam.getValue();
					// The condition value is compared as raw bytes of the string using the
					// operator from ColumnParam.
					SingleColumnValueFilter filter = new SingleColumnValueFilter(familyName.getBytes(), columnName.getBytes(), op, value.getBytes());
					filter.setFilterIfMissing(true);//缺少该列的行被过滤掉
					filter.setLatestVersionOnly(true);//最新版本
					filterList.addFilter(filter);
				}
			}		
			Scan scan = HBaseUtils.getScan();
			scan.setFilter(filterList);
			ResultScanner rs = null;
			try {
				rs = hTable.getScanner(scan);
				for(Result r : rs){
					set.add(new String(r.getRow()));
				}
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				HBaseUtils.freeHTable(rs, hTable);
			}
			 long timeEnd=System.currentTimeMillis();
			logger.info("getRowkeys table="+tableParam.getTableName()+";time="+(timeEnd-timeStart));
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return set;
	}
	
	//根据表名和列族和过滤器获取数据
	public static List<Map<String, String>> getRowsByParams(TableParam tableParam) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		// One map per matching row, in scan order, with "rowKey" plus "family.qualifier" entries.
		List<Map<String, String>> list = new ArrayList<Map<String,String>>();
		try{	
			 long timeStart=System.currentTimeMillis();
			String tableName = tableParam.getTableName();
			HTableInterface hTable = HBaseUtils.getHtable(tableName);
			Map<String, ArrayList<ColumnParam>> familyMap = tableParam.getFamilyMap();
			FilterList filterList = new FilterList();//如果是或的关系，那么filterList.addFilter(filterList)
			Iterator<Map.Entry<String, ArrayList<ColumnParam>>> familyEntries = familyMap.entrySet().iterator();
			while(familyEntries.hasNext()){
				Map.Entry<String, ArrayList<ColumnParam>> familyEntry = familyEntries.next();
				String familyName = familyEntry.getKey();
				ArrayList<ColumnParam> columnParams = familyEntry.getValue();
				for(ColumnParam columnParam : columnParams){
					String columnName = columnParam.getColumnName();
					CompareFilter.CompareOp op = columnParam.getOp();
					String value = columnParam.getValue();
					SingleColumnValueFilter filter = new SingleColumnValueFilter(familyName.getBytes(), columnName.getBytes(), op, value.getBytes());
					filter.setFilterIfMissing(true);//缺少该列的行被过滤掉
					filter.setLatestVersionOnly(true);//最新版本
					filterList.addFilter(filter);
				}
			}		
			Scan scan = HBaseUtils.getScan();
			scan.setFilter(filterList);
			ResultScanner rs = null;
			try {
				rs = hTable.getScanner(scan);
				for(Result r : rs ){
					// Every cell of the row is copied, not only the columns named in the
					// conditions.
					Map<String, String> map = new HashMap<String,String>();
					map.put("rowKey", new String(r.getRow()));
					for(KeyValue kv: r.raw()){
						String key = new String(kv.getFamily())+ "." +new String(kv.getQualifier());
						String value = new String(kv.getValue());
						map.put(key, value);
					}
					list.add(map);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				HBaseUtils.freeHTable(rs, hTable);
			}
			 long timeEnd=System.currentTimeMillis();
			logger.info("getRowsByParams table="+tableParam.getTableName()+";time="+(timeEnd-timeStart));
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return list;
	}

	//添加数据
	public static void addRecord(TableInfo tableInfo) throws MmtException{
		HBaseUtils.checkHBaseClusterStatus();
		try{
			long timeStart=System.currentTimeMillis();
			// Writes whatever table, key, family, column and value the TableInfo carries.
			HBaseDao.addData(tableInfo);
			long timeEnd=System.currentTimeMillis();
			logger.info("addRecord table="+tableInfo.getTableName()+";rowkey="+tableInfo.getRowKey()+";time="+(timeEnd-timeStart));
			return;
		} catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
	}
	/**
	 * Same as addRecord but can store under the reversed row key.
	 */
	public static void addRecord(TableInfo tableInfo, boolean rowkeyReverse) throws MmtException {
		HBaseUtils.checkHBaseClusterStatus();
		try{
			long timeStart=System.currentTimeMillis();
			if(tableInfo != null){
				String rowkey = tableInfo.getRowKey();
				// A null key is written as is, without reversal.
				if(rowkeyReverse && rowkey != null){
					tableInfo.setRowKey(HBaseUtils.getStringReverse(rowkey));
				}
				HBaseDao.addData(tableInfo);//添加数据
				// Restores the caller's key only when addData succeeds; on failure tableInfo keeps
				// the reversed key.
				tableInfo.setRowKey(rowkey);
			}
			long timeEnd=System.currentTimeMillis();
			logger.info("add maycnewRecord_2 table="+tableInfo.getTableName()+";rowkey="+tableInfo.getRowKey()+";time="+(timeEnd-timeStart));
		}catch(Exception e){
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
	}	
	
	/**
	 * Does not check the cluster, does not release htable and never throws; the caller owns the
	 * table and must flush and free it. Each call sets the buffer size and autoFlush again on the
	 * same table.
	 */
	public static void addBatchData(HTableInterface htable, TableInfo tableInfo){
		try{
			String family = tableInfo.getFamilyName();
			String column = tableInfo.getColumnName();
			String value = tableInfo.getValue();
			try {

				// Puts are buffered on the client with autoFlush off and skip the write-ahead log.
				// Nothing reaches the server until the buffer fills past 5 MB or the caller
				// flushes. Rows not yet flushed from the server's memory are lost if that server
				// fails. importTopN and statisticsBusinCount flush when they are done.
				htable.setWriteBufferSize(5*1024*1024);// 设置HTable写缓冲区为5M
				htable.setAutoFlush(false);    //设置buffer时不自动flush
				// One cell per call; the put stays in the client buffer until flushed.
				Put p = new Put(tableInfo.getRowKey().getBytes());
				p.add(family.getBytes(), column.getBytes(), value.getBytes());
				p.setWriteToWAL(false); //关闭WAL
				htable.put(p);
			} catch (IOException e) {
				e.printStackTrace();
			}	
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Read, add one, write back. Example: stored "4" writes "5"; absent or empty writes "1";
	 * non-numeric text throws NumberFormatException, reported as MmtException.
	 */
	public static void addCount(TableInfo tableInfo) throws MmtException{
		HBaseUtils.checkHBaseClusterStatus();
		try{
			long timeStart=System.currentTimeMillis();
			// Reads the same cell that addData writes below.
			String value = getData(tableInfo);
			int count = 1;
			if(value != null && !"".equals(value)){
				count = Integer.parseInt(value);
				count++;
			}
			tableInfo.setValue(String.valueOf(count));
			HBaseDao.addData(tableInfo);
			long timeEnd=System.currentTimeMillis();
			logger.info("addCount table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";time="+(timeEnd-timeStart));
		} catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
	}
	public static void addCountByRowPreDay(TableInfo tableInfo) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		try{
			long timeStart=System.currentTimeMillis();
			// getValueByRowPreDay rewrites tableInfo's key to "nowDay#$%key" and does not restore
			// it, so addData below writes to that prefixed row. Reusing the same TableInfo for a
			// second call prefixes the key again.
			String value = getValueByRowPreDay(tableInfo);
			int count = 1;
			if(value != null && !"".equals(value)){
				count = Integer.parseInt(value);
				count++;
			}
			tableInfo.setValue(String.valueOf(count));
			// Example: key "k" with no stored value writes "1" to row "<nowDay>#$%k".
			HBaseDao.addData(tableInfo);
			long timeEnd=System.currentTimeMillis();
			logger.info("addCountByRowPreDay table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";time="+(timeEnd-timeStart));
		} catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
	}
	public static void addCountByRowPreNumDay(TableInfo tableInfo) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		try{
			long timeStart=System.currentTimeMillis();
			// Same as addCountByRowPreDay, but the prefix is the number from
			// HBaseUtils.getNowNumDayByDown, and the key stays prefixed afterwards.
			String value = getValueByRowPreNumDay(tableInfo);
			int count = 1;
			if(value != null && !"".equals(value)){
				count = Integer.parseInt(value);
				count++;
			}
			tableInfo.setValue(String.valueOf(count));
			HBaseDao.addData(tableInfo);
			long timeEnd=System.currentTimeMillis();
			logger.info("addCountByRowPreNumDay table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";time="+(timeEnd-timeStart));
		} catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
	}
	
	/**
	 * Status steps kept in info:status of the visitor's row: none → "1"; "1" → "2" once today's
	 * count reaches 3; "3" → "4"; any other value is returned unchanged. Example: status "1" with
	 * today's count "2" writes "3" and returns "1"; the next call sees 3 and stores "2".
	 */
	public static String addVisicidity(String visitid)throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		String status = null;
		try{
			long timeStart=System.currentTimeMillis();
			TableInfo tableInfo1 = new TableInfo();
			tableInfo1.setTableName("hrtc_sdsl_visicidity");
			tableInfo1.setRowKey(visitid);
			tableInfo1.setFamilyName("info");
			tableInfo1.setColumnName("status");
			
			TableInfo tableInfo2 = new TableInfo();
			tableInfo2.setTableName("hrtc_sdsl_newvisitor");
			tableInfo2.setRowKey(visitid);
			tableInfo2.setFamilyName("info");
			tableInfo2.setColumnName("count");

			// Row key is the visitor id itself here; the count table uses a day-prefixed key.
			status = HBaseDao.getData(tableInfo1);
			// First sighting: status becomes "1" and today's count is set to 1 by
			// addCountByRowPreDay.
			if(status == null || "".equals(status)){//没有
				status = "1";
				tableInfo1.setValue("1");
				HBaseDao.addData(tableInfo1);
				addCountByRowPreDay(tableInfo2);
			}else{
				if("1".equals(status)){
					// This call leaves tableInfo2's key as "nowDay#$%visitid", so addRecord below
					// writes the incremented count to that same row.
					String value = getValueByRowPreDay(tableInfo2);
					if(value != null && !"".equals(value)){
						int count = Integer.parseInt(value);
						if(count < 3){
							tableInfo2.setValue(String.valueOf(count+1));
							// If today's count is absent, neither branch writes and "1" is
							// returned.
							addRecord(tableInfo2);
						}else if(count >= 3){
							// The count is not changed once status moves to "2".
							status = "2";
							tableInfo1.setValue("2");
							HBaseDao.addData(tableInfo1);
						}
					}
				}else if("3".equals(status)){
					// Only status "3" advances here; "2", "4" and others fall through unchanged.
					status = "4";
					tableInfo1.setValue("4");
					HBaseDao.addData(tableInfo1);
				}
			}
			long timeEnd=System.currentTimeMillis();
			logger.info("addVisicidity visitid=" + visitid + ";status="+status+";time="+(timeEnd-timeStart));
		} catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return status;
	}
	
	/**
	 * Rebuilds the assist table for day offset 2: finds the rows having values in that day, counts
	 * each, and writes "day + split + count" to the same row of the assist table. tableInfo's
	 * begin, end and row key are left changed.
	 */
	public static void addRecordToAssistTable(TableInfo tableInfo, String split) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		try{
			long timeStart=System.currentTimeMillis();
			String name = "AssistTimer";
			// Index 1 of the stack trace is this method's own frame, since index 0 is
			// getStackTrace.
			String className =	Thread.currentThread().getStackTrace()[1].getClassName();
			String methodName = Thread.currentThread().getStackTrace()[1].getMethodName();
			String logName = className+"."+methodName+"_"+name+System.currentTimeMillis();
			Logger log = new HBaseTimerLog(logName, name).getLogger();
			// With begin and end both 2, the scan covers getDay(2) only, and getCountByDays takes
			// its main-table branch with beginNum 2, so no assist sums are added.
			tableInfo.setBeginNum(2);
			tableInfo.setEndNum(2);
			log.info("------Scan startTime--------->"+ new Date());
			long startTime = System.currentTimeMillis();
			// Rows are chosen by cell values in the day range, across all versions.
			Set<String> rowKeySet = scanRowkeysByVersion(tableInfo);
			long endTime = System.currentTimeMillis();
			log.info( "------Scan endTime----------->" + new Date());
			long scanTime = (endTime-startTime); 
			log.info("------Scan totalTime--------->"+ scanTime + " ms or " + HBaseUtils.getTime(scanTime));
			log.info("------Scan totalNumber------->"+ rowKeySet.size());
			
			log.info("------Put startTime---------->"+ new Date());
			long totalCount = 0;
			for(String s: rowKeySet){
				tableInfo.setRowKey(s);
				// Per-row count for that single day; totalCount only feeds the log.
				long count = getCountByDays(tableInfo);
				totalCount += count;
				// Rebuilt from tableInfo each pass because its row key changes every iteration.
				TableInfo assistTableInfo = HBaseUtils.getAssistTableInfo(tableInfo);
				assistTableInfo.setRowKey(s);
				String yestoday = HBaseUtils.getDay(2);
				// The default "#$%" matches the separator that getValuesByGet splits on.
				if(split == null || "".equals(split)){
					split = "#$%";
				}
				// Example: getDay(2) returns d and count is 7 → value "d#$%7" (with the default
				// separator).
				assistTableInfo.setValue(yestoday+split+count);
				addRecord(assistTableInfo);
			}
			long end = System.currentTimeMillis();
			log.info( "------Put endTime----------->" + new Date());
			// Measured from timeStart, so it includes the scan time as well as the puts.
			log.info("------Put totalTime--------->" + HBaseUtils.getTime(end - timeStart));
			log.info("------rowkeyCount----------->" + rowKeySet.size());
			log.info("------totoalCount----------->" + totalCount);
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
	}
	//根据列名、列族、rowkey获取数据
	public static String getData(TableInfo tableInfo) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		String data = null;
		try{
			long timeStart=System.currentTimeMillis();
			// Returns whatever HBaseDao.getData yields, including null.
			data = HBaseDao.getData(tableInfo);
			long timeEnd=System.currentTimeMillis();
			logger.info("getData table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";time="+(timeEnd-timeStart));
		} catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return data;
	}
	//根据列名、列族、rowkey获取数据,如果rowkeyReverse=true将反序
	public static String getData(TableInfo tableInfo, boolean rowkeyReverse) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		// Saved before any change so it can be restored below.
		String rowkey = tableInfo.getRowKey();
		if(rowkeyReverse){
			String reverseKey = HBaseUtils.getStringReverse(rowkey);
			tableInfo.setRowKey(reverseKey);
		}
		String data = null;
		try{
			long timeStart=System.currentTimeMillis();
			data = HBaseDao.getData(tableInfo);
			long timeEnd=System.currentTimeMillis();
			logger.info("getData(r) table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";time="+(timeEnd-timeStart));
		} catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		// Skipped if the read throws, leaving the reversed key in tableInfo.
		tableInfo.setRowKey(rowkey);
		return data;
	}
	
	public static String getValueByRowPreDay( TableInfo tableInfo ) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		String value = null;
		try{
			long timeStart=System.currentTimeMillis();
			// The prefix is HBaseUtils.getNowDay, joined to the key with "#$%".
			String nowDay = HBaseUtils.getNowDay();
			value = getValueByRowPre(tableInfo, nowDay, "#$%");
			long timeEnd=System.currentTimeMillis();
			logger.info("getValueByRowPreDay table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";time="+(timeEnd-timeStart));
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return value;
	}
	public static String getValueByRowPreNumDay( TableInfo tableInfo ) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		String value = null;
		try{
			long timeStart=System.currentTimeMillis();
			// The prefix is the number from HBaseUtils.getNowNumDayByDown, converted to text.
			int pre = HBaseUtils.getNowNumDayByDown();
			value = getValueByRowPre(tableInfo, String.valueOf(pre), "#$%");
			long timeEnd=System.currentTimeMillis();
			logger.info("getValueByRowPreNumDay table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";time="+(timeEnd-timeStart));
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return value;
	}
	
	/**
	 * Reads the cell at row "prefix + split + key"; the prefixed key stays in tableInfo after
	 * return, which callers such as addCountByRowPreDay rely on to write to that row.
	 */
	public static String getValueByRowPre( TableInfo tableInfo, String prefix, String split ) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		String value = null;
		try{
			long timeStart=System.currentTimeMillis();
			String rowKey = tableInfo.getRowKey();
			// Example: prefix "p", split "#$%", key "k" → row "p#$%k".
			rowKey = prefix + split + rowKey;
			tableInfo.setRowKey(rowKey);
			value = HBaseDao.getData(tableInfo);
			long timeEnd=System.currentTimeMillis();
			logger.info("getValueByRowPre table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";time="+(timeEnd-timeStart));
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return value;
	}
	
	public static String getValueByTTLToday(TableInfo tableInfo)throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		String value = null;
		try{
			long timeStart=System.currentTimeMillis();
			String today = HBaseUtils.getNowDay();
			// Bounds span getNowDay from 00:00:00 to 23:59:59, as parsed by
			// HBaseUtils.getMillisecondByDateTime.
			String maxTime = today + " 23:59:59";
			String minTime = today + " 00:00:00";
			long maxStamp=HBaseUtils.getMillisecondByDateTime(maxTime);
			long minStamp=HBaseUtils.getMillisecondByDateTime(minTime);
			// The end-of-day stamp is passed before the start-of-day stamp.
			value = HBaseDao.getValueByTimeRange(tableInfo, maxStamp, minStamp);
			long timeEnd=System.currentTimeMillis();
			logger.info("getValueByTTLToday table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";time="+(timeEnd-timeStart));
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return value;
	}	

	/**
	 * Looks up the visitor's status in one table first and falls back to a second table when the
	 * first has no value; nothing is written.
	 */
	public static String getVisicidity( String visitid ) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		String status = null;
		try{
			long timeStart=System.currentTimeMillis();
			TableInfo tableInfo = new TableInfo();
			tableInfo.setTableName("hrtc_sdsl_hivenonactiveoldvisitor");
			tableInfo.setRowKey(visitid);
			tableInfo.setFamilyName("info");
			tableInfo.setColumnName("status");
			status = getData(tableInfo);
			// An empty string counts as missing, same as null.
			if(status == null || "".equals(status)){
				tableInfo.setTableName("hrtc_sdsl_visicidity");
				status = getData(tableInfo);
			}
			long timeEnd=System.currentTimeMillis();
			logger.info("getVisicidity table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";time="+(timeEnd-timeStart));
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return status;
	}
	
	/**
	 * Like getVisicidity, but a miss in the first table goes through addVisicidity, which may
	 * write and advance the status.
	 */
	public static String getAndSaveVisicidity(String visitid)throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		String status = null;
		try{
			long timeStart=System.currentTimeMillis();
			TableInfo tableInfo = new TableInfo();
			tableInfo.setTableName("hrtc_sdsl_hivenonactiveoldvisitor");
			tableInfo.setRowKey(visitid);
			tableInfo.setFamilyName("info");
			tableInfo.setColumnName("status");
			status = getData(tableInfo);
			if(status == null || "".equals(status)){
				tableInfo.setTableName("hrtc_sdsl_visicidity");
				// addVisicidity builds its own TableInfo objects; the table name set just above
				// only affects the log line.
				status = addVisicidity(visitid);
			}
			long timeEnd=System.currentTimeMillis();
			logger.info("getAndSaveVisicidity table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";time="+(timeEnd-timeStart));
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return status;
	}

	/**
	 * Returns null, not an empty list, when no row key matches.
	 */
	public static List<String> getTopMaxNByNewestDay(TableInfo tableInfo, int n) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		List<String> list = null;
		try{
			long timeStart=System.currentTimeMillis();
			// The first row, in key order, whose key contains "#$%" followed by the given key;
			// that row becomes tableInfo's key.
			String rowKey = getRowkeyByNewestDay(tableInfo);
			if(rowKey != null && !"".equals(rowKey)){
				tableInfo.setRowKey(rowKey);
				list = getTopMaxN(tableInfo,n);
			}
			long timeEnd=System.currentTimeMillis();
			logger.info("getTopMaxNByNewestDay table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";time="+(timeEnd-timeStart));
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return list;
	}
	public static List<String> getTopMaxNByToday(TableInfo tableInfo, int n) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		List<String> list = null;
		try{
			String rowKey = tableInfo.getRowKey();
			// A null or empty key returns null without any read.
			if(rowKey != null && !"".equals(rowKey)){
				tableInfo.setRowKey(rowKey);
				list = getTopMaxN(tableInfo,n);
			}
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return list;
	}
	/**
	 * Returns up to n decoded column names of one row, ordered by their numeric cell values from
	 * largest to smallest.
	 */
	public static List<String> getTopMaxN(TableInfo tableInfo, int n) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		List<String> list = new LinkedList<String>();
		try{
			long timeStart=System.currentTimeMillis();
			String tableName = tableInfo.getTableName();
			String rowKey = tableInfo.getRowKey();
			String family = tableInfo.getFamilyName();
			
			// Without a family every family of the row is read, latest version only.
			Get get = new Get(rowKey.getBytes());
			if(family != null && !"".equals(family)){
				get.addFamily(family.getBytes());
			}
			HTableInterface hTable = HBaseUtils.getHtable(tableName);
			// Sorted entries of the form "paddedKey#$%name"; the string order gives the ranking.
			Set<String> set = new TreeSet<String>();
			try {
				Result rs = hTable.get(get);
				for(KeyValue kv :rs.raw()){
					// Qualifier bytes are read as UTF-8 and then URL-decoded, so "%xx" escapes and
					// '+' are turned back into characters.
					String originalColumn = new String(kv.getQualifier(), "UTF-8");
					System.out.println("====================="+kv.getTimestamp());
					String originalValue = new String(kv.getValue());
					String column = null;
					try {
						column = URLDecoder.decode(originalColumn, "UTF-8");
						System.out.println("word="+column);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					// Subtracting from Integer.MAX_VALUE and padding to 10 digits makes ascending
					// text order mean descending count. Example: counts 5 and 12 give 2147483642
					// and 2147483635, so the 12 entry sorts first. Equal counts fall back to name
					// order, and a non-numeric value throws and is reported as MmtException.
					String value = String.format("%010d", Integer.MAX_VALUE-Integer.parseInt(originalValue));
					set.add(value+"#$%"+column);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				HBaseUtils.freeHTable(hTable);
			}
			// n of zero or less returns an empty list.
			int i = 0;
			for(String s: set){
				if(++i > n){
					break;
				}
				// The padded number never contains "#$%", so the first separator found is the one
				// added above, even if the name contains it.
				int index = s.indexOf("#$%") + 3;
				String name = s.substring(index);
				list.add(name);
			}
			long timeEnd=System.currentTimeMillis();
			logger.info("getTopMaxN table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";time="+(timeEnd-timeStart));
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return list;
	}
	
	/**
	 * Returns up to n decoded column names of one row, newest cell timestamp first. Unlike its
	 * neighbors it logs no timing.
	 */
	public static List<String> getTopMaxNByTime(TableInfo tableInfo, int n) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		List<String> list = new LinkedList<String>();
		try{
			String tableName = tableInfo.getTableName();
			String rowKey = tableInfo.getRowKey();
			String family = tableInfo.getFamilyName();
			
			Get get = new Get(rowKey.getBytes());
			if(family != null && !"".equals(family)){
				get.addFamily(family.getBytes());
			}
			HTableInterface hTable = HBaseUtils.getHtable(tableName);
			// Keyed by timestamp, so iteration is oldest first.
			TreeMap<Long,String> map = new TreeMap<Long,String>();
			try {
				Result rs = hTable.get(get);
				for(KeyValue kv :rs.raw()){
					// Cells with equal timestamps overwrite each other in the TreeMap.
					String originalColumn = new String(kv.getQualifier(), "UTF-8");
					String column = null;
					try {
						column = URLDecoder.decode(originalColumn, "UTF-8");
						Long time = kv.getTimestamp();
						map.put(time, column);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				// Example: timestamps 100→"a", 300→"b", 200→"c" with n=2 give ["b","c"] after
				// reversing and trimming.
				list= new ArrayList<String>(map.values());
				Collections.reverse(list);
				// Only the n newest columns are kept.
				if(list.size() > n){
					list = list.subList(0, n);
				}
				System.out.println(list.size());
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				HBaseUtils.freeHTable(hTable);
			}
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return list;
	}
	
	/**
	 * Full-table scan for the first row, in key order, whose key contains "#$%" plus the given
	 * key; returns null if none.
	 */
	public static String getRowkeyByNewestDay(TableInfo tableInfo)throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		String rowKey = null;
		try{
			long timeStart=System.currentTimeMillis();

			// SubstringComparator lowercases both sides, so the match ignores case and may occur
			// anywhere in the key.
			String str = "#$%" + tableInfo.getRowKey();
			SubstringComparator ssc = new SubstringComparator(str);
			RowFilter filter = new RowFilter(CompareFilter.CompareOp.EQUAL, ssc);
			// Every row of the table is examined by the server-side filter.
			HTableInterface hTable = HBaseUtils.getHtable(tableInfo.getTableName());
			Scan scan = HBaseUtils.getScan();
			scan.setFilter(filter);
			ResultScanner rs = null;
			try {
				rs = hTable.getScanner(scan);
				if(rs != null){
					for(Result r : rs){
						rowKey = new String(r.getRow());
						// Stops at the first non-empty key.
						if(rowKey != null && !"".equals(rowKey)){
							break;
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				HBaseUtils.freeHTable(rs, hTable);
			}
			long timeEnd=System.currentTimeMillis();
			logger.info("getRowkeyByNewestDay table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";rowKey="+rowKey+";time="+(timeEnd-timeStart));
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return rowKey;
	}
	
	
	/**
	 * Status 3 takes the first row whose key contains "#$%key"; any other status reads the exact
	 * row "numDay#$%key", and that prefixed key stays in tableInfo.
	 */
	public static List<String> getListByVisicidity(TableInfo tableInfo, int status)throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		List<String> list = new ArrayList<String>();
		try{
			long timeStart=System.currentTimeMillis();
			if(status == 3){
				list = getColumnNamesByNewestDay(tableInfo);
			}else{
				// Example: getNowNumDayByDown returns 7 and key "k" → row "7#$%k".
				String rowKey = String.valueOf(HBaseUtils.getNowNumDayByDown()) + "#$%" + tableInfo.getRowKey();
				tableInfo.setRowKey(rowKey);
				list = getColumnNames(tableInfo);
			}
			long timeEnd=System.currentTimeMillis();
			logger.info("getListByVisicidity table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";time="+(timeEnd-timeStart));
		} catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return list;
	}
	
	/**
	 * Lists the URL-decoded qualifiers of one row's latest cells; a missing row or a null name
	 * gives an empty list.
	 */
	public static List<String> getColumnNames(TableInfo tableInfo)throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		List<String> list = new ArrayList<String>();
		try{
			long timeStart=System.currentTimeMillis();
			String tableName = tableInfo.getTableName();
			String rowKey = tableInfo.getRowKey();
			HTableInterface hTable = null;
			// Skips the read and returns an empty list when table name or row key is null.
			if(tableName != null && rowKey != null){
				hTable = HBaseUtils.getHtable(tableName);
				Get get = new Get(rowKey.getBytes());
				Result rs = null;
				try {
					rs = hTable.get(get);
					for(KeyValue kv : rs.raw()){
						String columnName = new String(kv.getQualifier());
						// A malformed "%" escape makes URLDecoder throw IllegalArgumentException,
						// which the outer catch reports as MmtException.
						columnName = URLDecoder.decode(columnName, "UTF-8");
						list.add(columnName);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}finally{
					HBaseUtils.freeHTable(hTable);
				}
			}
			long timeEnd=System.currentTimeMillis();
			logger.info("getColumnNames table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";time="+(timeEnd-timeStart));
		} catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return list;
	}

	/**
	 * Same row search as getRowkeyByNewestDay, returning that first matching row's decoded column
	 * names instead of its key.
	 */
	public static List<String> getColumnNamesByNewestDay(TableInfo tableInfo)throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		List<String> list = new ArrayList<String>();
		try{
			long timeStart=System.currentTimeMillis();

			String rowKey = null;
			// Matched anywhere in the key and without regard to case.
			String str = "#$%" + tableInfo.getRowKey();
			SubstringComparator ssc = new SubstringComparator(str);
			RowFilter filter = new RowFilter(CompareFilter.CompareOp.EQUAL, ssc);
			HTableInterface hTable = HBaseUtils.getHtable(tableInfo.getTableName());
			Scan scan = HBaseUtils.getScan();
			scan.setFilter(filter);
			ResultScanner rs = null;
			try {
				rs = hTable.getScanner(scan);
				// Only the first row with a non-empty key contributes, because of the break below.
				for(Result r : rs){
					rowKey = new String(r.getRow());
					if(rowKey != null && !"".equals(rowKey)){
						for(KeyValue kv : r.raw()){
							String columnName = new String(kv.getQualifier());
							columnName = URLDecoder.decode(columnName, "UTF-8");
							list.add(columnName);
						}
						break;
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				HBaseUtils.freeHTable(rs, hTable);
			}
			long timeEnd=System.currentTimeMillis();
			logger.info("getColumnNamesByNewestDay table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";time="+(timeEnd-timeStart));
		} catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return list;
	}
	
	
	//根据列名、列族、rowkey删除数据
	public static void delData(TableInfo tableInfo) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		try{
			long timeStart=System.currentTimeMillis();
			// Removes what HBaseDao.delData selects from the table, key, family and column in
			// tableInfo.
			HBaseDao.delData(tableInfo);
			long timeEnd=System.currentTimeMillis();
			logger.info("delData table="+tableInfo.getTableName()+";column="+tableInfo.getColumnName()+";time="+(timeEnd-timeStart));
		} catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
	}
	
	/**
	 * Returns the row key of the first row whose info:userName equals the name exactly, searching
	 * only keys from the name up to HBaseUtils.getNextASCIIStr(name); null if none.
	 */
	public static String getUserIdByName(String companyName) throws MmtException {
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		String userId = null;
		try{
			HTableInterface hTable = HBaseUtils.getHtable("userinfo");
			// A plain Scan, not HBaseUtils.getScan, so settings that helper applies are absent
			// here.
			Scan scan = new Scan();
		    scan.addColumn("info".getBytes(), "userName".getBytes());  
		    // Exact byte comparison, so case and spacing must match.
		    BinaryComparator bc = new BinaryComparator(Bytes.toBytes(companyName));  
		    //创建比较器的value过滤器  
		    ValueFilter valueFilter = new ValueFilter(CompareFilter.CompareOp.EQUAL, bc);  
		    //指定起始与终点  
		    scan.setStartRow(Bytes.toBytes(companyName));  
		    String companyName2 = HBaseUtils.getNextASCIIStr(companyName);
		    scan.setStopRow(companyName2.getBytes());  
		    //设值过滤器  
		    scan.setFilter(valueFilter);  
		    
			ResultScanner rs = null;
			try {
				rs = hTable.getScanner(scan);
				for(Result r : rs){
					// The ValueFilter keeps only equal cells, so a returned row has the match as
					// its first cell.
					if(r.raw().length != 0){
						KeyValue kv = r.raw()[0];
						userId = new String(kv.getRow());
					}
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				HBaseUtils.freeHTable(rs, hTable);
			}
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return userId;
	}
	/**
	 * Copies each user's nonzero businCount from a reversed-key table into another table as
	 * "getDay(2)#$%count" in info:day_businCount, keyed by the un-reversed user id.
	 */
	public static void statisticsBusinCount() throws MmtException {
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		try{
			

			TableInfo tableInfo = new TableInfo();
			tableInfo.setTableName("hrtc_irsl_busindaycountlog");
			tableInfo.setFamilyName("info");
			tableInfo.setColumnName("day_businCount");

			// Every row written in this run gets the same day prefix.
			String yestoday = HBaseUtils.getDay(2);
			HTableInterface hTable = HBaseUtils.getHtable("hrtc_rdsl_averagequalitylogReverse");//userid 反序
			HTableInterface hTable2 = HBaseUtils.getHtable("hrtc_irsl_busindaycountlog");
			Scan scan = HBaseUtils.getScan();
			ResultScanner rs = null;
			try {
				rs = hTable.getScanner(scan);
				// Full scan with no filter; rows without a businCount cell write nothing.
				for (Result r : rs ) {
					// Reversing the stored key restores the user id used as the target row key.
					String userid = HBaseUtils.getStringReverse(new String(r.getRow()));
					for(KeyValue kv : r.raw() ){
						if("businCount".equals(new String(kv.getQualifier()))){
							String businCount = new String(kv.getValue());
							// Only the exact text "0" is skipped; other values are copied as
							// stored.
							if(!"0".equals(businCount)){
								tableInfo.setRowKey(userid);
								tableInfo.setValue(yestoday+"#$%"+businCount);
								// Buffered and not written to the log, so nothing is sent until
								// flushed.
								addBatchData(hTable2, tableInfo);
							}
						}
					}

				}
				// Runs only if the scan loop finishes without IOException; otherwise buffered puts
				// are not flushed here.
				hTable2.flushCommits();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				HBaseUtils.freeHTable(rs,hTable);
				HBaseUtils.freeHTable(hTable2);
			}


		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return ;
	}
	
	public static String getDataByDay(TableInfo tableInfo)throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		String data = null;
		try{
			// Prefix is the day text for tableInfo's num followed by "#$%", passed with true to
			// HBaseDao.getDataByValuePre.
			String pre = HBaseUtils.getDay(tableInfo.getNum())+"#$%";
			data = HBaseDao.getDataByValuePre(tableInfo, pre, true);
		} catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return data;
	}

	/**
	 * For every row key of oriTable, ranks that row's columns with getTopMaxN, joins the first n
	 * names with "#$%", and writes the result to importTable's info:name under the same key.
	 */
	public static void importTopN(String oriTable, String importTable,  int n) throws MmtException{
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		try{

			TableInfo tableInfo = new TableInfo();
			tableInfo.setTableName(oriTable);
			
			TableInfo tableInfo2 = new TableInfo();
			tableInfo2.setTableName(importTable);
			tableInfo2.setFamilyName("info");
			tableInfo2.setColumnName("name");
			// Newest versions only, keyed by row-key day range from tableInfo's begin and end
			// numbers; no family is set, so whole rows are read.
			Set<String> set = scanRowkeysByVersion(tableInfo, false);
			// Borrowed once and shared by all buffered puts below.
			HTableInterface htable = HBaseUtils.getHtable(importTable);
			try{
				for(String rowKey: set){
					tableInfo.setRowKey(rowKey);
					// tableInfo's key changes each pass; no family is set, so every family of the
					// row is ranked.
					List<String> result = getTopMaxN(tableInfo, n);
					StringBuffer value = new StringBuffer();
					for(String str : result){
						if( str == null || "".equals(str) ){
							continue;	
						}
						// Null and empty names are skipped. Example: ["a", "", "b"] → "a#$%b"; a
						// row with no cells writes an empty value.
						if(value.length() == 0){
							value.append(str);
						}else{
							value.append("#$%" + str);
						}
					}
					tableInfo2.setRowKey(rowKey);
					tableInfo2.setValue(value.toString());
					// Buffered; the flush in the finally block sends them even if a later row
					// fails.
					addBatchData(htable, tableInfo2);
				}
			}finally{
				// 出错时也把已缓冲的数据写入，并释放表
				htable.flushCommits();
				HBaseUtils.freeHTable(htable);
			}
			
			return ;
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		 
	}
	
	/**
	 * type picks a table pair (1, 2, 3, or any other value for the default pair). status 0 returns
	 * only the newest-first list from the first table; other statuses append the stored list from
	 * the second table.
	 */
	public static List<String> getTopN(String key, int status, int n, int type) throws MmtException {
		//里面有判断连接的函数
		HBaseUtils.checkHBaseClusterStatus();
		List<String> result = null;
		try{
			String table1 = null;
			String table2 = null;
			if(type == 1 ){
				table1 = "hrtc_sdsl_visitorkeyword_today";
				table2 = "hrtc_sdsl_visitorkeyword_other";
			}else if(type == 2){
				table1 = "hrtc_sdsl_visitorindustry_today";
				table2 = "hrtc_sdsl_visitorindustry_other";
			}else if(type == 3){
				table1 = "hrtc_sdsl_visitorsupermarket_today";
				table2 = "hrtc_sdsl_visitorsupermarket_other";
			}else{//默认为id
				table1 = "hrtc_sdsl_visitorbusinid_today";
				table2 = "hrtc_sdsl_visitorbusinid_other";
			}
			TableInfo tableInfo = new TableInfo();	
			tableInfo.setRowKey(key);
			// Returns directly; the second table is not read.
			if(status == 0){//今日
				tableInfo.setTableName(table1);
				result = getTopMaxNByTime(tableInfo, n);
				return result;
			}
			//非今日
			tableInfo.setTableName(table1);
			List<String> resultNew = null;
			try{
				// A failure here is only printed, so the stored list is still returned.
				resultNew = getTopMaxNByTime(tableInfo, n);
			}catch(Exception e){
				e.printStackTrace();
			}
			tableInfo.setTableName(table2);
			tableInfo.setFamilyName("info");//列族
			tableInfo.setColumnName("name");//列名
			String value = getData(tableInfo);
			if(value != null){
				// The separator is escaped because split takes a regex. An empty stored value
				// splits into one empty string, which is added too.
				String[] arrayStr = value.split("#\\$%");
				result = Arrays.asList(arrayStr);
			}
			// Example: first table gives [x, y], stored value "y#$%z" → [x, y, y, z]. Duplicates
			// stay and the size can exceed n.
			List<String> finalResult = new ArrayList<String>();
			if(resultNew != null){
				finalResult.addAll(resultNew);
			}
			if(result != null){
				finalResult.addAll(result);
			}	
			return finalResult;	
		}catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
	}
	
	/**
	 * Manual run: prints three formatted timestamps with labels, then calls getTopN with status 1
	 * and type 4, which falls to the default table pair, and prints each returned entry.
	 */
	public static void main(String[] args) {
		try {
			System.out.println(new Date(1395913210006L).toLocaleString()+"  38132262 活性炭标4");
			System.out.println(new Date(1395913198053L).toLocaleString()+"  230743072 手机");
			System.out.println(new Date(1395912430472L).toLocaleString()+"  211759381 活性炭");
			List<String> bcList = getTopN("C1A33A0EED60000169471F8516001980",1,10,4);
			for(int i=0;i<bcList.size();i++){
				System.out.println(bcList.get(i));
			}
		} catch (MmtException e) {
			e.printStackTrace();
		}
	}
}
