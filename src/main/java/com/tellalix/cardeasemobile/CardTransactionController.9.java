package com.tellalix.cardeasemobile;

class CardTransactionController extends PinPad {

    /**
     * States of one controller run. Setup states come before StateStart, and card and transaction
     * states follow it. Names are referenced directly, so renaming a constant, including the
     * StateUsbDiconnect spelling, means renaming every use.
     */
    enum TransactionState {
        StateIdle,
        StateGetSoftwareVersion,
        StateIncompatibleOS,
        StateGetConfiguration,
        StateConfigUpdateCheck,
        StateConfigUpdateRequired,
        StateUpdatingConfigFiles,
        StateConfigUpdateComplete,
        StateSystemClockCheck,
        StateSystemClockUpdate,
        StateSystemClockUpdateComplete,
        /**
         * StateUsbDiconnect and StateUsbDiconnectComplete are spelled this way; any code matching
         * these names must use the same spelling.
         */
        StateUsbDiconnect,
        StateUsbDiconnectComplete,
        StateP2PEStart,
        StateP2PEStatusCheck,
        StateP2PEInitialise,
        StateP2PEGetRKIFiles,
        StateP2PEGetFile,
        StateP2PETmsRequest,
        StateP2PEImport,
        StateP2PECheckComplete,
        StateCloseConnection,
        StateDeviceInfoCheck,
        StateDeviceInfoCheckCompleted,
        StateConfigValidationStart,
        StateConfigValidationProcessFiles,
        StateConfigValidationValidationGetFile,
        StateConfigValidationComplete,
        StateSoftwareValidationStart,
        StateSoftwareValidationComplete,
        StateIncompatibleConfiguration,
        StateStart,

        StateCardInserted,
        StateStartGratuity,
        StateRequestGratuity,
        StateGratuityComplete,

        StateCreditOrDebitSelection,
        StateRequestCreditOrDebitSelection,
        StateCreditOrDebitSelectionCompleted,

        StateCardSwiped,
        StateAmountConfirmation,
        StateAmountConfirmed,
        StateMagstripeOnlinePin,
        StateTerminalRiskManagement,

        StateOnlineAuthorisation,
        StateOnlineAuthComplete,
        StateOnlineConfirmation,
        StateOnlineConfComplete,
        StateOnlineVoid,
        StateOnlineVoidComplete,

        StateOfflineNotification,
        StateOfflineNotificationComplete,

        StateComplete,
        StateTerminate,

        /**
         * StateEmvMsrFallback and the two contactless request states sit next to the entry states
         * that can lead to them.
         */
        StateEmvStart,
        StateEmvMsrFallback,
        StateContactlessStart,
        StateICCRequestedByContactless,
        StateICCOrSwipeRequestedByContactless,

        StateSignatureVerification,
        StateSignatureVerificationComplete,
        StateVoiceReferral,
        StateVoiceReferralComplete,
        StateVoiceReferralNotification,
        StateVoiceReferralNotificationComplete,
        StateIdVerification,
        StateIdVerificationComplete,
        StateForcedAcceptance,
        StateForcedAcceptanceComplete,
        StateDeferredAuthorization,
        StateDeferredAuthorizationComplete,
        StateDeferredAuthorizationNotification,
        StateDeferredAuthorizationNotificationComplete,
        StatePartialApprovalConfirmation,
        StatePartialApprovalConfirmationComplete,

        StateGetCardDetails,
        StateGetCardDetailsStart,
        StateGetCardDetailsContactlessStart,
        StateGetCardDetailsComplete,
    }

    /**
     * MessageTypeEmpty is separate from the two real kinds, so "nothing received" is not mistaken
     * for a response or an unsolicited message.
     */
    enum MessageType {
        MessageTypeEmpty,
        MessageTypeResponse,
        MessageTypeUnsolicited
    }

    /**
     * Its fields are compile-time String constants, which is why static members are allowed in
     * this non-static inner class.
     */
    private class ComponentCodes {
        static final String osCode = "M000-OS";
        /**
         * The test OS code is distinct from osCode, so test and production OS components are
         * identified separately.
         */
        static final String testOsCode = "M000-TESTOS";
        static final String mpiCode = "M000-MPI";
    }
}
