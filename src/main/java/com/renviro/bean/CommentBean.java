/*
 * Holds six string values of a comment, each with a plain getter and setter. comentfen and
 * comctime stay as whatever text was set, and unset fields read as null.
 */
package com.renviro.bean;

public class CommentBean {
    public String getComctime() {
        return comctime;
    }

    public String getComdsp() {
        return comdsp;
    }

    public String getComentfen() {
        return comentfen;
    }

    public String getHeadurl() {
        return headurl;
    }

    public String getId() {
        return id;
    }

    public String getTel() {
        return tel;
    }

    public void setComctime(String comctime) {
        this.comctime = comctime;
    }

    public void setComdsp(String comdsp) {
        this.comdsp = comdsp;
    }

    public void setComentfen(String comentfen) {
        this.comentfen = comentfen;
    }

    public void setHeadurl(String headurl) {
        this.headurl = headurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    private String comctime;
    private String comdsp;
    private String comentfen;
    private String headurl;
    private String id;
    private String tel;
}
