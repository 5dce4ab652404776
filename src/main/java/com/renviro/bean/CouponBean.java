/*
 * Holds a coupon's start, end, price, max value and id as strings, and passes it between Android
 * components as a Parcelable. The Parcel constructor and writeToParcel must handle the five fields
 * in the same order, because values are read back by position.
 */
package com.renviro.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponBean implements Parcelable {

    private String couend;
    private String couponmax;
    private String couponprice;
    private String coustart;
    private String id;

    /**
     * Reads in the order writeToParcel writes: couend, couponmax, couponprice, coustart, id.
     */
    protected CouponBean(Parcel in) {
        couend = in.readString();
        couponmax = in.readString();
        couponprice = in.readString();
        coustart = in.readString();
        id = in.readString();
    }

    /**
     * Lets Android rebuild CouponBean objects and arrays from a Parcel.
     */
    public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel in) {
            return new CouponBean(in);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };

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

    public String getId() {
        return id;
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

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be written here and read in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couend);
        dest.writeString(couponmax);
        dest.writeString(couponprice);
        dest.writeString(coustart);
        dest.writeString(id);
    }
}
