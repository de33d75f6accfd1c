/*
 * Reads, writes, deletes, counts and sums the cells of one column named by a TableInfo (table, row
 * key, family, qualifier, value). Most methods borrow a table handle from HBaseUtils, build one
 * Get, Scan, Put or Delete, run it, hand the handle back in finally and then log the elapsed
 * milliseconds. The count and sum methods all use the value filter list that HBaseFilterList
 * builds from minValue and maxValue. The sum methods expect each cell value to end in a decimal
 * integer after a separator, which is '#$%' by default. No state is kept between calls apart from
 * the static logger, configuration and admin set up at class load.
 */
package com.hc360.hbase.dao;

import com.hc360.hbase.domain.TableInfo;
import com.hc360.hbase.timer.HBaseTimerLog;
import com.hc360.hbase.utils.HBaseFilterList;
import com.hc360.hbase.utils.HBaseUtils;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.MasterNotRunningException;
import org.apache.hadoop.hbase.ZooKeeperConnectionException;
import org.apache.hadoop.hbase.client.Delete;
import org.apache.hadoop.hbase.client.Get;
import org.apache.hadoop.hbase.client.HBaseAdmin;
import org.apache.hadoop.hbase.client.HTableInterface;
import org.apache.hadoop.hbase.client.Put;
import org.apache.hadoop.hbase.client.Result;
import org.apache.hadoop.hbase.client.ResultScanner;
import org.apache.hadoop.hbase.client.Scan;
import org.apache.hadoop.hbase.filter.BinaryPrefixComparator;
import org.apache.hadoop.hbase.filter.CompareFilter;
import org.apache.hadoop.hbase.filter.FilterList;
import org.apache.hadoop.hbase.filter.KeyOnlyFilter;
import org.apache.hadoop.hbase.filter.ValueFilter;
import org.apache.log4j.Logger;

/**
 * Static helpers over HBase tables. Each call gets a table from HBaseUtils and hands it back in
 * finally. IOExceptions are printed, and the method then returns its default (0 or null); addData
 * and delData pass them on.
 */
