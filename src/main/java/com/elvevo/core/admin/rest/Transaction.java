/*
 * Abstract base for transaction requests, holding an account, amount, customer, commerce type and
 * two flags. calcHash appends the account, amount, autoReady, commerce type and customer in that
 * order, then defers to ProtectedMethod.
 */
package com.elvevo.core.admin.rest;

import com.elvevo.core.common.enums.CommerceType;

abstract class Transaction extends ProtectedMethod
{
    protected Account account;
    protected Amount amount;
    protected Boolean autoReady;
    protected CommerceType commerceType;
    protected Customer customer;
    /**
     * receiptDetailsRequired is stored and exposed, but calcHash never appends it.
     */
    protected Boolean receiptDetailsRequired;

    public Transaction() {}

    @Override
    public String calcHash() {
        appendObjectToHash(account);
        appendObjectToHash(amount);
        appendBooleanToHash(autoReady);
        appendObjectToHash(commerceType);
        appendObjectToHash(customer);
        return super.calcHash();
    }

    public Account getAccount() {
        return account;
    }

    public Amount getAmount() {
        return amount;
    }

    public CommerceType getCommerceType() {
        return commerceType;
    }

    public Customer getCustomer() {
        return customer;
    }

    public Boolean getReceiptDetailsRequired() {
        return receiptDetailsRequired;
    }

    /**
     * The Boolean accessors return the wrapper type, so they return null when the flag was never
     * set.
     */
    public Boolean isAutoReady() {
        return autoReady;
    }

    public void setAccount( final Account value ) {
        this.account = value;
    }

    public void setAmount( final Amount value ) {
        this.amount = value;
    }

    public void setAutoReady( final Boolean value ) {
        this.autoReady = value;
    }

    public void setCommerceType( final CommerceType value ) {
        this.commerceType = value;
    }

    public void setCustomer( final Customer value ) {
        this.customer = value;
    }

    public void setReceiptDetailsRequired( final Boolean value ) {
        this.receiptDetailsRequired = value;
    }
}
