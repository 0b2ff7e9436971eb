/*
 * Holds the figures for one card account and currency in a transaction report. There is a count
 * and a BigDecimal total for purchases, purchase reversals, withdrawals, refunds, refund reversals
 * and a subtotal, plus alternative purchase and refund pairs. Every field is a nullable object
 * with no default, so a getter returns null for any figure never set. Nothing here computes one
 * figure from another or checks them against each other, and the subtotal is stored as given.
 */
package com.elvevo.core;

import com.elvevo.core.common.enums.CardAccount;
import com.elvevo.core.common.enums.Currency;

import java.math.BigDecimal;

public class CoreTransactionReportSummary {
    /**
     * cardAccount and currency have no access modifier, so other classes in this package can read
     * and write them directly as well as through the accessors.
     */
    CardAccount cardAccount;
    Currency currency;
    /**
     * Counts are Integer, not int, so a missing count is null rather than 0, and unboxing a null
     * count throws NullPointerException.
     */
    private Integer purchaseCount;
    private Integer purchaseReversalCount;
    private Integer subTotalCount;
    private Integer withdrawalCount;
    private Integer refundCount;
    private Integer refundReversalCount;
    /**
     * Totals are BigDecimal so amounts stay exact decimals; nothing enforces a link between a
     * total and its count.
     */
    private BigDecimal purchaseReversalTotal;
    private BigDecimal purchaseTotal;
    private BigDecimal withdrawalTotal;
    private BigDecimal refundReversalTotal;
    private BigDecimal refundTotal;
    private BigDecimal subTotalAmount;
    /**
     * The alternative purchase and refund pairs are held apart from the main purchase and refund
     * figures and are not added into them here.
     */
    private Integer altPurchaseCount;
    private BigDecimal altPurchaseTotal;
    private Integer altRefundCount;
    private BigDecimal altRefundTotal;

    public Integer getAltPurchaseCount(){
        return altPurchaseCount;
    }
    public BigDecimal getAltPurchaseTotal(){
        return altPurchaseTotal;
    }
    public Integer getAltRefundCount(){
        return altRefundCount;
    }
    public BigDecimal getAltRefundTotal(){
        return altRefundTotal;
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

    public Integer getPurchaseReversalCount() {
        return purchaseReversalCount;
    }

    public BigDecimal getPurchaseReversalTotal() {
        return purchaseReversalTotal;
    }

    public BigDecimal getPurchaseTotal() {
        return purchaseTotal;
    }

    public Integer getRefundCount() {
        return refundCount;
    }

    public Integer getRefundReversalCount() {
        return refundReversalCount;
    }

    public BigDecimal getRefundReversalTotal() {
        return refundReversalTotal;
    }

    public BigDecimal getRefundTotal() {
        return refundTotal;
    }

    /**
     * The accessor name subTotal differs from the field name subTotalAmount, so tools that map by
     * field see a different name from tools that use getters and setters.
     */
    public BigDecimal getSubTotal() {
        return subTotalAmount;
    }
    public Integer getSubTotalCount() {
        return subTotalCount;
    }

    public Integer getWithdrawalCount() {
        return withdrawalCount;
    }

    public BigDecimal getWithdrawalTotal() {
        return withdrawalTotal;
    }

    public void setAltPurchaseCount(Integer altPurchaseCount){
        this.altPurchaseCount = altPurchaseCount;
    }
    public void setAltPurchaseTotal(BigDecimal altPurchaseTotal){
        this.altPurchaseTotal = altPurchaseTotal;
    }
    public void setAltRefundCount(Integer altRefundCount){
        this.altRefundCount = altRefundCount;
    }
    public void setAltRefundTotal(BigDecimal altRefundTotal){
        this.altRefundTotal = altRefundTotal;
    }

    public void setCardAccount(CardAccount cardAccount) {
        this.cardAccount = cardAccount;
    }
    public void setCurrency(Currency currency) {
        this.currency = currency;
    }
    public void setPurchaseCount(Integer purchaseCount) {
        this.purchaseCount = purchaseCount;
    }
    public void setPurchaseReversalCount(Integer purchaseReversalCount) {
        this.purchaseReversalCount = purchaseReversalCount;
    }
    public void setPurchaseReversalTotal(BigDecimal purchaseReversalTotal) {
        this.purchaseReversalTotal = purchaseReversalTotal;
    }
    public void setPurchaseTotal(BigDecimal purchaseTotal) {
        this.purchaseTotal = purchaseTotal;
    }
    public void setRefundCount(Integer refundCount) {
        this.refundCount = refundCount;
    }
    public void setRefundReversalCount(Integer refundReversalCount) {
        this.refundReversalCount = refundReversalCount;
    }
    public void setRefundReversalTotal(BigDecimal refundReversalTotal) {
        this.refundReversalTotal = refundReversalTotal;
    }
    public void setRefundTotal(BigDecimal refundTotal) {
        this.refundTotal = refundTotal;
    }
    public void setSubTotal(BigDecimal subTotalAmount) {
        this.subTotalAmount = subTotalAmount;
    }
    public void setSubTotalCount(Integer subTotalCount) {
        this.subTotalCount = subTotalCount;
    }
    public void setWithdrawalCount(Integer withdrawalCount) {
        this.withdrawalCount = withdrawalCount;
    }
    public void setWithdrawalTotal(BigDecimal withdrawalTotal) {
        this.withdrawalTotal = withdrawalTotal;
    }
}
