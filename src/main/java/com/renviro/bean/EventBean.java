/*
 * Carries a named event with an optional id, an untyped payload, and an error code and text. The
 * errCode field initializer gives -1 under every constructor until setErrCode is called.
 */
package com.renviro.bean;

public class EventBean {


    /**
     * Leaves name, id, data and errStr null.
     */
    public EventBean() {
    }

    public Object getData() {
        return data;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrStr() {
        return errStr;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrStr(String errStr) {
        this.errStr = errStr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;
    private String id;
    /**
     * Typed as Object, so a reader must cast it to whatever type the sender stored.
     */
    private Object data;
    private int errCode = -1;
    private String errStr;

    public EventBean(String name) {
        this.name = name;
    }

    public EventBean(String name, String id, Object data) {
        this.name = name;
        this.id = id;
        this.data = data;
    }
}
