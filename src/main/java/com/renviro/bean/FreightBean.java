/*
 * Holds a freight entry as eight strings with plain accessors. city_id and province_id keep their
 * underscored names in both the fields and the accessor names.
 */
package com.renviro.bean;

public class FreightBean {
    /**
     * Nothing here checks or parses the values, so firstship, addship, freight and the rest stay
     * as text and read as null until set.
     */
    private String addship;
    private String charing;
    private String city_id;
    private String firstship;
    private String freight;
    private String province_id;
    private String renew;
    private String type;

    public String getAddship() {
        return addship;
    }

    public String getCharing() {
        return charing;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getFirstship() {
        return firstship;
    }

    public String getFreight() {
        return freight;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getRenew() {
        return renew;
    }

    public String getType() {
        return type;
    }

    public void setAddship(String addship) {
        this.addship = addship;
    }

    public void setCharing(String charing) {
        this.charing = charing;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setFirstship(String firstship) {
        this.firstship = firstship;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setRenew(String renew) {
        this.renew = renew;
    }

    public void setType(String type) {
        this.type = type;
    }
}
