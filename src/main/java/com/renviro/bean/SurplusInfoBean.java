/*
 * Holds the same set of listing fields as SurplusBean, all plain text with getters and setters,
 * except that overurl is a list of strings.
 */
package com.renviro.bean;

import java.util.List;

/**
 * There is no conversion or validation anywhere. Unset fields read back as null, and
 * numeric-looking values such as stock and overprice stay strings.
 */
public class SurplusInfoBean {

    private String id;
    private String overdsp;
    private String stock;
    private String overprice;
    private String overname;
    private String overtime;
    /**
     * Stored and returned raw, with no "0" default for empty text.
     */
    private String smallbuy;
    private String brandname;
    private String brandid;
    /**
     * A list here, unlike the single string in SurplusBean. The getter returns and the setter
     * stores this reference directly, so edits the caller makes to it change the bean.
     */
    private List<String> overurl;

    public String getId() {
        return id;
    }

    public String getOverdsp() {
        return overdsp;
    }

    public String getStock() {
        return stock;
    }

    public String getOverprice() {
        return overprice;
    }

    public String getOvername() {
        return overname;
    }

    public String getOvertime() {
        return overtime;
    }

    public List<String> getOverurl() {
        return overurl;
    }

    public String getSmallbuy() {
        return smallbuy;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getBrandid() {
        return brandid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOverdsp(String overdsp) {
        this.overdsp = overdsp;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setOverprice(String overprice) {
        this.overprice = overprice;
    }

    public void setOvername(String overname) {
        this.overname = overname;
    }

    public void setOvertime(String overtime) {
        this.overtime = overtime;
    }

    public void setOverurl(List<String> overurl) {
        this.overurl = overurl;
    }

    public void setSmallbuy(String smallbuy) {
        this.smallbuy = smallbuy;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }
}
