package com.elvevo.core;

/**
 * Class of object that represents an Application inside a card.
 */
public class CoreApplication {

    /**
     * Defines which matching criteria was met in order to select the Application.
     */
    private Integer applicationMatchType;

    /**
     * Digits of the card PAN number.
     */
    private String card;

    /**
     * Number of the card application.
     */
    private String identifier;

    /**
     * Application version.
     */
    private String version;

    /**
     * Gets the criteria that was met in order to select this Application.
     *
     * @return The criteria that was met in order to select this Application.
     */
    public Integer getApplicationMatchType() {
        // The value may be null because the field is a boxed Integer and the no-argument
        // constructor leaves it unset.
        return applicationMatchType;
    }

    /**
     * Gets the digits of the card PAN number.
     *
     * @return The digits of the card PAN number.
     */
    public String getCard() {
        return card;
    }

    /**
     * Gets the number of the card application.
     *
     * @return Number of the card application.
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Gets the Application version.
     *
     * @return Application version.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Sets the criteria that was met in order to select this Application.
     *
     * @param applicationMatchType The criteria that was met in order to select this Application.
     */
    public void setApplicationMatchType(Integer applicationMatchType) {
        // null is accepted and means no match type was recorded.
        this.applicationMatchType = applicationMatchType;
    }

    /**
     * Sets the digits of the card PAN number.
     *
     * @param card The digits of the card PAN number.
     */
    public void setCard(String card) {
        // Stored as given, with no formatting or masking applied.
        this.card = card;
    }

    /**
     * Sets the number of the card application.
     *
     * @param identifier Number of the card application.
     */
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Sets the Application version.
     *
     * @param version Application version.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * constructor
     */
    public CoreApplication() {
    }

    /**
     * constructor
     *
     * @param applicationMatchType  criteria that was met in order to select this Application.
     * @param card                  digits of the card PAN number.
     * @param identifier            number of the card application.
     * @param version               Application version.
     */
    public CoreApplication(Integer applicationMatchType, String card, String identifier, String version) {
        // Fields are assigned as passed; nulls are kept.
        this.applicationMatchType = applicationMatchType;
        this.card = card;
        this.identifier = identifier;
        this.version = version;
    }
}
