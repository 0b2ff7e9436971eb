package com.tellalix.cardeasemobile;

/**
 * Stages of the Bluepad50 PIN pad driver: connection set-up first, then the steps of a transaction.
 */
enum AuthorisationStage {
	Idle, Close, Restart,
	SystemClockCheck, SystemClockUpdate, SystemClockUpdateComplete,
	GetFileVersions, VerifyFileVersions, ConfigUpdateCheck, ConfigUpdateVerification, ConfigurationFileUpdate,
	ConfigurationFileUpdateComplete, SoftwareFileUpdate, LanguageSelection, KeyStatusCheck, KeyStatusCheckComplete,
	TransactionConfiguration,
	Start, StartEMV, ContactlessStart, ContactlessFallforward, EMVFallback, CardInserted, CardSwiped,
	StartGratuity, RequestGratuity, GratuityComplete,
	AmountConfirmation, AmountConfirmed,
	OnlineAuthorisation, OnlineAuthorisationComplete, OnlineConfirmation, OnlineConfirmationComplete,
	OnlineVoid, OnlineVoidComplete, OfflineNotification, OfflineNotificationComplete,
	VoiceReferral, VoiceReferralComplete, VoiceReferralNotification, VoiceReferralNotificationComplete,
	PartialApprovalConfirmation, PartialApprovalConfirmationComplete,
	SignatureVerification, SignatureVerificationComplete, IdVerification, IdVerificationComplete,
	Complete, Terminate
}
