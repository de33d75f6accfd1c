/*
 * Holds a company record as one int per field, on top of the key, list and map inherited from
 * BaseQueryObject. That includes fields whose comments call them a name, an address or a phone
 * number, so each field holds a number rather than text. Every accessor copies its value in or out
 * with no check, and no field depends on another.
 */
package com.hc360.hbase.po;

/**
 * 公司信息
 *
 */
public class CompanyInfo extends BaseQueryObject {
	
	
	private static final long serialVersionUID = 1L;
	/**
	 * Each int defaults to 0, so a field never set reads the same as one set to 0.
	 */
	private int userid;//用户id
	private int firstInfo;
	private int secondInfo;
	private int companyname;//公司名称
	private int contact;//联系人
	private int duty;
	private int intro;//公司介绍
	private int hasphote;//公司图片
	private int location;//所在城市
	private int address;//公司地址
	private int product;//主营产品
	private int area;
	private int legal;//法人代表
	private int turnover;
	private int type;//公司类型
	private int employees;//公司员工数
	private int monthlyoutput;//月产量
	/**
	 * Kept as a plain int rather than a Date like the times in NoteLog and VisitLog, so any
	 * conversion to a time happens outside this class.
	 */
	private int createtime;//创建时间
	private int capital;//注册资金
	/**
	 * telephone and mp are ints, so the stored value has no leading zeros or separators.
	 */
	private int telephone;// 电话
	private int mp;// 手机号
	/**
	 * Accessors begin here; none of them validates its value, so negative or out-of-range numbers
	 * are stored as given.
	 */
	public int getFirstInfo() {
		return firstInfo;
	}
	public void setFirstInfo(int firstInfo) {
		this.firstInfo = firstInfo;
	}
	public int getSecondInfo() {
		return secondInfo;
	}
	public void setSecondInfo(int secondInfo) {
		this.secondInfo = secondInfo;
	}
	public int getUserid() {
		return userid;
	}
	public void setUserid(int userid) {
		this.userid = userid;
	}

	public int getTelephone() {
		return telephone;
	}

	public void setTelephone(int telephone) {
		this.telephone = telephone;
	}

	public int getMp() {
		return mp;
	}

	public void setMp(int mp) {
		this.mp = mp;
	}

	public int getCompanyname() {
		return companyname;
	}
	public void setCompanyname(int companyname) {
		this.companyname = companyname;
	}
	public int getContact() {
		return contact;
	}
	public void setContact(int contact) {
		this.contact = contact;
	}
	public int getDuty() {
		return duty;
	}
	public void setDuty(int duty) {
		this.duty = duty;
	}
	public int getIntro() {
		return intro;
	}
	public void setIntro(int intro) {
		this.intro = intro;
	}
	public int getHasphote() {
		return hasphote;
	}
	public void setHasphote(int hasphote) {
		this.hasphote = hasphote;
	}
	public int getLocation() {
		return location;
	}
	public void setLocation(int location) {
		this.location = location;
	}
	public int getAddress() {
		return address;
	}
	public void setAddress(int address) {
		this.address = address;
	}
	public int getProduct() {
		return product;
	}
	public void setProduct(int product) {
		this.product = product;
	}
	public int getArea() {
		return area;
	}
	public void setArea(int area) {
		this.area = area;
	}
	public int getLegal() {
		return legal;
	}
	public void setLegal(int legal) {
		this.legal = legal;
	}
	public int getTurnover() {
		return turnover;
	}
	public void setTurnover(int turnover) {
		this.turnover = turnover;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getEmployees() {
		return employees;
	}
	public void setEmployees(int employees) {
		this.employees = employees;
	}
	public int getMonthlyoutput() {
		return monthlyoutput;
	}
	public void setMonthlyoutput(int monthlyoutput) {
		this.monthlyoutput = monthlyoutput;
	}
	public int getCreatetime() {
		return createtime;
	}
	public void setCreatetime(int createtime) {
		this.createtime = createtime;
	}
	public int getCapital() {
		return capital;
	}
	public void setCapital(int capital) {
		this.capital = capital;
	}	
	
}
