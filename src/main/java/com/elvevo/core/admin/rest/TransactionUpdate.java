package com.elvevo.core.admin.rest;

import java.io.Serializable;

/**
 * Adds a tip, signature or issuer script results to a transaction.
 */
class TransactionUpdate extends ProtectedMethod implements Serializable
{
    protected Account account;
    protected CustomerDetails customerDetails;
    protected CustomerSignature customerSignature;
    protected Emv issuerScriptResults;
    protected Tip tipAdjustment;
    protected String uniqueRef;

    public TransactionUpdate() {}

    @Override
    public String calcHash() {
        appendObjectToHash(account);
        appendObjectToHash(customerDetails);
        appendObjectToHash(customerSignature);
        appendObjectToHash(issuerScriptResults);
        appendObjectToHash(tipAdjustment);
        appendStringToHash(uniqueRef);
        return super.calcHash();
    }

    public void setAccount( final Account value ) {
        this.account = value;
    }

    public void setCustomerDetails( final CustomerDetails value ) {
        this.customerDetails = value;
    }

    public void setCustomerSignature( final CustomerSignature value ) {
        this.customerSignature = value;
    }

    public void setIssuerScriptResults( final Emv value ) {
        this.issuerScriptResults = value;
    }

    public void setTipAdjustment( final Tip value ) {
        this.tipAdjustment = value;
    }

    public void setUniqueRef( final String value ) {
        this.uniqueRef = value;
    }
}
