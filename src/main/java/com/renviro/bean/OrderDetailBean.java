/*
 * Holds the full detail of one order: prices, freight, discount, invoice, consignee and shipper
 * fields, a logistics history and the line items as maps. Most members store and return strings
 * unchanged, and two build display text. getOrstateS turns the state code into a label the same
 * way OrderBean.getOrstateS does. getLogisticS joins the reasons, carrier fields and each
 * logistics entry into one multi-line string, and uses buytype to choose both the wording and the
 * label table.
 */
package com.renviro.bean;

import com.dornenia.framework.support.StringUtil;
import com.renviro.constant.OrderLabels;

import java.util.List;
import java.util.Map;

public class OrderDetailBean {
	/**
	 * Compared with "1" by getOrstateS and getLogisticS: "1" selects refund wording and
	 * OrderLabels.saleTimeLabels, and any other value selects return wording and refundTimeLabels.
	 */
	private String buytype;
	private String totprice;
	private String orstate;
	private String deliverytime;
	private String company;
	private String lognum;// 物流单号
	private String address;// 收货地址
	private String freighttype;
	private String freight;
	private String linkman;// 收货人
	private String linktel;// 收货人电话
	private String preferential;// 优惠方式
	private String preferprice;// 优惠金额
	private String message;
	private String ordercode;// 订单号
	private String paymentime;
	private String billed;// 是否开发票
	private String deliver;// 发货人
	private String mailaddress;
	private String logname;
	private String preferid;
	private String duty;// 税号
	private String billcont;// 发票内容
	private String delivertel;
	/**
	 * Shown by getLogisticS after a refund or return prefix chosen by buytype, but only when
	 * logistic has entries.
	 */
	private String bacreason;
	private String nobacreason;
	/**
	 * Logistics entries, read by getLogisticS through the keys "vstate" and "btime"; vstate must
	 * parse as an integer from 1 up to the length of the chosen label array.
	 */
	private List<Map<String, String>> logistic;
	/**
	 * Line items as string maps, stored and returned unchanged.
	 */
	private List<Map<String, String>> child;

	public String getAddress() {
		return address;
	}

	public String getBacreason() {
		return bacreason;
	}

	public String getBillcont() {
		return billcont;
	}

	public String getBilled() {
		return billed;
	}

	public String getBuytype() {
		return buytype;
	}

	public List<Map<String, String>> getChild() {
		return child;
	}

	public String getCompany() {
		return company;
	}

	public String getDeliver() {
		return deliver;
	}

	public String getDelivertel() {
		return delivertel;
	}

	public String getDeliverytime() {
		return deliverytime;
	}

	public String getDuty() {
		return duty;
	}

	public String getFreight() {
		return freight;
	}

	public String getFreighttype() {
		return freighttype;
	}

	public String getLinkman() {
		return linkman;
	}

	public String getLinktel() {
		return linktel;
	}

	public List<Map<String, String>> getLogistic() {
		return logistic;
	}

