/*
 * CRUD wrappers over HBase driven by a TableInfo. Each method builds its Get, Scan, Put or Delete
 * with HBaseUtils, takes a table from the shared connection, runs one call and hands the table
 * back. Any failure inside, including the IOException already wrapped, is caught by the outer
 * catch and rethrown as MmtException("hbase connection exception"). The specific message never
 * reaches callers. Invalid or empty input mostly produces no HBase call and no error.
 */
package com.hc360.hbase.utils;

import com.hc360.b2b.exception.MmtException;
import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.timer.HBaseTimerLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.hadoop.hbase.client.Delete;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.HTableInterface;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.log4j.Logger;

/**
 * hbase javaAPI 工具类
 */
public class HBaseUtilsClient {	
	
	static Logger logger=new HBaseTimerLog(System.currentTimeMillis()+"HBaseUtilsClient","HBaseUtilsClient").getLogger();
	
	/**
	 * 获得记录集
	 * @param tableInfo TableInfo类的封装，需要保证：1.表已经正确关联 2.rowKey转换正确
	 * @return
	 * @throws MmtException 
	 */
	public static Result getRecord(TableInfo tableInfo) throws MmtException {
		String tableName=tableInfo.getTableName();
		Result result=new Result(); //无结果时返回空Result而不是null,可通过result.size()==0判断
		try{
			// An empty table name, or a null Get caused by a null row key, returns the empty
			// Result without contacting HBase.
			if(tableName!=null&&!"".equals(tableName)){
				Get get=HBaseUtils.obtainGetByAttribute(tableInfo);
				if(get!=null){
					HTableInterface hTable=HBaseUtils.getHtable(tableName);
					try {
						result = hTable.get(get);
					} catch (IOException e) {
						e.printStackTrace();
						// This exception is caught by the outer catch below and replaced, so only
						// the generic message escapes.
						throw new MmtException("hbase IOException "+e);
					}finally{						
						//释放连接
						HBaseUtils.freeHTable(hTable);
					}
				}
			}
		}catch (Exception e) { 
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return result;
	}
	
	
	/**
	 * 获得符合条件的recordList
	 * @param tableInfo TableInfo类的封装，需要保证：1.表已经正确关联 2.rowKey转换正确
	 * @return
	 * @throws MmtException 
	 */
	public static List<Result> getRecords(TableInfo tableInfo) throws MmtException {
		String tableName=tableInfo.getTableName();
		List<Result> results=new ArrayList<Result>();
		try{
			if(tableName!=null&&!"".equals(tableName)){
				// The table is taken before the scan is built, so a Scan setup failure such as a
				// missing scan_cache ends in the outer catch too.
				HTableInterface hTable=HBaseUtils.getHtable(tableName);
				Scan scan=HBaseUtils.obtainScanByAttribute(tableInfo);
				ResultScanner rs=null;
				try {
					rs = hTable.getScanner(scan);
					// All matching rows are collected in memory. The scanner fetches them in
					// batches of the configured caching size.
					for(Result r:rs){
						results.add(r);
					}
				} catch (IOException e) {
					e.printStackTrace();
					throw new MmtException("hbase IOException "+e);
				}finally{  //放在finally中，保证结果集总能关闭
					//释放连接
					HBaseUtils.freeHTable(rs,hTable);
				}
			}
		}catch (Exception e) { 
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
		return results;
	}
	
	
	/**
	 * 单个将表、列族、列名、值插入HBase
	 * @param tableInfo TableInfo类的封装，需要保证：1.表已经正确关联 2.rowKey转换正确
	 * @throws MmtException 
	 */
	public static void addOneCell(TableInfo tableInfo) throws MmtException {
		try{
			String tableName=tableInfo.getTableName();
			boolean isRowkeyReverse=tableInfo.getIsRowkeyReverse();
			if(tableName!=null&&!"".equals(tableName)){
				String rowKey=tableInfo.getRowKey();
				String familyName=tableInfo.getFamilyName();
				String columnName=tableInfo.getColumnName();
				String value=tableInfo.getValue();
				// Reversal happens before the check below, so a null row key stays null and the
				// write is skipped.
				if(isRowkeyReverse){
					rowKey=HBaseUtils.getStringReverse(rowKey);
				}
				// If any of the four fields is null or empty, nothing is written and no exception
				// is raised.
				if(rowKey!=null&&!"".equals(rowKey)&&familyName!=null&&!"".equals(familyName)&&columnName!=null&&!"".equals(columnName)&&value!=null&&!"".equals(value)){
					Put p=new Put(rowKey.getBytes()); //设置rowkey
					p.add(familyName.getBytes(), columnName.getBytes(), value.getBytes());  
					HTableInterface hTable=HBaseUtils.getHtable(tableInfo.getTableName());
					try {
						hTable.put(p);
					} catch (IOException e) {
						e.printStackTrace();
						throw new MmtException("hbase IOException "+e);
					}finally{
						//释放连接
						HBaseUtils.freeHTable(hTable);
					}
				}
			}
		}catch (Exception e) { 
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		}
	}
	
	
	/**
	 * 单个插入一个完整的families
	 * @param tableInfo TableInfo类的封装，需要保证：1.表已经正确关联 2.rowKey转换正确
	 * @throws MmtException 
	 */
	public static void addOneFamily(TableInfo tableInfo) throws MmtException{
		try {
			String tableName=tableInfo.getTableName();
			boolean isRowkeyReverse=tableInfo.getIsRowkeyReverse();
			if(tableName!=null&&!"".equals(tableName)){
				String rowKey=tableInfo.getRowKey();
				String familyName=tableInfo.getFamilyName();
				Map<String,String> keyValues=tableInfo.getKeyValues();
				if(isRowkeyReverse){
					rowKey=HBaseUtils.getStringReverse(rowKey);
				}
				// The family name is not checked. A null family throws NullPointerException, which
				// ends as the generic MmtException.
				if(rowKey!=null&&!"".equals(rowKey)&&keyValues!=null&&keyValues.size()>0){  
					Put p=new Put(rowKey.getBytes()); //设置rowkey
					for (Map.Entry<String, String> entry : keyValues.entrySet()) {
						String columnName=entry.getKey();
						String value=entry.getValue();
						p.add(familyName.getBytes(), columnName.getBytes(), value.getBytes());  
					}
					// The table is taken only once the put is built, so a failure above holds none.
					HTableInterface hTable=HBaseUtils.getHtable(tableInfo.getTableName());
					try {
						hTable.put(p);
					} catch (IOException e) {
						e.printStackTrace();
						throw new MmtException("hbase IOException "+e);
					}finally{
						//释放连接
						HBaseUtils.freeHTable(hTable);
					}
				}else{
					// The outer catch replaces this message. That catch also prints no stack
					// trace, unlike the other methods.
					throw new MmtException("hbase inser exception");
				}
			}
		}catch (Exception e) {
			throw new MmtException("hbase connection exception");
		} 
	}
	
	
	/**
	 * 根据rowKey、列族、列名，删除HBase表中的一条数据
	 * @param tableInfo TableInfo类的封装，需要保证：1.表已经正确关联 2.rowKey转换正确
	 * @exception MmtException error returned.
	 */
	public static void delData(TableInfo tableInfo) throws MmtException{
		try {
			String rowKey=tableInfo.getRowKey();
			String familyName=tableInfo.getFamilyName();
			String columnName=tableInfo.getColumnName();
			// The row key is used as given, without reversal, so callers pass it in its stored
			// form.
			if(rowKey!=null){
				HTableInterface hTable=HBaseUtils.getHtable(tableInfo.getTableName());
				Delete d =new Delete(rowKey.getBytes());
				// With no family given, the Delete removes the whole row.
				if(familyName!=null&&!"".equals(familyName)){
					if(columnName!=null&&!"".equals(columnName)){
						d.deleteColumns(familyName.getBytes(), columnName.getBytes());//如果有column,只删除该列的所有版本,不删除family
					}else{
						d.deleteFamily(familyName.getBytes());//如果只有columnFamily.删除columnFamily
					}
				}
				//如果rowkey下的所有内容全部给删除掉，那么rowkey也会被删除
				try {
					hTable.delete(d);
				} catch (IOException e) {
					e.printStackTrace();
					throw new MmtException("hbase IOException "+e);
				}finally{
					//释放连接
					HBaseUtils.freeHTable(hTable);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new MmtException("hbase connection exception");
		} 
	} 
}
