/*
 * Pairs a table name with a map whose string keys each lead to a list of ColumnParam conditions;
 * setFamilyMap keeps the caller's map, not a copy, and it stays null until set.
 */
package com.hc360.hbase.domain;

import java.util.ArrayList;
import java.util.Map;

/**
 * 表过滤条件：表名及各列族下的列过滤条件
 */
public class TableParam {
	private String tableName;
	private Map<String, ArrayList<ColumnParam>> familyMap;

	public String getTableName() {
		return tableName;
	}
	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
	public Map<String, ArrayList<ColumnParam>> getFamilyMap() {
		return familyMap;
	}
	public void setFamilyMap(Map<String, ArrayList<ColumnParam>> familyMap) {
		this.familyMap = familyMap;
	}
}
