/*
 * Bean for one user-behaviour record, built on BaseQueryObject. All fields are public Strings
 * except the lists and the map, and no method checks or changes a value. It declares its own
 * queryList and queryMap, which hide the parent's fields of the same names. The overridden
 * accessors use these subclass fields, so the parent's fields are reached only through a reference
 * typed as BaseQueryObject, such as obj.queryList.
 */
package com.hc360.hbase.po;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 关联规则中用的用户行为信息
 *
 */
public class BehaviourInfo  extends BaseQueryObject{

	
	
	private static final long serialVersionUID = 1L;
	public String userid;      
	//浏览网站编码 即用户id ，默认-1
	public String visitid;      
	//上次浏览网站编码，默认-1
	public String prewurl;      
	//上次浏览网站类型，默认-1
	public String prewtype;      
	//用户浏览的url
	public String url;      
	//络商品大类id数组，默认空
	public String bcids;      
	//搜索关键字，默认空
	public String keyword;      
	//贴子扩展信息
	public String supertypes;      
	//浏览网站区域，默认-1
	public String area;
	public String dspinfo;
	public String dspType;
	//访客粘连度
	public String visitViscidity;
	//访客注册状态
	public String visitRegStatus;
	//收费状态搜客宝收费状态
	public String visitChargeStatus;
	//存入habse的字段列表
	public List saveList;
	//被查询对象的列
	public List queryList;
	
	//包含被查询的列名，作为列族
	public Map queryMap = new Hashtable();
	
	//将查询出的数据结果组合家长结果数组中
	public List groups;
	
	/**
	 * Overridden so that getting and setting act on this class's queryMap rather than the hidden
	 * parent field; both start as empty Hashtables.
	 */
	@Override
	public Map getQueryMap() {
		return queryMap;
	}

	@Override
	public void setQueryMap(Map queryMap) {
		this.queryMap = queryMap;
	}

	/**
	 * Unlike the parent's list, this queryList has no initial value, so it is null until
	 * setQueryList is called.
	 */
	@Override
	public List getQueryList() {
		return queryList;
	}

	@Override
	public void setQueryList(List queryList) {
		this.queryList = queryList;
	}
	
	/**
	 * saveList is never initialized here, so callers must set it before they read it.
	 */
	public List getSaveList() {
		return saveList;
	}

	public void setSaveList(List saveList) {
		this.saveList = saveList;
	}

	/**
	 * groups also starts null and is filled only through setGroups; no method here builds it from
	 * query results.
	 */
	public List getGroups() {
		return groups;
	}

	public void setGroups(List groups) {
		this.groups = groups;
	}

	public String getVisitViscidity() {
		return visitViscidity;
	}

	public void setVisitViscidity(String visitViscidity) {
		this.visitViscidity = visitViscidity;
	}

	public String getVisitRegStatus() {
		return visitRegStatus;
	}

	public void setVisitRegStatus(String visitRegStatus) {
		this.visitRegStatus = visitRegStatus;
	}

	public String getVisitChargeStatus() {
		return visitChargeStatus;
	}

	public void setVisitChargeStatus(String visitChargeStatus) {
		this.visitChargeStatus = visitChargeStatus;
	}

	public String getDspinfo() {
		return dspinfo;
	}

	public void setDspinfo(String dspinfo) {
		this.dspinfo = dspinfo;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getVisitid() {
		return visitid;
	}

	public void setVisitid(String visitid) {
		this.visitid = visitid;
	}

	public String getPrewurl() {
		return prewurl;
	}

	public void setPrewurl(String prewurl) {
		this.prewurl = prewurl;
	}

	public String getPrewtype() {
		return prewtype;
	}

	public void setPrewtype(String prewtype) {
		this.prewtype = prewtype;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBcids() {
		return bcids;
	}

	public void setBcids(String bcids) {
		this.bcids = bcids;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getSupertypes() {
		return supertypes;
	}

	public void setSupertypes(String supertypes) {
		this.supertypes = supertypes;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getDspType() {
		return dspType;
	}

	public void setDspType(String dspType) {
		this.dspType = dspType;
	}


}
