/*
 * Carries the data for an unreferenced refund request. This covers the amount, card data in plain,
 * encrypted, masked and TLV forms, the input method, device and terminal details, an optional
 * order id, a reason and an operator. The constructors set only the amount and, optionally, the
 * order id. Setters fill the other fields, and nothing here checks which combination is present.
 */
package com.elvevo.core;

import com.elvevo.core.common.enums.CoreTransactionInputMethod;
import com.elvevo.core.common.enums.TerminalCategory;

import java.io.Serializable;
import java.math.BigDecimal;

public class CoreUnreferencedRefund  implements Serializable {

    /**
     * Only a constructor sets the amount, and no setter exists, so it is fixed once the object is
     * created.
     */
    private BigDecimal amount;
    /**
     * The card number and CVV are held as plain strings next to their encrypted and masked forms.
     */
    private String cardCvv;
    private String cardHolderName;
    private String cardNumber;
    /**
     * This is a primitive int, so it reads 0 when never set, and that can't be told apart from a
     * real leading digit of 0.
     */
    private int firstDigitOfPan;
    /**
     * The ksn, the encrypted track data and the encrypted PAN are kept as separate strings, and
     * nothing here checks any link between them.
     */
    private String ksn;
    private String encryptedTrackData;
    private String expiryDate;
    private String deviceType;
    private String cardType;
    private String encryptedPAN;
    /**
     * This field is protected, unlike the others, so subclasses and same-package code can set it
     * directly.
     */
    protected String maskedPAN;
    private String orderId;
    private String reason;
    /**
     * The input method is stored as given and is not compared against which card fields are
     * filled.
     */
    private CoreTransactionInputMethod transactionInputMethod;
    private String tlvString;
    /**
     * Being a Boolean object, this field has three states: null when never set, true or false.
     */
    private Boolean autoReady;
    private String serial;
    private TerminalCategory terminalCategory;
    private String operator;

    public BigDecimal getAmount() {
        return amount;
    }

    public Boolean getAutoReady() {
        return autoReady;
    }

    public String getCardCvv() {
        return cardCvv;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEncryptedPAN() {
        return encryptedPAN;
    }

    public String getEncryptedTrackData() {
        return encryptedTrackData;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public int getFirstDigitOfPan() {
        return firstDigitOfPan;
    }

    public String getKsn() {
        return ksn;
    }

    public String getMaskedPAN() {
        return maskedPAN;
    }

    public String getOperator() {
        return operator;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReason() {
        return reason;
    }

    public String getSerial() {
        return serial;
    }

    public TerminalCategory getTerminalCategory() {
        return terminalCategory;
    }

    public String getTlvString() {
        return tlvString;
    }

    public CoreTransactionInputMethod getTransactionInputMethod() {
        return transactionInputMethod;
    }

    public void setAutoReady(Boolean autoReady) {
        this.autoReady = autoReady;
    }

    public void setCardCvv(String cardCvv) {
        this.cardCvv = cardCvv;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEncryptedPAN(String encryptedPAN) {
        this.encryptedPAN = encryptedPAN;
    }

    public void setEncryptedTrackData(String encryptedTrackData) {
        this.encryptedTrackData = encryptedTrackData;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setFirstDigitOfPan(int firstDigitOfPan) {
        this.firstDigitOfPan = firstDigitOfPan;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    public void setMaskedPAN(String maskedPAN) {
        this.maskedPAN = maskedPAN;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setTerminalCategory(TerminalCategory terminalCategory) {
        this.terminalCategory = terminalCategory;
    }

    public void setTlvString(String tlvString) {
        this.tlvString = tlvString;
    }

    public void setTransactionInputMethod(CoreTransactionInputMethod transactionInputMethod) {
        this.transactionInputMethod = transactionInputMethod;
    }

    /**
     * With this constructor, orderId stays null.
     */
    public CoreUnreferencedRefund(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * The second argument is stored as orderId, the same field that getOrderId returns.
     */
    public CoreUnreferencedRefund(BigDecimal amount, String orderNumber) {
        this.amount =amount;
        this.orderId = orderNumber;

    }

}
