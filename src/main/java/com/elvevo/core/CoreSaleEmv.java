package com.elvevo.core;

import com.elvevo.core.common.contracts.Required;

import java.math.BigDecimal;
import java.util.HashMap;

/**
 * CoreSaleEmv is used for EMV Payments.
 * Extends from CoreSale
 */
public class CoreSaleEmv extends CoreSale {
    /**
     * EMV tags
     */
    private HashMap<String, String> emvTags = new HashMap<>();
    /**
     * Encrypted C2
     */
    private String encryptedC2;
    /**
     * Required: KSN
     */
    @Required
    private String ksn;
    /**
     * TLV string
     */
    private String tlvString;

    /**
     * CoreSaleEmv constructor.
     * @param amount purchase amount
     */
    public CoreSaleEmv(BigDecimal amount) {
        // CoreSaleEmv has no no-argument constructor, so an amount is always passed in. It may
        // still be null.
        super(amount);
    }

    /**
     * Get EMV tags
     * @return emvTags
     */
    public HashMap<String, String> getEmvTags() {
        // Returns the live map. The field starts as an empty map, so it is non-null unless
        // setEmvTags(null) is called.
        return emvTags;
    }

    /**
     * Get C2
     * @return encryptedC2
     */
    public String getEncryptedC2() {
        return encryptedC2;
    }

    /**
     * Get KSN
     * @return KSN
     */
    public String getKsn() {
        // Marked @Required on this class, although this setter accepts null.
        return ksn;
    }

    /**
     * Get TLV string
     * @return tlv
     */
    public String getTlvString() {
        return tlvString;
    }

    /**
     * Set card type (Visa, Mastercard, American Express etc) based on Aid
     * @param aid Core Aid number
     */
    @SuppressWarnings("unused")
    public void setCardTypeBasedOnAid(String aid) {
        // The card type comes from CoreUtil and overwrites any value set earlier.
        setCardType(CoreUtil.cardTypeBasedOnAid(aid));
    }

    /**
     * Set EMV tags
     * @param emvTags EMV tags
     */
    public void setEmvTags(HashMap<String, String> emvTags) {
        // Replaces the default empty map. Passing null makes getEmvTags return null.
        this.emvTags = emvTags;
    }

    /**
     * Set C2
     * @param encryptedC2 C2
     */
    public void setEncryptedC2(String encryptedC2) {
        this.encryptedC2 = encryptedC2;
    }

    /**
     * Set KSN
     * @param ksn KSN
     */
    public void setKsn(String ksn) {
        this.ksn = ksn;
    }

    /**
     * Set TLV string
     * @param tlvString tlv string
     */
    public void setTlvString(String tlvString) {
        this.tlvString = tlvString;
    }

    /**
     * CoreSaleEmv constructor.
     * @param amount purchase amount
     * @param orderId orderId
     */
    public CoreSaleEmv(BigDecimal amount, String orderId) {
        super(amount, orderId);
    }
}