public class HBaseDao {
	/**
	 * The first constructor argument is the class-load time in milliseconds followed by HBaseDao.
	 */
	static Logger logger = new HBaseTimerLog(System.currentTimeMillis() + "HBaseDao",
			"HBaseDao").getLogger();
	private static HBaseAdmin admin = null;
	private static Configuration configuration = null;
	static {
		// Runs once at class load. A failure to reach the master or ZooKeeper is only printed,
		// which leaves admin null, and class loading goes on.
		try {
			configuration = HBaseConfiguration.create();
			admin = new HBaseAdmin(configuration);
		} catch (MasterNotRunningException e) {
			e.printStackTrace();
		} catch (ZooKeeperConnectionException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Counts the stored versions of one column in the given row that pass the min/max filter list.
	 * setMaxVersions makes each kept version a separate cell, so a row with five qualifying
	 * versions returns 5. Returns 0 when nothing matches or the read fails.
	 */
	public static long getCoulmnCountByGet(TableInfo tableInfo,String minValue,
			String maxValue) {
		long start = System.currentTimeMillis();
		String tableName = tableInfo.getTableName();
		String rowKey = tableInfo.getRowKey();
		String familyName = tableInfo.getFamilyName();
		String columnName =  tableInfo.getColumnName();
		
		
		long count = 0;
		HTableInterface hTable = HBaseUtils.getHtable(tableName);
		FilterList filterList = HBaseFilterList.getValueFilterListByMinAndMax(
				minValue, maxValue);
		Get get = new Get(rowKey.getBytes());
		get.setMaxVersions();
		get.addColumn(familyName.getBytes(), columnName.getBytes());
		get.setFilter(filterList);
		try {
			Result rs = hTable.get(get);
			// Result.list() is null for an empty result, so this check keeps count at 0 when no
			// version passes the filters.
			if (rs != null && rs.list() != null) {
				count = rs.list().size();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			HBaseUtils.freeHTable(hTable);
		}
		long end = System.currentTimeMillis();
		logger.info("getCoulmnCountByGet table="+tableInfo.getTableName()+";minValue="+minValue+";maxValue="+maxValue+";count="+count+";rowKey="+rowKey+";time=" + (end - start));
		return count;
	}

	/**
	 * 按扫描方式统计值在 minValue 与 maxValue 之间的数据条数
	 * 
	 * @param tableInfo
	 * @param minValue
	 * @param maxValue
	 * @return
	 */
	public static long getCoulmnCountByScan(TableInfo tableInfo,String minValue,
			String maxValue) {
		long start = System.currentTimeMillis();
		String tableName = tableInfo.getTableName();
		String familyName = tableInfo.getFamilyName();
		String columnName =  tableInfo.getColumnName();
		
		long count = 0;
		HTableInterface hTable = HBaseUtils.getHtable(tableName);
		FilterList filterList = HBaseFilterList.getValueFilterListByMinAndMax(
				minValue, maxValue);
		// Appended after the value filters so that the returned cells carry keys only; the loop
		// needs just one Result per row.
		filterList.addFilter(new KeyOnlyFilter()); // 只统计条数
		Scan scan = HBaseUtils.getScan();
		scan.addColumn(familyName.getBytes(), columnName.getBytes());
		scan.setFilter(filterList);
		ResultScanner rs = null;
		try {
			rs = hTable.getScanner(scan);
			// Counts rows, not cells: each Result is one row with at least one cell that survived
			// the filters.
			for (Result r : rs) {
				count++;
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Hands back both the scanner and the table; rs is still null here if getScanner
			// threw.
			HBaseUtils.freeHTable(rs, hTable);
		}
		long end = System.currentTimeMillis();
		logger.info("getCoulmnCountByScan table="+tableInfo.getTableName()+";minValue="+minValue+";maxValue="+maxValue+";count="+count+";time=" + (end - start));
		
		return count;
	}

	/**
	 * 按get的方式对某一行所有版本的值求和
	 * 
	 * @param tableInfo
	 * @param minValue
	 * @param maxValue
	 * @return
	 */
	public static long getCoulmnSumByGet(TableInfo tableInfo,String minValue,
			String maxValue) {
		long start = System.currentTimeMillis();
		String tableName = tableInfo.getTableName();
		String rowKey = tableInfo.getRowKey();
		String familyName = tableInfo.getFamilyName();
		String columnName =  tableInfo.getColumnName();
		
		long sum = 0;
		HTableInterface hTable = HBaseUtils.getHtable(tableName);
		FilterList filterList = HBaseFilterList.getValueFilterListByMinAndMax(
				minValue, maxValue);
		Get get = new Get(rowKey.getBytes());
		get.setMaxVersions();
		get.addColumn(familyName.getBytes(), columnName.getBytes());
		get.setFilter(filterList);
		Result rs = null;
		try {
			rs = hTable.get(get);
			// Sums every kept version. Worked example: 'x#$%35' gives indexOf = 1, index1 = 4,
			// substring(4, 6) = '35', which adds 35. A suffix that is not a plain int makes
			// Integer.parseInt throw NumberFormatException, which is not caught by the IOException
			// handler; finally still frees the table and the caller gets the exception.
			for (KeyValue kv : rs.raw()) {
				String value = new String(kv.getValue());
				//取 value 中 #$% 之后的数字部分，如 a#$%210
				int index1 = value.indexOf("#$%")+3;
				int index2 = value.length();
				value = value.substring(index1,index2);
				sum += Integer.parseInt(value);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			HBaseUtils.freeHTable(hTable);
		}
		long end = System.currentTimeMillis();
		
		logger.info("getCoulmnSumByGet table="+tableInfo.getTableName()+";minValue="+minValue+";maxValue="+maxValue+";count="+sum+";rowKey="+rowKey+";time=" + (end - start));

		return sum;
	}
	/**
	 * Works like the three-argument version, but the caller picks the separator; a null or empty
	 * split falls back to '#$%'.
	 */
	public static long getCoulmnSumByGet(TableInfo tableInfo,String minValue,
			String maxValue,String split) {
		long start = System.currentTimeMillis();
		String tableName = tableInfo.getTableName();
		String rowKey = tableInfo.getRowKey();
		String familyName = tableInfo.getFamilyName();
		String columnName =  tableInfo.getColumnName();
		
		long sum = 0;
		HTableInterface hTable = HBaseUtils.getHtable(tableName);
		FilterList filterList = HBaseFilterList.getValueFilterListByMinAndMax(
				minValue, maxValue);
		Get get = new Get(rowKey.getBytes());
		get.setMaxVersions();
		get.addColumn(familyName.getBytes(), columnName.getBytes());
		get.setFilter(filterList);
		try {
			Result rs = hTable.get(get);
			for (KeyValue kv : rs.raw()) {
				
				// Reassigns the parameter, so the default is set on the first cell and holds for
				// the rest.
				if(split==null||"".equals(split)){
					split="#$%";
				}
				String value = new String(kv.getValue());
				//取 value 中分隔符之后的数字部分，如 a#$%210
				int index1 = value.indexOf(split)+split.length();
				int index2 = value.length();
				value = value.substring(index1,index2);
				sum += Integer.parseInt(value);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			HBaseUtils.freeHTable(hTable);
		}
		long end = System.currentTimeMillis();
		logger.info("getCoulmnSumByGetsplit table="+tableInfo.getTableName()+";minValue="+minValue+";maxValue="+maxValue+";count="+sum+";rowKey="+rowKey+";time=" + (end - start));
		return sum;
	}

	/**
	 * 按扫描方式对所有行中值在 minValue 与 maxValue 之间的数据求和
	 * 
	 * @param tableInfo
	 * @param minValue
	 * @param maxValue
	 * @return
	 */
	public static long getCoulmnSumByScan(TableInfo tableInfo,String minValue,
			String maxValue) {
		long start = System.currentTimeMillis();
		String tableName = tableInfo.getTableName();
		String familyName = tableInfo.getFamilyName();
		String columnName =  tableInfo.getColumnName();
		
		long sum = 0;
		// A null or empty table name skips the scan entirely, and the method logs and returns 0.
		if (tableName != null && !"".equals(tableName)) {
			HTableInterface hTable = HBaseUtils.getHtable(tableName);
			FilterList filterList = HBaseFilterList.getValueFilterListByMinAndMax(
					minValue, maxValue);
			Scan scan = HBaseUtils.getScan();
			// With no family the scan is not narrowed and sums cells of every family. With a
			// family but no column it sums every qualifier of that family. addColumn after
			// addFamily narrows that family to the one qualifier.
			if (familyName != null && !"".equals(familyName)) {
				scan.addFamily(familyName.getBytes());
				if (columnName != null && !"".equals(columnName)) {
					scan.addColumn(familyName.getBytes(), columnName.getBytes());
				}
			}
			// All versions are asked for, so each older value in range is added, not just the
			// newest.
			scan.setMaxVersions();
			scan.setFilter(filterList);
			ResultScanner rs = null;
			try {
				rs = hTable.getScanner(scan);
				for (Result r : rs) {
					for (KeyValue kv : r.raw()) {
						String value = new String(kv.getValue());
						// Same suffix parsing as the get-based sum, applied to every cell of every
						// scanned row.
						int index1 = value.indexOf("#$%")+3;
						int index2 = value.length();
						value = value.substring(index1,index2);
						sum += Integer.parseInt(value);
					}

				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				HBaseUtils.freeHTable(rs, hTable);
			}
		}
		long end = System.currentTimeMillis();
		logger.info("getCoulmnSumByScan table="+tableInfo.getTableName()+";minValue="+minValue+";maxValue="+maxValue+";count="+sum+";time=" + (end - start));
		return sum;

	}
	/**
	 * Unlike the three-argument scan, all three names must be non-null or 0 is returned (empty
	 * strings pass the check). The scan is always limited to the single column.
	 */
	public static long getCoulmnSumByScan(TableInfo tableInfo,String minValue,
			String maxValue,String split) {
		long start = System.currentTimeMillis();
		String tableName = tableInfo.getTableName();
		String familyName = tableInfo.getFamilyName();
		String columnName =  tableInfo.getColumnName();
		
		long sum = 0;
		if (tableName != null && familyName != null
				&& columnName != null ) {
			HTableInterface hTable = HBaseUtils.getHtable(tableName);
			FilterList filterList = HBaseFilterList.getValueFilterListByMinAndMax(
					minValue, maxValue);
			Scan scan = HBaseUtils.getScan();
			scan.addColumn(familyName.getBytes(), columnName.getBytes());
			scan.setMaxVersions();
			scan.setFilter(filterList);
			ResultScanner rs = null;
			try {
				rs = hTable.getScanner(scan);
				for (Result r : rs) {
					for (KeyValue kv : r.raw()) {
						String value = new String(kv.getValue());
						// The default separator is set on the first cell and kept for the rest of
						// the scan.
						if(split==null||"".equals(split)){
							split="#$%";
						}
						int index1 = value.indexOf(split)+split.length();
						int index2 = value.length();
						value = value.substring(index1,index2);
						sum += Integer.parseInt(value);
					}

				}
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				HBaseUtils.freeHTable(rs, hTable);
			}
		}
		long end = System.currentTimeMillis();
		logger.info("getCoulmnSumByScansplit table="+tableInfo.getTableName()+";minValue="+minValue+";maxValue="+maxValue+";count="+sum+";time=" + (end - start));
		return sum;
		
	}

	/**
	 * Writes one cell with the server-assigned timestamp and appends timing pieces to the
	 * TableInfo log buffer: handle fetch, Put build, the put itself and the free. An IOException
	 * from put is printed, and it is rethrown after finally frees the table.
	 */
	public static void addData(TableInfo tableInfo) throws IOException {
		long start = System.currentTimeMillis();
		HTableInterface hTable = HBaseUtils.getHtable(tableInfo.getTableName());
		long end1 = System.currentTimeMillis();
		// The handle's hash code is logged as a marker of which table instance was handed out.
		tableInfo.getLog().append(" table ="+tableInfo.getTableName()+" name ==="+hTable.hashCode()+" getTable="+(end1-start));
		String rowKey = tableInfo.getRowKey();
		String familyName = tableInfo.getFamilyName();
		String columnName =  tableInfo.getColumnName();
		String value = tableInfo.getValue();
		Put p = new Put(rowKey.getBytes());
		p.add(familyName.getBytes(), columnName.getBytes(), value.getBytes());
		long end2 = System.currentTimeMillis();
		tableInfo.getLog().append(" put="+(end2-end1));
		// Preset to end2 so that the close time measured in finally is still defined when put
		// throws before end3 is updated.
		long end3 = end2;
		try {
			hTable.put(p);
			end3 = System.currentTimeMillis();
			tableInfo.getLog().append(" finalPut =time"+(end3-end2));
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			HBaseUtils.freeHTable(hTable);
			long end4 = System.currentTimeMillis();
			tableInfo.getLog().append(" close =time"+(end4-end3));
		}
		long end = System.currentTimeMillis();
		logger.info("addData table="+tableInfo.getTableName()+" rowkey="+tableInfo.getRowKey()+";time=" + (end - start));

	}

	/**
	 * Deletes the whole row, all families and versions, because the Delete names only the row key.
	 * A null row key deletes nothing but is still logged.
	 */
	public static void delData(TableInfo tableInfo) throws IOException {
		long start = System.currentTimeMillis();
		String rowKey = tableInfo.getRowKey();
		if (rowKey != null) {
			HTableInterface hTable = HBaseUtils.getHtable(tableInfo.getTableName());
			Delete d = new Delete(rowKey.getBytes());
			try {
				hTable.delete(d);
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			} finally {
				HBaseUtils.freeHTable(hTable);
			}
		}
		long end = System.currentTimeMillis();

		logger.info("delData table="+tableInfo.getTableName()+";rowKey="+rowKey+";time=" + (end - start));

	}
	/**
	 * Returns the newest version of the one column, since a Get without setMaxVersions fetches a
	 * single version. Returns null when the cell is absent or the read fails.
	 */
	public static String getData(TableInfo tableInfo){
		long start = System.currentTimeMillis();
		String tableName = tableInfo.getTableName();
		String rowKey = tableInfo.getRowKey();
		String familyName = tableInfo.getFamilyName();
		String columnName =  tableInfo.getColumnName();
		
		HTableInterface hTable = HBaseUtils.getHtable(tableName);
		
		Get get = new Get(rowKey.getBytes());
		
		get.addColumn(familyName.getBytes(), columnName.getBytes());
		String value=null;
		try {
			Result rs = hTable.get(get);
			KeyValue[] values = rs.raw();
			if (values.length != 0){
				value = new String(values[0].getValue());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			HBaseUtils.freeHTable(hTable);
		}
		
		long end = System.currentTimeMillis();
		logger.info("getData table="+tableInfo.getTableName()+";time=" + (end - start)+" rowkey="+tableInfo.getRowKey());
		return value;
	}
	
	public static String getData(TableInfo tableInfo,boolean isVersion){
		
		long start = System.currentTimeMillis();
		String tableName = tableInfo.getTableName();
		String rowKey = tableInfo.getRowKey();
		String familyName = tableInfo.getFamilyName();
		String columnName =  tableInfo.getColumnName();
		
		HTableInterface hTable = HBaseUtils.getHtable(tableName);
		
		Get get = new Get(rowKey.getBytes());
		
		get.addColumn(familyName.getBytes(), columnName.getBytes());
		
		// Cells come back sorted with the newest timestamp first, so values[0] is still the newest
		// version even when all versions are fetched.
		if(isVersion){
			get.setMaxVersions();
		}
		String value=null;
		try {
			Result rs = hTable.get(get);
			KeyValue[] values = rs.raw();
			if (values.length != 0){
				value = new String(values[0].getValue());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			HBaseUtils.freeHTable(hTable);
		}
		
		long end = System.currentTimeMillis();
		logger.info("getData_isVersion table="+tableInfo.getTableName()+";time=" + (end - start)+" rowkey="+tableInfo.getRowKey());
		return value;
	}
	/**
	 * Note the argument order: maxStamp comes before minStamp.
	 */
	public static String getValueByTimeRange(TableInfo tableInfo,long maxStamp,long minStamp){
		long start = System.currentTimeMillis();
		String tableName = tableInfo.getTableName();
		String rowKey = tableInfo.getRowKey();
		String familyName = tableInfo.getFamilyName();
		String columnName =  tableInfo.getColumnName();
		
		HTableInterface hTable = HBaseUtils.getHtable(tableName);
		
		Get get = new Get(rowKey.getBytes());
		
		get.addColumn(familyName.getBytes(), columnName.getBytes());
		String value=null;
		try {
			// setTimeRange covers [minStamp, maxStamp), with the upper bound excluded. It throws
			// IOException when maxStamp is below minStamp, which is why it sits inside the try;
			// that case returns null.
			get.setTimeRange(minStamp, maxStamp);
		 
			Result rs = hTable.get(get);
			// Keeps the last cell in the array. With the default single version, that is the
			// newest value whose timestamp lies in the range, or null if there is none.
			for(KeyValue kv : rs.raw()){
				value = new String(kv.getValue());
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			HBaseUtils.freeHTable(hTable);
		}
		
		long end = System.currentTimeMillis();
		logger.info("getValueByTimeRange table="+tableInfo.getTableName()+";minValue="+minStamp+";maxValue="+maxStamp+";value="+value+" rowkey="+rowKey+";time=" + (end - start));
		return value;
	}

	/**
	 * Returns the first fetched version of the column whose value starts with the bytes of pre, or
	 * null.
	 */
	public static String getValueByValuePre(TableInfo tableInfo,String pre,boolean isVersion){
		long start = System.currentTimeMillis();
		String tableName = tableInfo.getTableName();
		String rowKey = tableInfo.getRowKey();
		String familyName = tableInfo.getFamilyName();
		String columnName =  tableInfo.getColumnName();
		
		HTableInterface hTable = HBaseUtils.getHtable(tableName);
		
		Get get = new Get(rowKey.getBytes());
		
		get.addColumn(familyName.getBytes(), columnName.getBytes());
		String value=null;
		//设置是否取出所有版本数据
		if(isVersion){
			get.setMaxVersions();
		}
		// EQUAL with a BinaryPrefixComparator passes a cell only when its value begins with pre's
		// bytes; for example, pre 'a#$%' passes 'a#$%210' but not 'b#$%210'.
		BinaryPrefixComparator bpc = new BinaryPrefixComparator(pre.getBytes());
		ValueFilter filter = new ValueFilter(CompareFilter.CompareOp.EQUAL, bpc);
		get.setFilter(filter);
		try {
			Result rs = hTable.get(get);
			KeyValue[] values = rs.raw();
			if (values.length != 0){
				value = new String(values[0].getValue());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			HBaseUtils.freeHTable(hTable);
		}
		
		long end = System.currentTimeMillis();
		logger.info("getValueByValuePre table="+tableInfo.getTableName()+";per="+pre+";value="+value+" rowkey="+rowKey+";time=" + (end - start));
		return value;
	}
	/**
	 * Strips the prefix from the matched value: pre 'a#$%' and value 'a#$%210' give substring(4,
	 * 7) = '210'. A null or empty match returns null.
	 */
	public static String getDataByValuePre(TableInfo tableInfo,String pre,boolean isVersion){
		long start = System.currentTimeMillis();
		String value = getValueByValuePre(tableInfo, pre, isVersion);
		String data=null;
		if(value!=null&&!"".equals(value)){
			data =value.substring(pre.length(), value.length());
		}
		long end = System.currentTimeMillis();
		logger.info("getDataByValuePre_2 table="+tableInfo.getTableName()+";per="+pre+";value="+value+";time=" + (end - start));
		return data;
	}
	
	
}
