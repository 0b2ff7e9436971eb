package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * Asks the terminal settings.
 */
class ConfigurationRequest extends ProtectedMethod implements Serializable
{
    protected Account account;
    protected String apiKey;
    protected String deviceType;

    public ConfigurationRequest() {}

    @Override
    public String calcHash() {
        appendObjectToHash(account);
        appendStringToHash(apiKey);
        appendStringToHash(deviceType);
        return super.calcHash();
    }

    public void setAccount( final Account value ) {
        this.account = value;
    }

    public void setApiKey( final String value ) {
        this.apiKey = value;
    }

    public void setDeviceType( final String value ) {
        this.deviceType = value;
    }
}
