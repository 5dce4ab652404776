/*
 * Holds one quote as strings: the quoting party, price, cooperation and discount answers, contact,
 * the id of the request it answers and its own id. Nothing is parsed. cooperate and pricetype stay
 * strings even though they hold yes-or-no answers, so callers compare their text.
 */
package com.renviro.bean;

public class QuoteBean {
	private String busyname;// 报价方
	private String buyprice;// 价格
	private String cooperate;// 是否有合作意向
	private String contact;// 联系方式
	private String pricetype;// 是否有优惠
	private String wantid;// 求购ID
	private String id;

	public String getBusyname() {
		return busyname;
	}

	public String getBuyprice() {
		return buyprice;
	}

	public String getContact() {
		return contact;
	}

	public String getCooperate() {
		return cooperate;
	}

	public String getId() {
		return id;
	}

	public String getPricetype() {
		return pricetype;
	}

	public String getWantid() {
		return wantid;
	}

	public void setBusyname(String busyname) {
		this.busyname = busyname;
	}

	public void setBuyprice(String buyprice) {
		this.buyprice = buyprice;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setCooperate(String cooperate) {
		this.cooperate = cooperate;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPricetype(String pricetype) {
		this.pricetype = pricetype;
	}

	public void setWantid(String wantid) {
		this.wantid = wantid;
	}
}
