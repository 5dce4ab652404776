/*
 * Holds one price option as strings plus a selection flag that starts false. getPricedoList splits
 * the comma-separated pricedo text into a list; every other value is stored and returned
 * unchanged.
 */
package com.renviro.bean;

import com.dornenia.framework.support.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PriceBean {
	private String barprice;
	private String lweight;
	private String oldprice;
	private String pricedo;
	private String stock;
	private boolean isSelect = false;

	public String getBarprice() {
		return barprice;
	}

	public String getLweight() {
		return lweight;
	}

	public String getOldprice() {
		return oldprice;
	}

	public String getPricedo() {
		return pricedo;
	}

	/**
	 * When StringUtil.isEmpty judges pricedo empty, the result is a new empty ArrayList. Otherwise
	 * "10,20,30" gives ["10", "20", "30"], and split drops trailing empties, so "10,20," gives two
	 * items. The non-empty result comes from Arrays.asList, so it is fixed-size and rejects add or
	 * remove.
	 */
	public List<String> getPricedoList() {
		if (StringUtil.isEmpty(pricedo)) {
			return new ArrayList<String>();
		}
		try {
			return Arrays.asList(pricedo.split(","));
		} catch (Exception e) {
			return new ArrayList<String>();
		}
	}

	public String getStock() {
		return stock;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setBarprice(String barprice) {
		this.barprice = barprice;
	}

	public void setLweight(String lweight) {
		this.lweight = lweight;
	}

	public void setOldprice(String oldprice) {
		this.oldprice = oldprice;
	}

	public void setPricedo(String pricedo) {
		this.pricedo = pricedo;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public void setStock(String stock) {
		this.stock = stock;
	}
}