	/**
	 * Returns an empty string unless logistic has entries, and in that case set reasons and
	 * carrier fields are left out too. Otherwise each non-empty header field adds one line ending
	 * in a newline, in the order reason, review reason, carrier name and tracking number. One line
	 * per logistics entry follows, built as a label plus btime.
	 */
	public String getLogisticS() {
		String logisticS = "";
		if (StringUtil.isCollectionNotEmpty(logistic)) {
			if (!StringUtil.isEmpty(bacreason)) {
				logisticS += "1".equals(buytype) ? "退款" : "退货";
				logisticS += "原因:" + bacreason + "\n";
			}
			if (!StringUtil.isEmpty(nobacreason)) {
				logisticS += "审核原因:" + nobacreason + "\n";
			}
			if (!StringUtil.isEmpty(logname)) {
				logisticS += "物流名称:" + logname + "\n";
			}
			if (!StringUtil.isEmpty(lognum)) {
				logisticS += "物流单号:" + lognum + "\n";
			}
			// Example: buytype "1", bacreason "damaged", and two entries with vstate "1"/btime
			// "t1" and vstate "3"/btime "t2" give "退款原因:damaged\n" + saleTimeLabels[0] + "t1\n" +
			// saleTimeLabels[2] + "t2".
			for (int i = 0; i < logistic.size(); i++) {
				Map<String, String> item = logistic.get(i);
				// vstate is 1-based into the label arrays
				if ("1".equals(buytype)) {
					// A missing or non-numeric vstate makes Integer.parseInt throw
					// NumberFormatException, and 0 or a value past the array length throws
					// ArrayIndexOutOfBoundsException. A missing btime is appended as the text
					// "null".
					logisticS += OrderLabels.saleTimeLabels[Integer.parseInt(item.get("vstate")) - 1]
							+ item.get("btime");
				} else {
					logisticS += OrderLabels.refundTimeLabels[Integer.parseInt(item.get("vstate")) - 1]
							+ item.get("btime");
				}
				// The separator goes only between entries, so the text never ends with a newline
				// after the last entry.
				logisticS += i == logistic.size() - 1 ? "" : "\n";
			}
		}
		return logisticS;
	}

	public String getLogname() {
		return logname;
	}

	public String getLognum() {
		return lognum;
	}

	public String getMailaddress() {
		return mailaddress;
	}

	public String getMessage() {
		return message;
	}

	public String getNobacreason() {
		return nobacreason;
	}

	public String getOrdercode() {
		return ordercode;
	}

	public String getOrstate() {
		return orstate;
	}

	/**
	 * Same mapping as OrderBean.getOrstateS: "1" to "8" give fixed labels, "6" and "7" use refund
	 * wording when buytype is "1" and return wording otherwise, and anything else, null included,
	 * gives an empty string.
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

	public String getPaymentime() {
		return paymentime;
	}

	public String getPreferential() {
		return preferential;
	}

	public String getPreferid() {
		return preferid;
	}

	public String getPreferprice() {
		return preferprice;
	}

	public String getTotprice() {
		return totprice;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setBacreason(String bacreason) {
		this.bacreason = bacreason;
	}

	public void setBillcont(String billcont) {
		this.billcont = billcont;
	}

	public void setBilled(String billed) {
		this.billed = billed;
	}

	public void setBuytype(String buytype) {
		this.buytype = buytype;
	}

	public void setChild(List<Map<String, String>> child) {
		this.child = child;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public void setDeliver(String deliver) {
		this.deliver = deliver;
	}

	public void setDelivertel(String delivertel) {
		this.delivertel = delivertel;
	}

	public void setDeliverytime(String deliverytime) {
		this.deliverytime = deliverytime;
	}

	public void setDuty(String duty) {
		this.duty = duty;
	}

	public void setFreight(String freight) {
		this.freight = freight;
	}

	public void setFreighttype(String freighttype) {
		this.freighttype = freighttype;
	}

	public void setLinkman(String linkman) {
		this.linkman = linkman;
	}

	public void setLinktel(String linktel) {
		this.linktel = linktel;
	}

	public void setLogistic(List<Map<String, String>> logistic) {
		this.logistic = logistic;
	}

	public void setLogname(String logname) {
		this.logname = logname;
	}

	public void setLognum(String lognum) {
		this.lognum = lognum;
	}

	public void setMailaddress(String mailaddress) {
		this.mailaddress = mailaddress;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setNobacreason(String nobacreason) {
		this.nobacreason = nobacreason;
	}

	public void setOrdercode(String ordercode) {
		this.ordercode = ordercode;
	}

	public void setOrstate(String orstate) {
		this.orstate = orstate;
	}

	public void setPaymentime(String paymentime) {
		this.paymentime = paymentime;
	}

	public void setPreferential(String preferential) {
		this.preferential = preferential;
	}

	public void setPreferid(String preferid) {
		this.preferid = preferid;
	}

	public void setPreferprice(String preferprice) {
		this.preferprice = preferprice;
	}

	public void setTotprice(String totprice) {
		this.totprice = totprice;
	}
}
