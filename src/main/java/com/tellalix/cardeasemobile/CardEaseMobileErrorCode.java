package com.tellalix.cardeasemobile;

import java.io.Serializable;

/**
 * <p>
 * Represents an error code which indicates the error type.
 * </p>
 * 
 */
public class CardEaseMobileErrorCode implements Serializable {

    /** Serialization ID.  */
    private static final long serialVersionUID = 263503478006617356L;

    /** Error code. */
    private final int code;

    /**
     * Error code constructor.
     *
     * @param errorCode error code
     */
    CardEaseMobileErrorCode(int errorCode) {
        // The code is stored unchecked, so any int is accepted, including zero, negatives and
        // values already used by another constant. Codes are unique only by the convention of each
        // nested class keeping its own number range. There is no equals or hashCode override, so
        // two instances with the same code are still different objects.
        this.code = errorCode;
    }

    /**
     * Error code.
     *
     * @return error code
     */
    public int getCode() {
        // Callers that compare codes across processes, or after serialization, should compare this
        // value rather than object references. Deserializing a constant gives a new instance,
        // because no readResolve maps it back, so == against the static constant is false
        // afterwards.
        return code;
    }

    // CHECKSTYLE:OFF

    /**
     * Error codes relating to commands sent to the PIN pad.
     */
    public static class PinpadCommandErrorCode extends CardEaseMobileErrorCode {

        /** Serialization ID. */
        private static final long serialVersionUID = -6656576764380763398L;

        /** The PIN pad is in an invalid state for the command. */
        public static final PinpadCommandErrorCode InvalidState                        = new PinpadCommandErrorCode(19000);
        /** The command is not supported. */
        public static final PinpadCommandErrorCode UnsupportedCommand                  = new PinpadCommandErrorCode(19001);
        /** The display text is too long. */
        public static final PinpadCommandErrorCode DisplayTextTooLong                  = new PinpadCommandErrorCode(19002);
        /** The display text is null. */
        public static final PinpadCommandErrorCode NullDisplayText                     = new PinpadCommandErrorCode(19003);
        /** Unable to start getting the card details. */
        public static final PinpadCommandErrorCode UnableToStartGetCardDetails         = new PinpadCommandErrorCode(19004);

        /**
         * Private error code constructor.
         *
         * @param code error code
         */
        private PinpadCommandErrorCode(int code) {
            // The constructor is private, so the only instances of this type are the constants
            // declared above, in the 19000 range. No new codes can be created from outside the
            // class.
            super(code);
        }
    }

    /**
     * Error codes relating to port comms issues during live transactions.
     */
    public static class PortCommsConnectionErrorCode extends CardEaseMobileErrorCode {

        /** Serialization ID. */
        private static final long serialVersionUID = -6928341815393111172L;

        /** Connection failed or was aborted/cancelled. */
        public static final PortCommsConnectionErrorCode ConnectionFailed                  = new PortCommsConnectionErrorCode(18000);
        /** No device selected to connect to PIN pad. */
        public static final PortCommsConnectionErrorCode NoDeviceSelected                  = new PortCommsConnectionErrorCode(18001);

        /**
         * Error code constructor.
         *
         * @param code error code
         */
        PortCommsConnectionErrorCode(int code) {
            // This constructor is package-private, unlike the private constructors of the sibling
            // classes, because BluetoothConnectionErrorCode extends this class and must be able to
            // call it. As a result, an instanceof check for PortCommsConnectionErrorCode also
            // matches every Bluetooth connection code in the 4000 range, not only the 18000 range.
            super(code);
        }
    }

    /**
     * Error codes relating to Bluetooth connection issues.
     */
    public static class BluetoothConnectionErrorCode extends PortCommsConnectionErrorCode {

        /** Serialization ID. */
        private static final long serialVersionUID = 6028633592084919713L;

        /** Device is not paired. */
        public static final BluetoothConnectionErrorCode DeviceNotPaired                   = new BluetoothConnectionErrorCode(4001);
        /** Bluetooth not supported. */
        public static final BluetoothConnectionErrorCode BluetoothNotSupported             = new BluetoothConnectionErrorCode(4002);
        /** Bluetooth not enabled. */
        public static final BluetoothConnectionErrorCode BluetoothNotEnabled               = new BluetoothConnectionErrorCode(4005);
        /** Device is not paired and connected. */
        public static final BluetoothConnectionErrorCode DeviceNotPairedAndConnected       = new BluetoothConnectionErrorCode(4006);
        /** Unsupported communication protocol specified. */
        public static final BluetoothConnectionErrorCode UnsupportedCommunicationProtocol       = new BluetoothConnectionErrorCode(4007);

        /**
         * Private error code constructor.
         *
         * @param code error code
         */
        private BluetoothConnectionErrorCode(int code) {
            // Bluetooth codes live in the 4000 range but inherit from the port comms type. Code
            // that branches on type should therefore test for BluetoothConnectionErrorCode before
            // PortCommsConnectionErrorCode, or the Bluetooth branch is never reached.
            super(code);
        }
    }

    /**
     * Error codes relating to connection issues.
     */
    public static class ConnectionErrorCode extends CardEaseMobileErrorCode {

        /** Serialization ID. */
        private static final long serialVersionUID = -2475446166832100587L;

        /** Unable to open url. */
        public static final ConnectionErrorCode UnableToOpenURL                  = new ConnectionErrorCode(3001);
        /** Unable to specify connection type. */
        public static final ConnectionErrorCode UnableToSpecifyCommunicationProtocol = new ConnectionErrorCode(3002);
        /** Unable to send request. */
        public static final ConnectionErrorCode UnableToSendRequest              = new ConnectionErrorCode(3003);
        /** Unable to get response code. */
        public static final ConnectionErrorCode UnableToGetHttpResponseCode      = new ConnectionErrorCode(3004);
        /** Http request not successful. */
        public static final ConnectionErrorCode UnsuccessfulHttpRequest          = new ConnectionErrorCode(3005);
        /** Unable to read response. */
        public static final ConnectionErrorCode UnableToReadResponse             = new ConnectionErrorCode(3006);
        /** Unable to retrieve response. */
        public static final ConnectionErrorCode UnableToRetrieveResponse         = new ConnectionErrorCode(3007);
        /** Unable to write request xml. */
        public static final ConnectionErrorCode UnableToWriteRequestXml          = new ConnectionErrorCode(3008);
        /** Unable to parse response xml. */
        public static final ConnectionErrorCode UnableToParseResponseXml         = new ConnectionErrorCode(3009);
        /** Unable to read response xml. */
        public static final ConnectionErrorCode UnableToReadResponseXml          = new ConnectionErrorCode(3010);
        /** Error parsing response xml. */
        public static final ConnectionErrorCode ErrorParsingResponseXml          = new ConnectionErrorCode(3011);
        /** Response xml not found. */
        public static final ConnectionErrorCode ResponseXmlNotFound              = new ConnectionErrorCode(3012);
        /** Empty element set. */
        public static final ConnectionErrorCode EmptyElementSet                  = new ConnectionErrorCode(3013);
        /** Error parsing properties xml. */
        public static final ConnectionErrorCode ErrorParsingPropertiesXML        = new ConnectionErrorCode(3014);
        /** Pin pad not configured. */
        public static final ConnectionErrorCode PinpadNotConfigured              = new ConnectionErrorCode(3015);
        /** Specified url is malformed. */
        public static final ConnectionErrorCode SpecifiedUrlMalformed            = new ConnectionErrorCode(3016);
        /** Unable to decode element value. */
        public static final ConnectionErrorCode UnableToDecodeElementValue       = new ConnectionErrorCode(3017);
        /** Unable to create TLS sockets. */
        public static final ConnectionErrorCode UnableToCreateTLSSockets         = new ConnectionErrorCode(3018);

        /**
         * Private error code constructor.
         *
         * @param code error code
         */
        private ConnectionErrorCode(int code) {
            // The constructor is private, so only the constants above exist, numbered from 3001 to
            // 3018.
            super(code);
        }
    }

    /**
     * Error codes relating to application configuration issues.
     */
    public static class ConfigurationErrorCode extends CardEaseMobileErrorCode {

        /** Serialization ID. */
        private static final long serialVersionUID = -5954427703097523738L;

