package com.elvevo.core;

import java.io.Serializable;

/**
 * The result of closing the batch.
 */
public class CoreCloseBatchResponse extends CoreResponse implements Serializable {
    private String batchTime;
    private String timeZone;
    private String timeZoneOffset;

    public String getBatchTime() {
        return batchTime;
    }

    public void setBatchTime(String batchTime) {
        this.batchTime = batchTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public void setTimeZoneOffset(String timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

}
