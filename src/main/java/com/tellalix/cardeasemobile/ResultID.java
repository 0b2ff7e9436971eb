package com.tellalix.cardeasemobile;

/**
 * Wraps a numeric result code from the transaction history service; instances are compared by
 * reference unless getResultID is used.
 */
public class ResultID {
    /**
     * A value of 0 indicates that the transaction result is approved.
     */
    public static final ResultID Approved = new ResultID(0);

    /**
     * A value of 1 indicates that the transaction result is declined.
     */
    public static final ResultID Declined = new ResultID(1);

    /**
     * A value of 2 indicates that the transaction result is a voice referral.
     */
    public static final ResultID VoiceReferral = new ResultID(2);

    /**
     * A value of 10 indicates that the transaction result is a partial approval.
     */
    public static final ResultID PartialApproval = new ResultID(10);

    private int resultId;

    /**
     * Package-private so values outside the constants can be built for codes the server returns.
     */
    ResultID(int resultId) {
        this.resultId = resultId;
    }

    /**
     * Obtains the ResultID for a given transaction.
     *
     * @return the ResultID of the transaction.
     */
    public int getResultID() {
        return resultId;
    }
}
