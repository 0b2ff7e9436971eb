/*
 * Maps the error strings sent by a payment provider to constants. fromValue returns None for any
 * string it does not recognise, including null, because no constant's value equals it.
 */
package com.tellalix.cardeasemobile;

enum ProviderErrorCode
{
    None(""), ConfigError("config_error"),
    HostConnectionError("host_connection_error"), HostConnectionTimeout("host_connection_timeout"),
    HostRequestRejected("host_request_rejected"), HostResponseTimeout("host_response_timeout"),
    HostResponseInvalid("host_response_invalid");

    private String value;

    ProviderErrorCode(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    static ProviderErrorCode fromValue(String value)
    {
        for (ProviderErrorCode errorCode : ProviderErrorCode.values())
        {
            if (errorCode.getValue().equals(value))
            {
                return errorCode;
            }
        }

        return None;
    }

    /**
     * Only the connection, timeout and rejection codes count as host related; HostResponseInvalid,
     * ConfigError and None do not, and a null argument throws.
     */
    static boolean isHostRelated(ProviderErrorCode errorCode)
    {
        switch (errorCode)
        {
        case HostConnectionError:
        case HostConnectionTimeout:
        case HostResponseTimeout:
        case HostRequestRejected:
            return true;
        default:
            return false;
        }
    }
}
