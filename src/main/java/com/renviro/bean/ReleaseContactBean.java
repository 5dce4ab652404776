/*
 * Holds only the contact person and contact method strings, stored and returned unchanged.
 */
package com.renviro.bean;

public class ReleaseContactBean {
	private String wanter;// 联系人
	private String wantel;// 联系方式

	public String getWantel() {
		return wantel;
	}

	public String getWanter() {
		return wanter;
	}

	public void setWantel(String wantel) {
		this.wantel = wantel;
	}

	public void setWanter(String wanter) {
		this.wanter = wanter;
	}
}
