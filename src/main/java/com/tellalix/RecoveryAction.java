/*
 * Chooses the recovery step for an interrupted reliable exchange from the request type, the Kevlar
 * state reached and the response, if any.
 */
package com.tellalix;

/**
 * Enumeration of possible reliability recovery actions.
 *
 */
public enum RecoveryAction {

    /**
     * No action should be taken.
     */
    None,
    /**
     * The request should be voided.
     */
    Void,
    /**
     * The request should be resent to the CardEase Hub.
     */
    Retry,
    ;

    static RecoveryAction getRecoveryAction(final RequestType requestType, final Response response, final KevlarState kevlarState) {
        RecoveryAction action = None;
        // With no request type there is nothing to recover, so None is returned.
        if (requestType == null) {
        	return action;
        }
        switch (kevlarState) {
        case TokenRequestSent:
        case TokenRequestComplete:
        case TransactionRequestSent:
        case TranasctionResponseReceived:
            // Before the notification is sent, Auth, Offline, Refund and VoiceReferralNotification
            // need nothing, while PartialConfirm, Conf, Update and Void are resent.
            switch (requestType) {
            case Auth:
            case Offline:
            case Refund:
            case VoiceReferralNotification:
            		action = None;
            		break;
            case PartialConfirm:
            case Conf:
            case Update:
            case Void:
            		action = Retry;
            		break;
            default:
            		action = None;
            		break;
            }
            break;
        case ResponseNotificationSent:
            switch (requestType) {
             case Auth:
             case Offline:
             case Refund:
            case VoiceReferralNotification:
                // An approved or partially approved result gives Void, and so does a null
                // response; any other result code gives None.
                if (response!=null && response.getResultCode() != ResultCode.Approved && response.getResultCode() != ResultCode.PartialApproval) {
                    action = None;
                } else {
                    action = Void;
                }
                break;
            case PartialConfirm:
            case Conf:
            case Update:
            case Void:
            		action = Retry;
            		break;
            default:
            	action = None;
            	break;
            }
            break;
        // Once the notification has been acknowledged, nothing is left to recover.
        case ResponseNotificationComplete:
        		action = None;
        		break;
        default:
        		action = None;
        		break;
        }
        return action;
    }
}
