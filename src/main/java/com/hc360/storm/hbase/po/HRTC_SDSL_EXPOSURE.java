/*
 * Message bean for an exposure event carrying a user id and two time strings; fields are public
 * yet also exposed through getters and setters.
 */
package com.hc360.storm.hbase.po;

import com.hc360.hrmq.mo.BaseMessage;

public class HRTC_SDSL_EXPOSURE extends BaseMessage {
	/**
	 * Pins the serialization version instead of letting it be computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;
    public String userid;
    public String businTime;
    public String detailTime;
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getBusinTime() {
		return businTime;
	}
	public void setBusinTime(String businTime) {
		this.businTime = businTime;
	}
	public String getDetailTime() {
		return detailTime;
	}
	public void setDetailTime(String detailTime) {
		this.detailTime = detailTime;
	}
    
    
}
