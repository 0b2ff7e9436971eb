package com.tellalix;

import java.util.ArrayList;
import java.util.List;

/**
 * Purpose: An address of the card holder.
 * 
 */
public class Address {
    private String m_city = null;
    private String m_country = null;
    /**
     * Lists start out empty rather than null, so toString can iterate a default-constructed
     * instance.
     */
    private List<String> m_lines = new ArrayList<String>();
    private List<String> m_recipient = new ArrayList<String>();
    private String m_state = null;
    private String m_zipCode = null;

    /**
     * Create an empty instance.
     * 
     */
    protected Address() {
    }

    /**
     * Create an instance with specified data.
     * 
     * 
     * @param recipient
     *            - Address recipient of type string
     * @param line
     *            - Address line of type string
     * @param city
     *            - Address city of type string
     * @param state
     *            - Address state of type string
     * @param zipCode
     *            - Address zip code of type string
     * @param country
     *            - Address country of type string
     */
    public Address(final String recipient, final String line, final String city, final String state, final String zipCode, final String country) {
        // A null recipient keeps the empty default list instead of storing a single null element.
        if (recipient != null) {
            this.m_recipient = new ArrayList<String>();
            this.m_recipient.add(recipient);
        }

        // Likewise, a null line keeps the empty list.
        if (line != null) {
            this.m_lines = new ArrayList<String>();
            this.m_lines.add(line);
        }

        this.m_city = city;
        this.m_state = state;
        this.m_zipCode = zipCode;
        this.m_country = country;
    }

    /**
     * Create an instance with specified data.
     * 
     * 
     * @param recipient
     *            - List of recipient address lines
     * @param lines
     *            - List of address lines
     * @param city
     *            - Address city of type string
     * @param state
     *            - Address state of type string
     * @param zipCode
     *            - Address zip code of type string
     * @param country
     *            - Address country of type string
     */
    public Address(final List<String> recipient, final List<String> lines, final String city, final String state, final String zipCode, final String country) {
        // The lists are stored as given, with no copy, and may be null; toString then throws a
        // NullPointerException.
        this.m_recipient = recipient;
        this.m_lines = lines;
        this.m_city = city;
        this.m_state = state;
        this.m_zipCode = zipCode;
        this.m_country = country;
    }

    /**
     * Returns the city name of address.
     * 
     * @return Returns the city name of address as string.
     */
    public String getCity() {
        return this.m_city;
    }

    /**
     * Returns the country part of address.
     * 
     * @return Returns the country part of address as string.
     */
    public String getCountry() {
        return this.m_country;
    }

    /**
     * Returns the lines of address.
     * 
     * @return Returns the lines of address as List.
     */
    public List<String> getLines() {
        return this.m_lines;
    }

    /**
     * Returns the recipient name of address.
     * 
     * @return Returns the recipient name of address as List.
     */
    public List<String> getRecipient() {
        return this.m_recipient;
    }

    /**
     * Returns the state name of address.
     * 
     * @return Returns the state name of address as string.
     */
    public String getState() {
        return this.m_state;
    }

    /**
     * Returns the zip code.
     * 
     * @return Returns the zip code of address as string.
     */
    public String getZipCode() {
        return this.m_zipCode;
    }

    /**
     * Returns true if all fields are empty.
     * 
     * Returns true if all fields are empty, otherwise false.
     */
    protected boolean isEmpty() {
        // Null lists and empty lists both count as empty; empty strings do not, only null.
        final boolean ret = ((this.m_city == null && this.m_country == null) && (this.m_lines == null || this.m_lines.size() == 0) && (this.m_recipient == null || this.m_recipient
                .size() == 0) && (this.m_state == null && this.m_zipCode == null));

        return ret;
    }

    /**
     * Sets the city name.
     * 
     * @param city
     *            - City name of address.
     */
    public void setCity(final String city) {
        this.m_city = city;
    }

    /**
     * Sets the country name.
     * 
     * @param country
     *            - Country name of address.
     */
    public void setCountry(final String country) {
        this.m_country = country;
    }

    /**
     * Sets the address line.
     * 
     * @param line
     *            - Field line of address.
     */
    public void setLines(final String line) {
        // Replaces any existing lines with a single-element list; a null argument is stored as a
        // null element.
        this.m_lines = new ArrayList<String>();
        this.m_lines.add(line);
    }

    /**
     * Sets the list of address lines.
     * 
     * @param lines
     *            - List of type string
     */
    public void setLines(final List<String> lines) {
        // Stores the caller's list as given, with no copy; null is accepted.
        this.m_lines = lines;
    }

    /**
     * Sets the recipient name.
     * 
     * @param recipient
     *            - Recipient name of address.
     */
    public void setRecipient(final String recipient) {
        // Replaces any existing recipients with a single-element list.
        this.m_recipient = new ArrayList<String>();
        this.m_recipient.add(recipient);
    }

    /**
     * Sets the list of recipient.
     * 
     * @param recipient
     *            - List of type string
     */
    public void setRecipient(final List<String> recipient) {
        this.m_recipient = recipient;
    }

    /**
     * Sets the state name.
     * 
     * @param state
     *            - State field of address.
     */
    public void setState(final String state) {
        this.m_state = state;
    }

    /**
     * Sets the zip code.
     * 
     * @param zipCode
     *            - Zip code of address.
     */
    public void setZipCode(final String zipCode) {
        this.m_zipCode = zipCode;
    }

    /**
     * Returns a Colon Delimited string.
     * 
     * @return The serialized address as a colon delimited string containing the
     *         address parts together.
     */
    @Override
    public String toString() {
        // Recipients come first, then lines, each followed by a colon, then
        // city:state:zip:country. For example, recipient "A", line "1 St" and city "X", with the
        // rest null, give "A:1 St:X:null:null:null".
        final StringBuilder str = new StringBuilder();

        for (final String to2 : this.m_recipient) {
            str.append(to2);
            str.append(":");
        }

        for (final String to1 : this.m_lines) {
            str.append(to1);
            str.append(":");
        }

        str.append(this.m_city);
        str.append(":");
        str.append(this.m_state);
        str.append(":");
        str.append(this.m_zipCode);
        str.append(":");
        str.append(this.m_country);
        return str.toString();
    }
}
