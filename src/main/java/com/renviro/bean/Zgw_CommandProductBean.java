/*
 * Plain holder for a product listing's text fields, each with a getter and setter. Nothing is
 * parsed, validated or defaulted, so an unset field reads back as null.
 */
package com.renviro.bean;

public class Zgw_CommandProductBean {

    /**
     * Both price fields, barprice and oldprice, are kept as strings, so callers comparing or
     * summing them must parse them first.
     */
    private String barprice;
    private String brandname;
    private String city;
    private String commodityname;
    private String id;
    private String oldprice;
    /**
     * Stored as given. This class attaches no meaning to its values.
     */
    private String pricetype;
    private String procover;
    private String protype;
    private String province;


    public String getBarprice() {
        return barprice;
    }

    public String getBrandname() {
        return brandname;
    }

    /**
     * city and province are separate strings, and no link between them is enforced.
     */
    public String getCity() {
        return city;
    }

    public String getCommodityname() {
        return commodityname;
    }

    public String getId() {
        return id;
    }

    public String getOldprice() {
        return oldprice;
    }

    public String getPricetype() {
        return pricetype;
    }

    public String getProcover() {
        return procover;
    }

    public String getProtype() {
        return protype;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Setters assign directly and accept null and empty strings without checks.
     */
    public void setBarprice(String barprice) {
        this.barprice = barprice;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCommodityname(String commodityname) {
        this.commodityname = commodityname;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOldprice(String oldprice) {
        this.oldprice = oldprice;
    }

    public void setPricetype(String pricetype) {
        this.pricetype = pricetype;
    }

    public void setProcover(String procover) {
        this.procover = procover;
    }

    public void setProtype(String protype) {
        this.protype = protype;
    }

    public void setProvince(String province) {
        this.province = province;
    }

}
