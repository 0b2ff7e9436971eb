/*
 * Mutable record of voucher details: card account, card number and type, voucher number and
 * approval code. It has no constructor arguments and no validation, so every field is null until
 * its setter runs. It is the type held by the voucher field of the EBT refund.
 */
package com.elvevo.core;

import com.elvevo.core.common.enums.CardAccount;

public class CoreVoucher {
    private CardAccount cardAccount;
    private String cardNumber;
    private String cardType;
    private String voucherApprovalCode;
    private String voucherNumber;

    public CardAccount getCardAccount() {
        return this.cardAccount;
    }

    public String getCardNumber() {
        return this.cardNumber;
    }

    public String getCardType() {
        return this.cardType;
    }

    public String getVoucherApprovalCode() {
        return this.voucherApprovalCode;
    }

    public String getVoucherNumber() {
        return this.voucherNumber;
    }

    public void setCardAccount(CardAccount cardAccount) {
        this.cardAccount = cardAccount;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setVoucherApprovalCode(String voucherApprovalCode) {
        this.voucherApprovalCode = voucherApprovalCode;
    }

    public void setVoucherNumber(String voucherNumber) {
        this.voucherNumber = voucherNumber;
    }
}
