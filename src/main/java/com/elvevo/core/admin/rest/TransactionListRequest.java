/*
 * Describes a transaction-list query: page and count for paging, start and end date strings, an
 * order id, and open- and closed-batch filters. calcHash appends every field in a fixed order
 * (count, end date, closed and open batch flags, order id, page, start date) and then defers to
 * ProtectedMethod.
 */
package com.elvevo.core.admin.rest;

class TransactionListRequest extends ProtectedMethod
{
    /**
     * Wrapper types let each filter stay null, and calcHash passes every one of them, null or not.
     */
    protected Integer count;
    protected String endDate;
    protected Boolean isClosedBatch;
    protected Boolean isOpenBatch;
    protected String orderId;
    protected Integer page;
    protected String startDate;

    public TransactionListRequest() {}

    @Override
    public String calcHash() {
        appendIntegerToHash(count);
        appendStringToHash(endDate);
        appendBooleanToHash(isClosedBatch);
        appendBooleanToHash(isOpenBatch);
        appendStringToHash(orderId);
        appendIntegerToHash(page);
        appendStringToHash(startDate);
        return super.calcHash();
    }

    /**
     * The accessors drop the is prefix: getClosedBatch and setClosedBatch read and write
     * isClosedBatch, and likewise for isOpenBatch.
     */
    public Boolean getClosedBatch() {
        return isClosedBatch;
    }

    public Integer getCount() {
        return count;
    }

    public String getEndDate() {
        return endDate;
    }

    public Boolean getOpenBatch() {
        return isOpenBatch;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getPage() {
        return page;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setClosedBatch( final Boolean value ) {
        this.isClosedBatch = value;
    }

    public void setCount( final Integer value ) {
        this.count = value;
    }

    public void setEndDate( final String value ) {
        this.endDate = value;
    }

    public void setOpenBatch( final Boolean value ) {
        this.isOpenBatch = value;
    }

    public void setOrderId( final String value ) {
        this.orderId = value;
    }

    public void setPage( final Integer value ) {
        this.page = value;
    }

    public void setStartDate( final String value ) {
        this.startDate = value;
    }
}
