/*
 * Describes one tip option as a CoreSetting identified by uid, with a tip type, a fixed amount, a
 * percentage and an amount-adjustment flag.
 */
package com.elvevo.core;

import com.elvevo.core.common.enums.TipType;

import java.io.Serializable;
import java.math.BigDecimal;

public class CoreTip implements CoreSetting,Serializable {

    private String uid;
    private TipType tipType;
    private BigDecimal amount;
    /**
     * This flag is false until set. Amount and percentage can both be null, and nothing here ties
     * either one to the tip type.
     */
    private boolean isAmountAdjustment = false;
    private BigDecimal percentage;

    public BigDecimal getAmount() {
        return amount;
    }

    public boolean getIsAmountAdjustment()
    {
        return isAmountAdjustment;
    }

    public BigDecimal getPercentage(){
        return percentage;
    }
    public TipType getTipType() {
        return tipType;
    }

    /**
     * Supplies the CoreSetting id, which stays null until setUid is called.
     */
    @Override
    public String getUid() {
        return uid;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setIsAmountAdjustment(boolean isAmountAdjustment)
    {
        this.isAmountAdjustment = isAmountAdjustment;
    }

    public void setPercentage(BigDecimal percentage){
        this.percentage = percentage;
    }

    public void setTipType(TipType tipType) {
        this.tipType = tipType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
