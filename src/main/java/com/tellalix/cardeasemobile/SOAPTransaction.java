/*
 * Holds the basic fields of a transaction record from the history service: GUID, UTC and local
 * timestamps, currency as alpha and numeric codes, amount and card digits. These are read-only
 * through getters, and SOAPExtendedTransaction builds on it.
 */
package com.tellalix.cardeasemobile;

/**
 * Basic details of a transaction retrieved from the transaction history service.
 */
public class SOAPTransaction {
    private String guid;
    private String dateAndTimeUtc;
    private String currencyAlpha;
    private int currencyCode;
    private double amount;
    private String cardDigits;
    private String dateAndTimeLocal;

    SOAPTransaction(String guid, String dateAndTime, String currencyAlpha,
                           int currencyCode, double amount, String cardDigits,
                           String dateAndTimeLocal) {
        this.guid = guid;
        // The dateAndTime parameter is the UTC timestamp, which getDateAndTimeUtc returns.
        this.dateAndTimeUtc = dateAndTime;
        this.currencyAlpha = currencyAlpha;
        this.currencyCode = currencyCode;
        this.amount = amount;
        this.cardDigits = cardDigits;
        this.dateAndTimeLocal = dateAndTimeLocal;
    }


    /**
     * The SOAPExtendedTransaction no-argument constructor calls this implicitly, leaving every
     * field null or zero.
     */
    SOAPTransaction() { }

    public double getAmount() {
        return amount;
    }

    public String getCardDigits() {
        return cardDigits;
    }

    public String getCurrencyAlpha() {
        return currencyAlpha;
    }

    public int getCurrencyCode() {
        return currencyCode;
    }

    public String getDateAndTimeLocal() {
        return dateAndTimeLocal;
    }

    public String getDateAndTimeUtc() {
        return dateAndTimeUtc;
    }

    public String getGUID() {
        return guid;
    }
}
