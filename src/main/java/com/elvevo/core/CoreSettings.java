package com.elvevo.core;

import com.elvevo.core.common.ResponseJson;
import com.elvevo.core.common.enums.Currency;

import java.util.ArrayList;
import java.util.Map;

/**
 * CoreSettings contains the terminal settings including tipList, taxList, ca certificates and revoked ca certificates.
 * Extends from ResponseJson
 */
public class CoreSettings extends ResponseJson {
    /**
     * Application list
     */
    private ArrayList<CoreApplication> applications;
    /**
     * Ca Certificate list
     */
    private ArrayList<CoreCaCertificate> caCertificates;
    /**
     * Currency type
     */
    private Currency currency;
    /**
     * EMV tags list
     */
    private ArrayList<CoreEmvTag> emvTags;
    /**
     * Supported features for the terminal.
     */
    private Map<String, Boolean> features;
    /**
     * Merchant details
     */
    private CoreMerchantDetails merchantDetails;
    /**
     * Revoked Ca Certificate list
     */
    private ArrayList<CoreCaCertificate> revokedCaCertificates;
    /**
     * Tax list
     */
    private ArrayList<CoreSetting> taxList = new ArrayList<>();
    /**
     * Tip list
     */
    private ArrayList<CoreSetting> tipList = new ArrayList<>();

    /**
     * CoreSettings constructor.
     */
    public CoreSettings() {}

    /**
     * Get Applications
     * @return applications
     */
    public ArrayList<CoreApplication> getApplications() {
        // This stays null until it is set, because it has no default. This is unlike taxList and
        // tipList.
        return applications;
    }

    /**
     * Get Ca certificates list
     * @return Ca certificates list
     */
    public ArrayList<CoreCaCertificate> getCaCertificates() {
        // This can be null, since the list has no default.
        return caCertificates;
    }

    /**
     * Get Currency
     * @return currency
     */
    public Currency getCurrency() {
        return currency;
    }

    /**
     * Get EMV tags
     * @return emv tags
     */
    public ArrayList<CoreEmvTag> getEmvTags() {
        return emvTags;
    }

    /**
     * Get features.
     * @return A map of features and whether they are enabled.
     */
    public Map<String, Boolean> getFeatures() {
        // This can be null. A feature missing from the map is distinct from one mapped to false.
        return features;
    }

    /**
     * Get merchant details
     * @return merchant details
     */
    public CoreMerchantDetails getMerchantDetails() {
        return merchantDetails;
    }

    /**
     * Get Revoked Ca Certificates list
     * @return Revoked Ca Certificates list
     */
    public ArrayList<CoreCaCertificate> getRevokedCaCertificates() {
        // This can be null, since the list has no default. It is held separately from
        // caCertificates.
        return revokedCaCertificates;
    }

    /**
     * Get taxList
     * @return taxList
     */
    public ArrayList<CoreSetting> getTaxList() {
        // Starts as an empty list, so it is non-null unless setTaxList(null) is called.
        return taxList;
    }

    /**
     * Get tipList
     * @return tipList
     */
    public ArrayList<CoreSetting> getTipList() { return tipList; }

    /**
     * Set applications
     * @param applications applications list
     */
    public void setApplications(ArrayList<CoreApplication> applications) {
        this.applications = applications;
    }

    /**
     * Set Ca certificates.
     * @param caCertificates Ca certificates
     */
    public void setCaCertificates(ArrayList<CoreCaCertificate> caCertificates) {
        this.caCertificates = caCertificates;
    }

    /**
     * Set Currency
     * @param currency currency
     */
    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /**
     * Set EMV tags
     * @param emvTags EMV tags
     */
    public void setEmvTags(ArrayList<CoreEmvTag> emvTags) {
        this.emvTags = emvTags;
    }

    /**
     * Set features.
     * @param features A map of features and whether they are enabled.
     */
    public void setFeatures(Map<String, Boolean> features) {
        this.features = features;
    }

    /**
     * Set merchant details
     * @param merchantDetails merchant details
     */
    public void setMerchantDetails(CoreMerchantDetails merchantDetails) {
        this.merchantDetails = merchantDetails;
    }

    /**
     * Set Revoked Ca certificates.
     * @param revokedCaCertificates Revoked Ca certificates
     */
    public void setRevokedCaCertificates(ArrayList<CoreCaCertificate> revokedCaCertificates) {
        this.revokedCaCertificates = revokedCaCertificates;
    }

    /**
     * Set taxList
     * @param taxList taxList
     */
    public void setTaxList(ArrayList<CoreSetting> taxList) {
        // Replaces the default list, and a null argument makes getTaxList return null. Entries are
        // typed as CoreSetting, the interface shared with tips.
        this.taxList = taxList;
    }

    /**
     * Set tipList
     * @param tipList tipList
     */
    public void setTipList(ArrayList<CoreSetting> tipList) {
        // Replaces the default list, and a null argument makes getTipList return null.
        this.tipList = tipList;
    }
}
