/*
 * Bean for one message record, built on BaseQueryObject. It holds the ids of the users and items
 * involved as longs, three separate times as Dates and the visitor's IP as a String. The ids
 * default to 0 and the Dates and IP to null, and the accessors store values unchanged.
 */
package com.hc360.hbase.po;

import java.util.Date;

/**
 * 留言信息
 *
 */

public class NoteLog extends  BaseQueryObject{

	private static final long serialVersionUID = 1L;
	private long userid;
    /**
     * The three Dates are kept apart, and nothing here fills one from another.
     */
    private Date bcNoteTime;
    private Date companyNoteTime;
    private Date openNoteTime;
    private long senderUserid;
    private String visiterIp;
	private long bcid;
	private long providerid;
	
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public Date getBcNoteTime() {
		return bcNoteTime;
	}
	/**
	 * Stores the Date reference it is given, so a later change to that Date object by the caller
	 * is seen here too.
	 */
	public void setBcNoteTime(Date bcNoteTime) {
		this.bcNoteTime = bcNoteTime;
	}
	public Date getCompanyNoteTime() {
		return companyNoteTime;
	}
	public void setCompanyNoteTime(Date companyNoteTime) {
		this.companyNoteTime = companyNoteTime;
	}
	public Date getOpenNoteTime() {
		return openNoteTime;
	}
	public void setOpenNoteTime(Date openNoteTime) {
		this.openNoteTime = openNoteTime;
	}
	public long getSenderUserid() {
		return senderUserid;
	}
	public void setSenderUserid(long senderUserid) {
		this.senderUserid = senderUserid;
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
	
}
