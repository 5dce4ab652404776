package com.renviro.bean;

/**
 * out_data of the version check (user/check): state "1" means a newer version exists; ver is its
 * name, hint its release notes and url the APK to download.
 */
public class Zgw_CheckUpdate {
    private String state;
    private String ver;
    private String hint;
    private String url;

    public String getState() {
        return state;
    }

    public String getVer() {
        return ver;
    }

    public String getHint() {
        return hint;
    }

    public String getUrl() {
        return url;
    }
}
