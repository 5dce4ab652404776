/*
 * Holds one account transaction's text fields and turns the fltype code into display labels
 * through two parallel lookups.
 */
package com.renviro.bean;

public class TransactionInfoBean {

    private String id;
    private String flprice;
    private String ctime;
    private String fltype;
    private String exchange;

    /**
     * Derived from fltype on each call, with no backing field. "1" and "5" get their own labels,
     * while "2", "3", "4" and "6" all map to the same withdrawal text. Null or any other code
     * gives an empty string.
     */
    public String getContent() {
        if ("1".equals(fltype)) {
            return "销售订单收入";
        } else if ("2".equals(fltype)) {
            return "提现";
        } else if ("3".equals(fltype)) {
            return "提现";
        } else if ("4".equals(fltype)) {
            return "提现";
        } else if ("5".equals(fltype)) {
            return "审核退款";
        } else if ("6".equals(fltype)) {
            return "提现";
        }
        return "";
    }

    public String getCtime() {
        return ctime;
    }

    public String getExchange() {
        return exchange;
    }

    public String getFlprice() {
        return flprice;
    }

    public String getFltype() {
        return fltype;
    }

    /**
     * Finer-grained than getContent: each code from 1 to 6 gets its own status label. For example,
     * "3" gives "提现中" here, where getContent gives "提现". An unknown or null code gives an empty
     * string.
     */
    public String getFltypeS() {
        if ("1".equals(fltype)) {
            return "订单收入";
        } else if ("2".equals(fltype)) {
            return "提现成功";
        } else if ("3".equals(fltype)) {
            return "提现中";
        } else if ("4".equals(fltype)) {
            return "提现失败";
        } else if ("5".equals(fltype)) {
            return "审核退款";
        } else if ("6".equals(fltype)) {
            return "提现关闭";
        }
        return "";
    }

    public String getId() {
        return id;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setFlprice(String flprice) {
        this.flprice = flprice;
    }

    public void setFltype(String fltype) {
        this.fltype = fltype;
    }

    public void setId(String id) {
        this.id = id;
    }


}
