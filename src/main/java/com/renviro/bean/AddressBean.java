/*
 * Holds an address record as plain strings and carries it between Android components as a
 * Parcelable. A Parcel stores values by position, not by name, so the Parcel constructor and
 * writeToParcel must list the eleven fields in exactly the same order. A mismatch would silently
 * shift values into the wrong fields.
 */
package com.renviro.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressBean implements Parcelable {

    private String address;
    private String city;
    private String defaulted;
    private String id;
    private String province;
    private String tel;
    private String userid;
    private String vname;
    private String zipcode;

    private String provinceid;

    private String cityid;


    /**
     * Reads fields in the same order writeToParcel writes them, with provinceid and cityid last. A
     * null written by writeString comes back as null.
     */
    protected AddressBean(Parcel in) {
        address = in.readString();
        city = in.readString();
        defaulted = in.readString();
        id = in.readString();
        province = in.readString();
        tel = in.readString();
        userid = in.readString();
        vname = in.readString();
        zipcode = in.readString();
        provinceid = in.readString();
        cityid = in.readString();
    }

    /**
     * Lets Android rebuild AddressBean objects from a Parcel. newArray returns an array of null
     * slots of the requested size.
     */
    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCityid() {
        return cityid;
    }

    public String getDefaulted() {
        return defaulted;
    }

    public String getId() {
        return id;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceid() {
        return provinceid;
    }

    public String getTel() {
        return tel;
    }

    public String getUserid() {
        return userid;
    }

    public String getVname() {
        return vname;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public void setDefaulted(String defaulted) {
        this.defaulted = defaulted;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceid(String provinceid) {
        this.provinceid = provinceid;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order defines the read order in the Parcel constructor, so a new field must take
     * the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(city);
        dest.writeString(defaulted);
        dest.writeString(id);
        dest.writeString(province);
        dest.writeString(tel);
        dest.writeString(userid);
        dest.writeString(vname);
        dest.writeString(zipcode);
        dest.writeString(provinceid);
        dest.writeString(cityid);
    }
}
