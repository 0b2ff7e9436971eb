/*
 * Holds the criteria for a transaction search: order id, transaction state, date range and page
 * size. The object can be serialized.
 */
package com.elvevo.core;

import com.elvevo.core.common.enums.CoreTransactionState;

import java.io.Serializable;

public class CoreTransactionFilter implements Serializable{

    private String orderId;
    private CoreTransactionState state;
    /**
     * Dates are kept as strings with no parsing or range check here. Every field, including
     * resultsPerPage as an Integer, stays null when not set.
     */
    private String startDate, endDate;
    private Integer resultsPerPage;

    public String getEndDate() {
        return endDate;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getResultsPerPage() {
        return resultsPerPage;
    }

    public String getStartDate() {
        return startDate;
    }

    public CoreTransactionState getState() {
        return state;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setResultsPerPage(Integer resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setState(CoreTransactionState state) {
        this.state = state;
    }
}
