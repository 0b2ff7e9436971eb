package com.elvevo.core.admin.rest;

import com.elvevo.core.common.enums.CardAccount;
import com.elvevo.core.common.enums.Currency;
import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Totals of one card account in a report.
 */
class CardAccountSummary extends WNObject implements Serializable
{
    protected CardAccount cardAccount;
    protected Currency currency;
    protected Integer purchaseCount;
    protected BigDecimal purchaseTotal;
    protected Integer purchaseReversalCount;
    protected BigDecimal purchaseReversalTotal;
    protected Integer refundCount;
    protected BigDecimal refundTotal;
    protected Integer refundReversalCount;
    protected BigDecimal refundReversalTotal;
    protected Integer altPurchaseCount;
    protected BigDecimal altPurchaseTotal;
    protected Integer altRefundCount;
    protected BigDecimal altRefundTotal;
    protected Integer withdrawalCount;
    protected BigDecimal withdrawalTotal;
    protected Integer subTotalCount;
    protected BigDecimal subTotal;

    public CardAccountSummary() {}

    @Override
    public String calcHash() {
        appendObjectToHash(cardAccount);
        appendObjectToHash(currency);
        appendIntegerToHash(purchaseCount);
        appendNumberToHash(purchaseTotal, 2);
        appendIntegerToHash(purchaseReversalCount);
        appendNumberToHash(purchaseReversalTotal, 2);
        appendIntegerToHash(refundCount);
        appendNumberToHash(refundTotal, 2);
        appendIntegerToHash(refundReversalCount);
        appendNumberToHash(refundReversalTotal, 2);
        appendIntegerToHash(altPurchaseCount);
        appendNumberToHash(altPurchaseTotal, 2);
        appendIntegerToHash(altRefundCount);
        appendNumberToHash(altRefundTotal, 2);
        appendIntegerToHash(withdrawalCount);
        appendNumberToHash(withdrawalTotal, 2);
        appendIntegerToHash(subTotalCount);
        appendNumberToHash(subTotal, 2);
        return super.calcHash();
    }

    public CardAccount getCardAccount() {
        return cardAccount;
    }

    public Currency getCurrency() {
        return currency;
    }

    public Integer getPurchaseCount() {
        return purchaseCount;
    }

    public BigDecimal getPurchaseTotal() {
        return purchaseTotal;
    }

    public Integer getPurchaseReversalCount() {
        return purchaseReversalCount;
    }

    public BigDecimal getPurchaseReversalTotal() {
        return purchaseReversalTotal;
    }

    public Integer getRefundCount() {
        return refundCount;
    }

    public BigDecimal getRefundTotal() {
        return refundTotal;
    }

    public Integer getRefundReversalCount() {
        return refundReversalCount;
    }

    public BigDecimal getRefundReversalTotal() {
        return refundReversalTotal;
    }

    public Integer getAltPurchaseCount() {
        return altPurchaseCount;
    }

    public BigDecimal getAltPurchaseTotal() {
        return altPurchaseTotal;
    }

    public Integer getAltRefundCount() {
        return altRefundCount;
    }

    public BigDecimal getAltRefundTotal() {
        return altRefundTotal;
    }

    public Integer getWithdrawalCount() {
        return withdrawalCount;
    }

    public BigDecimal getWithdrawalTotal() {
        return withdrawalTotal;
    }

    public Integer getSubTotalCount() {
        return subTotalCount;
    }

    public BigDecimal getSubTotal() {
        return subTotal;
    }
}
