package com.elvevo.core;

import com.elvevo.core.common.enums.CardAccount;

import java.math.BigDecimal;

/**
 * CoreSaleEbt is used for Ebt Payments.
 * Extends from CoreSale
 */
public class CoreSaleEbt extends CoreSale {
    /**
     * Card account
     */
    private CardAccount cardAccount;
    /**
     * Card Number
     */
    private String cardNumber;
    /**
     * Cash back amount
     */
    private BigDecimal cashBackAmount;
    /**
     * Device id
     */
    private String deviceId;
    /**
     * PAN
     */
    private String encryptedPAN;
    /**
     * Track data
     */
    private String encryptedTrackData;
    /**
     * KSN
     */
    private String ksn;
    /**
     * Operator
     */
    private String operator;
    /**
     * Voucher
     */
    private CoreVoucher voucher;

    /**
     * CoreSaleEbt constructor.
     */
    public CoreSaleEbt() {}

    /**
     * Get card account
     * @return card account
     */
    public CardAccount getCardAccount() {
        // EBT-specific card account. It is held apart from the debitAccountType inherited from
        // CoreSale.
        return cardAccount;
    }

    /**
     * Get card number
     * @return card number
     */
    public String getCardNumber() {
        return cardNumber;
    }

    /**
     * Get cash back amount
     * @return cash back amount
     */
    public BigDecimal getCashBackAmount() {
        // Cash back is kept separately from the inherited sale amount. This class does not combine
        // the two or check one against the other.
        return cashBackAmount;
    }

    /**
     * Get device id
     * @return device id
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Get PAN
     * @return pan
     */
    public String getEncryptedPAN() {
        // This class only stores the value as given and does no encryption or decryption.
        return encryptedPAN;
    }

    /**
     * Get track data
     * @return track data
     */
    public String getEncryptedTrackData() {
        return encryptedTrackData;
    }

    /**
     * Get KSN
     * @return KSN
     */
    public String getKsn() {
        // This ksn belongs to CoreSaleEbt and is a separate field from any other key serial
        // number, such as pinBlockKsn in CoreSale.
        return ksn;
    }

    /**
     * Get operator
     * @return operator
     */
    public String getOperator() {
        return operator;
    }

    /**
     * Get voucher
     * @return voucher
     */
    public CoreVoucher getVoucher() {
        return voucher;
    }

    /**
     * Set card account
     * @param cardAccount card account
     */
    public void setCardAccount(CardAccount cardAccount) {
        this.cardAccount = cardAccount;
    }

    /**
     * Set card number
     * @param cardNumber card number
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Set cash back amount
     * @param cashBackAmount cash back amount
     */
    public void setCashBackAmount(BigDecimal cashBackAmount) {
        // The value is not checked, so null or negative values are stored as given.
        this.cashBackAmount = cashBackAmount;
    }

    /**
     * Set device id
     * @param deviceId device id
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Set PAN
     * @param encryptedPAN pan
     */
    public void setEncryptedPAN(String encryptedPAN) {
        this.encryptedPAN = encryptedPAN;
    }

    /**
     * Set track data
     * @param encryptedTrackData track data
     */
    public void setEncryptedTrackData(String encryptedTrackData) {
        this.encryptedTrackData = encryptedTrackData;
    }

    /**
     * Set KSN
     * @param ksn KSN
     */
    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    /**
     * Set operator
     * @param operator operator
     */
    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * Set voucher
     * @param voucher voucher
     */
    public void setVoucher(CoreVoucher voucher) {
        this.voucher = voucher;
    }

    /**
     * CoreSaleEbt constructor.
     * @param amount purchase amount
     */
    public CoreSaleEbt(BigDecimal amount) {
        // Passes the amount straight to CoreSale. There is no EBT-specific setup.
        super(amount);
    }

    /**
     * CoreSaleEbt constructor.
     * @param amount purchase amount
     * @param orderId orderId
     */
    public CoreSaleEbt(BigDecimal amount, String orderId) {
        // Passes the amount and orderId through, since orderId can only be set through a
        // constructor.
        super(amount, orderId);
    }
}
