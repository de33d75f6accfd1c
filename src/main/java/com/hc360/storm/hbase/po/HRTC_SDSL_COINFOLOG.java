/*
 * Message with a user id and three company-info type values, all strings. SendTest expects
 * sendCompanyInfo with firstInfo and secondInfo both 1 to send type1 "1" and fullType "1".
 * HbaseHelperTest writes the same three columns in the reversed-key company table.
 */
package com.hc360.storm.hbase.po;

import com.hc360.hrmq.mo.BaseMessage;

public class HRTC_SDSL_COINFOLOG extends BaseMessage {
	private static final long serialVersionUID = 1L;
    public String userid;
    public String type1;
    public String type2;
    public String fullType;
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getType1() {
		return type1;
	}
	public void setType1(String type1) {
		this.type1 = type1;
	}
	public String getType2() {
		return type2;
	}
	public void setType2(String type2) {
		this.type2 = type2;
	}
	public String getFullType() {
		return fullType;
	}
	public void setFullType(String fullType) {
		this.fullType = fullType;
	}
}
