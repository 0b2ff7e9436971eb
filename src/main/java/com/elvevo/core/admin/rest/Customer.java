package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * The card holder.
 */
class Customer extends WNObject implements Serializable
{
    protected String city;
    protected String country;
    protected String eMail;
    protected String ipAddress;
    protected String mobileNumber;
    protected String region;
    protected String signature;

    public Customer() {}

    @Override
    public String calcHash() {
        appendStringToHash(city);
        appendStringToHash(country);
        appendStringToHash(eMail);
        appendStringToHash(ipAddress);
        appendStringToHash(mobileNumber);
        appendStringToHash(region);
        appendStringToHash(signature);
        return super.calcHash();
    }

    public String getCity() {
        return city;
    }

    public void setCity( final String value ) {
        this.city = value;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry( final String value ) {
        this.country = value;
    }

    public String getEMail() {
        return eMail;
    }

    public void setEMail( final String value ) {
        this.eMail = value;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress( final String value ) {
        this.ipAddress = value;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber( final String value ) {
        this.mobileNumber = value;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion( final String value ) {
        this.region = value;
    }

    public void setSignature( final String value ) {
        this.signature = value;
    }
}
