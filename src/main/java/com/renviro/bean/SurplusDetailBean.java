/*
 * Holds one product's details as text fields, plus a list for prourl, with getters and setters and
 * no parsing. The @JsonAdapter annotation on prourl makes Gson build that field's adapter from
 * ListTypeAdapterFactory instead of its default list handling. Only getSmallbuy alters a value on
 * the way out, substituting "0" for empty text. Every other getter returns the stored value, or
 * null if it was never set.
 */
package com.renviro.bean;

import com.google.gson.annotations.JsonAdapter;

import com.dornenia.framework.support.StringUtil;
import com.renviro.net.ListTypeAdapterFactory;

import java.util.List;

/**
 * 产品详情
 */

public class SurplusDetailBean {

    /**
     * Kept apart from id. Both are independent strings, and neither is derived from the other.
     */
    private String proid;

    private String account;
    private String proname;
    private String province_name;
    private String id;
    private String stock;
    /**
     * Prices such as thanprice, modelprice and proprice are strings, so any arithmetic needs
     * parsing by the caller.
     */
    private String thanprice;
    private String brandid;
    private String modelprice;
    private String comentfen;
    private String protype;
    private String freight;
    private String prodsp;
    private String brandname;
    private String sailtype;
    private String qqnumb;
    private String smallbuy;
    private String colloed;
    private String city_name;
    private String status;
    private String consolidate;
    private String proprice;
    /**
     * Gson instantiates ListTypeAdapterFactory and asks it for the adapter used to read and write
     * this one field. All other fields keep Gson's defaults.
     */
    @JsonAdapter(ListTypeAdapterFactory.class)
    private List<String> prourl;
    private String prouserid;


    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public String getAccount() {
        return account;
    }

    public String getProname() {
        return proname;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getId() {
        return id;
    }

    public String getStock() {
        return stock;
    }

    public String getThanprice() {
        return thanprice;
    }

    public String getBrandid() {
        return brandid;
    }

    public String getModelprice() {
        return modelprice;
    }

    public String getComentfen() {
        return comentfen;
    }

    public String getProtype() {
        return protype;
    }

    public String getFreight() {
        return freight;
    }

    public String getProdsp() {
        return prodsp;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getSailtype() {
        return sailtype;
    }

    public String getQqnumb() {
        return qqnumb;
    }

    /**
     * Returns "0" when StringUtil.isEmpty reports smallbuy empty, so a caller passing the result
     * to Integer.parseInt gets 0 instead of an exception. The field itself still holds the
     * original value, and setSmallbuy does no defaulting.
     */
    public String getSmallbuy() {
        return StringUtil.isEmpty(smallbuy) ? "0" : smallbuy;
    }

    public String getColloed() {
        return colloed;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getStatus() {
        return status;
    }

    public String getConsolidate() {
        return consolidate;
    }

    public String getProprice() {
        return proprice;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes to it are seen by
     * this bean.
     */
    public List<String> getProurl() {
        return prourl;
    }

    public String getProuserid() {
        return prouserid;
    }

    public void setProuserid(String prouserid) {
        this.prouserid = prouserid;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setThanprice(String thanprice) {
        this.thanprice = thanprice;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    public void setModelprice(String modelprice) {
        this.modelprice = modelprice;
    }

    public void setComentfen(String comentfen) {
        this.comentfen = comentfen;
    }

    public void setProtype(String protype) {
        this.protype = protype;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setProdsp(String prodsp) {
        this.prodsp = prodsp;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public void setSailtype(String sailtype) {
        this.sailtype = sailtype;
    }

    public void setQqnumb(String qqnumb) {
        this.qqnumb = qqnumb;
    }

    public void setSmallbuy(String smallbuy) {
        this.smallbuy = smallbuy;
    }

    public void setColloed(String colloed) {
        this.colloed = colloed;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setConsolidate(String consolidate) {
        this.consolidate = consolidate;
    }

    public void setProprice(String proprice) {
        this.proprice = proprice;
    }

    /**
     * Stores the given list reference as it is, including null.
     */
    public void setProurl(List<String> prourl) {
        this.prourl = prourl;
    }


}
