package com.elvevo.core;

import java.math.BigDecimal;

/**
 * CoreSaleKeyed is used for Keyed Payments.
 * Extends from CoreSale
 */
public class CoreSaleKeyed extends CoreSale {
    /**
     * Avs address1
     */
    private String avsAddress1;
    /**
     * Avs postcode
     */
    private String avsPostCode;
    /**
     * Card cvv
     */
    private String cardCvv;
    /**
     * Card number
     */
    private String cardNumber;
    /**
     * Encrypted data
     */
    private String encryptedData;
    /**
     * KSN
     */
    private String ksn;

    /**
     * CoreSaleKeyed constructor.
     * @param amount purchase amount
     */
    public CoreSaleKeyed(BigDecimal amount) {
        // Only amount-based constructors exist, so every keyed sale starts from an amount.
        super(amount);
    }

    /**
     * Get avs address1
     * @return avs address1
     */
    public String getAvsAddress1() {
        return avsAddress1;
    }

    /**
     * Get avs postcode
     * @return avs postcode
     */
    public String getAvsPostCode() {
        return avsPostCode;
    }

    /**
     * Get card cvv
     * @return card cvv
     */
    public String getCardCvv() {
        // Held as a String, so leading zeros are kept.
        return cardCvv;
    }

    /**
     * Get card number
     * @return card number
     */
    public String getCardNumber() {
        // A plain card number field that sits next to encryptedData. This class does not require
        // either one.
        return cardNumber;
    }

    /**
     * Get encrypted data
     * @return encrypted data
     */
    public String getEncryptedData() {
        // This class stores the value as given and does no encryption or decryption.
        return encryptedData;
    }

    /**
     * Get KSN
     * @return KSN
     */
    public String getKsn() {
        // This ksn belongs to CoreSaleKeyed and has no tie to pinBlockKsn in CoreSale.
        return ksn;
    }

    /**
     * Set avs address1
     * @param avsAddress1 avs address1
     */
    public void setAvsAddress1(String avsAddress1) {
        this.avsAddress1 = avsAddress1;
    }

    /**
     * Set avs postcode
     * @param avsPostCode avs postcode
     */
    public void setAvsPostCode(String avsPostCode) {
        // Stored as a String, so postcodes with letters or leading zeros are kept.
        this.avsPostCode = avsPostCode;
    }

    /**
     * Set card cvv
     * @param cardCvv card cvv
     */
    public void setCardCvv(String cardCvv) {
        this.cardCvv = cardCvv;
    }

    /**
     * Set card number
     * @param cardNumber card number
     */
    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Set encrypted data
     * @param encryptedData encrypted data
     */
    public void setEncryptedData(String encryptedData) {
        this.encryptedData = encryptedData;
    }

    /**
     * Set KSN
     * @param ksn KSN
     */
    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    /**
     * CoreSaleKeyed constructor.
     * @param amount purchase amount
     * @param orderId orderId
     */
    public CoreSaleKeyed(BigDecimal amount, String orderId) {
        super(amount, orderId);
    }
}
