package com.elvevo.core;

import com.elvevo.core.common.enums.CoreCardEntryMode;

import java.io.Serializable;
import java.util.List;

/**
 * CoreSecureCard is secure card features.
 * Implements Serializable
 */
public class CoreSecureCard implements Serializable {
    /**
     * Card reference
     */
    private String cardReference;
    /**
     * Billing city
     */
    private String city;
    /**
     * Card entry mode
     */
    private CoreCardEntryMode coreCardEntryMode;
    /**
     * Token entry method
     */
    private CoreTokenMethod coreTokenMethod;
    /**
     * Billing country
     */
    private String country;
    /**
     * Custom fields list
     */
    private List<CoreCustomField> customFields;
    /**
     * Device type
     */
    private String deviceType;
    /**
     * Email
     */
    private String email;
    /**
     * IP address
     */
    private String ipAddress;
    /**
     * Merchant reference
     */
    private String merchantReference;
    /**
     * Mobile number
     */
    private String mobileNumber;
    /**
     * Permitted Terminals
     */
    private String permittedTerminals;
    /**
     * Billing region
     */
    private String region;
    /**
     * Serial number
     */
    private String serial;

    /**
     * Core custom fields
     */
    public static class CoreCustomField implements Serializable {
        /**
         * Name
         */
        private String name;
        /**
         * Value
         */
        private String value;

        /***
         * Get name
         * @return name
         */
        public String getName() { return name;}
        /**
         * Get value
         * @return value
         */
        public String getValue() { return value;}

        /**
         * Set name
         * @param name name
         */
        public void setName(String name) { this.name = name;}
        /**
         * Set value
         * @param value value
         */
        public void setValue(String value) { this.value = value;}

        /**
         * CoreCustomField constructor.
         */
        public CoreCustomField(){

        }

        /**
         * CoreCustomField constructor.
         * @param name name
         * @param value value
         */
        public CoreCustomField(String name, String value){
            // Sets the name and value as given, with no checks.
            this.name = name;
            this.value = value;
        }
    }

    /**
     * CoreSecureCard constructor.
     */
    public CoreSecureCard() {}

    /**
     * Get card reference
     * @return card reference
     */
    public String getCardReference() {
        return cardReference;
    }

    /**
     * Get city
     * @return city
     */
    public String getCity() {
        return city;
    }

    /**
     * Get coreCardEntryMode
     * @return coreCardEntryMode
     */
    public CoreCardEntryMode getCoreCardEntryMode() {
        return coreCardEntryMode;
    }

    /**
     * Get coreTokenMethod
     * @return coreTokenMethod
     */
    public CoreTokenMethod getCoreTokenMethod() {
        return coreTokenMethod;
    }

    /**
     * Get country
     * @return country
     */
    public String getCountry() {
        return country;
    }

    /**
     * Get customFields
     * @return customFields
     */
    public List<CoreCustomField> getCustomFields() {
        // Returns the stored list itself, so caller changes show up here. This CoreCustomField
        // type is nested here.
        return customFields;
    }

    /**
     * Get deviceType
     * @return deviceType
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Get email
     * @return email
     */
    public String getEmail() {
        return email;
    }

    /**
     * Get ipAddress
     * @return ipAddress
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * Get merchantReference
     * @return merchantReference
     */
    public String getMerchantReference() { return merchantReference;}

    /**
     * Get mobileNumber
     * @return mobileNumber
     */
    public String getMobileNumber() {
        return mobileNumber;
    }

    /**
     * Get permittedTerminals
     * @return permittedTerminals
     */
    public String getPermittedTerminals() {
        return permittedTerminals;
    }

    /**
     * Get region
     * @return region
     */
    public String getRegion() {
        return region;
    }

    /**
     * Get serial
     * @return serial
     */
    public String getSerial() {
        return serial;
    }

    /**
     * Set cardReference
     * @param cardReference cardReference
     */
    public void setCardReference(String cardReference) {
        this.cardReference = cardReference;
    }

    /**
     * Set city
     * @param city city
     */
    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Set coreCardEntryMode
     * @param coreCardEntryMode coreCardEntryMode
     */
    public void setCoreCardEntryMode(CoreCardEntryMode coreCardEntryMode) {
        this.coreCardEntryMode = coreCardEntryMode;
    }

    /**
     * Set coreTokenMethod
     * @param coreTokenMethod coreTokenMethod
     */
    public void setCoreTokenMethod(CoreTokenMethod coreTokenMethod) {
        this.coreTokenMethod = coreTokenMethod;
    }

    /**
     * Set country
     * @param country country
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Set customFields
     * @param customFields customFields
     */
    public void setCustomFields(List<CoreCustomField> customFields) {
        this.customFields = customFields;
    }

    /**
     * Set deviceType
     * @param deviceType deviceType
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Set email
     * @param email email
     */
    public void setEmail(String email) { this.email = email;}

    /**
     * Set ipAddress
     * @param ipAddress ipAddress
     */
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * Set merchantReference
     * @param merchantReference merchantReference
     */
    public void setMerchantReference(String merchantReference) {
        // Null or empty values are ignored, so an existing reference is kept. Because of this, the
        // setter cannot clear the field.
        if(merchantReference != null && !merchantReference.isEmpty()){
            // Only non-empty values are stored. For example, setMerchantReference("") after "A1"
            // leaves "A1" in place.
            this.merchantReference = merchantReference;
        }
    }

    /**
     * Set mobileNumber
     * @param mobileNumber mobileNumber
     */
    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * Set permittedTerminals
     * @param permittedTerminals permittedTerminals
     */
    public void setPermittedTerminals(String permittedTerminals) {
        this.permittedTerminals = permittedTerminals;
    }

    /**
     * Set region
     * @param region region
     */
    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Set serial
     * @param serial serial
     */
    public void setSerial(String serial) {
        this.serial = serial;
    }

    /**
     * CoreSecureCard constructor.
     * @param merchantReference merchantReference
     */
    public CoreSecureCard(String merchantReference) {
        // This constructor assigns directly and skips the null or empty check in
        // setMerchantReference, so it can store null or "".
        this.merchantReference = merchantReference;
    }
}
