package com.tellalix.cardeasemobile;

/**
 * This Exception is thrown on a problem with the configuration file/string.
 */
public class ConfigurationException extends Exception {

    private static final long serialVersionUID = -6029113795640755434L;

    /**
     * May be null if a caller passed null; nothing here checks it.
     */
    private final CardEaseMobileErrorCode.ConfigurationErrorCode errorCode;

    /**
     * Carries no message; the only detail available to callers is the error code.
     */
    ConfigurationException(CardEaseMobileErrorCode.ConfigurationErrorCode errorCode) {
        super();
        this.errorCode = errorCode;
    }

    /**
     * This method returns a {@link com.tellalix.cardeasemobile.CardEaseMobileErrorCode.ConfigurationErrorCode}
     * which represents the type of Configuration error encountered.
     * @return error code as a {@link com.tellalix.cardeasemobile.CardEaseMobileErrorCode.ConfigurationErrorCode}.
     */
    public CardEaseMobileErrorCode.ConfigurationErrorCode getConfigurationErrorCode() {
        return errorCode;
    }
}
