package com.elvevo.core;

/**
 * Reversal request. uniqueRef identifies the session being reversed; the other fields are
 * optional. orderId is set only through setOrderId.
 */
public class CoreReversal {
    /**
     * Descriptor of the device type.
     */
    private String deviceType;

    /**
     * Order identifier of the reversal.
     */
    private String orderId;

    /**
     * Gateway's session ID from the session that needs to be reversed.
     */
    private String uniqueRef;

    /**
     * Reason code.
     */
    private String reason;

    /**
     * TLV string from transaction response.
     */
    private String tlvString;

    /**
     * Constructor.
     *
     * @param deviceType
     *            Descriptor of the device type.
     * @param uniqueRef
     *            Gateway's session ID from the session that needs to be reversed.
     * @param reason
     *            Reason code.
     * @param tlvString
     *            TLV string from transaction response
     */
    public CoreReversal(String deviceType, String uniqueRef, String reason, String tlvString) {
        // Full form; the shorter constructors delegate here with null for whatever they omit.
        this.deviceType = deviceType;
        this.uniqueRef = uniqueRef;
        this.reason = reason;
        this.tlvString = tlvString;
    }

    /**
     * Constructor.
     *
     * @param deviceType
     *            Descriptor of the device type.
     * @param uniqueRef
     *            Gateway's session ID from the session that needs to be reversed.
     * @param reason
     *            Reason code.
     */
    public CoreReversal(String deviceType, String uniqueRef, String reason) {
        // Same as the full form with tlvString left null.
        this(deviceType, uniqueRef, reason, null);
    }

    /**
     * Constructor.
     *
     * @param deviceType
     *            Descriptor of the device type.
     * @param uniqueRef
     *            Gateway's session ID from the session that needs to be reversed.
     */
    public CoreReversal(String deviceType, String uniqueRef) {
        // reason and tlvString are both left null.
        this(deviceType, uniqueRef, null, null);
    }

    /**
     * Constructor.
     *
     * @param uniqueRef - Transaction unique id to be referenced for the reversal.
     */
    public CoreReversal(String uniqueRef) {
        // Sets uniqueRef only, leaving deviceType null, rather than delegating to another
        // constructor.
        this.uniqueRef = uniqueRef;
    }

    /**
     * Gets the descriptor of the device type.
     *
     * @return Descriptor of the device type.
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Gets the order identifier of the reversal.
     *
     * @return Order identifier of the reversal.
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * Gets the reason code.
     *
     * @return Reason code.
     */
    public String getReason() {
        return reason;
    }

    /**
     * Gets TLV string from transaction response.
     *
     * @return TLV string from transaction response.
     */
    public String getTlvString() {
        // Has no setter, so it can only be set through the four-argument constructor.
        return tlvString;
    }

    /**
     * Gets Gateway's session ID from the session that needs to be reversed.
     *
     * @return Gateway's session ID from the session that needs to be reversed.
     */
    public String getUniqueRef() {
        return uniqueRef;
    }

    /**
     * Sets the descriptor of the device type.
     *
     * @param deviceType descriptor of the device type.
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Sets the order identifier of the reversal.
     *
     * @param orderId order identifier of the reversal.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Sets the reason code.
     *
     * @param reason reason code.
     */
    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Sets Gateway's session ID from the session that needs to be reversed.
     *
     * @param uniqueRef Transaction unique id to be referenced for the reversal.
     */
    public void setUniqueRef(String uniqueRef) {
        this.uniqueRef = uniqueRef;
    }

    /**
     * Constructor.
     */
    public CoreReversal() {
    }
}
