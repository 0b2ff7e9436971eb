/*
 * Models a transaction reply on top of Response: approval and bank codes, AVS and CVV results,
 * authorized and cash-back amounts, currency, EMV tags, taxes, tip, receipt fields and card
 * references. calcHash appends a subset of these in a fixed order, then defers to Response. Taxes
 * and EMV tags are lazily created arrays filled through their getters. The two nested list
 * wrappers gather entries through setters that append rather than replace.
 */
package com.elvevo.core.admin.rest;

import com.elvevo.core.common.enums.AvsResponseCode;
import com.elvevo.core.common.enums.Currency;
import com.elvevo.core.common.enums.CvvResponseCode;
import com.elvevo.core.common.enums.SaleRequestType;

import java.io.Serializable;
import java.math.BigDecimal;

class TransactionResponse extends Response
{
    /**
     * The fields keep the aVS and cVV casing, while the accessors are named getAVSResponseCode and
     * getCVVResponseCode.
     */
    protected AvsResponseCode aVSResponseCode;
    protected AdditionalFields additionalFields;
    protected String approvalCode;
    protected BigDecimal authorizedAmount;
    protected AvailableBalanceList availableBalanceList;
    protected String bankResponseCode;
    protected CvvResponseCode cVVResponseCode;
    protected BigDecimal cashBackAmount;
    protected Currency currency;
    protected WNArray<EmvTag> emvTags;
    protected ReceiptFields receiptFields;
    protected SaleRequestType requestType;
    protected String secureCardMerchantRef;
    protected String secureCardReference;
    protected WNArray<Tax> taxes;
    protected Tip tip;
    protected String uniqueRef;

    public TransactionResponse() {}

    @Override
    public String calcHash() {
        // Appended in order: AVS code, approval code, authorized amount, bank code, CVV code,
        // currency, EMV tags, taxes, tip, unique ref and receipt fields; additional fields,
        // available balances, cash-back amount, request type and both secure-card references are
        // not appended.
        appendObjectToHash(aVSResponseCode);
        appendStringToHash(approvalCode);
        // The amount goes in with argument 2 and without a null check, unlike Tip, which skips a
        // null percentage and uses 4.
        appendNumberToHash(authorizedAmount, 2);
        appendStringToHash(bankResponseCode);
        appendObjectToHash(cVVResponseCode);
        appendObjectToHash(currency);
        // emvTags and taxes are read straight from the fields, so they are still null here if
        // their getters were never called.
        appendArrayToHash(emvTags);
        appendArrayToHash(taxes);
        appendObjectToHash(tip);
        appendStringToHash(uniqueRef);
        appendObjectToHash(receiptFields);
        return super.calcHash();
    }

    public AvsResponseCode getAVSResponseCode() {
        return aVSResponseCode;
    }

    public AdditionalFields getAdditionalFields() {
        return additionalFields;
    }

    public String getApprovalCode() {
        return approvalCode;
    }

    public BigDecimal getAuthorizedAmount() {
        return authorizedAmount;
    }

    public AvailableBalanceList getAvailableBalanceList() {
        return availableBalanceList;
    }

    public String getBankResponseCode() {
        return bankResponseCode;
    }

    public CvvResponseCode getCVVResponseCode() {
        return cVVResponseCode;
    }

    public BigDecimal getCashBackAmount() {
        return cashBackAmount;
    }

    public Currency getCurrency() {
        return currency;
    }

    /**
     * There is no setter for EMV tags; this getter creates the empty array on the first call and
     * returns it for callers to fill.
     */
    public WNArray<EmvTag> getEmvTags() {
        if (emvTags == null) {
            emvTags = new WNArray<>();
        }
        return emvTags;
    }

    public ReceiptFields getReceiptFields() {
        return receiptFields;
    }

    /**
     * Reads the requestType field, so the accessor and field names differ.
     */
    public SaleRequestType getSaleRequestType() {
        return requestType;
    }

    public String getSecureCardMerchantRef() {
        return secureCardMerchantRef;
    }

    public String getSecureCardReference() {
        return secureCardReference;
    }

    /**
     * Like getEmvTags, this is the only way to populate taxes, and it creates the array on the
     * first call.
     */
    public WNArray<Tax> getTaxes() {
        if (taxes == null) {
            taxes = new WNArray<>();
        }
        return taxes;
    }

    public Tip getTip() {
        return tip;
    }

    public String getUniqueRef() {
        return uniqueRef;
    }

    public void setAVSResponseCode( final AvsResponseCode value ) {
        this.aVSResponseCode = value;
    }

    public void setAdditionalFields( final AdditionalFields value ) {
        this.additionalFields = value;
    }

    public void setApprovalCode( final String value ) {
        this.approvalCode = value;
    }

    public void setAuthorizedAmount( final BigDecimal value ) {
        this.authorizedAmount = value;
    }

    public void setAvailableBalanceList( final AvailableBalanceList value ) {
        this.availableBalanceList = value;
    }

    public void setBankResponseCode( final String value ) {
        this.bankResponseCode = value;
    }

    public void setCVVResponseCode( final CvvResponseCode value ) {
        this.cVVResponseCode = value;
    }

    public void setCashBackAmount( final BigDecimal value ) {
        this.cashBackAmount = value;
    }

    public void setCurrency( final Currency value ) {
        this.currency = value;
    }

    public void setReceiptFields( final ReceiptFields value ) {
        this.receiptFields = value;
    }

    public void setSaleRequestType( final SaleRequestType value ) {
        this.requestType = value;
    }

    public void setSecureCardMerchantRef( final String value ) {
        this.secureCardMerchantRef = value;
    }

    public void setSecureCardReference( final String value ) {
        this.secureCardReference = value;
    }

    public void setTip( final Tip value ) {
        this.tip = value;
    }

    public void setUniqueRef( final String value ) {
        this.uniqueRef = value;
    }

    /**
     * Wraps the available balances and appends their array in calcHash.
     */
    public static class AvailableBalanceList extends WNObject implements Serializable
    {
        protected WNArray<AvailableBalance> availableBalance;

        @Override
        public String calcHash() {
            appendArrayToHash(availableBalance);
            return super.calcHash();
        }

        public WNArray<AvailableBalance> getAvaiableBalance() {
            if (availableBalance == null) {
                availableBalance = new WNArray<>();
            }
            return availableBalance;
        }

        /**
         * Appends rather than replaces: calling it with balance A and then balance B leaves [A,
         * B].
         */
        public void setAvailableBalance( final AvailableBalance value ) {
            if (availableBalance == null) {
                availableBalance = new WNArray<>();
            }
            availableBalance.add(value);
        }

    }

    /**
     * Follows the same pattern as AvailableBalanceList, for additional fields.
     */
    public static class AdditionalFields extends WNObject implements Serializable
    {
        protected WNArray<AdditionalField> additionalField;

        @Override
        public String calcHash() {
            appendArrayToHash(additionalField);
            return super.calcHash();
        }

        public WNArray<AdditionalField> getAdditionalField() {
            if (additionalField == null) {
                additionalField = new WNArray<>();
            }
            return additionalField;
        }

        /**
         * Each call adds one field to the array, creating the array first if needed.
         */
        public void setAdditionalField( final AdditionalField value ) {
            if (additionalField == null) {
                additionalField = new WNArray<>();
            }
            additionalField.add(value);
        }

    }

}
