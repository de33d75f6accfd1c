/*
 * Message with a user id and a read status, both strings; SendTest expects sendMatchResult with
 * state 2 to send status "2".
 */
package com.hc360.storm.hbase.po;

import com.hc360.hrmq.mo.BaseMessage;

public class HRTC_IRSL_READMATCH extends BaseMessage {
	private static final long serialVersionUID = 1L;
    public String userid;
    public String status;
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
