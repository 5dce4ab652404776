/*
 * Holds eleven string values with one getter and setter each and no other logic. Nothing is parsed
 * or checked, so proprice and abate stay as text, and any field never set reads back as null.
 */
package com.renviro.bean;

public class CollectionBean {
    private String abate;
    private String city;
    private String comname;
    private String id;
    private String procover;
    private String proprice;
    private String protype;
    private String province;

    public String getAbate() {
        return abate;
    }

    public String getBrandname() {
        return brandname;
    }

    public String getCity() {
        return city;
    }

    public String getComid() {
        return comid;
    }

    public String getComname() {
        return comname;
    }

    public String getComtype() {
        return comtype;
    }

    public String getId() {
        return id;
    }

    public String getProcover() {
        return procover;
    }

    public String getProprice() {
        return proprice;
    }

    public String getProtype() {
        return protype;
    }

    public String getProvince() {
        return province;
    }

    public void setAbate(String abate) {
        this.abate = abate;
    }

    public void setBrandname(String brandname) {
        this.brandname = brandname;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setComid(String comid) {
        this.comid = comid;
    }

    public void setComname(String comname) {
        this.comname = comname;
    }

    public void setComtype(String comtype) {
        this.comtype = comtype;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProcover(String procover) {
        this.procover = procover;
    }

    public void setProprice(String proprice) {
        this.proprice = proprice;
    }

    public void setProtype(String protype) {
        this.protype = protype;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * These fields are declared after the accessors but behave like the ones at the top;
     * brandname, comid and comtype are used by the getters and setters above.
     */
    private String brandname;
    private String comid;
    private String comtype;
}