        /** Version of application that is being used is incompatible with the TMS. */
        public static final ConfigurationErrorCode ApplicationUpdateRequired             = new ConfigurationErrorCode(1001);
        /** Home network identity is invalid. */
        public static final ConfigurationErrorCode InvalidHomeNetworkIdentity            = new ConfigurationErrorCode(1004);
        /** Terminal is disabled. */
        public static final ConfigurationErrorCode TerminalDisabled                      = new ConfigurationErrorCode(1005);
        /** Transaction type not supported. */
        public static final ConfigurationErrorCode TransactionTypeNotSupported           = new ConfigurationErrorCode(1006);
        /** Another operation is already being processed on the CardEase Mobile service. */
        public static final ConfigurationErrorCode AnotherOperationBeingProcessed        = new ConfigurationErrorCode(1008);
        /** PIN pad is already connected. */
        public static final ConfigurationErrorCode PinPadAlreadyConnected                = new ConfigurationErrorCode(1009);
        /** PIN pad is not connected. */
        public static final ConfigurationErrorCode PinPadNotConnected                    = new ConfigurationErrorCode(1010);
        /** Software update is not configured. */
        public static final ConfigurationErrorCode UpdateNotConfigured                   = new ConfigurationErrorCode(1011);
        /** Software update is required. */
        public static final ConfigurationErrorCode TMSUpdateRequired                     = new ConfigurationErrorCode(1012);
        /** Standalone refunds not supported. */
        public static final ConfigurationErrorCode StandaloneRefundNotSupported          = new ConfigurationErrorCode(1013);
        /** Linked refunds not supported. */
        public static final ConfigurationErrorCode LinkedRefundNotSupported              = new ConfigurationErrorCode(1014);
        /** Printer already connected. */
        public static final ConfigurationErrorCode PrinterAlreadyConnected               = new ConfigurationErrorCode(1015);
        /** Cash transactions are not supported. */
        public static final ConfigurationErrorCode CashTransactionsNotSupported          = new ConfigurationErrorCode(1016);
        /** Cheque transactions are not supported. */
        public static final ConfigurationErrorCode ChequeTransactionsNotSupported        = new ConfigurationErrorCode(1017);
        /** Gratuity is not supported. */
        public static final ConfigurationErrorCode GratuityNotSupported                  = new ConfigurationErrorCode(1018);
        /** Currency not found on system. */
        public static final ConfigurationErrorCode CurrencyNotFound                      = new ConfigurationErrorCode(1019);
        /** Currency not specified in request or configuration. */
        public static final ConfigurationErrorCode CurrencyNotSet                        = new ConfigurationErrorCode(1020);
        /** Currency is valid but is not supported for the given payment method. */
        public static final ConfigurationErrorCode CurrencyNotSupportedForPaymentMethod  = new ConfigurationErrorCode(1021);
        /** End of day tipping is not supported. */
        public static final ConfigurationErrorCode EndOfDayTippingNotSupported           = new ConfigurationErrorCode(1022);
        /** On device tipping is not supported. */
        public static final ConfigurationErrorCode OnDeviceTippingNotSupported           = new ConfigurationErrorCode(1023);
        /** Device is not registered with the TMS yet. */
        public static final ConfigurationErrorCode PinPadCheckRequired                   = new ConfigurationErrorCode(1024);
        /** The SRED key does not exist in the TMS. */
        public static final ConfigurationErrorCode SREDKeyRequired                       = new ConfigurationErrorCode(1025);
        /** Device is not present on the whitelist. */
        public static final ConfigurationErrorCode DeviceNotPresentOnWhitelist           = new ConfigurationErrorCode(1026);

        /**
         * Private error code constructor.
         *
         * @param code error code
         */
        private ConfigurationErrorCode(int code) {
            // The constructor is private, so only the constants above exist in the 1000 range.
            // Some numbers in the sequence, such as 1002, 1003 and 1007, have no constant.
            super(code);
        }
    }

    /**
     * Error codes relating to transaction issues.
     */
    public static class TransactionErrorCode extends CardEaseMobileErrorCode {

        /** Serialization ID. */
        private static final long serialVersionUID = -4511059694051802297L;

