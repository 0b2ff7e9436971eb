/*
 * Holds a page of transaction summaries with a total count and summary text, and hashes the count,
 * the text and the summary array in that order.
 */
package com.elvevo.core.admin.rest;

class TransactionList extends ProtectedMethod
{
    /**
     * This is a primitive int, so an unset count is 0, and calcHash still appends it.
     */
    protected int totalCount;
    protected String totalSummary;
    protected WNArray<TransactionSummary> transactionSummary;

    public TransactionList() {}

    @Override
    public String calcHash() {
        appendIntegerToHash(totalCount);
        appendStringToHash(totalSummary);
        appendArrayToHash(transactionSummary);
        return super.calcHash();
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getTotalSummary() {
        return totalSummary;
    }

    /**
     * No setter exists; summaries are added to the array returned here, which is created empty on
     * the first call.
     */
    public WNArray<TransactionSummary> getTransactionSummary() {
        if (transactionSummary == null) {
            transactionSummary = new WNArray<>();
        }
        return transactionSummary;
    }

    public void setTotalCount( final int value ) {
        this.totalCount = value;
    }

    public void setTotalSummary( final String value ) {
        this.totalSummary = value;
    }

}
