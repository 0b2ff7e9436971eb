package com.elvevo.core;

import java.util.HashMap;

/**
 * Reader output for an ESC transaction. emvTags starts empty, not null.
 */
public class CoreEmvSecureCard {

    /**
     * The type of the card used for the ESC payment authorization/sale.
     */
    private String cardType;

    /**
     * The KSN associated with the tlv string.
     */
    private String ksn;

    /**
     * The cryptogram obtained from the reader after ESC command execution.
     */
    private String tlvString;

    /**
     * The map of parsed EMV tags associated with the tlv string.
     */
    private HashMap<String, String> emvTags = new HashMap<>();

    /**
     * Gets the type of the card used for the ESC payment authorization/sale.
     *
     * @return The type of the card used for the ESC payment authorization/sale.
     */
    public String getCardType() {
        return cardType;
    }

    /**
     * Gets the map of parsed EMV tags associated with the tlv string.
     *
     * @return The map of parsed EMV tags associated with the tlv string.
     */
    public HashMap<String, String> getEmvTags() {
        // Returns the map itself, so a caller can add tags to it directly.
        return emvTags;
    }

    /**
     * Gets the KSN associated with the tlv string.
     *
     * @return The KSN associated with the tlv string.
     */
    public String getKsn() {
        return ksn;
    }

    /**
     * Gets the cryptogram obtained from the reader after ESC command execution.
     *
     * @return The cryptogram obtained from the reader after ESC command execution.
     */
    public String getTlvString() {
        return tlvString;
    }

    /**
     * Sets the type of the card used for the ESC payment authorization/sale.
     *
     * @param cardType The type of the card used for the ESC payment authorization/sale.
     */
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Sets the map of parsed EMV tags associated with the tlv string.
     *
     * @param emvTags The map of parsed EMV tags associated with the tlv string.
     */
    public void setEmvTags(HashMap<String, String> emvTags) {
        // Replaces the whole map; passing null makes getEmvTags return null afterwards.
        this.emvTags = emvTags;
    }

    /**
     * Sets the KSN associated with the tlv string.
     *
     * @param ksn The KSN associated with the tlv string.
     */
    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    /**
     * Sets the cryptogram obtained from the reader after ESC command execution.
     *
     * @param tlvString The cryptogram obtained from the reader after ESC command execution.
     */
    public void setTlvString(String tlvString) {
        // The map is not rebuilt when this string changes, so the two can drift apart.
        this.tlvString = tlvString;
    }
}
