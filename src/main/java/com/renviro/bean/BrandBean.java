/*
 * Holds one brand's name, URL, index and id as strings, and defines the sort order for brands
 * through compareTo.
 */
package com.renviro.bean;

import java.io.Serializable;

public class BrandBean implements Comparable<BrandBean>, Serializable {

    private String brandname;

    public String getBrandname() {
        return brandname;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public String getBrandurl() {
        return brandurl;
    }

    public String getBrindex() {
        return brindex;
    }

    /**
     * 排序
     */
    @Override
    public int compareTo(BrandBean that) {
        // Brands indexed "#" sort after every other brand and tie with each other. The rest
        // compare by upper-cased brindex, so "a" and "A" tie and "b" follows "A". Both brindex
        // values must be non-null.
        int ret = 0;

        if (this.brindex.equals("#") && that.brindex.equals("#")) {
            ret = 0;
        } else if (!this.brindex.equals("#") && that.brindex.equals("#")) {
            ret = -1;
        } else if (!that.brindex.equals("#") && this.brindex.equals("#")) {
            ret = 1;
        } else {
            ret = this.brindex.toUpperCase().compareTo(that.brindex.toUpperCase());
        }


        return ret;
    }

    public void setBrandurl(String brandurl) {
        this.brandurl = brandurl;
    }

    public void setBrindex(String brindex) {
        this.brindex = brindex;
    }

    private String brandurl;
    private String brindex;
    private String id;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
