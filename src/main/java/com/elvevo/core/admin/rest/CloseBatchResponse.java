package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * The closed batch.
 */
class CloseBatchResponse extends Response implements Serializable
{
    protected String batchTime;
    protected String timeZone;
    protected String timeZoneOffset;

    public CloseBatchResponse() {}

    @Override
    public String calcHash() {
        appendStringToHash(batchTime);
        appendStringToHash(timeZone);
        appendStringToHash(timeZoneOffset);
        return super.calcHash();
    }

    public String getBatchTime() {
        return batchTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getTimeZoneOffset() {
        return timeZoneOffset;
    }
}
