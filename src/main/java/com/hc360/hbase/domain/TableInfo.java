/*
 * Mutable bean carrying the arguments of one HBase read or write: table, row key, family, column
 * and value, plus two numbers for a range, a count, two flags, a row key prefix, start and stop
 * rows, a map of values and a log buffer. In the tests, HBaseDao.getData reads the cell named by
 * table, row key, family and column. HBaseDao.addData also writes the value.
 * HBaseUtilHelper.getCountByDays also reads beginNum and endNum. Fields left unset stay null, 0 or
 * false.
 */
package com.hc360.hbase.domain;

import java.util.Map;

/**
 * 表信息封装：表名、rowkey、列族、列名、值及查询参数
 */
public class TableInfo {
	private String tableName;
	private String rowKey;
	private String familyName;
	private String columnName;
	private String value;
	/**
	 * beginNum and endNum are the pair that getCountByDays reads in the tests, for example 30 and
	 * 0 or 4 and 3.
	 */
	private int beginNum;
	private int endNum;
	private int num;
	private boolean isUseVersion;
	private boolean isRowkeyReverse;
	private String rowKeyPre;
	private String startRow;
	private String stopRow;
	/**
	 * setKeyValues stores the caller's map itself, so later changes to that map show through here.
	 */
	private Map<String, String> keyValues;
	/**
	 * Made with each instance and never replaced, as there is no setter; callers append to the
	 * buffer returned by getLog.
	 */
	private StringBuffer log = new StringBuffer();

	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public String getRowKey() {
		return rowKey;
	}
	public void setRowKey(String rowKey) {
		this.rowKey = rowKey;
	}
	public String getFamilyName() {
		return familyName;
	}
	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}
	public String getColumnName() {
		return columnName;
	}
	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public int getBeginNum() {
		return beginNum;
	}
	public void setBeginNum(int beginNum) {
		this.beginNum = beginNum;
	}
	public int getEndNum() {
		return endNum;
	}
	public void setEndNum(int endNum) {
		this.endNum = endNum;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	/**
	 * The boolean getters are named getIs... rather than is..., so JavaBeans introspection sees
	 * properties called isUseVersion and isRowkeyReverse.
	 */
	public boolean getIsUseVersion() {
		return isUseVersion;
	}
	public void setIsUseVersion(boolean isUseVersion) {
		this.isUseVersion = isUseVersion;
	}
	public boolean getIsRowkeyReverse() {
		return isRowkeyReverse;
	}
	public void setIsRowkeyReverse(boolean isRowkeyReverse) {
		this.isRowkeyReverse = isRowkeyReverse;
	}
	public String getRowKeyPre() {
		return rowKeyPre;
	}
	public void setRowKeyPre(String rowKeyPre) {
		this.rowKeyPre = rowKeyPre;
	}
	public String getStartRow() {
		return startRow;
	}
	public void setStartRow(String startRow) {
		this.startRow = startRow;
	}
	public String getStopRow() {
		return stopRow;
	}
	public void setStopRow(String stopRow) {
		this.stopRow = stopRow;
	}
	public Map<String, String> getKeyValues() {
		return keyValues;
	}
	public void setKeyValues(Map<String, String> keyValues) {
		this.keyValues = keyValues;
	}
	public StringBuffer getLog() {
		return log;
	}
}
