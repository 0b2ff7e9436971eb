package com.elvevo.core;

import java.math.BigDecimal;

/**
 * CoreSaleTrackContactless is used for Contactless Payments.
 * Extends from CoreSaleTrack
 */
public class CoreSaleTrackContactless extends CoreSaleTrack {

    /**
     * Additional tags.
     */
    private String additionalTags;

    /**
     * CoreSaleTrackContactless constructor.
     * @param amount purchase amount
     */
    public CoreSaleTrackContactless(BigDecimal amount) {
        // Passes the amount to CoreSaleTrack, so the @Required fields there still apply to this
        // class.
        super(amount);
    }

    /**
     * Get additional tags
     * @return additional tags
     */
    public String getAdditionalTags() {
        // Held as one raw String. This class does not parse it.
        return additionalTags;
    }

    /**
     * Set additional tags
     * @param additionalTags additional tags
     */
    public void setAdditionalTags(String additionalTags) {
        this.additionalTags = additionalTags;
    }

    /**
     * CoreSaleTrackContactless constructor.
     * @param amount purchase amount
     * @param orderId orderId
     */
    public CoreSaleTrackContactless(BigDecimal amount, String orderId) {
        super(amount, orderId);
    }
}
