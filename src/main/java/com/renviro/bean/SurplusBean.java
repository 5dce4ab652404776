/*
 * Plain holder for a listing's values as text, each with a getter and setter and no conversion or
 * defaults, so an unset field reads back as null.
 */
package com.renviro.bean;

public class SurplusBean {

    private String id;
    private String overdsp;
    private String stock;
    private String overprice;
    private String overname;
    private String overtime;
    /**
     * Held as a single string here, whereas SurplusInfoBean keeps overurl as a List<String>.
     * Because the types differ, the value does not copy across between the two beans directly.
     */
    private String overurl;
    /**
     * Returned raw. Unlike SurplusDetailBean.getSmallbuy, there is no "0" substitute for empty
     * text, so callers parsing it must handle null and empty themselves.
     */
    private String smallbuy;
    private String brandname;
    private String brandid;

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

    public String getOverurl() {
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

    public void setOverurl(String overurl) {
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
