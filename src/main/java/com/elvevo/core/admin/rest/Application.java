package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * An EMV application the terminal accepts.
 */
class Application extends WNObject implements Serializable
{
    protected String identifier;
    protected String card;
    protected String version;
    protected Integer applicationMatchType;

    public Application() {}

    @Override
    public String calcHash() {
        appendStringToHash(identifier);
        appendStringToHash(card);
        appendStringToHash(version);
        appendIntegerToHash(applicationMatchType);
        return super.calcHash();
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getCard() {
        return card;
    }

    public String getVersion() {
        return version;
    }

    public Integer getApplicationMatchType() {
        return applicationMatchType;
    }
}
