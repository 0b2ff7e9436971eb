package com.elvevo.core;

import com.elvevo.core.common.contracts.Required;

import java.math.BigDecimal;

/**
 * CoreSaleTrack is used for Track Payments.
 * Extends from CoreSale
 */
public class CoreSaleTrack extends CoreSale {
    /**
     * Required: Encrypted track data
     */
    @Required
    private String encryptedTrackData;
    /**
     * Required: KSN
     */
    @Required
    private String ksn;

    /**
     * CoreSaleTrack constructor.
     * @param amount purchase amount
     */
    public CoreSaleTrack(BigDecimal amount) {
        super(amount);
    }

    /**
     * Get encrypted track data
     * @return encrypted track data
     */
    public String getEncryptedTrackData() {
        // Marked @Required, but this class itself does not check it.
        return encryptedTrackData;
    }

    /**
     * Get KSN
     * @return KSN
     */
    public String getKsn() {
        return ksn;
    }

    /**
     * Set card type based on bin
     * @param bin Bin number
     */
    @SuppressWarnings("unused")
    public void setCardTypeBasedOnBin(String bin) {
        // Overwrites cardType with the result from CoreUtil for the given bin.
        setCardType(CoreUtil.cardTypeBasedOnBin(bin));
    }

    /**
     * Set encrypted track
     * @param encryptedTrackData encrypted track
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
     * CoreSaleTrack constructor.
     * @param amount purchase amount
     * @param orderId orderId
     */
    public CoreSaleTrack(BigDecimal amount, String orderId) {
        super(amount, orderId);
    }
}
