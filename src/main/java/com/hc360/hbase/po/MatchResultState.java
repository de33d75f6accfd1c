/*
 * Carries a user id and a read-state code; SendTest expects sendMatchResult to send them as the
 * userid and status strings of HRTC_IRSL_READMATCH.
 */
package com.hc360.hbase.po;

/**
 * 买卖速配阅读状态
 *
 */
public class MatchResultState extends BaseQueryObject {

	private static final long serialVersionUID = 1L;
	private long userid;
	private int state;
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
}
