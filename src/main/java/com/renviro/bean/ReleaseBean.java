/*
 * Holds one posted record as strings: wbuyname, wbuycount, brand, start and end price, province
 * and city names, ctime, endtime, an overdue value, a contact person and a contact method.
 * Everything is stored and returned unchanged except getOvderdueI, which parses the overdue value
 * as an int on each call. The contact pair has the same fields as ReleaseContactBean, but nothing
 * here copies values between them.
 */
package com.renviro.bean;

public class ReleaseBean {
	private String wbuyname;
	private String ctime;
	private String province_name;
	private String endprice;
	private String ovderdue;
	private String startprice;
	private String city_name;
	private String wbuycount;
	private String id;
	private String endtime;
	private String wanter;// 联系人
	private String wantel;// 联系方式
	private String brandname;// 品牌

	public String getBrandname() {
		return brandname;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getCtime() {
		return ctime;
	}

	public String getEndprice() {
		return endprice;
	}

	public String getEndtime() {
		return endtime;
	}

	public String getId() {
		return id;
	}

	public String getOvderdue() {
		return ovderdue;
	}

	/**
	 * Parses with Integer.parseInt on every call, so "3" gives 3, while null, an empty string or
	 * text such as "3.0" throws NumberFormatException; ovderdue must be set first.
	 */
	public int getOvderdueI() {
		return Integer.parseInt(ovderdue);
	}

	public String getProvince_name() {
		return province_name;
	}

	public String getStartprice() {
		return startprice;
	}

	public String getWantel() {
		return wantel;
	}

	public String getWanter() {
		return wanter;
	}

	public String getWbuycount() {
		return wbuycount;
	}

	public String getWbuyname() {
		return wbuyname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setEndprice(String endprice) {
		this.endprice = endprice;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOvderdue(String ovderdue) {
		this.ovderdue = ovderdue;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public void setStartprice(String startprice) {
		this.startprice = startprice;
	}

	public void setWantel(String wantel) {
		this.wantel = wantel;
	}

	public void setWanter(String wanter) {
		this.wanter = wanter;
	}

	public void setWbuycount(String wbuycount) {
		this.wbuycount = wbuycount;
	}

	public void setWbuyname(String wbuyname) {
		this.wbuyname = wbuyname;
	}
}
