package com.elvevo.core;

import java.io.Serializable;

/**
 * One EMV tag, stored both as a decimal id and as a hex id. Nothing keeps decimal and hex
 * consistent with each other.
 */
public class CoreEmvTag implements Serializable {

    /**
     * The decimal tag id.
     */
    private int decimal;

    /**
     * The tag description.
     */
    private String emvDescription;

    /**
     * The hexadecimal tag id.
     */
    private String hex;

    /**
     * The hexadecimal data for the tag.
     */
    private String value;

    /**
     * Gets the decimal tag id.
     *
     * @return The decimal tag id.
     */
    public int getDecimal() {
        // Defaults to 0 when the no-argument constructor is used.
        return decimal;
    }

    /**
     * Gets the tag description.
     *
     * @return The tag description.
     */
    public String getDescription() {
        // Backed by emvDescription; the getter and setter are named Description.
        return emvDescription;
    }

    /**
     * Gets the hexadecimal tag id.
     *
     * @return The hexadecimal tag id.
     */
    public String getHex() {
        return hex;
    }

    /**
     * Gets the hexadecimal data for the tag.
     *
     * @return The hexadecimal data for the tag.
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the decimal tag id.
     *
     * @param decimal decimal tag id.
     */
    public void setDecimal(int decimal) {
        // Changing this does not update hex, and setHex does not update decimal.
        this.decimal = decimal;
    }

    /**
     * Sets the tag description.
     *
     * @param emvDescription tag description.
     */
    public void setDescription(String emvDescription) {
        this.emvDescription = emvDescription;
    }

    /**
     * Sets the hexadecimal tag id.
     *
     * @param hex hexadecimal tag id.
     */
    public void setHex(String hex) {
        this.hex = hex;
    }

    /**
     * Sets the hexadecimal data for the tag.
     *
     * @param value data for the tag.
     */
    public void setValue(String value) {
        // Stored as given, with no check that it is valid hex.
        this.value = value;
    }

    /**
     * constructor
     */
    public CoreEmvTag() {
    }

    /**
     * constructor
     *
     * @param decimal       decimal tag id.
     * @param emvDescription       tag description.
     * @param hex           hexadecimal tag id.
     * @param value         hexadecimal data for the tag.
     */
    public CoreEmvTag(int decimal, String emvDescription, String hex, String value) {
        // Fields are assigned as passed; the ids are not cross-checked.
        this.decimal = decimal;
        this.emvDescription = emvDescription;
        this.hex = hex;
        this.value = value;
    }
}
