/*
 * Models the events reported while a transaction runs as a small class family. The base class
 * carries only an EventType tag, and each nested subclass fixes its tag in its constructor and
 * adds data for that event, such as referral details, signature and receipt flags, or a result
 * with error codes. A receiver reads getType to learn which subclass it holds. The base
 * constructor is private, so only classes nested inside ProcessEvent can extend it.
 */
package com.tellalix.cardeasemobile;

import java.util.ArrayList;
import java.util.Set;

class ProcessEvent {
	
	/**
	 * Each value is used by exactly one nested subclass; TransactionResponse is the one
	 * DeferredAuthorizationEvent uses.
	 */
	enum EventType {
		ProcessUpdate,
		VoiceReferral,
        Signature,
        IdVerification,
        ForcedAcceptance,
        PartialApproval,
        TransactionResult,
        CardDetails,
		TransactionResponse
    }
	
	EventType type;
	
	EventType getType() {
		return type;
	}
	
	private ProcessEvent(EventType type) {
		this.type = type;
	}
	
	static class ProcessUpdateEvent extends ProcessEvent {

		/**
		 * Held by reference and returned as is by getUpdate; the event makes no copy.
		 */
		ProcessUpdate update;
		
		ProcessUpdateEvent(ProcessUpdate update) {
			super(EventType.ProcessUpdate);
			this.update = update;
		}
		
		ProcessUpdate getUpdate() {
			return update;
		}
	}
	
	static class VoiceReferralEvent extends ProcessEvent {

        private boolean referred;
        private String referralPhone;
		private boolean callRequired;
		
		VoiceReferralEvent(boolean referred, String referralPhone, boolean callRequired) {
            super(EventType.VoiceReferral);
            this.referred = referred;
            this.referralPhone = referralPhone;
			this.callRequired = callRequired;
        }
		    
        boolean getReferred() {
            return referred;
        }
        
        String getReferralPhone() {
            return referralPhone;
        }
		
		boolean getCallRequired() {
			return callRequired;
		}
    }
	
	static class SignatureEvent extends ProcessEvent {

        private boolean signatureRequired;
        private boolean signatureVerified;
        private boolean receiptRequired;
        private ReceiptData receipt;
		
		/**
		 * Flags and receipt are stored exactly as passed; nothing ties receiptRequired to a
		 * non-null receipt.
		 */
		SignatureEvent(boolean signatureRequired, boolean signatureVerified, boolean receiptRequired, ReceiptData receipt) {
            super(EventType.Signature);
            this.signatureRequired = signatureRequired;
            this.signatureVerified = signatureVerified;
            this.receiptRequired = receiptRequired;
			this.receipt = receipt;
        }
		    
        boolean getSignatureRequired() {
            return signatureRequired;
        }
        
        boolean getSignatureVerified() {
            return signatureVerified;
        }
        
        boolean getReceiptRequired() {
            return receiptRequired;
        }

        ReceiptData getReceipt() {
            return receipt;
        }
    }
	
	static class IdVerificationEvent extends ProcessEvent {
        private boolean verified;
		
		IdVerificationEvent(boolean verified) {
            super(EventType.IdVerification);
            this.verified = verified;
        }
		    
        boolean getVerified() {
            return verified;
        }
    }
	
	static class ForcedAcceptanceEvent extends ProcessEvent {

        private boolean accepted;
		
		ForcedAcceptanceEvent(boolean accepted) {
            super(EventType.ForcedAcceptance);
            this.accepted = accepted;
        }

        boolean getAccepted() {
            return accepted;
        }
    }
	
	static class PartialApprovalEvent extends ProcessEvent {

        private String approvedAmount;
        private boolean partialApproved;
		
		/**
		 * The approved amount is kept as the string it was given; nothing here parses or checks
		 * it.
		 */
		PartialApprovalEvent(String approvedAmount, boolean partialApproved) {
            super(EventType.PartialApproval);
            this.approvedAmount = approvedAmount;
            this.partialApproved = partialApproved;
        }
		    
        String getApprovedAmount() {
            return approvedAmount;
        }
        
        boolean getPartialApproved() {
            return partialApproved;
        }
    }
	
	static class TransactionResultEvent extends ProcessEvent {

        /**
         * Package-private like errors, so code in the same package can read it directly as well as
         * through getResult.
         */
        StandaloneTransactionResult result;
		ArrayList<CardEaseMobileErrorCode> errors;
		
		/**
		 * errors stays null when the set is null or empty, so callers test for null rather than
		 * for an empty list; otherwise it becomes a new list in the set's iteration order.
		 */
		TransactionResultEvent(StandaloneTransactionResult result, Set<CardEaseMobileErrorCode> errors) {
            super(EventType.TransactionResult);
            this.result = result;
			if (errors != null && errors.size() > 0)
				this.errors = new ArrayList<>(errors);
        }
		    
        StandaloneTransactionResult getResult() {
            return result;
        }
		
		ArrayList<CardEaseMobileErrorCode> getErrors() {
			return errors;
		}
    }
	
	static class CardDetailsEvent extends ProcessEvent {

        private String cardNumber;
        private String expiryDate;
        private String cardholderName;
        private boolean chipCard;
		ArrayList<CardEaseMobileErrorCode> errors;
		
		/**
		 * As in TransactionResultEvent, errors is left null for a null or empty set and otherwise
		 * copied into a new list.
		 */
		CardDetailsEvent(String cardNumber, String expiryDate, String cardholderName, boolean chipCard, Set<CardEaseMobileErrorCode> errors) {
            super(EventType.CardDetails);
            this.cardNumber = cardNumber;
            this.expiryDate = expiryDate;
            this.cardholderName = cardholderName;
            this.chipCard = chipCard;
			if (errors != null && errors.size() > 0)
				this.errors = new ArrayList<>(errors);
        }
		    
        String getCardNumber() {
            return cardNumber;
        }
        
        String getExpiryDate() {
            return expiryDate;
        }

        String getCardholderName() {
            return cardholderName;
        }

        boolean getChipCard() {
            return chipCard;
        }
        
        ArrayList<CardEaseMobileErrorCode> getErrors() {
			return errors;
        }
    }
	
	static class DeferredAuthorizationEvent extends ProcessEvent {

        private boolean accepted;
		private boolean online;
		private DeferredAuthorizationReason reason;
		
		/**
		 * Tagged TransactionResponse; EventType has no separate deferred authorization value, so a
		 * receiver finds this event under that tag.
		 */
		DeferredAuthorizationEvent(boolean accepted, boolean online, DeferredAuthorizationReason reason) {
            super(EventType.TransactionResponse);
            this.accepted = accepted;
			this.online = online;
			this.reason = reason;
        }
		    
        boolean getAccepted() {
            return accepted;
        }

		boolean getOnline() {
			return online;
		}

		DeferredAuthorizationReason getReason() {
			return reason;
		}
    }
}
