/*
 * A report response that extends ResponseJson. It carries the criterion type and value, the
 * settlement date, a balance inquiry count and a list of per-account summaries.
 */
package com.elvevo.core;

import com.elvevo.core.common.ResponseJson;

import java.io.Serializable;
import java.util.ArrayList;

public class CoreTransactionReports extends ResponseJson implements Serializable {
    private String criterionType;
    private String criterionValue;
    private String settlementDate;
    private ArrayList<CoreTransactionReportSummary> transactionSummary;
    private int balanceInquiryCount = 0;

    /**
     * Starts with an empty summary list, so getTransactionSummary is non-null until
     * setTransactionSummary replaces the list, possibly with null.
     */
    public CoreTransactionReports (){
        this.transactionSummary = new ArrayList<>();
    }
    public Integer getBalanceInquiryCount() {
        return balanceInquiryCount;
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

    /**
     * Returns the live list, so summaries added through it change this report.
     */
    public ArrayList<CoreTransactionReportSummary> getTransactionSummary() {
        return transactionSummary;
    }

    /**
     * The count is stored as an int that defaults to 0 but is exposed as an Integer, so passing
     * null here throws NullPointerException on unboxing.
     */
    public void setBalanceInquiryCount(Integer value) {
        this.balanceInquiryCount = value;
    }

    public void setCriterionType(String criterionType) {
        this.criterionType = criterionType;
    }

    public void setCriterionValue(String criterionValue) {
        this.criterionValue = criterionValue;
    }

    public void setSettlementDate(String settlementDate) {
        this.settlementDate = settlementDate;
    }

    public void setTransactionSummary(ArrayList<CoreTransactionReportSummary> transactionSummary) {
        this.transactionSummary = transactionSummary;
    }
}
