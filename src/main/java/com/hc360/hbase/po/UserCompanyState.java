/*
 * Bean for a user's trade-index record: the user id, two trade counts and four int indicators.
 * Every accessor copies its value unchanged, and unset fields read 0.
 */
package com.hc360.hbase.po;

/**
 * 用户交易指数
 *
 */

public class UserCompanyState extends  BaseQueryObject{
	
	private static final long serialVersionUID = 1L;
	/**
	 * Counts are longs while the star and compass values are ints; nothing here ties one to
	 * another.
	 */
	private long userid;
	private long busincount;
	private long memtypebusincount;
	/**
	 * businstar is stored as given, with no check that it lies in a star range.
	 */
	private int businstar;
	private int companycompass;
	private int detailcompass;
	private int active;
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public long getBusincount() {
		return busincount;
	}
	public void setBusincount(long busincount) {
		this.busincount = busincount;
	}
	public long getMemtypebusincount() {
		return memtypebusincount;
	}
	public void setMemtypebusincount(long memtypebusincount) {
		this.memtypebusincount = memtypebusincount;
	}
	public int getBusinstar() {
		return businstar;
	}
	public void setBusinstar(int businstar) {
		this.businstar = businstar;
	}
	public int getCompanycompass() {
		return companycompass;
	}
	public void setCompanycompass(int companycompass) {
		this.companycompass = companycompass;
	}
	public int getDetailcompass() {
		return detailcompass;
	}
	public void setDetailcompass(int detailcompass) {
		this.detailcompass = detailcompass;
	}
	public int getActive() {
		return active;
	}
	public void setActive(int active) {
		this.active = active;
	}
}