        /** Request is empty. */
        public static final TransactionErrorCode Empty                                  = new TransactionErrorCode(5001);
        /** Unable to send request. */
        public static final TransactionErrorCode ServerCommunicationError               = new TransactionErrorCode(5002);
        /** Error in request. */
        public static final TransactionErrorCode ServerRequestError                     = new TransactionErrorCode(5003);
        /** Error in server response. */
        public static final TransactionErrorCode ServerResponseError                    = new TransactionErrorCode(5004);
        /** No response from server. */
        public static final TransactionErrorCode NoResponseFromServer                   = new TransactionErrorCode(5005);
        /** Amount is incorrectly formatted. */
        public static final TransactionErrorCode AmountInvalid                          = new TransactionErrorCode(5006);
        /** Amount field is not present. */
        public static final TransactionErrorCode AmountMissing                          = new TransactionErrorCode(5007);
        /** Amount is too large. */
        public static final TransactionErrorCode AmountTooLarge                         = new TransactionErrorCode(5008);
        /** Amount is too small. */
        public static final TransactionErrorCode AmountTooSmall                         = new TransactionErrorCode(5009);
        /** The card has been banned from live and test transactions. */
        public static final TransactionErrorCode CardBanned                             = new TransactionErrorCode(5010);
        /** Card details not found. */
        public static final TransactionErrorCode CardDetailsNotFound                    = new TransactionErrorCode(5011);
        /** Card details temporarily unavailable. */
        public static final TransactionErrorCode CardDetailsUnavailable                 = new TransactionErrorCode(5012);
        /** Invalid CardEase reference. */
        public static final TransactionErrorCode CardEaseReferenceInvalid               = new TransactionErrorCode(5013);
        /** A CardEase Reference is missing. */
        public static final TransactionErrorCode CardEaseReferenceMissing               = new TransactionErrorCode(5014);
        /** Card hash incorrectly formatted. */
        public static final TransactionErrorCode CardHashInvalid                        = new TransactionErrorCode(5015);
        /** Invalid card reference. */
        public static final TransactionErrorCode CardReferenceInvalid                   = new TransactionErrorCode(5016);
        /** Card scheme not supported. */
        public static final TransactionErrorCode CardSchemeNotSupported                 = new TransactionErrorCode(5017);
        /** Card usage count exceeded. */
        public static final TransactionErrorCode CardUsageExceeded                      = new TransactionErrorCode(5018);
        /** Card expired. */
        public static final TransactionErrorCode ExpiredCard                            = new TransactionErrorCode(5019);
        /** Expiry date incorrectly formatted or is later than 20 years from todays date. */
        public static final TransactionErrorCode ExpiryDateInvalid                      = new TransactionErrorCode(5020);
        /** Expiry Date field is not present. */
        public static final TransactionErrorCode ExpiryDateMissing                      = new TransactionErrorCode(5021);
        /** Invalid data in listener request. */
        public static final TransactionErrorCode InvalidData                            = new TransactionErrorCode(5022);
        /** Transaction type not permitted on the merchant's account. */
        public static final TransactionErrorCode InvalidMessageType                     = new TransactionErrorCode(5023);
        /** Invalid XML request file or unable to read TransactionData.Data from request. */
        public static final TransactionErrorCode InvalidXMLRequest                      = new TransactionErrorCode(5024);
        /** Issue number incorrectly formatted. */
        public static final TransactionErrorCode IssueNoInvalid                         = new TransactionErrorCode(5025);
        /** Issue number field is not present or has not been extracted correctly by the Pin pad driver software. */
        public static final TransactionErrorCode IssueNoMissing                         = new TransactionErrorCode(5026);
        /** Transaction type is invalid. */
        public static final TransactionErrorCode MessageTypeInvalid                     = new TransactionErrorCode(5027);
        /** Transaction type has not been included in the request or has not been extracted correctly by the Pin pad driver software. */
        public static final TransactionErrorCode MessageTypeMissing                     = new TransactionErrorCode(5028);
        /** Card not allowed. */
        public static final TransactionErrorCode NotAllowed                             = new TransactionErrorCode(5029);
        /** The Primary Account Number field fails the Luhn check. */
        public static final TransactionErrorCode PANFailsLuhnCheck                      = new TransactionErrorCode(5030);
        /** The Primary Account Number field is invalid. Only 0 to 9 are valid. */
        public static final TransactionErrorCode PANInvalid                             = new TransactionErrorCode(5031);
        /** The Primary Account Number field is not present or has not been extracted correctly by the Pin pad driver software. */
        public static final TransactionErrorCode PANMissing                             = new TransactionErrorCode(5032);
        /** The Primary Account Number field is longer than 19 digits. */
        public static final TransactionErrorCode PANTooLong                             = new TransactionErrorCode(5033);
        /** The Primary Account Number field is less than 12 digits in length. */
        public static final TransactionErrorCode PANTooShort                            = new TransactionErrorCode(5034);
        /** Card valid from date / reference date is not a current or past date. */
        public static final TransactionErrorCode PreValidCard                           = new TransactionErrorCode(5035);
        /** Start date incorrectly formatted. */
        public static final TransactionErrorCode StartDateInvalid                       = new TransactionErrorCode(5036);
        /** Start Date field is not present or not extracted correctly by the Pin pad driver software. */
        public static final TransactionErrorCode StartDateMissing                       = new TransactionErrorCode(5037);
        /** Station temporarily barred. */
        public static final TransactionErrorCode TemporarilyUnavailable                 = new TransactionErrorCode(5038);
        /** Terminal is disabled and is not ready to accept transactions. */
        public static final TransactionErrorCode TerminalIDDisabled                     = new TransactionErrorCode(5039);
        /** TerminalID is longer than 255 characters. */
        public static final TransactionErrorCode TerminalIDInvalid                      = new TransactionErrorCode(5040);
        /** Terminal ID is not present. */
        public static final TransactionErrorCode TerminalIDMissing                      = new TransactionErrorCode(5041);
        /** Incorrect terminal ID or terminal not registered with the Web service Provider. */
        public static final TransactionErrorCode TerminalIDUnknown                      = new TransactionErrorCode(5042);
        /** Terminal usage count exceeded. */
        public static final TransactionErrorCode TerminalUsageExceeded                  = new TransactionErrorCode(5043);
        /** Transaction already refunded. */
        public static final TransactionErrorCode TransactionAlreadyRefunded             = new TransactionErrorCode(5044);
        /** Transaction already settled. */
        public static final TransactionErrorCode TransactionAlreadySettled              = new TransactionErrorCode(5045);
        /** Transaction already voided. */
        public static final TransactionErrorCode TransactionAlreadyVoided               = new TransactionErrorCode(5046);
        /** Transaction key is incorrect or wrong length. */
        public static final TransactionErrorCode TransactionKeyIncorrect                = new TransactionErrorCode(5047);
        /** Transaction key is incorrectly formatted. */
        public static final TransactionErrorCode TransactionKeyInvalid                  = new TransactionErrorCode(5048);
        /** Transaction key field is not present or has not been extracted correctly by the Pin Pad driver software. */
        public static final TransactionErrorCode TransactionKeyMissing                  = new TransactionErrorCode(5049);
        /** Transaction not found, an invalid CardEase reference has been specified. */
        public static final TransactionErrorCode TransactionNotFound                    = new TransactionErrorCode(5050);
        /** Transaction originally declined. */
        public static final TransactionErrorCode TransactionOriginallyDeclined          = new TransactionErrorCode(5051);
        /** Transaction is unable to be refunded because it has yet to be committed. */
        public static final TransactionErrorCode TransactionNotCommitted                = new TransactionErrorCode(5052);
        /** The request has been encrypted but the server was unable to decrypt it successfully. */
        public static final TransactionErrorCode XMLDecryptionError                     = new TransactionErrorCode(5053);
        /** A required XML element is missing. */
        public static final TransactionErrorCode XMLElementMissing                      = new TransactionErrorCode(5054);
        /** The PIN pad failed to enable transactions on the card reader or the user has cancelled the process when the PIN pad is asking whether CashBack is required. */
        public static final TransactionErrorCode UnableToStartPinpadTransaction         = new TransactionErrorCode(5055);
        /** The PIN pad could not be put into the correct state. */
        public static final TransactionErrorCode UnableToInitialisePinpad               = new TransactionErrorCode(5056);
        /** The PIN pad did not start the transaction process. */
        public static final TransactionErrorCode UnableToStartPinpadProcess             = new TransactionErrorCode(5057);
        /** The CardEase Service failed to transmit message to PIN pad. */
        public static final TransactionErrorCode FailedToTransmitPinpadMessage          = new TransactionErrorCode(5058);
        /** The COM port connection to the PIN pad has been closed unexpectedly. */
        public static final TransactionErrorCode PinpadConnectionClosed                 = new TransactionErrorCode(5059);
        /** Unknown request from the PIN pad. */
        public static final TransactionErrorCode UnknownRequestFromPinpad               = new TransactionErrorCode(5060);
        /** Unexpected request from the PIN pad. */
        public static final TransactionErrorCode UnexpectedRequestFromPinpad            = new TransactionErrorCode(5061);
        /** Terminal is incorrectly configured. */
        public static final TransactionErrorCode TerminalConfigurationError             = new TransactionErrorCode(5062);
        /** Invalid response from the issuer. */
        public static final TransactionErrorCode InvalidIssuerResponse                  = new TransactionErrorCode(5063);
        /** Invalid PIN pad refund result returned. */
        public static final TransactionErrorCode InvalidPinpadRefundResult              = new TransactionErrorCode(5064);
        /** The merchant has terminated the current INSERT or Contactless transaction to start a SWIPE transaction. */
        public static final TransactionErrorCode PinPadTransactionTerminated            = new TransactionErrorCode(5065);
        /** Kernel 2: Card or terminal supported Application Identifier lists did not match. */
        public static final TransactionErrorCode ChipApplicationSelectionFailure        = new TransactionErrorCode(5066);
        /** Kernel 2: The card blocked the transaction or one of the pre-requisite parameters on the card was incorrect. */
        public static final TransactionErrorCode ChipInitiateApplicationProcessingFailure = new TransactionErrorCode(5067);
        /** Kernel 2: Failed to read required data from the card. */
        public static final TransactionErrorCode ChipReadApplicationDataFailure         = new TransactionErrorCode(5068);
        /** Kernel 2: Authenticating data on the card offline failed. */
        public static final TransactionErrorCode ChipOfflineDataAuthenticationFailure   = new TransactionErrorCode(5069);
        /** Kernel 2: A transaction restriction was not met (i.e. a data mismatch between the card and merchant's data). */
        public static final TransactionErrorCode ChipProcessRestrictionsFailure         = new TransactionErrorCode(5070);
        /** Kernel 2: Unable to calculate or process one of the risk management parameters. */
        public static final TransactionErrorCode ChipTerminalRiskManagementFailure      = new TransactionErrorCode(5071);
        /** Kernel 2: Failed to successfully process the CVM data. */
        public static final TransactionErrorCode ChipCardholderVerificationMethodFailure = new TransactionErrorCode(5072);
        /** Kernel 2: Analysing TVR and TAC values failed which means that the result of the transaction could not be determined. */
        public static final TransactionErrorCode ChipTerminalActionAnalysisFailure      = new TransactionErrorCode(5073);
        /** Kernel 2: General failure of card during the GENERATE AC command. */
        public static final TransactionErrorCode ChipCardActionAnalysisFailure          = new TransactionErrorCode(5074);
        /** Kernel 2: Unable to complete the transaction which means that the transaction should be reversed. */
        public static final TransactionErrorCode ChipCompletionFailure                  = new TransactionErrorCode(5075);
        /** The merchant has terminated the current EMV or Contactless transaction to start an EPOS transaction. */
        public static final TransactionErrorCode EposTransactionTerminated              = new TransactionErrorCode(5076);
        /** The card did not respond within a specified time. The CardEase device will display 'Card Read Error - Retry' - any operator intervention at this point is not recommended and the device will eventually time out. */
        public static final TransactionErrorCode ChipNoAnswerToReset                    = new TransactionErrorCode(5077);
        /** The card data could not be read. This may have been caused by the card being inserted some time after the READCARD |1| command but if you receive this error without closely investigating the timing then it will be necessary to use other tools i.e. a timer and reader to determine the cause of the problem. However, unless your application is specifically requesting 'force manual' transactions (READCARD |3|) or the card reference is required for a TEST_CHECK request then it is generally unnecessary for an application to handle this error - the READCARD command should be sent again so that the Pinpad can retry the transaction. */
        public static final TransactionErrorCode SwipeReadFailure                       = new TransactionErrorCode(5078);
        /** The chip card was removed before the card data could be read. This may have been caused by a badly timed card removal or a user error or possibly damage to the PIN pad. */
        public static final TransactionErrorCode ChipCardRemoved                        = new TransactionErrorCode(5079);
        /** The user cancelled the transaction by pressing the cancel key on the keypad. */
        public static final TransactionErrorCode PinPadUserCancelled                    = new TransactionErrorCode(5080);
        /** The card is chip EMV enabled, but the PIN pad did not detect a supported application. */
        public static final TransactionErrorCode ChipNoSupportedApplications            = new TransactionErrorCode(5081);
        /** The CardEase device will display 'Card Blocked'. */
        public static final TransactionErrorCode ChipCardBlocked                        = new TransactionErrorCode(5082);
        /** Either the chip card or the reader has not worked. */
        public static final TransactionErrorCode ChipReadFailure                        = new TransactionErrorCode(5083);
        /** Application not supported by the PIN pad. */
        public static final TransactionErrorCode ApplicationNotSupported                = new TransactionErrorCode(5084);
        /** The PIN pad failed to read user input. */
        public static final TransactionErrorCode VoiceReferralNotificationError         = new TransactionErrorCode(5085);
        /** The card did not go online. There is a problem with the card. */
        public static final TransactionErrorCode OfflineIccAuthorisationError           = new TransactionErrorCode(5086);
        /** The card reader does not support smart card transactions. */
        public static final TransactionErrorCode AtmCashOnlyCard                        = new TransactionErrorCode(5087);
        /** The operator has not entered the card (data or PIN) within the card holder action timeout period. */
        public static final TransactionErrorCode CardHolderActionTimedOut               = new TransactionErrorCode(5088);
        /** PIN pad 'KEY_DD' does not match between the configured value and the pinpad response. */
        public static final TransactionErrorCode PinpadDukptKeyFailure                  = new TransactionErrorCode(5089);
        /** Invalid data in a command or mode. */
        public static final TransactionErrorCode InvalidDataInCommandError              = new TransactionErrorCode(5090);
        /** The terminal is not ready for a transaction to be performed. */
        public static final TransactionErrorCode TerminalNotReadyError                  = new TransactionErrorCode(5091);
        /** No smartcard in slot. */
        public static final TransactionErrorCode NoSmartcardInSlotError                 = new TransactionErrorCode(5092);
        /** The card returned an incorrect response. */
        public static final TransactionErrorCode InvalidCardResponseError               = new TransactionErrorCode(5093);
        /** There is a transaction in progress. */
        public static final TransactionErrorCode TransactionAlreadyInProgressError      = new TransactionErrorCode(5094);
        /** Insufficient data in a command or mode. */
        public static final TransactionErrorCode MissingDataInCommandError              = new TransactionErrorCode(5095);
        /** A required file does not exist on the terminal. */
        public static final TransactionErrorCode MissingFileError                       = new TransactionErrorCode(5096);
        /** The first factor of key pair validation is incorrect. The pin pad cannot accept the issuer certificate. */
        public static final TransactionErrorCode InvalidIssuerPublicKeyError            = new TransactionErrorCode(5097);
        /** There is a problem with the firmware. */
        public static final TransactionErrorCode TestCheckError                         = new TransactionErrorCode(5098);
        /** General EMV error. */
        public static final TransactionErrorCode GeneralEMVError                        = new TransactionErrorCode(5099);
        /** The card was blocked. */
        public static final TransactionErrorCode CardBlockedError                       = new TransactionErrorCode(5100);
        /** No operator interaction. */
        public static final TransactionErrorCode TimeOutError                           = new TransactionErrorCode(5101);
        /** The transaction was blocked part way through. */
        public static final TransactionErrorCode TransactionAbortedError                = new TransactionErrorCode(5102);
        /** There was a problem in the pin pad configuration. */
        public static final TransactionErrorCode ConfigurationError                     = new TransactionErrorCode(5103);
        /** The card was not recognised. */
        public static final TransactionErrorCode InvalidApplicationError                = new TransactionErrorCode(5104);
        /** Incorrect PIN was entered. */
        public static final TransactionErrorCode PINError                               = new TransactionErrorCode(5105);
        /** An incorrect operator PIN was entered when processing an RCS configuration update. */
        public static final TransactionErrorCode OperatorPinIncorrect                   = new TransactionErrorCode(5106);
        /** The offline request has expired. */
        public static final TransactionErrorCode OfflineRequestTooOld                   = new TransactionErrorCode(5107);
        /** Timed out waiting for a response from the pin pad. */
        public static final TransactionErrorCode TimeOutErrorContactless				= new TransactionErrorCode(5108);
        /** Hardware error on contactless device. */
        public static final TransactionErrorCode ContactlessHardwareError				= new TransactionErrorCode(5109);
        /** No interface was enabled. */
        public static final TransactionErrorCode NoInterfacesEnabled					= new TransactionErrorCode(5110);
        /** The magstripe interface was not enabled. */
        public static final TransactionErrorCode MagstripeInterfaceNotEnabled			= new TransactionErrorCode(5111);
        /** The EMV interface was not enabled. */
        public static final TransactionErrorCode EMVInterfaceNotEnabled					= new TransactionErrorCode(5112);
        /** The magstripe was not enabled and EMV fallback is not possible. */
        public static final TransactionErrorCode MagstripeInterfaceNotEnabledEMVFallbackNotPossible = new TransactionErrorCode(5113);
        /** EMV and magstripe were not enabled and contactless fall forward is not possible. */
        public static final TransactionErrorCode EMVAndMagstripeInterfacesNotEnabledContactlessFallForwardNotPossible = new TransactionErrorCode(5114);
        /** EMV was not enabled and contactless fall forward is not possible. */
        public static final TransactionErrorCode EMVInterfaceNotEnabledContactlessFallForwardNotPossible = new TransactionErrorCode(5115);
        /** Online PIN internal error 1. */
        public static final TransactionErrorCode OnlinePINInternalError1				= new TransactionErrorCode(5116);
        /** Online PIN internal error 2. */
        public static final TransactionErrorCode OnlinePINInternalError2				= new TransactionErrorCode(5117);
        /** Online PIN internal error 3. */
        public static final TransactionErrorCode OnlinePINInternalError3				= new TransactionErrorCode(5118);
        /** Online PIN key is missing. */
        public static final TransactionErrorCode OnlinePINKeyMissingForMagstripeDebit   = new TransactionErrorCode(5119);
        /** Merchant terminated transaction. */
        public static final TransactionErrorCode MerchantTerminatedTransaction			= new TransactionErrorCode(5120);

