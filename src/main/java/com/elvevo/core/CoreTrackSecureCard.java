/*
 * Holds encrypted track data and an encrypted PIN block, each with its own KSN string, plus the
 * cardholder name and card type, all as plain strings.
 */
package com.elvevo.core;

public class CoreTrackSecureCard {

    private String cardHolderName;

    private String cardType;

    /**
     * The PIN block and its KSN are fields apart from the track data and ksn. All six stay null
     * until set, and nothing checks their format.
     */
    private String encryptedPinBlock;

    private String encryptedTrackData;

    private String ksn;

    private String pinBlockKsn;

    public String getCardHolderName() {
        return cardHolderName;
    }

    public String getCardType() {
        return cardType;
    }

    public String getEncryptedPinBlock() {
        return encryptedPinBlock;
    }

    public String getEncryptedTrackData() {
        return encryptedTrackData;
    }

    public String getKsn() {
        return ksn;
    }

    public String getPinBlockKsn() {
        return pinBlockKsn;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setEncryptedPinBlock(String encryptedPinBlock) {
        this.encryptedPinBlock = encryptedPinBlock;
    }

    public void setEncryptedTrackData(String encryptedTrackData) {
        this.encryptedTrackData = encryptedTrackData;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    public void setPinBlockKsn(String pinBlockKsn) {
        this.pinBlockKsn = pinBlockKsn;
    }
}
