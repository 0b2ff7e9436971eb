package com.elvevo.core;

/**
 * Class used for EBT transaction reversal.
 */
public class CoreReversalEbt extends CoreReversal {

    /**
     * EBT's device ID.
     */
    private String deviceId;

    /**
     * Operator.
     */
    private String operator;

    /**
     * Gets the EBT's device ID.
     *
     * @return EBT's device ID.
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Gets Operator.
     *
     * @return Operator.
     */
    public String getOperator() {
        return operator;
    }

    /**
     * Sets EBT's device ID.
     *
     * @param deviceId EBT's device ID.
     */
    public void setDeviceId(String deviceId) {
        // Separate from the deviceType held in CoreReversal; changing one leaves the other
        // unchanged.
        this.deviceId = deviceId;
    }

    /**
     * Sets Operator.
     *
     * @param operator Operator.
     */
    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * Constructor.
     */
    public CoreReversalEbt() {
        // Every field remains null.
        super();
    }

    /**
     * Constructor for EBT transaction reversal.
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
    public CoreReversalEbt(String deviceType, String uniqueRef, String reason, String tlvString) {
        super(deviceType, uniqueRef, reason, tlvString);
    }

    /**
     * Constructor for EBT transaction reversal.
     *
     * @param deviceType
     *            Descriptor of the device type.
     * @param uniqueRef
     *            Gateway's session ID from the session that needs to be reversed.
     * @param reason
     *            Reason code.
     */
    public CoreReversalEbt(String deviceType, String uniqueRef, String reason) {
        // Calls the four-argument parent constructor directly with a null tlvString; the result
        // matches the parent's three-argument form.
        super(deviceType, uniqueRef, reason, null);
    }

    /**
     * Constructor for EBT transaction reversal.
     *
     * @param deviceType
     *            Descriptor of the device type.
     * @param uniqueRef
     *            Gateway's session ID from the session that needs to be reversed.
     */
    public CoreReversalEbt(String deviceType, String uniqueRef) {
        // reason and tlvString are both left null.
        super(deviceType, uniqueRef, null, null);
    }

    /**
     * Constructor.
     *
     * @param uniqueRef Transaction unique id to be referenced for the reversal.
     */
    public CoreReversalEbt(String uniqueRef) {
        // Only uniqueRef is set; deviceType, deviceId and operator stay null.
        super(uniqueRef);
    }
}
