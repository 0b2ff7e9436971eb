package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * A certification authority public key for EMV.
 */
class CaCertificate extends WNObject implements Serializable
{
    protected String rid;
    protected String exponent;
    protected String certificate;
    protected String index;

    public CaCertificate() {}

    @Override
    public String calcHash() {
        appendStringToHash(rid);
        appendStringToHash(exponent);
        appendStringToHash(certificate);
        appendStringToHash(index);
        return super.calcHash();
    }

    public String getRid() {
        return rid;
    }

    public String getExponent() {
        return exponent;
    }

    public String getCertificate() {
        return certificate;
    }

    public String getIndex() {
        return index;
    }
}
