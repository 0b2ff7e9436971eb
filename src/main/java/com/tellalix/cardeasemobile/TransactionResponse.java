/*
 * Keeps the result details of one transaction taken from a com.tellalix Response, in addition to
 * what TransactionRecord stores. applyResponse lets the superclass apply its part first. It then
 * copies the authorisation, card and ICC data into these fields and into the inherited card hash
 * and card reference. The getters read those values back, and getReceiptData searches the
 * inherited extended properties for receipt text.
 */
package com.tellalix.cardeasemobile;

import com.tellalix.AuthorisationEntity;
import com.tellalix.ExtendedProperty;
import com.tellalix.ICCTag;
import com.tellalix.Response;
import com.tellalix.ResultCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// Internal subclass of TransactionRecord that is populated 
// locally from a Response from the SDK.
class TransactionResponse extends TransactionRecord implements Serializable {	
	/**
	 * Serialized instances are checked against this value when they are read back.
	 */
	private static final long serialVersionUID = 1L;
	private String authCode;	
	private List<ICCTag> iccTags;
	private String cardScheme;
	private String pan;
	private String issueNumber;
	private AuthorisationEntity authorisationEntity;
	private String voiceReferralTelephoneNumber; 
	private String acquirerResponseCode;
	/**
	 * Starts as None and changes only through setDeferredAuthorizationReason; applyResponse leaves
	 * it untouched.
	 */
	private DeferredAuthorizationReason deferredAuthorizationReason = DeferredAuthorizationReason.None;

	TransactionResponse() {}
	
	@Override
	void applyResponse(Response response, Currency currency) {
		super.applyResponse(response, currency);
							
		authCode = response.getAuthCode();	
		iccTags = response.getICCTags();
		cardScheme = response.getCardScheme();
		pan = response.getPAN();
		issueNumber = response.getIssueNumber();
		authorisationEntity = response.getAuthorisationEntity();
		cardHash = response.getCardHash();
		cardReference = response.getCardReference();
		acquirerResponseCode = response.getAcquirerResponseCode();

		// The referral number is copied only when the result code asks for a voice referral;
		// otherwise the field keeps its earlier value, which is null for a new instance.
		if (response.getResultCode() == ResultCode.VoiceReferralRequired) {
			voiceReferralTelephoneNumber = response.getVoiceReferralTelephoneNumber();
		} 
	}
	
	List<ICCTag> getIccTags() {
		return iccTags;
	}	

	String getCardScheme() {
		return cardScheme;
	}

	String getPan() {
		return pan;
	}

	String getIssueNumber() {
		return issueNumber;
	}

	AuthorisationEntity getAuthorisationEntity() {
		return authorisationEntity;
	}

	String getVoiceReferralTelephoneNumber() {
		return voiceReferralTelephoneNumber;
	}

	/**
	 * Returns the value of the first extended property named "receipt-data", or null when there is
	 * none or the list is null.
	 */
	String getReceiptData() {
		String receiptData = null;
		ArrayList<ExtendedProperty> response = super.getExtendedProperties();
		if (response != null) {
			for (int i = 0; i < response.size(); i++) {
				Object property = response.get(i);
				if (((ExtendedProperty)property).getName().equals("receipt-data")) {
					receiptData = ((ExtendedProperty)property).getValue();
					break;
				}
			}
		}
		return receiptData;
	}
	
	String getAcquirerResponseCode() {
		return acquirerResponseCode;
	}
		
	DeferredAuthorizationReason getDeferredAuthorizationReason(){
		return deferredAuthorizationReason;
	}
	
	String getAuthCode() {
		return authCode;
	}

	void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
	
	void setDeferredAuthorizationReason(DeferredAuthorizationReason deferredReason){
		this.deferredAuthorizationReason = deferredReason;
	}
	
}
