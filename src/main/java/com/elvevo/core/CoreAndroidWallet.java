package com.elvevo.core;

import java.math.BigDecimal;

/**
 * A sale request that carries an Android Wallet cryptogram in addition to the amount handled by
 * CoreSale.
 */
public class CoreAndroidWallet extends CoreSale {
    /**
     * Android Wallet cryptogram for EMV contactless payment authorization/sale.
     */
    private String payload;

    /**
     * Creates new Android Wallet sale request with given parameters
     * @param amount The amount of the sale.
     * @param payload The Android Wallet cryptogram to be used for processing the sale.
     * @param cardHolderName The card holder name of card which has been used to generate Android Wallet cryptogram (if card has been enquired prior to making an Android Wallet sale)
     * @param cardType The card type of card which has been used to generate Android Wallet cryptogram (if card has been enquired prior to making an Android Wallet sale)
     */
    public CoreAndroidWallet(BigDecimal amount, String payload, String cardHolderName, String cardType) {
        // The amount is stored by CoreSale; the remaining values are set after super returns.
        super(amount);
        setPayload(payload);
        // cardHolderName and cardType may be null when no card enquiry was made before the sale.
        setCardHolderName(cardHolderName);
        setCardType(cardType);
    }

    /**
     * Gets the Android Wallet cryptogram.
     * @return Android Wallet cryptogram
     */
    public String getPayload() {
        return payload;
    }

    /**
     * Sets the Android Wallet cryptogram.
     * @param payload Android Wallet cryptogram
     */
    public void setPayload(String payload) {
        // Stored as given, with no validation, so null is accepted.
        this.payload = payload;
    }
}
