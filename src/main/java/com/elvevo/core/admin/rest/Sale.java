package com.elvevo.core.admin.rest;

import com.elvevo.core.common.enums.DebitAccountType;
import com.elvevo.core.common.enums.DownGradeType;
import com.elvevo.core.common.enums.SaleRequestType;
import com.elvevo.core.common.enums.TransactionType;
import java.io.Serializable;

/**
 * A sale request.
 */
class Sale extends Transaction implements Serializable
{
    protected Avs avs;
    protected String cardEntryMode;
    protected SecureCard.CustomFields customFields;
    protected DebitAccountType debitAccountType;
    protected Device device;
    protected DownGradeType downGradeType;
    protected String merchantReference;
    protected String orderId;
    protected PaymentMethod paymentMethod;
    protected String permittedTerminals;
    protected SaleRequestType saleRequestType;
    protected Taxes taxes;
    protected Tip tip;
    protected TransactionType transactionType;

    public Sale() {}

    @Override
    public String calcHash() {
        appendObjectToHash(avs);
        appendStringToHash(cardEntryMode);
        appendObjectToHash(customFields);
        appendObjectToHash(debitAccountType);
        appendObjectToHash(device);
        appendObjectToHash(downGradeType);
        appendStringToHash(merchantReference);
        appendStringToHash(orderId);
        appendObjectToHash(paymentMethod);
        appendStringToHash(permittedTerminals);
        appendObjectToHash(saleRequestType);
        appendObjectToHash(taxes);
        appendObjectToHash(tip);
        appendObjectToHash(transactionType);
        return super.calcHash();
    }

    public void setAvs( final Avs value ) {
        this.avs = value;
    }

    public void setCardEntryMode( final String value ) {
        this.cardEntryMode = value;
    }

    public void setCustomFields( final SecureCard.CustomFields value ) {
        this.customFields = value;
    }

    public void setDebitAccountType( final DebitAccountType value ) {
        this.debitAccountType = value;
    }

    public void setDevice( final Device value ) {
        this.device = value;
    }

    public void setDownGradeType( final DownGradeType value ) {
        this.downGradeType = value;
    }

    public void setMerchantReference( final String value ) {
        this.merchantReference = value;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId( final String value ) {
        this.orderId = value;
    }

    public PaymentMethod getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod( final PaymentMethod value ) {
        this.paymentMethod = value;
    }

    public void setPermittedTerminals( final String value ) {
        this.permittedTerminals = value;
    }

    public void setSaleRequestType( final SaleRequestType value ) {
        this.saleRequestType = value;
    }

    public void setTaxes( final Taxes value ) {
        this.taxes = value;
    }

    public Tip getTip() {
        return tip;
    }

    public void setTip( final Tip value ) {
        this.tip = value;
    }

    public void setTransactionType( final TransactionType value ) {
        this.transactionType = value;
    }

    public void setDateTime( final String value ) {
        this.dateTime = value;
    }

    static class Taxes extends WNObject implements Serializable {
        protected WNArray<Tax> tax = new WNArray<>();

        @Override
        public String calcHash() {
            appendArrayToHash(tax);
            return super.calcHash();
        }

        public void addTax(Tax value) {
            tax.add(value);
        }

        public WNArray<Tax> getTax() {
            return tax;
        }
    }
}
