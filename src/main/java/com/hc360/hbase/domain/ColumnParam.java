/*
 * Holds one column filter condition as a mutable bean: a family name, a column name, an HBase
 * comparison operator and the value to compare against, kept as a string.
 */
package com.hc360.hbase.domain;

import org.apache.hadoop.hbase.filter.CompareFilter;

/**
 * 列过滤条件：列族、列名、比较符、值
 */
public class ColumnParam {
	private String familyName;
	private String columnName;
	/**
	 * CompareFilter.CompareOp is HBase's operator enum, such as EQUAL or GREATER_OR_EQUAL; nothing
	 * here checks it against the value.
	 */
	private CompareFilter.CompareOp op;
	private String value;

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
	public CompareFilter.CompareOp getOp() {
		return op;
	}
	public void setOp(CompareFilter.CompareOp op) {
		this.op = op;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}
