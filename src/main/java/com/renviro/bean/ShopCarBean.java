/*
 * Carries one shopping-cart entry as twenty text fields plus a local selection flag, read and
 * written through plain getters and setters. Three helpers turn the count, price and
 * minimum-purchase text into numbers, and each returns 0 when StringUtil.isEmpty reports the text
 * empty. The class is Parcelable. writeToParcel emits the twenty strings and one byte in a fixed
 * order. The protected constructor, reached through CREATOR, reads them back in that same order,
 * so the two sequences must always change together.
 */
package com.renviro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dornenia.framework.support.StringUtil;

public class ShopCarBean implements Parcelable {

    private String abate;
    private String combelong;
    private String comcover;
    private String bespoke;    // 定制说明
    private String commodityid;
    private String comname;
    private String comtype;
    private String consolidate;
    private String freight;
    private String id;
    private String lweight;
    private String modelprice;
    private String sailuserid;
    private String shopattr;
    private String shopattrid;
    private String shopcount;
    private String shopprice;
    private String smallbuy;    // 起购量
    private String stock;
    private String thanprice;
    /**
     * Not part of the text data. It starts false on the no-arg constructor and travels through the
     * parcel as a single byte.
     */
    private boolean isSelect = false;


    /**
     * Static accessor for the same CREATOR instance declared below, so either one can be used to
     * rebuild beans from a Parcel.
     */
    public static Creator<ShopCarBean> getCREATOR() {
        return CREATOR;
    }

    public String getAbate() {
        return abate;
    }

    public String getBespoke() {
        return bespoke;
    }

    public String getCombelong() {
        return combelong;
    }

    public String getComcover() {
        return comcover;
    }

    public String getCommodityid() {
        return commodityid;
    }

    public String getComname() {
        return comname;
    }

    public String getComtype() {
        return comtype;
    }

    public String getConsolidate() {
        return consolidate;
    }

    public String getFreight() {
        return freight;
    }

    public String getId() {
        return id;
    }

    public String getLweight() {
        return lweight;
    }

    public String getModelprice() {
        return modelprice;
    }

    public String getSailuserid() {
        return sailuserid;
    }

    /**
     * Parses shopcount with Double.parseDouble. Empty text gives 0 and "2" gives 2.0. Non-numeric
     * text such as "two" throws NumberFormatException instead of defaulting.
     */
    public double getShopCountI() {
        return StringUtil.isEmpty(shopcount) ? 0 : Double.parseDouble(shopcount);
    }

    /**
     * Same rule as getShopCountI, applied to shopprice: "12.50" gives 12.5 and empty text gives 0.
     */
    public double getShopPriceI() {
        return StringUtil.isEmpty(shopprice) ? 0 : Double.parseDouble(shopprice);
    }

    public String getShopattr() {
        return shopattr;
    }

    public String getShopattrid() {
        return shopattrid;
    }

    public String getShopcount() {
        return shopcount;
    }

    public String getShopprice() {
        return shopprice;
    }

    public String getSmallbuy() {
        return smallbuy;
    }

    /**
     * Empty smallbuy is replaced by "0" before Integer.parseInt, so it yields 0, and "5" yields 5.
     * Unlike the Double-based helpers above, a decimal such as "5.0" throws NumberFormatException.
     */
    public int getSmallbuyI() {
        String str = StringUtil.isEmpty(smallbuy) ? "0" : smallbuy;
        return Integer.parseInt(str);
    }

    public String getStock() {
        return stock;
    }

    public String getThanprice() {
        return thanprice;
    }


    /**
     * Returns the flag set by setSelect. Nothing in this class derives it from the other fields.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setAbate(String abate) {
        this.abate = abate;
    }

    public void setBespoke(String bespoke) {
        this.bespoke = bespoke;
    }

    public void setCombelong(String combelong) {
        this.combelong = combelong;
    }

    public void setComcover(String comcover) {
        this.comcover = comcover;
    }

    public void setCommodityid(String commodityid) {
        this.commodityid = commodityid;
    }

    public void setComname(String comname) {
        this.comname = comname;
    }

    public void setComtype(String comtype) {
        this.comtype = comtype;
    }

    public void setConsolidate(String consolidate) {
        this.consolidate = consolidate;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLweight(String lweight) {
        this.lweight = lweight;
    }

    public void setModelprice(String modelprice) {
        this.modelprice = modelprice;
    }

    public void setSailuserid(String sailuserid) {
        this.sailuserid = sailuserid;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShopattr(String shopattr) {
        this.shopattr = shopattr;
    }

    public void setShopattrid(String shopattrid) {
        this.shopattrid = shopattrid;
    }

    public void setShopcount(String shopcount) {
        this.shopcount = shopcount;
    }

    public void setShopprice(String shopprice) {
        this.shopprice = shopprice;
    }

    public void setSmallbuy(String smallbuy) {
        this.smallbuy = smallbuy;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public void setThanprice(String thanprice) {
        this.thanprice = thanprice;
    }



    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and a byte, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.abate);
        dest.writeString(this.combelong);
        dest.writeString(this.comcover);
        dest.writeString(this.commodityid);
        dest.writeString(this.comname);
        dest.writeString(this.comtype);
        dest.writeString(this.consolidate);
        dest.writeString(this.freight);
        dest.writeString(this.id);
        dest.writeString(this.lweight);
        dest.writeString(this.modelprice);
        dest.writeString(this.sailuserid);
        dest.writeString(this.shopattr);
        dest.writeString(this.shopattrid);
        dest.writeString(this.shopcount);
        dest.writeString(this.shopprice);
        dest.writeString(this.stock);
        dest.writeString(this.thanprice);
        dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
        dest.writeString(this.bespoke);
        dest.writeString(this.smallbuy);
    }

    /**
     * Leaves every string null and isSelect false. Callers fill the fields through the setters.
     */
    public ShopCarBean() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. A string written as null comes back null
     * from readString, so unset fields survive the round trip.
     */
    protected ShopCarBean(Parcel in) {
        this.abate = in.readString();
        this.combelong = in.readString();
        this.comcover = in.readString();
        this.commodityid = in.readString();
        this.comname = in.readString();
        this.comtype = in.readString();
        this.consolidate = in.readString();
        this.freight = in.readString();
        this.id = in.readString();
        this.lweight = in.readString();
        this.modelprice = in.readString();
        this.sailuserid = in.readString();
        this.shopattr = in.readString();
        this.shopattrid = in.readString();
        this.shopcount = in.readString();
        this.shopprice = in.readString();
        this.stock = in.readString();
        this.thanprice = in.readString();
        // Any nonzero byte is read as true, matching the 1 or 0 written for the flag.
        this.isSelect = in.readByte() != 0;
        this.bespoke = in.readString();
        this.smallbuy = in.readString();
    }

    /**
     * Android's Parcelable contract looks up this public static field by name. createFromParcel
     * delegates to the protected constructor, and newArray returns an array of nulls of the
     * requested size.
     */
    public static final Creator<ShopCarBean> CREATOR = new Creator<ShopCarBean>() {
        @Override
        public ShopCarBean createFromParcel(Parcel source) {
            return new ShopCarBean(source);
        }

        @Override
        public ShopCarBean[] newArray(int size) {
            return new ShopCarBean[size];
        }
    };
}
