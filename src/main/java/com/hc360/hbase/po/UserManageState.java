/*
 * Bean for a user's management-state record, with visit and message counts and their ratios. It
 * extends BaseMessage directly, not BaseQueryObject, so it has no key, query list or query map.
 */
package com.hc360.hbase.po;

import com.hc360.hrmq.mo.BaseMessage;

public class UserManageState extends BaseMessage {
	private static final long serialVersionUID = 1L;
	
	private long  userid;
	private int manageState;
	private long visitcount;
	private long notecount;
	/**
	 * The ratios are set by callers and are not computed from visitcount or notecount here, so
	 * nothing keeps them in step.
	 */
	private double noteratio;
	private double visitratio;
	
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public int getManageState() {
		return manageState;
	}
	public void setManageState(int manageState) {
		this.manageState = manageState;
	}
	public long getVisitcount() {
		return visitcount;
	}
	public void setVisitcount(long visitcount) {
		this.visitcount = visitcount;
	}
	public long getNotecount() {
		return notecount;
	}
	public void setNotecount(long notecount) {
		this.notecount = notecount;
	}
	public double getNoteratio() {
		return noteratio;
	}
	public void setNoteratio(double noteratio) {
		this.noteratio = noteratio;
	}
	public double getVisitratio() {
		return visitratio;
	}
	public void setVisitratio(double visitratio) {
		this.visitratio = visitratio;
	}
	
}
