package com.tellalix.cardeasemobile;

/**
 * Numeric settlement state from the server, wrapped like ResultID.
 */
public class SettlementStateID {
    /**
     * A value of 0 indicates that the transaction is not settled or its settlement state is unknown.
     */
    public static final SettlementStateID NotSettledUnknown = new SettlementStateID(0);

    /**
     * A value of 1 indicates that the transaction has been settled.
     */
    public static final SettlementStateID Settled = new SettlementStateID(1);

    private int settlementStateId;

    SettlementStateID(int settlementStateId) {
        this.settlementStateId = settlementStateId;
    }

    /**
     * Obtains the settlement state ID for a given transaction.
     *
     * @return the settlement state ID of the transaction.
     */
    public int getSettlementStateID () {
        return settlementStateId;
    }
}
