package com.elvevo.core;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A tax setting of the terminal.
 */
public class CoreTax implements CoreSetting, Serializable {
    private String name;
    private BigDecimal percentage;
    private String uid;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getPercentage() {
        return percentage;
    }

    public void setPercentage(BigDecimal percentage) {
        this.percentage = percentage;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
