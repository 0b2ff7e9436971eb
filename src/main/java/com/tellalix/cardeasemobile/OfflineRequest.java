/*
 * Holds a read-only snapshot of one stored offline request for integrators. Public accessors
 * expose the stored fields, while the package-private id and state let the offline processing
 * manager find the persisted entry and refuse to remove or resend it unless the state is Failed.
 * CEMOfflineRequestType mirrors the internal request type so the internal enum can stay
 * package-private.
 */
package com.tellalix.cardeasemobile;

import java.util.List;

/**
 * Contains the information related to the failed offline transaction requests.
 */
public class OfflineRequest {

    /**
     * OfflineProcessingManager checks this before removing or resending, and any state other than
     * Failed makes those calls throw IllegalArgumentException.
     */
    enum RequestState {
        Pending, Failed
    }

    /**
     * Enumeration to retrieve the request offline request type.
     */
    public enum CEMOfflineRequestType {

        Sale(CEMInternalOfflineRequestType.Sale),
        SaleConf(CEMInternalOfflineRequestType.SaleConf),
        SaleVoid(CEMInternalOfflineRequestType.SaleVoid),
        Refund(CEMInternalOfflineRequestType.Refund),
        RefundConf(CEMInternalOfflineRequestType.RefundConf),
        RefundVoid(CEMInternalOfflineRequestType.RefundVoid);

        /**
         * The internal type this public value mirrors; fromInternalType maps the other way with an
         * explicit switch and does not read this field.
         */
        final CEMInternalOfflineRequestType internalType;

        CEMOfflineRequestType(CEMInternalOfflineRequestType internalType) {
            this.internalType = internalType;
        }

        /**
         * Maps each internal value to the public constant of the same name, so
         * CEMInternalOfflineRequestType.Refund gives Refund. An internal value not listed falls to
         * default and throws RuntimeException, and a null argument throws NullPointerException
         * from the switch.
         */
        static CEMOfflineRequestType fromInternalType(CEMInternalOfflineRequestType internalType) {
            CEMOfflineRequestType publicType;
            switch (internalType) {
                case Sale:
                    publicType = Sale;
                    break;
                case SaleConf:
                    publicType = SaleConf;
                    break;
                case SaleVoid:
                    publicType = SaleVoid;
                    break;
                case Refund:
                    publicType = Refund;
                    break;
                case RefundConf:
                    publicType = RefundConf;
                    break;
                case RefundVoid:
                    publicType = RefundVoid;
                    break;
                default:
                    throw new RuntimeException("Attempted to convert package private enum to public enum");
            }
            return publicType;
        }

    }

    private OfflineRequest() {

    }

    private String amount;

    private String userReference;

    private String dateAndTime;

    private CEMOfflineRequestType type;

    private int id;

    private RequestState status;

    private List<CardEaseMobileErrorCode> errorCodes;

    /**
     * OfflineProcessingManager uses this as the key to check, fetch and delete the persisted
     * request in PropertyDatabase.
     */
    int getId() {
        return id;
    }

    /**
     * Returns the request transaction amount.
     *
     * @return amount
     */
    public String amount() {
        return amount;
    }

    RequestState getStatus() {
        return status;
    }

    /**
     * Returns the request date and time.
     *
     * @return date and time
     */
    public String dateAndTime() {
        return dateAndTime;
    }

    /**
     * Returns a list of error codes
     *
     * @return error codes
     */
    public List<CardEaseMobileErrorCode> errorCodes() {
        // Returns the same list that was given to the constructor, not a copy, so changes made
        // through either reference are shared.
        return errorCodes;
    }

    /**
     * Returns the request offline request type.
     *
     * @return request offline request type
     */
    public CEMOfflineRequestType type() {
        return type;
    }

    /**
     * Returns the user reference
     *
     * @return user reference
     */
    public String userReference() {
        return userReference;
    }

    OfflineRequest(int id, String dateAndTime, String track2, String userReference, CEMOfflineRequestType type, RequestState requestStatus,
            List<CardEaseMobileErrorCode> errorCodes) {
        this.id = id;
        this.dateAndTime = dateAndTime;
        this.amount = track2;
        this.userReference = userReference;
        this.type = type;
        status = requestStatus;
        this.errorCodes = errorCodes;
    }
}
