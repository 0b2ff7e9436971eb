/*
 * Holds the connection and configuration for one payment terminal. The constructor sets its id,
 * secret and base url, and setters add currency, tokens, device type and per-operation token flags
 * afterwards. The url getters build endpoint addresses by appending fixed paths to the stored base
 * url, so setUrl changes every endpoint returned after it. Terminal type starts as CHP and mode
 * starts as LIVE.
 */
package com.elvevo.core;

import com.elvevo.core.common.enums.CoreMode;
import com.elvevo.core.common.enums.Currency;
import com.elvevo.core.common.enums.TerminalType;

public class CoreTerminal {

    private Currency currency;
    private String isvToken;
    private String deviceType;
    private String terminalId;
    private String url;
    private String secret;
    private String token;
    /**
     * This field is public as well as read by getOfflineMode, so code can set it directly; it
     * defaults to false.
     */
    public boolean offlineMode;


    private CoreSettings coreSettings;
    /**
     * These flags default to false, so a token requirement applies only after a setter turns it
     * on.
     */
    private boolean requiresTokenForRefunds = false;
    private boolean requiresTokenForReporting = false;
    private boolean requiresTokenForTerminalUpdate = false;

    /**
     * This field is protected and has no setter here, so only this class, its subclasses or
     * same-package code move it off LIVE.
     */
    protected CoreMode mode = CoreMode.LIVE;
    private TerminalType terminalType;

    public CoreTerminal(String terminalId, String secret, String url) {
        this.terminalId = terminalId;
        this.secret = secret;
        this.url = url;
        this.terminalType = TerminalType.CHP;
    }

    /**
     * Plain string concatenation: nothing checks or trims the base url, and a null base gives
     * "null/authentication".
     */
    public String getAuthorizationUrl() {
        return url + "/authentication";
    }

    /**
     * The three payment API paths share version 3.8 and end in a slash, unlike the authorization
     * url.
     */
    public String  getPayconexSaleUrl() {
        return url + "/qsapi/3.8/";
    }

    public String  getPayconexReportingUrl() {
        return url + "/rsapi/3.8/";
    }

    public String  getPayconexTransactionStatusUrl() {
        return url + "/tsapi/3.8/";
    }

    public String getTerminalUrl(){
        return url + "/terminal/";
    }


    public Currency getCurrency() {
        return currency;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getIsvToken() {
        return isvToken;
    }

    public CoreMode getMode() {
        return mode;
    }

    public boolean getOfflineMode() {
        return offlineMode;
    }

    public boolean getRequiresTokenForRefunds() {
        return requiresTokenForRefunds;
    }

    public boolean getRequiresTokenForTerminalUpdate() {
        return requiresTokenForTerminalUpdate;
    }

    public String getSecret() {
        return secret;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public TerminalType getTerminalType() {
        return terminalType;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public boolean isRequiresTokenForReporting() {
        return requiresTokenForReporting;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setIsvToken(String isvToken) {
        this.isvToken = isvToken;
    }

    public void setRequiresTokenForRefunds(boolean requiresTokenForRefunds) {
        this.requiresTokenForRefunds = requiresTokenForRefunds;
    }

    public void setRequiresTokenForReporting(boolean requiresTokenForReporting) {
        this.requiresTokenForReporting = requiresTokenForReporting;
    }

    public void setRequiresTokenForTerminalUpdate(boolean requiresTokenForTerminalUpdate) {
        this.requiresTokenForTerminalUpdate = requiresTokenForTerminalUpdate;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTerminalType(TerminalType terminalType) {
        this.terminalType = terminalType;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
