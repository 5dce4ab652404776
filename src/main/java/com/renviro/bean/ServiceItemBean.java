/*
 * Holds one service or promotion entry as plain strings: id, title, description, total price,
 * several time values and a service value. Each getter returns what its setter stored. No times
 * are parsed and no price is converted, so a check such as whether etime has passed must be done
 * by the caller after converting the text.
 */
package com.renviro.bean;

public class ServiceItemBean {
	private String id;
	private String sectime;
	private String total;// 促销价格
	private String sedsp;// 商品描述
	private String setitle;// 促销标题
	private String etime;// 促销结束时间
	private String restime;
	private String service;

	public String getEtime() {
		return etime;
	}

	public String getId() {
		return id;
	}

	public String getRestime() {
		return restime;
	}

	public String getSectime() {
		return sectime;
	}

	public String getSedsp() {
		return sedsp;
	}

	public String getService() {
		return service;
	}

	public String getSetitle() {
		return setitle;
	}

	public String getTotal() {
		return total;
	}

	public void setEtime(String etime) {
		this.etime = etime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRestime(String restime) {
		this.restime = restime;
	}

	public void setSectime(String sectime) {
		this.sectime = sectime;
	}

	public void setSedsp(String sedsp) {
		this.sedsp = sedsp;
	}

	public void setService(String service) {
		this.service = service;
	}

	public void setSetitle(String setitle) {
		this.setitle = setitle;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
