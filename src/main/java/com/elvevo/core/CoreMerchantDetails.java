package com.elvevo.core;

import java.io.Serializable;

/**
 * The merchant the terminal belongs to.
 */
public class CoreMerchantDetails implements Serializable {
    private String name;
    private String city;
    private String address1;
    private String address2;
    private String address3;
    private String country;
    private String phone;

    public CoreMerchantDetails(String name, String city, String address1, String address2, String address3, String country, String phone) {
        this.name = name;
        this.city = city;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.country = country;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getCountry() {
        return country;
    }

    public String getPhone() {
        return phone;
    }

}
