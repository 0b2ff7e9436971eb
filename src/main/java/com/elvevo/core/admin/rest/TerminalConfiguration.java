package com.elvevo.core.admin.rest;

import com.elvevo.core.common.enums.Currency;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The terminal settings the server returns: what the terminal may do, its currencies, EMV
 * applications, keys and tags, taxes and tips, and the merchant it belongs to.
 */
class TerminalConfiguration extends Response implements Serializable
{
    static class Applications implements Serializable {
        protected List<Application> application = new ArrayList<>();

        public List<Application> getApplication() {
            return application;
        }
    }

    static class CaCertificates implements Serializable {
        protected List<CaCertificate> caCertificate = new ArrayList<>();

        public List<CaCertificate> getCaCertificate() {
            return caCertificate;
        }
    }

    static class RevokedCaCertificates implements Serializable {
        protected List<CaCertificate> caCertificate = new ArrayList<>();

        public List<CaCertificate> getCaCertificate() {
            return caCertificate;
        }
    }

    static class EmvTags implements Serializable {
        protected List<EmvTag> emvTag = new ArrayList<>();

        public List<EmvTag> getEmvTag() {
            return emvTag;
        }
    }

    static class TerminalTaxes implements Serializable {
        protected List<TerminalTax> terminalTax = new ArrayList<>();

        public List<TerminalTax> getTerminalTax() {
            return terminalTax;
        }
    }

    static class TerminalTips implements Serializable {
        protected List<TerminalTip> terminalTip = new ArrayList<>();

        public List<TerminalTip> getTerminalTip() {
            return terminalTip;
        }
    }

    static class Currencies implements Serializable {
        protected List<Currency> currency = new ArrayList<>();

        public List<Currency> getCurrency() {
            return currency;
        }
    }

    static class MerchantDetails implements Serializable {
        protected String name;
        protected String city;
        protected String address1;
        protected String address2;
        protected String address3;
        protected String country;
        protected String phone;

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

    protected Boolean allowCardholderSignatureBypass;
    protected Boolean allowKeyed;
    protected Boolean allowMsrFallback;
    protected Boolean allowTax;
    protected Boolean allowTip;
    protected Boolean allowUnreferenced;
    protected Boolean avsCompulsory;
    protected Boolean avsEnable;
    protected Boolean enableAutomaticSettle;
    protected Boolean enableCardHolderReceipt;
    protected Applications applications;
    protected CaCertificates caCertificates;
    protected RevokedCaCertificates revokedCaCertificate;
    protected EmvTags emvTags;
    protected TerminalTaxes terminalTaxes;
    protected TerminalTips terminalTips;
    protected Currencies currencies;
    protected Map<String, Boolean> features;
    protected MerchantDetails merchantDetails;

    public TerminalConfiguration() {}

    public Applications getApplications() {
        return applications;
    }

    public CaCertificates getCaCertificates() {
        return caCertificates;
    }

    public RevokedCaCertificates getRevokedCaCertificate() {
        return revokedCaCertificate;
    }

    public EmvTags getEmvTags() {
        return emvTags;
    }

    public TerminalTaxes getTerminalTaxes() {
        return terminalTaxes;
    }

    public TerminalTips getTerminalTips() {
        return terminalTips;
    }

    public Currencies getCurrencies() {
        return currencies;
    }

    public Map<String, Boolean> getFeatures() {
        return features;
    }

    public MerchantDetails getMerchantDetails() {
        return merchantDetails;
    }

    public Boolean getEnableAutomaticSettle() {
        return enableAutomaticSettle;
    }

    public Boolean getEnableCardHolderReceipt() {
        return enableCardHolderReceipt;
    }

    public Boolean isAllowCardholderSignatureBypass() {
        return allowCardholderSignatureBypass;
    }

    public Boolean isAllowKeyed() {
        return allowKeyed;
    }

    public Boolean isAllowMsrFallback() {
        return allowMsrFallback;
    }

    public Boolean isAllowTax() {
        return allowTax;
    }

    public Boolean isAllowTip() {
        return allowTip;
    }

    public Boolean isAllowUnreferenced() {
        return allowUnreferenced;
    }

    public Boolean isAvsCompulsory() {
        return avsCompulsory;
    }

    public Boolean isAvsEnable() {
        return avsEnable;
    }

    public void setAllowCardholderSignatureBypass( final boolean value ) {
        this.allowCardholderSignatureBypass = value;
    }

    public void setAllowKeyed( final boolean value ) {
        this.allowKeyed = value;
    }

    public void setAllowMsrFallback( final boolean value ) {
        this.allowMsrFallback = value;
    }

    public void setAllowTax( final boolean value ) {
        this.allowTax = value;
    }

    public void setAllowTip( final boolean value ) {
        this.allowTip = value;
    }

    public void setAllowUnreferenced( final boolean value ) {
        this.allowUnreferenced = value;
    }

    public void setAvsCompulsory( final boolean value ) {
        this.avsCompulsory = value;
    }

    public void setAvsEnabled( final boolean value ) {
        this.avsEnable = value;
    }

    public void setEnableAutomaticSettle( final boolean value ) {
        this.enableAutomaticSettle = value;
    }

    public void setEnableCardHolderReceipt( final boolean value ) {
        this.enableCardHolderReceipt = value;
    }
}
