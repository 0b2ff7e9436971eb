package com.tellalix.cardeasemobile;

/**
 * Defines various points during the payment process that can be flagged to integrators.
 * 
 */
public final class ProcessUpdate {

	/**
	 * The constructor is private, so the constants below are the only instances and can be
	 * compared by reference.
	 */
	private ProcessUpdate(int code) {
		this.code = code;
	}
	
    /**
	 * 
	 * The transaction has started
	 */
	public final static ProcessUpdate StartingTransaction = new ProcessUpdate(8001);
	
	/**
	 * Online authorization has started
	 */
	public final static ProcessUpdate OnlineAuthorisation = new ProcessUpdate(8002);
	
	/**
	 * Card entry has been prompted
	 */
	public final static ProcessUpdate CardEntryPrompted = new ProcessUpdate(8003);
	
	/**
	 * The smart card has been inserted
	 */
	public final static ProcessUpdate SmartcardInserted = new ProcessUpdate(8004);
	
	/**
	 * The smart card remove has been prompted
	 */
	public final static ProcessUpdate SmartcardRemovePrompted = new ProcessUpdate(8005);
	
	/**
	 * The smart card has been removed
	 */
	public final static ProcessUpdate SmartcardRemoved = new ProcessUpdate(8006);
	
	/**
	 * Card entry has been bypassed
	 */
	public final static ProcessUpdate CardEntryBypassed = new ProcessUpdate(8007);
	
	/**
	 * The card entry has timed out
	 */
	public final static ProcessUpdate CardEntryTimedOut = new ProcessUpdate(8008);
	
	/**
	 * The card entry has been aborted
	 */
	public final static ProcessUpdate CardEntryAborted = new ProcessUpdate(8009);
	
	/**
	 * The card has been swiped
	 */
	public final static ProcessUpdate CardSwiped = new ProcessUpdate(8010);
	
	/**
	 * A card swipe error has occurred
	 */
	public final static ProcessUpdate CardSwipeError = new ProcessUpdate(8011);
	
	/**
	 * Application selection has started
	 */
	public final static ProcessUpdate ApplicationSelectionStarted = new ProcessUpdate(8012);
	
	/**
	 * Application selection has completed
	 */
	public final static ProcessUpdate ApplicationSelectionCompleted = new ProcessUpdate(8013);
	
	/**
	 * PIN Entry has started
	 */
	public final static ProcessUpdate PinEntryStarted = new ProcessUpdate(8014);
	
	/**
	 * PIN Entry has completed
	 */
	public final static ProcessUpdate PinEntryCompleted = new ProcessUpdate(8015);
	
	/**
	 * PIN Entry has been aborted
	 */
	public final static ProcessUpdate PinEntryAborted = new ProcessUpdate(8016);
	
	/**
	 * PIN Entry has been bypassed
	 */
	public final static ProcessUpdate PinEntryBypassed = new ProcessUpdate(8017);
	
	/**
	 * PIN Entry has timed out
	 */
	public final static ProcessUpdate PinEntryTimedOut = new ProcessUpdate(8018);
	
	/**
	 * An incorrect PIN has been entered
	 */
	public final static ProcessUpdate PinEntryIncorrect = new ProcessUpdate(8019);
	
	/**
	 * The last PIN try has been prompted
	 */
	public final static ProcessUpdate LastPinEntry = new ProcessUpdate(8020);
	
	/**
	 * Amount confirmation has started
	 */
	public final static ProcessUpdate AmountConfirmationStarted = new ProcessUpdate(8021);
	
	/**
	 * Amount confirmation has completed
	 */
	public final static ProcessUpdate AmountConfirmationCompleted = new ProcessUpdate(8022);
	
	/**
	 * Amount confirmation has been aborted
	 */
	public final static ProcessUpdate AmountConfirmationAborted = new ProcessUpdate(8023);
	
	/**
	 * Amount confirmation has been bypassed
	 */
	public final static ProcessUpdate AmountConfirmationBypassed = new ProcessUpdate(8024);
	
	/**
	 * Amount confirmation has timed out
	 */
	public final static ProcessUpdate AmountConfirmationTimedOut = new ProcessUpdate(8025);
	
	/**
	 * Signature verification has started
	 */
	public final static ProcessUpdate SignatureVerificationStarted = new ProcessUpdate(8026);
	
	/**
	 * Signature verification has completed
	 */
	public final static ProcessUpdate SignatureVerificationCompleted = new ProcessUpdate(8027);
	
	/**
	 * Voice referral has started
	 */
	public final static ProcessUpdate VoiceReferralStarted = new ProcessUpdate(8028);
	
	/**
	 * Voice referral has completed
	 */
	public final static ProcessUpdate VoiceReferralCompleted = new ProcessUpdate(8029);
	
	/**
	 * Gratuity has started
	 */
	public final static ProcessUpdate GratuityStarted = new ProcessUpdate(8030);
	
	/**
	 * Gratuity has completed
	 */
	public final static ProcessUpdate GratuityCompleted = new ProcessUpdate(8031);

	/**
	 * ID verification has started
	 */
	public final static ProcessUpdate IdVerificationStarted = new ProcessUpdate(8032);
	
	/**
	 * ID verification has completed
	 */
	public final static ProcessUpdate IdVerificationCompleted = new ProcessUpdate(8033);
	
	/**
	 * Forced acceptance has started
	 */
	public final static ProcessUpdate ForcedAcceptanceStarted = new ProcessUpdate(8034);
	
	/**
	 * Forced acceptance has completed
	 */
	public final static ProcessUpdate ForcedAcceptanceCompleted = new ProcessUpdate(8035);
	
	/**
	 * Partial approval confirmation has started
	 */
	public final static ProcessUpdate PartialApprovalConfirmationStarted = new ProcessUpdate(8036);
	
	/**
	 * Partial approval confirmation has completed
	 */
	public final static ProcessUpdate PartialApprovalConfirmationCompleted = new ProcessUpdate(8037);

	/**
	 * Get card details has started
	 */
	public final static ProcessUpdate ProcessGetCardDetailsStarted = new ProcessUpdate(8039);
	
	/**
	 * Get card details has completed
	 */
	public final static ProcessUpdate ProcessGetCardDetailsCompleted = new ProcessUpdate(8040);

	/**
	 * Deferred authorization has started
	 */
	public final static ProcessUpdate ProcessUpdateDeferredAuthorizationStarted = new ProcessUpdate(8041);
	
	/**
	 * Deferred authorization has completed
	 */
	public final static ProcessUpdate ProcessUpdateDeferredAuthorizationCompleted = new ProcessUpdate(8042);

	/**
	 * Integrators see this numeric code, so existing values must not be renumbered.
	 */
	private final int code;

	  /**
     * This method can be called to retrieve the code associated with an event
     * @return Code
     */
	public int getCode() {
		return this.code;
	}
}
