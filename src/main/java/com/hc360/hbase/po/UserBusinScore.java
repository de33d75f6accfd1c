/*
 * Bean for a user's trade-score record: trade counts, total and average scores, the average star
 * level, the time of the last trade and one count for each star level from one to five. No method
 * derives any value from another; the average score and average star are stored as set. Callers
 * must keep them consistent with the counts.
 */
package com.hc360.hbase.po;

import java.util.Date;

public class UserBusinScore extends BaseQueryObject {
	private static final long serialVersionUID = 1L;
	private long userid;
	private long busincount;
	private long createcount;
	/**
	 * businscore and businarvgscore are doubles, so an unset score reads 0.0.
	 */
	private double businscore;
	private double businarvgscore;
	private Date lasttime;
	/**
	 * arvgstar is an int, so an average that has a fraction must be rounded or cut off before it
	 * is stored.
	 */
	private int arvgstar;
	/**
	 * Five separate counters, one per star level; no total across them is kept or checked against
	 * busincount.
	 */
	private long onestarcount;
	private long twostarcount;
	private long threestarcount;
	private long fourstarcount;
	private long fivestarcount;
	
	
	public Date getLasttime() {
		return lasttime;
	}
	/**
	 * Stores the caller's Date object as is; null means no last time has been set.
	 */
	public void setLasttime(Date lasttime) {
		this.lasttime = lasttime;
	}
	public int getArvgstar() {
		return arvgstar;
	}
	public void setArvgstar(int arvgstar) {
		this.arvgstar = arvgstar;
	}
	public long getOnestarcount() {
		return onestarcount;
	}
	public void setOnestarcount(long onestarcount) {
		this.onestarcount = onestarcount;
	}
	public long getTwostarcount() {
		return twostarcount;
	}
	public void setTwostarcount(long twostarcount) {
		this.twostarcount = twostarcount;
	}
	public long getThreestarcount() {
		return threestarcount;
	}
	public void setThreestarcount(long threestarcount) {
		this.threestarcount = threestarcount;
	}
	public long getFourstarcount() {
		return fourstarcount;
	}
	public void setFourstarcount(long fourstarcount) {
		this.fourstarcount = fourstarcount;
	}
	public long getFivestarcount() {
		return fivestarcount;
	}
	public void setFivestarcount(long fivestarcount) {
		this.fivestarcount = fivestarcount;
	}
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
	public long getCreatecount() {
		return createcount;
	}
	public void setCreatecount(long createcount) {
		this.createcount = createcount;
	}
	public double getBusinscore() {
		return businscore;
	}
	public void setBusinscore(double businscore) {
		this.businscore = businscore;
	}
	public double getBusinarvgscore() {
		return businarvgscore;
	}
	public void setBusinarvgscore(double businarvgscore) {
		this.businarvgscore = businarvgscore;
	}
	
}
