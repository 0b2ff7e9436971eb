package com.tellalix.cardeasemobile;

/**
 * Numeric transaction state from the server; codes 0 to 6 have named constants.
 */
public class StateID {
    /**
     * A value of 0, when returned from the server, indicates that the transaction
     * is not yet committed.
     */
    public static final StateID Uncommitted = new StateID(0);

    /**
     * A value of 1, when returned from the server, indicates that the transaction
     * is partially committed.
     */
    public static final StateID PartialCommit = new StateID(1);

    /**
     * A value of 2, when returned from the server, indicates that the transaction
     * has been committed.
     */
    public static final StateID Committed = new StateID(2);

    /**
     * A value of 3, when returned from the server, indicates that the transaction
     * has been rolled back.
     */
    public static final StateID RolledBack = new StateID(3);

    /**
     * A value of 4, when returned from the server, indicates that the transaction
     * has been voided.
     */
    public static final StateID Voided = new StateID(4);

    /**
     * A value of 5, when returned from the server, indicates that the transaction
     * was held for manual authorisation and has been confirmed.
     */
    public static final StateID ConfirmedManHold = new StateID(5);

    /**
     * A value of 6, when returned from the server, indicates that the transaction
     * has been placed on hold because of a potential duplication.
     */
    public static final StateID PotentialDuplicateTransactionHeld = new StateID(6);

    private int stateId;

    StateID(int stateId) {
        this.stateId = stateId;
    }

    /**
     * Obtains the StateID for a given transaction.
     *
     * @return the StateID of the transaction.
     */
    public int getStateID () {
        return stateId;
    }
}
