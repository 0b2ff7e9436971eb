/*
 * Holds a transaction report: per-card-account summaries plus a criterion type and value, a
 * settlement date and a balance inquiry count. Unlike its neighbours it does not override
 * calcHash, so none of these fields are appended here and hashing is left to ProtectedMethod.
 */
package com.elvevo.core.admin.rest;

import java.io.Serializable;

public class TransactionReport extends ProtectedMethod
{
    protected CardAccountSummaryList cardAccountSummaryList;
    private String criterionType;
    private String criterionValue;
    private String settlementDate;
    /**
     * Stored as a primitive int but exposed as Integer: setBalanceInquiryCount(null) unboxes and
     * throws NullPointerException, and an unset count reads as 0.
     */
    private int balanceInquiryCount = 0;

    public Integer getBalanceInquiryCount() {
        return balanceInquiryCount;
    }

    public CardAccountSummaryList getCardAccountSummaryList() {
        return cardAccountSummaryList;
    }

    public String getCriterionType() {
        return criterionType;
    }

    public String getCriterionValue() {
        return criterionValue;
    }

    public String getSettlementDate() {
        return settlementDate;
    }

    public void setBalanceInquiryCount( final Integer value ) {
        this.balanceInquiryCount = value;
    }

    public void setCardAccountSummaryList( final CardAccountSummaryList value ) {
        this.cardAccountSummaryList = value;
    }

    public void setCriterionType( final String value ) {
        this.criterionType = value;
    }

    public void setCriterionValue( final String value ) {
        this.criterionValue = value;
    }

    public void setSettlementDate( final String value ) {
        this.settlementDate = value;
    }

    /**
     * Wraps the card account summary array, and its calcHash appends that array.
     */
    public static class CardAccountSummaryList extends WNObject implements Serializable
    {
        protected WNArray<CardAccountSummary> cardAccountSummary;

        @Override
        public String calcHash() {
            appendArrayToHash(cardAccountSummary);
            return super.calcHash();
        }

        public WNArray<CardAccountSummary> getCardAccountSummary() {
            if (cardAccountSummary == null) {
                cardAccountSummary = new WNArray<>();
            }
            return cardAccountSummary;
        }

        /**
         * Despite the set prefix, this method appends: two calls leave two summaries in the array,
         * which is created on first use.
         */
        public void setCardAccountSummary( final CardAccountSummary value ) {
            if (cardAccountSummary == null) {
                cardAccountSummary = new WNArray<>();
            }
            cardAccountSummary.add(value);
        }

    }

}
