/*
 * Holds a payment result as plain strings: a pay status, a has-coupon value, a coupon price and
 * maximum, and coupon start and end values. Each getter returns what its setter stored. Nothing
 * here parses amounts or times or interprets the status, so callers must convert the text
 * themselves.
 */
package com.renviro.bean;

public class PaySuccessBean {
	private String paystatus;
	private String hascoupon;
	private String couponprice;
	private String couponmax;
	private String coustart;
	private String couend;

	public String getCouend() {
		return couend;
	}

	public String getCouponmax() {
		return couponmax;
	}

	public String getCouponprice() {
		return couponprice;
	}

	public String getCoustart() {
		return coustart;
	}

	public String getHascoupon() {
		return hascoupon;
	}

	public String getPaystatus() {
		return paystatus;
	}

	public void setCouend(String couend) {
		this.couend = couend;
	}

	public void setCouponmax(String couponmax) {
		this.couponmax = couponmax;
	}

	public void setCouponprice(String couponprice) {
		this.couponprice = couponprice;
	}

	public void setCoustart(String coustart) {
		this.coustart = coustart;
	}

	public void setHascoupon(String hascoupon) {
		this.hascoupon = hascoupon;
	}

	public void setPaystatus(String paystatus) {
		this.paystatus = paystatus;
	}
}