        /**
         * Private error code constructor.
         *
         * @param code error code
         */
        private TransactionErrorCode(int code) {
            // The constructor is private, so only the constants above exist, numbered contiguously
            // from 5001 to 5120.
            super(code);
        }
    }

    /**
     * Error codes relating to TMS configuration issues.
     */
    public static class TmsConfigurationErrorCode extends CardEaseMobileErrorCode {

        /** Serialization ID. */
        private static final long serialVersionUID = 8057505597342051857L;

        /** Terminal configuration Terminal Risk Management Data parameter invalid. */
        public static final TmsConfigurationErrorCode TerminalRiskManagementData       = new TmsConfigurationErrorCode(6001);
        /** Terminal configuration Country Code parameter invalid. */
        public static final TmsConfigurationErrorCode CountryCode                      = new TmsConfigurationErrorCode(6002);
        /** Terminal configuration Currency parameter invalid. */
        public static final TmsConfigurationErrorCode Currency                         = new TmsConfigurationErrorCode(6003);
        /** Terminal configuration Merchant Category Code parameter invalid. */
        public static final TmsConfigurationErrorCode MerchantCategoryCode             = new TmsConfigurationErrorCode(6004);
        /** Terminal configuration Merchant Name and Address parameter invalid. */
        public static final TmsConfigurationErrorCode MerchantNameAddress              = new TmsConfigurationErrorCode(6005);
        /** Terminal configuration Receipt Copy To Self parameter invalid. */
        public static final TmsConfigurationErrorCode ReceiptCopyToSelf                = new TmsConfigurationErrorCode(6006);
        /** Terminal configuration Email Address parameter invalid. */
        public static final TmsConfigurationErrorCode WebmisEmailAddress               = new TmsConfigurationErrorCode(6007);
        /** Terminal configuration Server Timeout parameter invalid. */
        public static final TmsConfigurationErrorCode ServerTimeout                    = new TmsConfigurationErrorCode(6008);
        /** Terminal configuration Terminal Serial Number parameter invalid. */
        public static final TmsConfigurationErrorCode TerminalSerialNumber             = new TmsConfigurationErrorCode(6009);
        /** Terminal configuration Terminal Type parameter invalid. */
        public static final TmsConfigurationErrorCode TerminalType                     = new TmsConfigurationErrorCode(6010);
        /** Terminal configuration Terminal Capabilities parameter invalid. */
        public static final TmsConfigurationErrorCode TerminalCapabilities             = new TmsConfigurationErrorCode(6011);
        /** Terminal configuration Terminal Additional Capabilities parameter invalid. */
        public static final TmsConfigurationErrorCode TerminalAdditionalCapabilities   = new TmsConfigurationErrorCode(6012);
        /** Terminal configuration Transaction Category Code parameter invalid. */
        public static final TmsConfigurationErrorCode TransactionCategoryCode          = new TmsConfigurationErrorCode(6013);
        /** Terminal configuration Timeout 1 parameter not set or invalid. */
        public static final TmsConfigurationErrorCode TimeOut1                         = new TmsConfigurationErrorCode(6014);
        /** Terminal configuration Timeout 2 parameter not set or invalid. */
        public static final TmsConfigurationErrorCode TimeOut2                         = new TmsConfigurationErrorCode(6015);
        /** Terminal configuration Timeout 3 parameter not set or invalid. */
        public static final TmsConfigurationErrorCode TimeOut3                         = new TmsConfigurationErrorCode(6016);
        /** Terminal configuration Acquirer Identifier parameter invalid. */
        public static final TmsConfigurationErrorCode AcquirerIdentifier               = new TmsConfigurationErrorCode(6017);
        /** Terminal configuration Merchant Identifier parameter invalid. */
        public static final TmsConfigurationErrorCode MerchantIdentifier               = new TmsConfigurationErrorCode(6018);
        /** Terminal configuration Terminal Identifier parameter invalid. */
        public static final TmsConfigurationErrorCode TerminalIdentifier               = new TmsConfigurationErrorCode(6019);
        /** Terminal configuration Merchant Account parameter invalid. */
        public static final TmsConfigurationErrorCode MerchantAccount                  = new TmsConfigurationErrorCode(6020);
        /** Terminal configuration Amex Acquirer Identifier parameter invalid. */
        public static final TmsConfigurationErrorCode AmexAcquirerIdentifier           = new TmsConfigurationErrorCode(6021);
        /** Terminal configuration Amex Merchant Identifier parameter invalid. */
        public static final TmsConfigurationErrorCode AmexMerchantIdentifier           = new TmsConfigurationErrorCode(6022);
        /** Terminal configuration Amex Terminal Identifier parameter invalid. */
        public static final TmsConfigurationErrorCode AmexTerminalIdentifier           = new TmsConfigurationErrorCode(6023);
        /** Terminal configuration Amex Merchant Account parameter invalid. */
        public static final TmsConfigurationErrorCode AmexMerchantAccount              = new TmsConfigurationErrorCode(6024);
        /** Terminal configuration Diners Acquirer Identifier parameter invalid. */
        public static final TmsConfigurationErrorCode DinersAcquirerIdentifier         = new TmsConfigurationErrorCode(6025);
        /** Terminal configuration Diners Merchant Identifier parameter invalid. */
        public static final TmsConfigurationErrorCode DinersMerchantIdentifier         = new TmsConfigurationErrorCode(6026);
        /** Terminal configuration Diners Terminal Identifier parameter invalid. */
        public static final TmsConfigurationErrorCode DinersTerminalIdentifier         = new TmsConfigurationErrorCode(6027);
        /** Terminal configuration Diners Merchant Account parameter invalid. */
        public static final TmsConfigurationErrorCode DinersMerchantAccount            = new TmsConfigurationErrorCode(6028);
        /** Terminal configuration ICC TAC Set parameter invalid. */
        public static final TmsConfigurationErrorCode IccTacSet                        = new TmsConfigurationErrorCode(6029);
        /** Terminal configuration Application Identifier parameter invalid. */
        public static final TmsConfigurationErrorCode Aid                              = new TmsConfigurationErrorCode(6030);
        /** Terminal configuration Application Version Number parameter invalid. */
        public static final TmsConfigurationErrorCode ApplicationVersionNumber         = new TmsConfigurationErrorCode(6031);
        /** Terminal configuration TAC Default parameter invalid. */
        public static final TmsConfigurationErrorCode TacDefault                       = new TmsConfigurationErrorCode(6032);
        /** Terminal configuration TAC Denial parameter invalid. */
        public static final TmsConfigurationErrorCode TacDenial                        = new TmsConfigurationErrorCode(6033);
        /** Terminal configuration TAC Online parameter invalid. */
        public static final TmsConfigurationErrorCode TacOnline                        = new TmsConfigurationErrorCode(6034);
        /** Terminal configuration Force Online parameter invalid. */
        public static final TmsConfigurationErrorCode ForceOnline                      = new TmsConfigurationErrorCode(6035);
        /** Terminal configuration Target Percentage Random Selection parameter invalid. */
        public static final TmsConfigurationErrorCode TargetPercentageRandomSelection  = new TmsConfigurationErrorCode(6036);
        /** Terminal configuration Maximum Target Percentage Random Selection parameter invalid. */
        public static final TmsConfigurationErrorCode MaxTargetPercentageRandomSelection = new TmsConfigurationErrorCode(6037);
        /** Terminal configuration Threshold Value Random Selection parameter invalid. */
        public static final TmsConfigurationErrorCode ThresholdValueRandomSelection    = new TmsConfigurationErrorCode(6038);
        /** Terminal configuration Floor Limit parameter invalid. */
        public static final TmsConfigurationErrorCode FloorLimit                       = new TmsConfigurationErrorCode(6039);
        /** Terminal configuration TDOL parameter invalid. */
        public static final TmsConfigurationErrorCode Tdol                             = new TmsConfigurationErrorCode(6040);
        /** Terminal configuration DDOL parameter invalid. */
        public static final TmsConfigurationErrorCode Ddol                             = new TmsConfigurationErrorCode(6041);
        /** Terminal configuration POS Mode Entry Code parameter invalid. */
        public static final TmsConfigurationErrorCode PosModeEntryCode                 = new TmsConfigurationErrorCode(6042);
        /** Terminal configuration Process Type parameter invalid. */
        public static final TmsConfigurationErrorCode ProcessType                      = new TmsConfigurationErrorCode(6043);
        /** Terminal configuration Output Debugging parameter invalid. */
        public static final TmsConfigurationErrorCode OutputDebugging                  = new TmsConfigurationErrorCode(6044);
        /** Terminal configuration Simulate Comms Failure parameter invalid. */
        public static final TmsConfigurationErrorCode SimulateCommsFailure             = new TmsConfigurationErrorCode(6045);
        /** Terminal configuration Signature Capture Supported parameter invalid. */
        public static final TmsConfigurationErrorCode SignatureCaptureSupported        = new TmsConfigurationErrorCode(6046);
        /** Terminal configuration Signature Check Required parameter invalid. */
        public static final TmsConfigurationErrorCode SignatureCheckRequired           = new TmsConfigurationErrorCode(6047);
        /** Terminal configuration Signature Check Required No CVM parameter invalid. */
        public static final TmsConfigurationErrorCode SignatureCheckRequiredNoCvm      = new TmsConfigurationErrorCode(6048);
        /** Terminal configuration Constraint Checks parameter invalid. */
        public static final TmsConfigurationErrorCode ConstraintChecks                 = new TmsConfigurationErrorCode(6049);
        /** Terminal configuration Additional ICC Constraint Checks parameter invalid. */
        public static final TmsConfigurationErrorCode AdditionalIccConstraintChecks    = new TmsConfigurationErrorCode(6050);
        /** Terminal configuration Additional Swipe Constraint Checks parameter invalid. */
        public static final TmsConfigurationErrorCode AdditionalSwipeConstraintChecks  = new TmsConfigurationErrorCode(6051);
        /** Terminal configuration Pinpad Kernel parameter invalid. */
        public static final TmsConfigurationErrorCode PinpadKernel                     = new TmsConfigurationErrorCode(6052);
        /** Terminal configuration Operator PIN parameter invalid. */
        public static final TmsConfigurationErrorCode OperatorPin                      = new TmsConfigurationErrorCode(6053);
        /** Terminal configuration Linked Refunds Supported parameter invalid. */
        public static final TmsConfigurationErrorCode LinkedRefundsSupported           = new TmsConfigurationErrorCode(6054);
        /** Terminal configuration Standalone Refunds Supported parameter invalid. */
        public static final TmsConfigurationErrorCode StandaloneRefundsSupported       = new TmsConfigurationErrorCode(6055);
        /** Terminal configuration Pinpad CA Keys parameter invalid. */
        public static final TmsConfigurationErrorCode PinpadCaKeys                     = new TmsConfigurationErrorCode(6056);
        /** Terminal configuration Pinpad ICC Apps parameter invalid. */
        public static final TmsConfigurationErrorCode PinpadIccApps                    = new TmsConfigurationErrorCode(6057);
        /** Terminal configuration Home Network Identity parameter invalid. */
        public static final TmsConfigurationErrorCode HomeNetworkIdentity              = new TmsConfigurationErrorCode(6058);
        /** Terminal configuration Maximum Days between Config Updates parameter invalid. */
        public static final TmsConfigurationErrorCode MaximumDaysBetweenConfigurationUpdates  = new TmsConfigurationErrorCode(6059);
        /** Terminal configuration Application State parameter invalid. */
        public static final TmsConfigurationErrorCode ApplicationState                 = new TmsConfigurationErrorCode(6060);
        /** Terminal configuration Minimum Minutes Between Status Updates parameter invalid. */
        public static final TmsConfigurationErrorCode MinimumMinutesBetweenStatusUpdates = new TmsConfigurationErrorCode(6061);
        /** Terminal configuration Terminal State parameter invalid. */
        public static final TmsConfigurationErrorCode TerminalState2                    = new TmsConfigurationErrorCode(6062);
        /** Terminal configuration File Size Too Large parameter invalid. */
        public static final TmsConfigurationErrorCode FileSizeTooLarge                 = new TmsConfigurationErrorCode(6063);
        /** Terminal configuration Receipt Source Email parameter invalid. */
        public static final TmsConfigurationErrorCode ReceiptSourceEmail               = new TmsConfigurationErrorCode(6064);
        /** Terminal configuration Receipt Source SMS parameter invalid. */
        public static final TmsConfigurationErrorCode ReceiptSourceSms                 = new TmsConfigurationErrorCode(6065);
        /** Terminal configuration File Decode Error parameter invalid. */
        public static final TmsConfigurationErrorCode FileDecodeError                  = new TmsConfigurationErrorCode(6066);
        /** Terminal configuration Full ICC Refunds Supported parameter invalid. */
        public static final TmsConfigurationErrorCode FullIccRefundsSupported          = new TmsConfigurationErrorCode(6067);
        /** Terminal configuration Terminal Language parameter invalid. */
        public static final TmsConfigurationErrorCode TerminalLanguage                 = new TmsConfigurationErrorCode(6068);
        /** Terminal configuration International Dialling Code parameter invalid. */
        public static final TmsConfigurationErrorCode InternationalDiallingCode        = new TmsConfigurationErrorCode(6069);
        /** Terminal configuration Gratuity Supported parameter invalid. */
        public static final TmsConfigurationErrorCode GratuitySupported                = new TmsConfigurationErrorCode(6070);
        /** Terminal configuration No CVM Refunds Supported parameter invalid. */
        public static final TmsConfigurationErrorCode NoCvmRefundsSupported            = new TmsConfigurationErrorCode(6071);
        /** Terminal configuration Refund Signature Check Required parameter invalid. */
        public static final TmsConfigurationErrorCode RefundSignatureCheckRequired     = new TmsConfigurationErrorCode(6072);
        /** Terminal configuration Operator PIN Required For Verification parameter invalid. */
        public static final TmsConfigurationErrorCode OperatorPinRequiredForVerification = new TmsConfigurationErrorCode(6073);
        /** Terminal configuration Operator PIN Required For Refunds parameter invalid. */
        public static final TmsConfigurationErrorCode OperatorPinRequiredForRefunds    = new TmsConfigurationErrorCode(6074);
        /** Terminal configuration Cash Supported parameter invalid. */
        public static final TmsConfigurationErrorCode CashSupported                    = new TmsConfigurationErrorCode(6075);
        /** Terminal configuration Cheque Supported parameter invalid. */
        public static final TmsConfigurationErrorCode ChequeSupported                  = new TmsConfigurationErrorCode(6076);
        /** Terminal configuration SOAP Username parameter invalid. */
        public static final TmsConfigurationErrorCode SOAPUsername                     = new TmsConfigurationErrorCode(6077);
        /** Terminal configuration SOAP Password parameter invalid. */
        public static final TmsConfigurationErrorCode SOAPPassword                     = new TmsConfigurationErrorCode(6078);
        /** Terminal configuration Offline Support parameter is invalid. */
        public static final TmsConfigurationErrorCode OfflineSupport                   = new TmsConfigurationErrorCode(6079);
        /** Terminal configuration Floor Limits parameter is invalid. */
        public static final TmsConfigurationErrorCode FloorLimits                      = new TmsConfigurationErrorCode(6080);
        /** Terminal configuration Offline Transaction Volume Limits parameter is invalid. */
        public static final TmsConfigurationErrorCode OfflineTransactionVolumeLimits   = new TmsConfigurationErrorCode(6081);
        /** Terminal configuration Offline Request Retry Maximum Time Interval parameter is invalid. */
        public static final TmsConfigurationErrorCode OfflineRequestRetryMaximumTimeInterval = new TmsConfigurationErrorCode(6082);
        /** Terminal configuration Offline Request Retry Minimum Time Interval parameter is invalid. */
        public static final TmsConfigurationErrorCode OfflineRequestRetryMinimumTimeInterval = new TmsConfigurationErrorCode(6083);
        /** Terminal configuration Offline Authorisations Supported parameter is invalid. */
        public static final TmsConfigurationErrorCode OfflineAuthsSupported            = new TmsConfigurationErrorCode(6084);
        /** Terminal configuration Forced Acceptance Supported parameter is invalid. */
        public static final TmsConfigurationErrorCode ForcedAcceptanceSupported        = new TmsConfigurationErrorCode(6085);
        /** Terminal configuration Maximum Amount parameter is invalid. */
        public static final TmsConfigurationErrorCode MaximumAmount                    = new TmsConfigurationErrorCode(6086);
        /** Terminal configuration Minimum Amount parameter is invalid. */
        public static final TmsConfigurationErrorCode MinimumAmount                    = new TmsConfigurationErrorCode(6087);
        /** Terminal configuration Card Data Input Capability parameter is invalid. */
        public static final TmsConfigurationErrorCode CardDataInputCapability          = new TmsConfigurationErrorCode(6088);
        /** Terminal configuration Magstripe Account Types Supported parameter is invalid. */
        public static final TmsConfigurationErrorCode MagstripeAccountTypesSupported   = new TmsConfigurationErrorCode(6089);
        /** Terminal configuration Partial Approvals Supported parameter is invalid. */
        public static final TmsConfigurationErrorCode PartialApprovalsSupported        = new TmsConfigurationErrorCode(6090);
        /** Terminal configuration Partial Approvals Completion Support parameter is invalid. */
        public static final TmsConfigurationErrorCode PartialApprovalsCompletionSupport = new TmsConfigurationErrorCode(6091);
        /** Terminal configuration Merchant Accounts parameter is invalid. */
        public static final TmsConfigurationErrorCode MerchantAccountSet                 = new TmsConfigurationErrorCode(6092);
        /** Terminal configuration Test Receipt Selector Override parameter is invalid. */
        public static final TmsConfigurationErrorCode TestReceiptSelectorOverride      = new TmsConfigurationErrorCode(6093);
        /** Terminal configuration Tipping Supported parameter invalid. */
        public static final TmsConfigurationErrorCode TippingSupported                 = new TmsConfigurationErrorCode(6094);
        /** Terminal configuration is not formatted correctly. */
        public static final TmsConfigurationErrorCode TerminalConfigurationFormat      = new TmsConfigurationErrorCode(6095);
        /** The TMS Pin Pad connection timeout parameter included in the TMS configuration (if present) is invalid. */
        public static final TmsConfigurationErrorCode PinPadConnectionTimeout          = new TmsConfigurationErrorCode(6096);
        /** The GPE / TOP-UP Debit configuration parameter is missing / invalid for US merchants. The GPE / TOP-UP Debit configuration parameter determines whether ‘PIN Bypass’ transactions are allowed for US debit transactions. */
        public static final TmsConfigurationErrorCode USCommonDebitMode                = new TmsConfigurationErrorCode(6097);
        /** The ‘Requires Refund Amount Confirmation’ configuration parameter has been set to ‘Yes’; hence the Operator / Cardholder must manually confirm the Refund Amount that the CardEase system will attempt to refund. */
        public static final TmsConfigurationErrorCode RefundAmountConfirmationRequired = new TmsConfigurationErrorCode(6098);
        /** The ‘Requires Sale Amount Confirmation’ configuration parameter has been set to ‘Yes’; hence the Operator / Cardholder must manually confirm the Sale Amount that the CardEase system will attempt to charge. */
        public static final TmsConfigurationErrorCode SaleAmountConfirmationRequired   = new TmsConfigurationErrorCode(6099);
        /** The configuration is correct, however, the ‘RKI key’ is not currently available on the PINPAD device and therefore transactions, such as Sales, Refunds and Verifications, which attempt to access the TWI, may fail. */
        public static final TmsConfigurationErrorCode RkiKeyAvailable                  = new TmsConfigurationErrorCode(6100);
        /** The ‘Deferred Auths Supported’ TMS configuration parameter is missing, or has been set to an invalid value. */
        public static final TmsConfigurationErrorCode DeferredAuthsSupported           = new TmsConfigurationErrorCode(6101);
        /** The ‘Deferred Auth Request Period’ TMS configuration parameter is missing or invalid (for example, it is not present, it is set to a negative value, or it is set to ‘0’).*/
        public static final TmsConfigurationErrorCode DeferredAuthRequestPeriod        = new TmsConfigurationErrorCode(6102);
        /** The configuration is valid, but the TMS Config parameter named “DEFERREDAUTHDECLINERETRYPERIOD” appears in the list of “Missing Configuration Parameters” in the TMS Config response */
        public static final TmsConfigurationErrorCode DeferredAuthDeclineRetryPeriod   = new TmsConfigurationErrorCode(6103);
        /** The TMS configuration file data was not found on the device. */
        public static final TmsConfigurationErrorCode FileDataNotFound                 = new TmsConfigurationErrorCode(6104);
        /** The ‘Mobile POS’ TMS configuration parameter is either missing or invalid. */
        public static final TmsConfigurationErrorCode MobilePos                        = new TmsConfigurationErrorCode(6105);
        /** The ‘Request Queue Maximum Time Interval’ TMS parameter is missing or is invalid. */
        public static final TmsConfigurationErrorCode RequestQueueMaximumTimeInterval  = new TmsConfigurationErrorCode(6106);
        /** The ‘Request Queue Minimum Time Interval’ TMS parameter is missing or is invalid. */
        public static final TmsConfigurationErrorCode RequestQueueMinimumTimeInterval  = new TmsConfigurationErrorCode(6107);
        /** The ‘Request Queue Random Time Interval’ TMS parameter is missing or is invalid. */
        public static final TmsConfigurationErrorCode RequestQueueRandomTimeInterval   = new TmsConfigurationErrorCode(6108);
        /** The ‘operation Head Timeout’ TMS parameter is invalid. */
        public static final TmsConfigurationErrorCode operationHeadTimeout             = new TmsConfigurationErrorCode(6109);
        /** The ‘operation Post Timeout’ TMS parameter is invalid. */
        public static final TmsConfigurationErrorCode operationPostTimeout             = new TmsConfigurationErrorCode(6110);
        /** The ‘operation Poll Timeout’ TMS parameter is invalid. */
        public static final TmsConfigurationErrorCode operationPollTimeout             = new TmsConfigurationErrorCode(6111);
        /** The ‘PCIP2PE Config’ TMS configuration node is missing or invalid. */
        public static final TmsConfigurationErrorCode pciP2PEConfigFormat              = new TmsConfigurationErrorCode(6112);
        /** The ‘pciP2PE Supported’ TMS parameter is missing or is invalid. */
        public static final TmsConfigurationErrorCode pciP2PESupported                 = new TmsConfigurationErrorCode(6113);

