/*
 * Holds one product listing as plain strings: id, commodityname, brandname, procover, grades,
 * stock, lowprice, province, city and agent. Each getter returns what its setter stored, with no
 * parsing or checks.
 */
package com.renviro.bean;

public class ProductBean {
	private String city;
	private String agent;
	private String procover;
	private String id;
	/**
	 * Kept as text like lowprice, so a caller doing arithmetic or comparing with zero must convert
	 * it and handle null or non-numeric values.
	 */
	private String stock;
	private String lowprice;
	private String commodityname;
	private String grades;
	private String brandname;
	private String province;

	public String getAgent() {
		return agent;
	}

	public String getBrandname() {
		return brandname;
	}

	public String getCity() {
		return city;
	}

	public String getCommodityname() {
		return commodityname;
	}

	public String getGrades() {
		return grades;
	}

	public String getId() {
		return id;
	}

	public String getLowprice() {
		return lowprice;
	}

	public String getProcover() {
		return procover;
	}

	public String getProvince() {
		return province;
	}

	public String getStock() {
		return stock;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCommodityname(String commodityname) {
		this.commodityname = commodityname;
	}

	public void setGrades(String grades) {
		this.grades = grades;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLowprice(String lowprice) {
		this.lowprice = lowprice;
	}

	public void setProcover(String procover) {
		this.procover = procover;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}
}
