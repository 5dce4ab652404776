/*
 * Holds five string values (ctime, id and the seekdsp, seektitle and seekwrite texts) with plain
 * accessors and no logic; unset fields read as null.
 */
package com.renviro.bean;

public class NewsBean {
    public String getCtime() {
        return ctime;
    }

    public String getId() {
        return id;
    }

    public String getSeekdsp() {
        return seekdsp;
    }

    public String getSeektitle() {
        return seektitle;
    }

    public String getSeekwrite() {
        return seekwrite;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSeekdsp(String seekdsp) {
        this.seekdsp = seekdsp;
    }

    public void setSeektitle(String seektitle) {
        this.seektitle = seektitle;
    }

    public void setSeekwrite(String seekwrite) {
        this.seekwrite = seekwrite;
    }

    private String ctime;
    private String id;
    private String seekdsp;
    private String seektitle;
    private String seekwrite;
}
