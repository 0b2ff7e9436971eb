package com.elvevo.core;

/**
 * Holds one CA public key entry as hex strings together with its RID. No field is checked for
 * valid hex or length.
 */
public class CoreCaCertificate {
    /**
     * The hexadecimal string of the certificate.
     */
    private String certificate;

    /**
     * The hexadecimal string of the exponent to be used against the certificate for recover operation.
     */
    private String exponent;

    /**
     * The registered application provider identifier.
     */
    private String rid;

    /**
     * Gets the hexadecimal string of the certificate.
     *
     * @return The hexadecimal string of the certificate.
     */
    public String getCertificate() {
        return certificate;
    }

    /**
     * Gets the hexadecimal string of the exponent to be used against the certificate for recover operation.
     *
     * @return The hexadecimal string of the exponent to be used against the certificate for recover operation.
     */
    public String getExponent() {
        return exponent;
    }

    /**
     * Gets the registered application provider identifier.
     *
     * @return The registered application provider identifier.
     */
    public String getRid() {
        return rid;
    }

    /**
     * Sets the hexadecimal string of the certificate.
     *
     * @param certificate The hexadecimal string of the certificate.
     */
    public void setCertificate(String certificate) {
        // The hex string is stored as given; decoding it is left to the caller.
        this.certificate = certificate;
    }

    /**
     * Sets the hexadecimal string of the exponent to be used against the certificate for recover operation.
     *
     * @param exponent The hexadecimal string of the exponent to be used against the certificate for recover operation.
     */
    public void setExponent(String exponent) {
        // The exponent is kept as a hex string, not as a number.
        this.exponent = exponent;
    }

    /**
     * Sets the registered application provider identifier.
     *
     * @param rid The registered application provider identifier.
     */
    public void setRid(String rid) {
        // Stored as given, with no format check.
        this.rid = rid;
    }

    /**
     * constructor
     */
    public CoreCaCertificate() {
    }

    /**
     * constructor
     *
     * @param certificate   hexadecimal string of the certificate.
     * @param exponent      hexadecimal string of the exponent to be used against the certificate for recover operation.
     * @param rid           registered application provider identifier.
     */
    public CoreCaCertificate(String certificate, String exponent, String rid) {
        // Fields are assigned in the same order as the parameters; nulls are kept.
        this.certificate = certificate;
        this.exponent = exponent;
        this.rid = rid;
    }
}
