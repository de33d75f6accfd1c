/*
 * Base class for the query objects: a row key plus the columns to read, given both as a list and
 * as a map. It extends BaseMessage and is Serializable, so subclasses can travel as messages.
 */
package com.hc360.hbase.po;

import com.hc360.hrmq.mo.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 将基本的查询特征参数封装到此对象中
 *
 */
public class BaseQueryObject extends BaseMessage  implements Serializable{

	private static final long serialVersionUID = 1L;
	//选取何种键 ；；如webim协议中的键 设备编码
	public String key;
	//被查询对象的列
	public List queryList = new ArrayList();
	
	//包含被查询的列名，作为列族
	public Map queryMap = new Hashtable();

	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public List getQueryList() {
		return queryList;
	}

	public void setQueryList(List queryList) {
		this.queryList = queryList;
	}

	public Map getQueryMap() {
		return queryMap;
	}

	/**
	 * Stores the map it is given in place of the default Hashtable, so whether null keys or values
	 * are allowed then depends on that map.
	 */
	public void setQueryMap(Map queryMap) {
		this.queryMap = queryMap;
	}
	
	
	
	
}
