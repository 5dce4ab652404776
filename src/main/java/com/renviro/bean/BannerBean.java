package com.renviro.bean;

/**
 * One home banner (find/banner): bannerurl is the image path on the mall host.
 */
public class BannerBean {
    private String bannerurl;

    public String getBannerurl() {
        return bannerurl;
    }
}