        /**
         * Private error code constructor.
         *
         * @param code error code
         */
        private TmsConfigurationErrorCode(int code) {
            // The constructor is private, so only the constants above exist, numbered from 6001 to
            // 6113.
            super(code);
        }
    }

    /**
     * Error codes relating to storage issues on the Android device.
     */
    public static class StorageErrorCode extends CardEaseMobileErrorCode {

        /** Serialization ID. */
        private static final long serialVersionUID = 464218496822561346L;

        /** Failed to create the database. */
        public static final StorageErrorCode FailedToCreate = new StorageErrorCode(9001);

        /** Failed to open the database. */
        public static final StorageErrorCode FailedToOpen = new StorageErrorCode(9002);

        /** Failed to read from the database. */
        public static final StorageErrorCode FailedToRead = new StorageErrorCode(9003);

        /** Failed to write to the database. */
        public static final StorageErrorCode FailedToWrite = new StorageErrorCode(9004);

        /** Failed to close the database. */
        public static final StorageErrorCode FailedToClose = new StorageErrorCode(9005);

        /** Failed to upgrade the database; restored previous version. */
        public static final StorageErrorCode FailedToUpgrade = new StorageErrorCode(9006);

        /** Failed to migrate to new storage target. */
        public static final StorageErrorCode FailedToMigrate = new StorageErrorCode(9007);

