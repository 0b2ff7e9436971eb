package com.elvevo.core;

/**
 * CoreSecureCardResponse is used for Secure card.
 */
public class CoreSecureCardResponse {
    /**
     * CoreSecureCard object
     */
    private CoreSecureCard coreSecureCard;

    /**
     * Secure card description
     */
    private String secureCardDescription;

    /**
     * Secure card reference
     */
    private String secureCardReference;

    /**
     * Get CoreSecureCard object.
     *
     * @return CoreSecureCard object.
     */
    public CoreSecureCard getCoreSecureCard() {
        // This can be null, since the class has no constructor logic or defaults.
        return coreSecureCard;
    }

    /**
     * Get secure card description.
     *
     * @return secure card description.
     */
    public String getSecureCardDescription() {
        return secureCardDescription;
    }

    /**
     * Get secure card reference.
     *
     * @return secure card reference.
     */
    public String getSecureCardReference() {
        // Held separately from the cardReference inside coreSecureCard. This class does not keep
        // the two in step.
        return secureCardReference;
    }

    /**
     * Set CoreSecureCard.
     *
     * @param coreSecureCard CoreSecureCard.
     */
    public void setCoreSecureCard(CoreSecureCard coreSecureCard) {
        // Stores the reference as given, so later changes to that object are visible through this
        // response.
        this.coreSecureCard = coreSecureCard;
    }

    /**
     * Set secure card description.
     *
     * @param secureCardDescription secure card description.
     */
    public void setSecureCardDescription(String secureCardDescription) {
        this.secureCardDescription = secureCardDescription;
    }

    /**
     * Set secure card reference.
     *
     * @param secureCardReference secure card reference.
     */
    public void setSecureCardReference(String secureCardReference) {
        this.secureCardReference = secureCardReference;
    }
}
