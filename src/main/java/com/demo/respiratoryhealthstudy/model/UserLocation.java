/*
 * Holds the user's province and city as strings; both are null until set, and the setters store
 * whatever they are given.
 */
package com.demo.respiratoryhealthstudy.model;

/**
 * Province and city of the user.
 */
public class UserLocation {
    private String province;
    private String city;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
