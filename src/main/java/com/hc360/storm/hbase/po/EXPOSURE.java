/*
 * Message bean for an exposure record, holding company and product strings behind getters and
 * setters, in the package changeJson2 searches first.
 */
package com.hc360.storm.hbase.po;

import com.hc360.hrmq.mo.BaseMessage;

public class EXPOSURE extends BaseMessage {
	private String exposurecompany;
	private String exposureproduct;
	
	public String getExposurecompany() {
	    return exposurecompany;
	}
	public void setExposurecompany(String exposurecompany) {
	    this.exposurecompany = exposurecompany;
	}
	public String getExposureproduct() {
	    return exposureproduct;
	}
	public void setExposureproduct(String exposureproduct) {
	    this.exposureproduct = exposureproduct;
	}
}