        /**
         * Private error code constructor.
         * 
         * @param code error code
         */
        private StorageErrorCode(int code) {
            // The constructor is private, so only the seven constants above exist, numbered from
            // 9001 to 9007.
            super(code);
        }
    }

    /**
     * Error codes relating to validation of provided properties.
     */
    public static class PropertyFormatErrorCode extends CardEaseMobileErrorCode {

        /** Serialization ID. */
        private static final long serialVersionUID = 6113771981812207197L;

        /** The CardEase test terminal ID was invalid. */
        public static final PropertyFormatErrorCode TestCardEaseTerminalId    = new PropertyFormatErrorCode(7001);
        /** The CardEase live terminal ID was invalid. */
        public static final PropertyFormatErrorCode LiveCardEaseTerminalId    = new PropertyFormatErrorCode(7002);
        /** The CardEase test transaction key was invalid. */
        public static final PropertyFormatErrorCode TestTransactionKey        = new PropertyFormatErrorCode(7003);
        /** The CardEase live transaction key was invalid. */
        public static final PropertyFormatErrorCode LiveTransactionKey        = new PropertyFormatErrorCode(7004);
        /** The PIN pad has not been paired with the application. */
        public static final PropertyFormatErrorCode PinpadNotPaired           = new PropertyFormatErrorCode(7005);
        /** The printer has not been paired with the application. */
        public static final PropertyFormatErrorCode PrinterNotPaired          = new PropertyFormatErrorCode(7006);
        /** The WebMIS test username was invalid. */
        public static final PropertyFormatErrorCode TestWebMISUsername        = new PropertyFormatErrorCode(7007);
        /** The WebMIS live username was invalid. */
        public static final PropertyFormatErrorCode LiveWebMISUsername        = new PropertyFormatErrorCode(7008);
        /** The WebMIS test password was invalid. */
        public static final PropertyFormatErrorCode TestWebMISPassword        = new PropertyFormatErrorCode(7009);
        /** The WebMIS live password was invalid. */
        public static final PropertyFormatErrorCode LiveWebMISPassword        = new PropertyFormatErrorCode(7010);
        /** The PIN pad has not been connected to the application. */
        public static final PropertyFormatErrorCode PinPadNotConnected        = new PropertyFormatErrorCode(7011);

        /**
         * Private error code constructor.
         *
         * @param code error code
         */
        private PropertyFormatErrorCode(int code) {
            // The constructor is private, so only the constants above exist, numbered from 7001 to
            // 7011.
            super(code);
        }
    }

    /**
     * Error codes relating to PIN pad configuration issues.
     */
    public static class PinpadConfigurationErrorCode extends CardEaseMobileErrorCode {

        /** Serialization ID. */
        private static final long serialVersionUID = -5990746510604253277L;

