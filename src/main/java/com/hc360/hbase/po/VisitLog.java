/*
 * Bean for one visit record, built on BaseQueryObject: the host user, the visitor's user id, IP
 * and area, two separate visit times, and the item and provider ids. The accessors copy values
 * unchanged; the longs default to 0 and the rest to null.
 */
package com.hc360.hbase.po;

import java.util.Date;

/**
 * 浏览信息
 *
 */
public class VisitLog extends BaseQueryObject {


	private static final long serialVersionUID = 1L;
	private long userid;
	/**
	 * bcvisitTime and shopvisitTime are independent Dates, and either may stay null when only one
	 * kind of visit is recorded.
	 */
	private Date bcvisitTime;
    private Date shopvisitTime;
    private long visiterUserid;
    private String visiterIp;
	private long bcid;
	private long providerid;
	private String visiterarea;

	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public Date getBcvisitTime() {
		return bcvisitTime;
	}
	/**
	 * Keeps the reference to the caller's Date rather than a copy.
	 */
	public void setBcvisitTime(Date bcvisitTime) {
		this.bcvisitTime = bcvisitTime;
	}
	public Date getShopvisitTime() {
		return shopvisitTime;
	}
	public void setShopvisitTime(Date shopvisitTime) {
		this.shopvisitTime = shopvisitTime;
	}
	public long getVisiterUserid() {
		return visiterUserid;
	}
	public void setVisiterUserid(long visiterUserid) {
		this.visiterUserid = visiterUserid;
	}
	public String getVisiterIp() {
		return visiterIp;
	}
	public void setVisiterIp(String visiterIp) {
		this.visiterIp = visiterIp;
	}
	public long getBcid() {
		return bcid;
	}
	public void setBcid(long bcid) {
		this.bcid = bcid;
	}
	public long getProviderid() {
		return providerid;
	}
	public void setProviderid(long providerid) {
		this.providerid = providerid;
	}
	public String getVisiterarea() {
		return visiterarea;
	}
	public void setVisiterarea(String visiterarea) {
		this.visiterarea = visiterarea;
	}
	

	
}
