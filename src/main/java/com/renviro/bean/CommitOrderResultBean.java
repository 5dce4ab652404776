/*
 * Holds an order code and an order id as strings with plain getters and setters.
 */
package com.renviro.bean;

public class CommitOrderResultBean {
    private String ordercode;

    public String getOrdercode() {
        return ordercode;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrdercode(String ordercode) {
        this.ordercode = ordercode;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    private String orderid;
}
