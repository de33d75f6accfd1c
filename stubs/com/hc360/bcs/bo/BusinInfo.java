// Stand-in for the company library's BusinInfo (com.hc360.bcs), which no registry serves.
package com.hc360.bcs.bo;

import com.hc360.hrmq.mo.BaseMessage;

public class BusinInfo extends BaseMessage {
	private static final long serialVersionUID = 1L;
	private String bcid;
	private int oper;

	public String getBcid() {
		return bcid;
	}

	public void setBcid(String bcid) {
		this.bcid = bcid;
	}

	public int getOper() {
		return oper;
	}

	public void setOper(int oper) {
		this.oper = oper;
	}
}