        /** Failed to run due to incompatible PC software. */
        public static final PinpadConfigurationErrorCode FailedLoadingIncompatiblePinPadSoftware = new PinpadConfigurationErrorCode(11001);
        /** Connection to PC closed prematurely. */
        public static final PinpadConfigurationErrorCode ConnectionClosed                         = new PinpadConfigurationErrorCode(11002);
        /** The check for correct username and password is not complete. */
        public static final PinpadConfigurationErrorCode CheckNotComplete                         = new PinpadConfigurationErrorCode(11003);
        /** This version of PC software is not compatible with the pin pad application. */
        public static final PinpadConfigurationErrorCode IncompatibleOSWithAppMode                = new PinpadConfigurationErrorCode(11004);
        /** Communication between PC software and PIN pad has failed. */
        public static final PinpadConfigurationErrorCode CommunicationsFailed                     = new PinpadConfigurationErrorCode(11005);
        /** Check keys have not been loaded. */
        public static final PinpadConfigurationErrorCode KeysNotLoaded                            = new PinpadConfigurationErrorCode(11006);
        /** The PIN Pad is configured in a different mode to that set up on the administration console. */
        public static final PinpadConfigurationErrorCode IncompatibleDeviceConfiguration          = new PinpadConfigurationErrorCode(11007);

        /**
         * Private error code constructor.
         *
         * @param code error code
         */
        private PinpadConfigurationErrorCode(int code) {
            // The constructor is private, so only the constants above exist, in the 11000 range.
            super(code);
        }
    }

    /**
     * Error codes relating to signature issues.
     */
    public static class SignatureErrorCode extends CardEaseMobileErrorCode {

        /** Serialization ID. */
        private static final long serialVersionUID = 6990656385246084907L;

        /** The provided signature or format is not supported. */
        public static final SignatureErrorCode ProvidedSignatureUnsupportedFormat = new SignatureErrorCode(12000);
        /** The provided signature was invalid. */
        public static final SignatureErrorCode ProvidedSignatureInvalidFormat     = new SignatureErrorCode(12001);
        /** The provided signature contained only white space. */
        public static final SignatureErrorCode ProvidedSignatureOnlyContainsWhiteSpace     = new SignatureErrorCode(12002);
        /** The provided signature was too small. */
        public static final SignatureErrorCode ProvidedSignatureTooSmall          = new SignatureErrorCode(12003);
        /** The cropped signature was too small or could not be cropped. */
        public static final SignatureErrorCode CroppedSignatureTooSmall           = new SignatureErrorCode(12004);
        /** The resized signature was too small or could not be resized. */
        public static final SignatureErrorCode ResizedSignatureTooSmall           = new SignatureErrorCode(12005);

        /**
         * Private error code constructor.
         *
         * @param code error code
         */
        private SignatureErrorCode(int code) {
            // The constructor is private, so only the constants above exist, numbered from 12000
            // to 12005.
            super(code);
        }
    }

    /**
     * P2PE error codes during PC software initialisation.
     */
    public static class P2PEErrorCode extends CardEaseMobileErrorCode {

        /** Serialization ID. */
        private static final long serialVersionUID = 7051873367941109881L;

        /** Failed to read required files. */
        public static final P2PEErrorCode P2PEFailedToReadRKIFiles            = new P2PEErrorCode(10001, "P2PEFailedToReadRKIFiles");

        /** Failed to get hsm files. */
        public static final P2PEErrorCode P2PEFailedToGetHSMFiles             = new P2PEErrorCode(10002, "P2PEFailedToGetHSMFiles");

        /** P2PE status. */
        public static final P2PEErrorCode P2PEStatus                          = new P2PEErrorCode(10003, "P2PEStatus");

        /** P2PE Status Root Certificate. */
        public static final P2PEErrorCode P2PEStatusRootCertificate           = new P2PEErrorCode(10004, "P2PEStatusRootCertificate");

        /** P2PE Status Product Certificate. */
        public static final P2PEErrorCode P2PEStatusProductCertificate        = new P2PEErrorCode(10005, "P2PEStatusProductCertificate");

        /** P2PE Status Terminal Certificate. */
        public static final P2PEErrorCode P2PEStatusTerminalCertificate       = new P2PEErrorCode(10006, "P2PEStatusTerminalCertificate");

        /** P2PE Status Key Signing Key. */
        public static final P2PEErrorCode P2PEStatusKeySigningKey             = new P2PEErrorCode(10007, "P2PEStatusKeySigningKey");

        /** P2PE Status Internal Error. */
        public static final P2PEErrorCode P2PEStatusInternalError             = new P2PEErrorCode(10008, "P2PEStatusInternalError");

        /** P2PE Initialise. */
        public static final P2PEErrorCode P2PEInitialise                      = new P2PEErrorCode(10009, "P2PEInitialise");

        /** Missing file or certificate. */
        public static final P2PEErrorCode P2PEInitialiseSystemFileOrCertificateMissing = new P2PEErrorCode(10010, "P2PEInitialiseSystemFileOrCertificateMissing");

        /** Failed to generate RSA key. */
        public static final P2PEErrorCode P2PEInitialiseFailedToGenerateRSAKey = new P2PEErrorCode(10011, "P2PEInitialiseFailedToGenerateRSAKey");

        /** Failed to load RSA key. */
        public static final P2PEErrorCode P2PEInitialiseFailedToLoadRSAKey = new P2PEErrorCode(10012, "P2PEInitialiseFailedToLoadRSAKey");

        /** Failed to create RSA certificate. */
        public static final P2PEErrorCode P2PEInitialiseFailedToCreateRSACertificate = new P2PEErrorCode(10013, "P2PEInitialiseFailedToCreateRSACertificate");

        /** P2PE Initialise Failed to prepare output files. */
        public static final P2PEErrorCode P2PEInitialiseFailedToPrepareOutputFiles = new P2PEErrorCode(10014, "P2PEInitialiseFailedToPrepareOutputFiles");

        /** P2PE Initialise Internal error. */
        public static final P2PEErrorCode P2PEInitialiseInternalError           = new P2PEErrorCode(10015, "P2PEInitialiseInternalError");

        /** P2PE Import. */
        public static final P2PEErrorCode P2PEImport                            = new P2PEErrorCode(10016, "P2PEImport");

        /** P2PE Import HSM files missing. */
        public static final P2PEErrorCode P2PEImportHSMFileMissing              = new P2PEErrorCode(10017, "P2PEImportHSMFileMissing");

        /** Failed to validate HSM file. */
        public static final P2PEErrorCode P2PEImportFailedToValidateHSMcrt      = new P2PEErrorCode(10018, "P2PEImportFailedToValidateHSMcrt");

        /** Failed to load RSA key. */
        public static final P2PEErrorCode P2PEImportFailedToLoadRSAKey          = new P2PEErrorCode(10019, "P2PEImportFailedToLoadRSAKey");

        /** Failed to verify transport key. */
        public static final P2PEErrorCode P2PEImportFailedToValidateTransportKey= new P2PEErrorCode(10020, "P2PEImportFailedToValidateTransportKey");

        /** Failed to install DUKPT key. */
        public static final P2PEErrorCode P2PEImportFailedToInstallDUKPTKey     = new P2PEErrorCode(10021, "P2PEImportFailedToInstallDUKPTKey");

        /** Failed to install DUKPT initial KSN. */
        public static final P2PEErrorCode P2PEImportFailedToInstallDUKPTInitialKSN = new P2PEErrorCode(10022, "P2PEImportFailedToInstallDUKPTInitialKSN");

        /** P2PE Import Internal error. */
        public static final P2PEErrorCode P2PEImportInternalError               = new P2PEErrorCode(10023, "P2PEImportInternalError");

        /** Error code name. */
        private final String name;

        /**
         * Private error code constructor.
         *
         * @param code error code
         * @param name error code name
         */
        private P2PEErrorCode(int code, String name) {
            // The name is held separately from the code and is not derived from it. Each constant
            // passes the same text as its own field name, so renaming a constant leaves the old
            // string in place unless both are changed together.
            super(code);
            // The name is final and set once; a null passed here would be kept as is and later
            // returned from getName.
            this.name = name;
        }

        /**
         * Error code name.
         *
         * @return error code name
         */
        String getName() {
            // This accessor is package-private, so only classes in this package can read the name;
            // outside callers see just the numeric code.
            return name;
        }
    }

    /**
     * SOAP error codes encountered during TMS SOAP transactions.
     */
    public static class SOAPErrorCode extends CardEaseMobileErrorCode {

        /** Serialization ID. */
        private static final long serialVersionUID = -8329407524273756709L;

        /** SOAP returned an error. */
        public static final SOAPErrorCode SOAPError                  = new SOAPErrorCode(17000);
        /** SOAP time zone offset invalid. */
        public static final SOAPErrorCode InvalidTimeZoneOffset      = new SOAPErrorCode(17001);
        /** SOAP device logon denied. */
        public static final SOAPErrorCode LogOnDenied                = new SOAPErrorCode(17002);
        /** SOAP device logon manually disabled. */
        public static final SOAPErrorCode LogOnManuallyDisabled      = new SOAPErrorCode(17003);
        /** SOAP device logon automatically disabled. */
        public static final SOAPErrorCode LogOnAutomaticallyDisabled = new SOAPErrorCode(17004);
        /** SOAP device logon locked. */
        public static final SOAPErrorCode LogOnLocked                = new SOAPErrorCode(17005);
        /** SOAP invalid device logon platform. */
        public static final SOAPErrorCode InvalidLoginPlatform       = new SOAPErrorCode(17006);
        /** SOAP data not available due to a temporary problem. */
        public static final SOAPErrorCode DataNotAvailable           = new SOAPErrorCode(17007);

        /**
         * Private error code constructor.
         *
         * @param code error code
         */
        private SOAPErrorCode(int code) {
            // The constructor is private, so only the SOAP constants above exist. The constructor
            // does not check the range, so whatever number each constant passes is stored as
            // given.
            super(code);
        }
    }

    /**
     * Error codes reported by the Bluepad 50 PIN pad.
     */
    public static class Bluepad50ErrorCode extends CardEaseMobileErrorCode {

        /** Serialization ID. */
        private static final long serialVersionUID = 3418299745834696643L;

