/*
 * Holds a message's id, content text and time as strings with plain accessors. The fields are
 * declared after the methods and read as null until set.
 */
package com.renviro.bean;

public class MessageBean {
    public String getId() {
        return id;
    }

    public String getInfocontent() {
        return infocontent;
    }

    public String getStime() {
        return stime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfocontent(String infocontent) {
        this.infocontent = infocontent;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    private String id;
    private String infocontent;
    private String stime;
}
