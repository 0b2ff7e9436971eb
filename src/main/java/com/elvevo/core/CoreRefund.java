package com.elvevo.core;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A refund of an earlier sale, by its unique reference.
 */
public class CoreRefund implements Serializable {
    private BigDecimal amount;
    private String uniqueRef;
    private String reason;
    private String operator;
    private Boolean autoReady;
    private String cardNumber;

    public CoreRefund(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getUniqueRef() {
        return uniqueRef;
    }

    public void setUniqueRef(String uniqueRef) {
        this.uniqueRef = uniqueRef;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Boolean getAutoReady() {
        return autoReady;
    }

    public void setAutoReady(Boolean autoReady) {
        this.autoReady = autoReady;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

}
