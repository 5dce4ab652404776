/*
 * Holds one order as a summary row: its code, id, total price, buy type, state code and a list of
 * line items kept in the inner OrderItemBean class. All values are strings. Plain getters and
 * setters store and return them unchanged, except getOrstateS, which turns the state code into a
 * display label, and for two states also uses the buy type. Nothing is parsed or checked when a
 * value is set.
 */
package com.renviro.bean;

import java.util.List;

public class OrderBean {
	private String ordercode;
	private String buytype;
	private String orstate;
	/**
	 * Line items of this order; null until setChild is called.
	 */
	private List<OrderItemBean> child;
	private String totprice;
	private String id;

	public String getBuytype() {
		return buytype;
	}

	public List<OrderItemBean> getChild() {
		return child;
	}

	public String getId() {
		return id;
	}

	public String getOrdercode() {
		return ordercode;
	}

	public String getOrstate() {
		return orstate;
	}

	/**
	 * Maps orstate "1" to "8" onto fixed labels. For "6" and "7", a buytype of "1" picks the
	 * refund wording and any other buytype, null included, picks the return wording; for example
	 * orstate "6" with buytype "2" gives "退货中". Any other orstate, null included, gives an empty
	 * string.
	 */
	public String getOrstateS() {
		if ("1".equals(orstate)) {
			return "待付款";
		} else if ("2".equals(orstate)) {
			return "待发货";
		} else if ("3".equals(orstate)) {
			return "待收货";
		} else if ("4".equals(orstate)) {
			return "待评价";
		} else if ("5".equals(orstate)) {
			return "已评价";
		} else if ("6".equals(orstate)) {
			return "1".equals(buytype) ? "退款中" : "退货中";
		} else if ("7".equals(orstate)) {
			return "1".equals(buytype) ? "已退款" : "已退货";
		} else if ("8".equals(orstate)) {
			return "交易关闭";
		}
		return "";
	}

	public String getTotprice() {
		return totprice;
	}

	public void setBuytype(String buytype) {
		this.buytype = buytype;
	}

	public void setChild(List<OrderItemBean> child) {
		this.child = child;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}

	public void setOrstate(String orstate) {
		this.orstate = orstate;
	}

	public void setTotprice(String totprice) {
		this.totprice = totprice;
	}

	/**
	 * Non-static inner class, so each instance belongs to an enclosing OrderBean; its fields are
	 * strings stored and returned unchanged.
	 */
	public class OrderItemBean {
		private String warename;
		private String prodcount;
		private String prodattr;
		private String univalent;
		private String prodid;
		private String orderid;
		private String warecover;

		public String getOrderid() {
			return orderid;
		}

		public String getProdattr() {
			return prodattr;
		}

		public String getProdcount() {
			return prodcount;
		}

		public String getProdid() {
			return prodid;
		}

		public String getUnivalent() {
			return univalent;
		}

		public String getWarecover() {
			return warecover;
		}

		public String getWarename() {
			return warename;
		}

		public void setOrderid(String orderid) {
			this.orderid = orderid;
		}

		public void setProdattr(String prodattr) {
			this.prodattr = prodattr;
		}

		public void setProdcount(String prodcount) {
			this.prodcount = prodcount;
		}

		public void setProdid(String prodid) {
			this.prodid = prodid;
		}

		public void setUnivalent(String univalent) {
			this.univalent = univalent;
		}

		public void setWarecover(String warecover) {
			this.warecover = warecover;
		}

		public void setWarename(String warename) {
			this.warename = warename;
		}
	}
}