        /** Unmapped error. */
        public static final Bluepad50ErrorCode Unmapped                              = new Bluepad50ErrorCode(16000);
        /** General error. */
        public static final Bluepad50ErrorCode General                               = new Bluepad50ErrorCode(16001);
        /** Invalid command or mode. */
        public static final Bluepad50ErrorCode InvalidCommandOrMode                  = new Bluepad50ErrorCode(16002);
        /** Invalid parameter. */
        public static final Bluepad50ErrorCode InvalidParameter                      = new Bluepad50ErrorCode(16003);
        /** Invalid address. */
        public static final Bluepad50ErrorCode InvalidAddress                        = new Bluepad50ErrorCode(16004);
        /** Invalid value. */
        public static final Bluepad50ErrorCode InvalidValue                          = new Bluepad50ErrorCode(16005);
        /** Invalid length. */
        public static final Bluepad50ErrorCode InvalidLength                         = new Bluepad50ErrorCode(16006);
        /** Unauthorised command or mode. */
        public static final Bluepad50ErrorCode UnauthorisedCommandOrMode             = new Bluepad50ErrorCode(16007);
        /** Data is missing. */
        public static final Bluepad50ErrorCode DataMissing                           = new Bluepad50ErrorCode(16008);
        /** Timed out. */
        public static final Bluepad50ErrorCode TimeOut                               = new Bluepad50ErrorCode(16009);
        /** Invalid Key ID. */
        public static final Bluepad50ErrorCode InvalidKeyID                          = new Bluepad50ErrorCode(16010);
        /** Invalid Key Attribute. */
        public static final Bluepad50ErrorCode InvalidKeyAttribute                   = new Bluepad50ErrorCode(16011);
        /** Invalid device. */
        public static final Bluepad50ErrorCode InvalidDevice                         = new Bluepad50ErrorCode(16012);
        /** Unsupported firmware version. */
        public static final Bluepad50ErrorCode UnsupportedFirmwareVersion            = new Bluepad50ErrorCode(16013);
        /** Pin limit exceeded. */
        public static final Bluepad50ErrorCode PinLimit                              = new Bluepad50ErrorCode(16014);
        /** Flash error. */
        public static final Bluepad50ErrorCode FlashError                            = new Bluepad50ErrorCode(16015);
        /** Hardware Error. */
        public static final Bluepad50ErrorCode HardwareError                         = new Bluepad50ErrorCode(16016);
        /** Invalid checksum. */
        public static final Bluepad50ErrorCode InvalidChecksum                       = new Bluepad50ErrorCode(16017);
        /** Action cancelled. */
        public static final Bluepad50ErrorCode ActionCancelled                       = new Bluepad50ErrorCode(16018);
        /** Invalid signature. */
        public static final Bluepad50ErrorCode InvalidSignature                      = new Bluepad50ErrorCode(16019);
        /** Invalid Header. */
        public static final Bluepad50ErrorCode InvalidHeader                         = new Bluepad50ErrorCode(16020);
        /** Invalid password. */
        public static final Bluepad50ErrorCode InvalidPassword                       = new Bluepad50ErrorCode(16021);
        /** Invalid key format. */
        public static final Bluepad50ErrorCode InvalidKeyFormat                      = new Bluepad50ErrorCode(16022);
        /** Smart card reader hardware error. */
        public static final Bluepad50ErrorCode SCRHardwareError                      = new Bluepad50ErrorCode(16023);
        /** HAL hardware error. */
        public static final Bluepad50ErrorCode HALHardwareError                      = new Bluepad50ErrorCode(16024);
        /** Invalid key data. */
        public static final Bluepad50ErrorCode InvalidKeyData                        = new Bluepad50ErrorCode(16025);
        /** Invalid pin data. */
        public static final Bluepad50ErrorCode InvalidPinData                        = new Bluepad50ErrorCode(16026);
        /** Invalid reminder data. */
        public static final Bluepad50ErrorCode InvalidReminderData                   = new Bluepad50ErrorCode(16027);
        /** General initialisation error. */
        public static final Bluepad50ErrorCode InitError                             = new Bluepad50ErrorCode(16028);
        /** Limit error. */
        public static final Bluepad50ErrorCode LimitError                            = new Bluepad50ErrorCode(16029);
        /** Invalid Command Sequence. */
        public static final Bluepad50ErrorCode InvalidCommandSequence                = new Bluepad50ErrorCode(16030);
        /** Action not permitted. */
        public static final Bluepad50ErrorCode ActionNotPermitted                    = new Bluepad50ErrorCode(16031);
        /** TMK not loaded. */
        public static final Bluepad50ErrorCode TMKNotLoaded                          = new Bluepad50ErrorCode(16032);
        /** Invalid KEK. */
        public static final Bluepad50ErrorCode InvalidKEK                            = new Bluepad50ErrorCode(16033);
        /** Duplicated key. */
        public static final Bluepad50ErrorCode DuplicatedKey                         = new Bluepad50ErrorCode(16034);
        /** General keyboard error. */
        public static final Bluepad50ErrorCode GeneralKeyboardError                  = new Bluepad50ErrorCode(16035);
        /** Keyboard has not been calibrated. */
        public static final Bluepad50ErrorCode KeyboardNotCalibrated                 = new Bluepad50ErrorCode(16036);
        /** Keyboard bug detected. */
        public static final Bluepad50ErrorCode KeyboardBugDetected                   = new Bluepad50ErrorCode(16037);
        /** Device busy. */
        public static final Bluepad50ErrorCode DeviceBusy                            = new Bluepad50ErrorCode(16038);
        /** Tamper mode is active. */
        public static final Bluepad50ErrorCode TamperedModeActive                    = new Bluepad50ErrorCode(16039);
        /** Encrypted header error. */
        public static final Bluepad50ErrorCode EncryptedHeaderError                  = new Bluepad50ErrorCode(16040);
        /** Accepted button pressed. */
        public static final Bluepad50ErrorCode AcceptedButtonPressed                 = new Bluepad50ErrorCode(16041);
        /** Not enough memory in the PIN Pad. */
        public static final Bluepad50ErrorCode PINPadOutOfMemory                     = new Bluepad50ErrorCode(16042);

        /** Contactless: interrupted by a card inserted. */
        static final Bluepad50ErrorCode Aborted                 = new Bluepad50ErrorCode(16994);
        /** Contactless: interrupted by a swipe. */
        static final Bluepad50ErrorCode Interrupted                 = new Bluepad50ErrorCode(16995);
        /** Contactless: present the card again. */
        static final Bluepad50ErrorCode PresentCardAgain                 = new Bluepad50ErrorCode(16996);
        /** Contactless: use contact or swipe. */
        static final Bluepad50ErrorCode UseContactOrSwipe                 = new Bluepad50ErrorCode(16997);
        /** Contactless: try again. */
        static final Bluepad50ErrorCode TryAgain                 = new Bluepad50ErrorCode(16998);
        /** Chip read failed. */
        static final Bluepad50ErrorCode ChipReadFailed                 = new Bluepad50ErrorCode(16999);

        /**
         * Private error code constructor.
         * 
         * @param code error code
         */
        private Bluepad50ErrorCode(int code) {
            // The reserved constants above are package-private, so they are visible only inside
            // this package, while the public constants form the range 16000 to 16042. Any number
            // in between that is not listed has no constant at all.
            super(code);
        }
    }

    /**
     * Error codes relating to Bluetooth pairing during real time device communication.
     */
    public static class BluetoothPairingErrorCode extends CardEaseMobileErrorCode {

        /** Serialization ID. */
        private static final long serialVersionUID = 1058387522663120178L;

        /** 140000 - Invalid device Name error code. */
        public static final BluetoothPairingErrorCode InvalidDeviceName = new BluetoothPairingErrorCode(140000);

        /** 140001 - Programatic pairing not available error code. */
        public static final BluetoothPairingErrorCode ProgramaticPairingNotAvailable = new BluetoothPairingErrorCode(140001);

        /** 140002 - Pairing operation could not be started. */
        public static final BluetoothPairingErrorCode PairingOperationCouldNotBeStarted = new BluetoothPairingErrorCode(140002);

        /** 140003 - No search performed before. */
        public static final BluetoothPairingErrorCode NoSearchPerformedBefore = new BluetoothPairingErrorCode(140003);

        /**
         * Private error code constructor.
         *
         * @param code error code
         */
        private BluetoothPairingErrorCode(int code) {
            // The constructor is private, so only the constants above exist, numbered from 140000
            // to 140003.
            super(code);
        }
    }

    /**
     * Error codes relating to transaction data output methods.
     */
    public static class DataOutputErrorCode extends CardEaseMobileErrorCode {

        /** Serialization ID. */
        private static final long serialVersionUID = 4145306114583602086L;

        /** 130000 - SMS is not supported. */
        public static final DataOutputErrorCode ReceiptSourceSMSNotSupported = new DataOutputErrorCode(130000);

        /** 130001 - Device not Capable of Sending Sms. */
        public static final DataOutputErrorCode DeviceNotCapableOfSendingSms = new DataOutputErrorCode(130001);

        /** 130002 - Receipt Source Email Not Supported. */
        public static final DataOutputErrorCode ReceiptSourceEmailNotSupported = new DataOutputErrorCode(130002);

        /** 130003 - Device not able to send emails. */
        public static final DataOutputErrorCode DeviceNotAbleToSendEmails = new DataOutputErrorCode(130003);

        /** 130004 - Printing is not available in the current device. */
        public static final DataOutputErrorCode PrintingNotAvailableInTheDevice = new DataOutputErrorCode(130004);

        /**
         * Private error code constructor.
         *
         * @param code error code
         */
        private DataOutputErrorCode(int code) {
            // The constructor is private, so only the constants above exist, numbered from 130000
            // to 130004.
            super(code);
        }
    }

    // CHECKSTYLE:ON
}
