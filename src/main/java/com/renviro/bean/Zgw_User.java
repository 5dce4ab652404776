/*
 * Holds a user's account, coupon and membership data as strings and implements Serializable, so
 * whole instances can go through Java serialization. Two helpers derive values: getShopcountI
 * parses shopcount to an int, and getVstateS maps the vstate code to a membership label.
 */
package com.renviro.bean;

import com.dornenia.framework.support.StringUtil;

import java.io.Serializable;

/**
 * 用户model
 */

public class Zgw_User implements Serializable {

    private String account;
    private String couend;
    private String rule;
    private String userid;
    private String couponmax;
    private String hascoupon;
    private String vstate;
    private String couponprice;
    private String coustart;
    private String shopcount;
    private String token;
    private String headurl;

    public String getAccount() {
        return account;
    }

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

    public String getHeadurl() {
        return headurl;
    }

    public String getRule() {
        return rule;
    }

    public String getShopcount() {
        return shopcount;
    }

    /**
     * Returns 0 when StringUtil.isEmpty reports shopcount empty, and "3" gives 3. "3.0" or
     * non-numeric text throws NumberFormatException from Integer.parseInt.
     */
    public int getShopcountI() {
        return StringUtil.isEmpty(shopcount) ? 0 : Integer.parseInt(shopcount);
    }

    public String getToken() {
        return token;
    }

    public String getUserid() {
        return userid;
    }

    public String getVstate() {
        return vstate;
    }

    /**
     * Putting the literal first in equals keeps a null vstate from throwing. Codes "1" to "5" map,
     * in order, to the ordinary-member label and then the A- to D-level agent labels. Null or any
     * other value gives an empty string.
     */
    public String getVstateS() {
        if ("1".equals(vstate)) {
            return "普通会员";
        } else if ("2".equals(vstate)) {
            return "A级代理商";
        } else if ("3".equals(vstate)) {
            return "B级代理商";
        } else if ("4".equals(vstate)) {
            return "C级代理商";
        } else if ("5".equals(vstate)) {
            return "D级代理商";
        }
        return "";
    }

    public void setAccount(String account) {
        this.account = account;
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

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setShopcount(String shopcount) {
        this.shopcount = shopcount;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * This changes only the code. getVstateS recomputes the label on each call, so no cached label
     * goes stale.
     */
    public void setVstate(String vstate) {
        this.vstate = vstate;
    }


}
