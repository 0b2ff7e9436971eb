/*
 * Wraps a pin pad command around one ActionType naming the action it stands for; the type is fixed
 * by the constructor and read back through getActionType, as no setter exists.
 */
package com.tellalix.cardeasemobile;

class ActionHolder extends PinPadCommand {
	
	enum ActionType
	{
		ActionTypeEmpty,
		ActionTypeMerchantTerminate,
		ActionTypeOnlineAuthorisation,
		ActionTypeOnlineConfirmation,
		ActionTypeOnlineVoid,
		ActionTypeOfflineNotification,
		ActionTypeNotifyRebootingDevice,
		ActionTypeCheckConfiguration,
		ActionTypeSetIdle,
		ActionTypeStartTransaction,
		ActionTypeCloseConnection,
		ActionTypeGetNextP2PEFile,
		ActionTypeGetNextConfigValidationFile,
		ActionTypeVoiceReferralNotification,
		ActionTypeGetCardDetails,
		ActionTypeDeferredAuthorizationNotification,
		ActionTypeSignatureVerificationCallback,
		ActionTypeVoiceReferralCallback,
		ActionTypePartialApprovalCallback,
		ActionTypeForcedAcceptanceCallback,
		ActionTypeDeferredAuthCallback,
		ActionTypeIdVerificationCallback,
		ActionTypeContactlessConfiguration
	}
	
	/**
	 * Set once in the constructor and never changed afterwards; a null passed in is stored as is
	 * and returned by the getter.
	 */
	private ActionType actionType;
	
	ActionHolder(ActionType actionType) {
		this.actionType = actionType;
	}
	
	ActionType getActionType() {
		return actionType;
	}

	
}
