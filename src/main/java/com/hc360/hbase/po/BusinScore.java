/*
 * Carries the quality data of one business: the owning user id, the business id, a state code, a
 * score, a star count and a quality label. HbaseHelperTest expects getBusinScoreByBcid to fill
 * userid, state, score, quality and star from the business's row, and expects getBusinScore to set
 * bcid as well.
 */
package com.hc360.hbase.po;

/**
 * 商机质量
 *
 */
public class BusinScore extends BaseQueryObject {

	private static final long serialVersionUID = 1L;
	private long userid;
	private long bcid;
	private int state;
	private double score;
	private int star;
	private String quality;
	public long getUserid() {
		return userid;
	}
	public void setUserid(long userid) {
		this.userid = userid;
	}
	public long getBcid() {
		return bcid;
	}
	public void setBcid(long bcid) {
		this.bcid = bcid;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
	public int getStar() {
		return star;
	}
	public void setStar(int star) {
		this.star = star;
	}
	public String getQuality() {
		return quality;
	}
	public void setQuality(String quality) {
		this.quality = quality;
	}
}
