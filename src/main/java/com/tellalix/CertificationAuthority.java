package com.tellalix;

import java.util.ArrayList;
import java.util.List;

/**
 * Purpose: Information regarding certification authority.
 * 
 */
public class CertificationAuthority {
    private String m_description = null;
    /**
     * Starts empty, but setPublicKeys may replace it with null, which addPublicKey then recreates.
     */
    private List<PublicKey> m_publicKeys = new ArrayList<PublicKey>();
    /**
     * Stored as given and never validated.
     */
    private String m_rid;

    /**
     * Creates an instance of certification authority.
     * 
     * 
     * @param description
     *            - The description of certification authority
     * @param rid
     *            - The application identifier number of certification authority
     */
    protected CertificationAuthority(final String description, final String rid) {
        this.m_description = description;
        this.m_rid = rid;
    }

    /**
     * Adds the public key.
     * 
     * @param publicKey
     *            - The public key to be added
     */
    protected void addPublicKey(final PublicKey publicKey) {
        if (this.m_publicKeys == null)
            this.m_publicKeys = new ArrayList<PublicKey>();

        this.m_publicKeys.add(publicKey);
    }

    /**
     * Returns description of certification authority.
     * 
     * @return Returns description of certification authority as String.
     */
    public String getDescription() {
        return this.m_description;
    }

    /**
     * Returns a List<PublicKey> instance.
     * 
     * @return A List of PublicKey objects.
     */
    public List<PublicKey> getPublicKeys() {
        // Returns the live list, so callers' changes affect this instance; it may be null after
        // setPublicKeys(null).
        return this.m_publicKeys;
    }

    /**
     * Returns the application identifier number.
     * 
     * @return The application identifier number as the String object.
     */
    public String getRID() {
        return this.m_rid;
    }

    /**
     * Sets public keys.
     * 
     * @param publicKeys
     *            - List of public keys
     */
    protected void setPublicKeys(final List<PublicKey> publicKeys) {
        this.m_publicKeys = publicKeys;
    }

    /**
     * Returns a string representation of the object.
     * 
     * @return Returns the type of object and its properties as the string
     *         object.
     */
    @Override
    public String toString() {
        String result = "";
        final String nl = System.getProperty("line.separator");
        // Public keys are shown through the List's toString, so each key's own toString decides
        // the output.
        result = "CERTIFICATION_AUTHORITY: " + nl + " Description: " + this.m_description + nl + " RID: " + this.m_rid + nl + " PublicKeys: " + this.m_publicKeys
                + nl;
        return result;
    }
}
