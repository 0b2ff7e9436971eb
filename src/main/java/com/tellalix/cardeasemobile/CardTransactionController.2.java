package com.tellalix.cardeasemobile;
import android.location.Location;

import com.tellalix.AuthorisationEntity;
import com.tellalix.ICCTag;
import com.tellalix.cardeasemobile.TerminalMessage.TerminalCommand;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

class CardTransactionController extends PinPad 
{
    private static final String MSG_CONFIRM_AMOUNT = "Please confirm amount\n%s%s\n\nPress X to cancel";
    private static final String MSG_PROCESSING = "Processing\ntransaction.\n\nPlease wait...";
    private static final String MSG_TERMINATED = "Transaction\nTerminated";
    private static final String DECLINED_MESSAGE = "Transaction Declined";
    private static final String APPROVED_MESSAGE = "Transaction Approved";
    private static final String MSG_PARTIAL_APPROVAL = "Partial Approval";
    private static final String BALANCE_PREFIX = "Balance: ";
    private static final String GRATUITY_PROMPT = "Add Gratuity?\n\n\nX for no.";
    private static final int BYTE_F8 = 248;
    private static final int BYTE_FC = 252;
    private static final int ONE_MEGABYTE = 1048576;
    private static final int VALUE_21 = 21;
    private static final int VALUE_3 = 3;

    private HashMap<String, ArrayList<Integer>> pendingResponses;
    private String amountString;
    private long amountValue;
    private Date startTime;
    private Location location;
    private TransactionResultEnum transactionResult;

    private volatile MessageHandoff messageQueue;

    private static final String MD5_ALGORITHM = "md5";

    private ChannelBase transport;

    private ResultMaps connection;

    private Hashtable<String, ArrayList<Integer>> cardDetails;
    private ArrayList<ICCTag> iccTags;
    private CardEaseMobileErrorCode errorCode;
    private volatile TransactionState currentState;
    private TransactionStateEnum transactionState;
    private ArrayList<String> auditLines;
    private ArrayList<String> contactlessConfigFiles;
    private ArrayList<String> configUpdateFiles;
    private int p2peFileIndex;
    
    private volatile int operatorPinAttempts;

    private String[] keyFileNames = { "suggested-iksn.txt", "prod-sign.crt", "terminal.crt", "temp-keyload.crt" };

    PinPadConnection pinPadConnection;
    
    private class PendingResponse {
        private ArrayList<Integer> payload;
        private MessageType messageType;

        PendingResponse(ArrayList<Integer> payload, MessageType messageType) {
            this.payload = payload;
            this.messageType = messageType;
        }
    }

    /**
     * Builds the stored Transaction record from the current interface type, the ICC tags and the
     * deferred authorisation. The contact branch and the contactless branch walk iccTags; the
     * magstripe branch uses cardDetails and the swipe info instead.
     */
    private Transaction buildTransaction(){
    	
    	String preferredName = null;
        String codeTableIndex = null;
        String applicationLabel = null;
        // The reference and date/time come from deferredAuthorization when it is set. Otherwise
        // the reference is null and the date/time comes from startTime.
        Transaction transaction = new Transaction(amountString,
				amountValue, properties.getCurrency(), getTerminalId(), 
				getMerchantCode(), getOperatorId(), deferredAuthorization != null ? deferredAuthorization.getResponseReference() : null, 
				CardDataUtils.resolveTransactionDateTime(deferredAuthorization, startTime), location, transactionResult, transactionState, null, transactionType, getTransactionReference());

		if (deferredAuthorization != null)
		{
			transaction.setAuthorisationCode(deferredAuthorization.getAuthorisationCode());
			transaction.setPending(deferredAuthorization.getStatus() == TransactionStatus.PENDING);
		}

        transaction.setGeneralInfo(checkList.generalInfo);
        if(super.busy){
        	transaction.markBusy();
        }

        if (interfaceType == InterfaceType.ContactEMV) // contact ICC
        {
        	transaction.setCardEntryMode(CardEntryMode.ICC);
        	
             // Each tag is either stored through a dedicated setter and skipped with continue, or
             // falls through to addTag. A branch without continue, such as 9F06 or 5F34, is stored
             // both ways.
             for (ICCTag tag : iccTags) {
            	 
                 if (tag.getID().equalsIgnoreCase("0x50")) {
                     applicationLabel = tag.getValue();
                 } else if (tag.getID().equalsIgnoreCase("0x9f12")) {
                     preferredName = tag.getValue();
                 } else if (tag.getID().equalsIgnoreCase("0x9f11")) {
                     codeTableIndex = tag.getValue();
                 } else if (tag.getID().equalsIgnoreCase("0x9f06")) {
                     String aid = tag.getValue();
                     
                     transaction.setAid(aid.toUpperCase(Locale.US));
                     
                     String temp = properties.getTerminalIdForMerchant(aid);
                     transaction.setTerminalId(temp);
                 }else if (tag.getID().equalsIgnoreCase("0xdfae5a")) { // CardNumber
                	 String pan = CardEaseMobileUtils.decodeCardNumber(tag.getValue());
                	 transaction.setCardNumber(pan);                  	                	               	
                	 // Only the last four digits of the PAN are kept as a 5A tag; the full decoded
                	 // number goes to setCardNumber. A PAN shorter than 4 characters makes
                	 // substring throw.
                	 int l = pan.length(); // Add a Tag 5A tag holding the last four digits.
                	 ICCTag tag5a = new ICCTag("0x5a", tag.getType(), pan.substring(l - 4, l));
                	 transaction.addTag(tag5a);
                	 continue;
                 }
                 else if(tag.getID().equalsIgnoreCase("0x5f34")) { 
                	transaction.setPanSequenceNumber(tag.getValue());
                	}
                 else if (tag.getID().equalsIgnoreCase("0x9f34")) { // CVM results
                	   byte[] data = TlvUtil.hexToBytes(tag.getValue());                	   
                	   if (data.length == 3) {
                		   // Only the low six bits of the first CVM results byte are compared; the
                		   // upper two bits are flags.
                		   byte code = (byte) (data[0] & 0x3F); // Code
                	       byte result = data[2]; // Result
                			                   
                		   if (((code == 1) || (code == 4)) && (result == 2)
                				   || (((code == 3) || (code == 5)) && (result != 1))) {
                			   transaction.markPinVerified();                		   
                		   }                     		  
                		   // For this method code, PIN is counted as verified only after an
                		   // APPROVED or COMPLETED deferred authorisation.
                		   if( (code == 2) && deferredAuthorization != null && ( (deferredAuthorization.getStatus() == TransactionStatus.APPROVED)  || (deferredAuthorization.getStatus() == TransactionStatus.COMPLETED)) ) {
                			   transaction.markPinVerified();                			
                		   }                            		               		   
                	   }                	   
                 }                 
                 else if(tag.getID().equalsIgnoreCase("0xdf28")) {                                          
                	 byte[] data = TlvUtil.hexToBytes(tag.getValue());         
                	 if (data.length == 1) {
                		 byte flag = data[0]; 
                		 if (flag == 1 || flag == 4) {
                			 transaction.markPinVerified();                			
                		 }else if (flag == 2) {  
                			 if( deferredAuthorization != null &&
                					 ( (deferredAuthorization.getStatus() == TransactionStatus.APPROVED)  || (deferredAuthorization.getStatus() == TransactionStatus.COMPLETED)) ){
                				 transaction.markPinVerified();
                			 } 
                		 }                		
                	 }              
                	 
                 }                                          
                 else if (tag.getID().equalsIgnoreCase("EncryptedCardDetails") || tag.getID().equalsIgnoreCase("0xDFAE04")
                		   || tag.getID().equalsIgnoreCase("0x5f20") || tag.getID().equalsIgnoreCase("0xdfae57")){
                	 // these tags are not stored with the transaction
                	 continue;                		
                 } 
                 else if(tag.getID().equalsIgnoreCase("0xff0d")){
                	  transaction.setTagFF0D(tag.getValue());
                	  continue;
                 }else if(tag.getID().equalsIgnoreCase("0xff0e")){
                	 transaction.setTagFF0E(tag.getValue());  
                	 continue;
                 }else if(tag.getID().equalsIgnoreCase("0xff0f")){
                	 transaction.setTagFF0F(tag.getValue());
                	 continue;
                 }
                 transaction.addTag(tag);
             }

             // the preferred name is only used with code table index 01
             if ((codeTableIndex != null) && codeTableIndex.equalsIgnoreCase("01") && (preferredName != null) && (preferredName.length() > 0)) {
                 // The name is turned into a String with the platform default charset.
                 byte[] bytes = TlvUtil.hexToBytes(preferredName);
                 transaction.setApplicationLabel(new String(bytes));
             } else if ((applicationLabel != null) && (applicationLabel.length() > 0)) {
                 byte[] bytes = TlvUtil.hexToBytes(applicationLabel);
                 transaction.setApplicationLabel(new String(bytes));
             }

             transaction.setChipInfo(checkList.chipInfo);        	
        } 
        else{        	
        	if (interfaceType.isContactless()) {

        		transaction.setCardEntryMode(CardEntryMode.CONTACTLESS);
        		
				for (ICCTag tag : iccTags) {
					 if (tag.getID().equalsIgnoreCase("0x50")) {
	                     applicationLabel = tag.getValue();
	                 } else if (tag.getID().equalsIgnoreCase("0x9f12")) {
	                     preferredName = tag.getValue();
	                 } else if (tag.getID().equalsIgnoreCase("0x9f11")) {
	                     codeTableIndex = tag.getValue();
	                 } else if (tag.getID().equalsIgnoreCase("0x9f06")) {
	                    // The default-locale upper-casing is safe for hex digits. The untrimmed
	                    // value is what gets looked up for the terminal id.
	                    String temp = tag.getValue().toUpperCase(Locale.getDefault());
	                    
	                     if (temp.startsWith("A000000003")) { // Visa
		                        // A Visa AID is cut to its first 14 characters, so it must be at
		                        // least that long. The entry mode also becomes CONTACTLESS_VISA.
		                        transaction.setAid(temp.substring(0, 14));
		                        transaction.setCardEntryMode(CardEntryMode.CONTACTLESS_VISA);		                                 
		                     }else{
		                    	 transaction.setAid(temp.toUpperCase(Locale.US));
		                     }	                    
                     
	                     temp = properties.getTerminalIdForMerchant(temp);
	                     transaction.setTerminalId(temp);
	                 }	                
	                else if (tag.getID().equalsIgnoreCase("0xdfae5a")) { // CardNumber
	                	 String pan = CardEaseMobileUtils.decodeCardNumber(tag.getValue());
	                	 transaction.setCardNumber(pan);
	                	 int l = pan.length();
	                	 ICCTag tag5a = new ICCTag("0x5a", tag.getType(), pan.substring(l - 4, l));
	                	 transaction.addTag(tag5a);
	                	 continue;
	                } else if(tag.getID().equalsIgnoreCase("0x5f34")) { 
	               		transaction.setPanSequenceNumber(tag.getValue());
	                }
	                else if (tag.getID().equalsIgnoreCase("0x9f34")) { // CVM results
	                   byte[] data = TlvUtil.hexToBytes(tag.getValue());
	                    
	                   if(data.length == 3) {    
		                   byte cvmCode = (byte) (data[0] & 0x3F);
		                    if( (cvmCode == 2) && deferredAuthorization != null && ( (deferredAuthorization.getStatus() == TransactionStatus.APPROVED)  || (deferredAuthorization.getStatus() == TransactionStatus.COMPLETED)) ) {
		                	   transaction.markPinVerified();                			
		                   }
	                   }
	                }else if(tag.getID().equalsIgnoreCase("0xdf28")) {                                          
                   	  byte[] data = TlvUtil.hexToBytes(tag.getValue());        
                   	  if (data.length == 1) {                	
                   		  byte flag = data[0];                   	 
                     	  if (flag == 3) {                		 
                     		 transaction.markContactlessCvmFlag();                		
                     	  }                		
                   	   }                 	               	 
                    }                                           
	                else if (tag.getID().equalsIgnoreCase("EncryptedCardDetails") || tag.getID().equalsIgnoreCase("0xDFAE04")
	                		   || tag.getID().equalsIgnoreCase("0x5f20")){
	                	 continue;
	                }else if(tag.getID().equalsIgnoreCase("0xdfae57")) {
	                    String value = tag.getValue();
	                    // On contactless, a terminal id can also come from this provider tag. The
	                    // tag order decides whether it or the AID lookup is set last.
	                    String temp = properties.getTerminalIdForProvider(value);	                    
	                    transaction.setTerminalId(temp);	                	
	                    continue;
	                }else if(tag.getID().equalsIgnoreCase("0xff0d")){
                	  transaction.setTagFF0D(tag.getValue());
                	  continue;
	                }else if(tag.getID().equalsIgnoreCase("0xff0e")){
	                	 transaction.setTagFF0E(tag.getValue());  
	                	 continue;
	                }else if(tag.getID().equalsIgnoreCase("0xff0f")){
	                	 transaction.setTagFF0F(tag.getValue());
	                	 continue;
	                }
	                transaction.addTag(tag);
            }

            // the preferred name is only used with code table index 01
            if ((codeTableIndex != null) && codeTableIndex.equalsIgnoreCase("01") && (preferredName != null) && (preferredName.length() > 0)) {
                byte[] bytes = TlvUtil.hexToBytes(preferredName);
                transaction.setApplicationLabel(new String(bytes));
            } else if ((applicationLabel != null) && (applicationLabel.length() > 0)) {
                byte[] bytes = TlvUtil.hexToBytes(applicationLabel);
                transaction.setApplicationLabel(new String(bytes));
            }

            transaction.setVisaProprietaryTag(CardDataUtils.getVisaProprietaryTag(iccTags));
            transaction.setChipInfo(checkList.chipInfo);
        	} else{ //magstripe
        		transaction.setCardEntryMode(CardEntryMode.MAG);
        		
        		if(cardDetails!= null && cardDetails.size() > 0){
        			ArrayList<Integer> rawCardHolderName = cardDetails.get("dfae22");
        			if (rawCardHolderName != null && rawCardHolderName.size() > 0) {
        				// The result of this conversion is not assigned to the transaction.
        				bytesToString(rawCardHolderName);
        			}
        		}
        		
        		// A swiped card counts as PIN verified only when an online PIN was entered and the
        		// deferred authorisation is APPROVED or COMPLETED.
        		if( (checkList.onlinePinEntered) && (deferredAuthorization != null) && ((deferredAuthorization.getStatus() == TransactionStatus.APPROVED) || (deferredAuthorization.getStatus() == TransactionStatus.COMPLETED)) ) {
                     transaction.markPinVerified();
                 }
        		
        		transaction.setSwipeInfo(checkList.swipeInfo);        		
                
        	}
        }   
        
        // This always runs last, so it replaces any terminal id set from an AID or provider tag
        // above.
        transaction.setTerminalId(properties.getTerminalId());
        
        return transaction;
    }


    private TerminalMessage buildGetConfigurationCommand() {
        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.GetConfiguration);
        terminalMessage.writeInt(0xD0);
        terminalMessage.writeInt(0x01);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);
        return terminalMessage;
    }

	// Intentionally does nothing.
	static void processResponseData(ArrayList<Integer> result, boolean signed) {
    }
    
    /**
     * The transaction is saved before the operator prompt, so the signed receipt data reflects the
     * stored state. The state moves on even if the flow was cancelled.
     */
    private void runSignatureVerification() {

        Transaction trans = buildTransaction();
        properties.saveTransaction(trans);

        synchronized(lock) {
            if (!checkList.cancelled) {

                notifyProcessUpdate(ProcessUpdate.SignatureVerificationStarted);

                // aborted is set before the request so that waitForCallback blocks until the
                // callback clears it and notifies lock.
                aborted = true;
                operatorPinAttempts = 0;
                requestSignatureVerification(true, properties.getPromptSettings(), new SignedReceiptData(trans));

                waitForCallback();

                notifyProcessUpdate(ProcessUpdate.SignatureVerificationCompleted);
            }
        }

        setState(TransactionState.StateSignatureVerificationComplete);
    }


    private void runVoiceReferral() {

        synchronized(lock) {
            if (!checkList.cancelled) {

                notifyProcessUpdate(ProcessUpdate.VoiceReferralStarted);

                aborted = true;
                operatorPinAttempts = 0;
                requestVoiceReferral(true, deferredAuthorization.getVoiceReferralNumber(), properties.getPromptSettings());

                waitForCallback();

                notifyProcessUpdate(ProcessUpdate.VoiceReferralCompleted);
            }
        }

        setState(TransactionState.StateVoiceReferralComplete);
    }


    private void runPartialApprovalConfirmation() {

        synchronized(lock) {
            if (!checkList.cancelled) {

                notifyProcessUpdate(ProcessUpdate.PartialApprovalConfirmationStarted);

                aborted = true;
                operatorPinAttempts = 0;
                requestPartialApprovalConfirmation(deferredAuthorization.getPartialApproval());

                waitForCallback();

                notifyProcessUpdate(ProcessUpdate.PartialApprovalConfirmationCompleted);
            }
        }

        setState(TransactionState.StatePartialApprovalConfirmationComplete);
    }


    private void runForcedAcceptance() {

        synchronized(lock) {
            if (!checkList.cancelled) {

                notifyProcessUpdate(ProcessUpdate.ForcedAcceptanceStarted);

                aborted = true;
                operatorPinAttempts = 0;
                requestForcedAcceptance();

                waitForCallback();

                notifyProcessUpdate(ProcessUpdate.ForcedAcceptanceCompleted);
            }
        }

        setState(TransactionState.StateForcedAcceptanceComplete);
    }

    private void runDeferredAuthorization() {

        synchronized(lock) {
            if (!checkList.cancelled) {

                notifyProcessUpdate(ProcessUpdate.ProcessUpdateDeferredAuthorizationStarted);

                aborted = true;
                operatorPinAttempts = 0;
                requestDeferredAuthorization();

                waitForCallback();

                notifyProcessUpdate(ProcessUpdate.ProcessUpdateDeferredAuthorizationCompleted);
            }
        }

        setState(TransactionState.StateDeferredAuthorizationComplete);
    }

    private void runIdVerification() {

        synchronized(lock) {
            if (!checkList.cancelled) {

                notifyProcessUpdate(ProcessUpdate.IdVerificationStarted);

                aborted = true;
                operatorPinAttempts = 0;
                requestIdVerification();

                waitForCallback();

                notifyProcessUpdate(ProcessUpdate.IdVerificationCompleted);
            }
        }

        setState(TransactionState.StateIdVerificationComplete);
    }


    /**
     * Must be called while holding lock. wait releases the monitor until another thread notifies.
     * The loop re-checks aborted after spurious wakeups, and an interrupt does not end the wait.
     */
    private void waitForCallback() {

        while (aborted) {
            try {
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void finishTransactionState() {

        checkList.active = false;

        // Copies the final tag list into iccTags, so buildTransaction calls made after completion
        // see it.
        iccTags = tags;

        setState(TransactionState.StateComplete);
    }


    private TerminalMessage getKeyboardStatusCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.KeyboardStatus);
        terminalMessage.writeInt(0xD0);
        terminalMessage.writeInt(0x61);

        terminalMessage.writeInt(1);

        terminalMessage.writeInt(0);

        return terminalMessage;
    }


    private TerminalMessage getCardStatusCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.CardStatus);
        terminalMessage.writeInt(0xD0);
        terminalMessage.writeInt(0x60);

        terminalMessage.writeInt(0x09);
        terminalMessage.writeInt(0);
        return terminalMessage;
    }


    private TerminalMessage startTransactionCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.StartTransaction);
        terminalMessage.writeInt(0xDE);
        terminalMessage.writeInt(0xD1);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);

        terminalMessage.writeInt(0x31);
        terminalMessage.writeInt(0xE0);
        terminalMessage.writeInt(0x2F);

        terminalMessage.writeInt(0x9F);
        terminalMessage.writeInt(0x02);

        // amount
        terminalMessage.writeInt(6);

        // The amount is zero-padded to 12 digits and packed two digits per byte, so "1234" becomes
        // "000000001234" and then the 6 bytes 00 00 00 00 12 34. This matches the length 6 written
        // above. An amount longer than 12 digits would not fit that length.
        String num = String.format("%012d", Long.parseLong(CardDataUtils.addToNumericString(amountString, amountValue)));
        terminalMessage.writeBytes(TlvUtil.hexToBytes(num));

        terminalMessage.writeInt(0x9A);
        terminalMessage.writeInt(3);

        // The date is formatted as yyMMdd, 6 digits, which packs into the 3 bytes declared above.
        // Locale.US keeps the digits ASCII whatever the device locale is.
        terminalMessage.writeBytes(TlvUtil.hexToBytes(new SimpleDateFormat("yyMMdd", Locale.US).format(new Date())));

        terminalMessage.writeInt(0x9F);
        terminalMessage.writeInt(0x21);
        terminalMessage.writeInt(3);

        terminalMessage.writeBytes(TlvUtil.hexToBytes(new SimpleDateFormat("HHmmss", Locale.US).format(new Date())));

        // purchase / refund
        terminalMessage.writeInt(0x9C);
        terminalMessage.writeInt(1);

        if (transactionType == TransactionTypeEnum.REFUND) {
            terminalMessage.writeInt(0x20);
        } else {
            terminalMessage.writeInt(0);
        }

        // DFA203
        terminalMessage.writeInt(0xDF);
        terminalMessage.writeInt(0xA2);
        terminalMessage.writeInt(3);

        terminalMessage.writeInt(1);

        terminalMessage.writeInt(1);

        // currency code (ISO 4217)
        terminalMessage.writeInt(0x5F);
        terminalMessage.writeInt(0x2A);
        terminalMessage.writeInt(2);

        // A three-digit ISO 4217 numeric code gets a leading 0 so it packs into exactly 2 bytes,
        // for example 826 becomes "0826" and then 08 26. A code of another width would not match
        // the declared length 2.
        terminalMessage.writeBytes(TlvUtil.hexToBytes("0" + properties.getCurrency().getNumericCode()));

        // currency exponent
        terminalMessage.writeInt(0x5F);
        terminalMessage.writeInt(0x36);
        terminalMessage.writeInt(1);

        // The currency exponent is sent as a single raw byte, not packed digits.
        terminalMessage.writeByte((byte) properties.getCurrency().getExponent());

        // DFA204
        terminalMessage.writeInt(0xDF);
        terminalMessage.writeInt(0xA2);
        terminalMessage.writeInt(4);

        terminalMessage.writeInt(1);
        terminalMessage.writeInt(1);

        // DFA20D - AID selection mode
        terminalMessage.writeInt(0xDF);
        terminalMessage.writeInt(0xA2);
        terminalMessage.writeInt(13);
        terminalMessage.writeInt(1);
        // The last value is the AID selection mode from getAidSelectionCode, so any new debit mode
        // must be mapped there too.
        terminalMessage.writeInt(getAidSelectionCode());
        return terminalMessage;
    }


    /**
     * Maps the US common debit setting to the terminal's selection code. Any mode other than
     * CommonAid or GlobalAid, including ones added later, falls through to 0.
     */
    private int getAidSelectionCode() {
        switch(properties.getUsCommonDebitMode()) {
            case CommonAid:
                return 1;
            case GlobalAid:
                return 2;
        }
        return 0;
    }


    private TerminalMessage startContactlessTransactionCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.StartContactlessTransaction);
        terminalMessage.writeInt(0xDE);
        terminalMessage.writeInt(0xC1);

        terminalMessage.writeInt(7);
        terminalMessage.writeInt(0);

        terminalMessage.writeInt(0x22);
        terminalMessage.writeInt(0xE0);
        terminalMessage.writeInt(0x20);

        terminalMessage.writeInt(0x9F);
        terminalMessage.writeInt(0x02);

        // amount
        terminalMessage.writeInt(6);

        // Same 12-digit packing as the contact start command. The amount must fit in 6 bytes.
        String num = String.format("%012d", Long.parseLong(CardDataUtils.addToNumericString(amountString, amountValue)));
        terminalMessage.writeBytes(TlvUtil.hexToBytes(num));

        terminalMessage.writeInt(0x9A);
        terminalMessage.writeInt(3);

        terminalMessage.writeBytes(TlvUtil.hexToBytes(new SimpleDateFormat("yyMMdd", Locale.US).format(new Date())));

        terminalMessage.writeInt(0x9F);
        terminalMessage.writeInt(0x21);
        terminalMessage.writeInt(3);

        terminalMessage.writeBytes(TlvUtil.hexToBytes(new SimpleDateFormat("HHmmss", Locale.US).format(new Date())));

        // purchase / refund
        terminalMessage.writeInt(0x9C);
        terminalMessage.writeInt(1);

        if (transactionType == TransactionTypeEnum.REFUND) {
            terminalMessage.writeInt(0x20);
        } else {
            terminalMessage.writeInt(0);
        }

        // currency code (ISO 4217)
        terminalMessage.writeInt(0x5F);
        terminalMessage.writeInt(0x2A);
        terminalMessage.writeInt(2);

        // Same "0" prefix as the contact command, so a three-digit numeric code fills 2 bytes.
        terminalMessage.writeBytes(TlvUtil.hexToBytes("0" + properties.getCurrency().getNumericCode()));

        // currency exponent
        terminalMessage.writeInt(0x5F);
        terminalMessage.writeInt(0x36);
        terminalMessage.writeInt(1);

        terminalMessage.writeByte((byte) properties.getCurrency().getExponent());

        return terminalMessage;
    }


    /**
     * Builds the continue command. Only in StateOnlineAuthComplete does it attach host response
     * data: issuer authentication data (tag 91), issuer scripts and an 8A tag. In every other
     * state it sends the bare header with zero lengths.
     */
    private TerminalMessage continueTransactionCommand() {

        ByteBuilder byteBuilder = null;
        ICCTag tag8A = null;

        switch(currentState) {
            case StateOnlineAuthComplete:
                // build up IAD data, scripts and 8A tag to send back to the terminal

                if (deferredAuthorization.getStatus() != TransactionStatus.SERVER_ERROR) {

                    AuthorisationEntity authorisationEntity = deferredAuthorization.getAuthorisationEntity();
                    // When the acquirer or card acceptor made the decision, no issuer data is
                    // forwarded and byteBuilder stays null. The message is then sent without a
                    // data block.
                    if ((authorisationEntity != AuthorisationEntity.Acquirer) &&
                            (authorisationEntity != AuthorisationEntity.CardAcceptor)) {

                        byteBuilder = new ByteBuilder();

                        // First, IAD and scripts, and pick out 8A at the same time
                        List<ICCTag> list = deferredAuthorization.getResponseTags();
                        if ((list != null) && (list.size() > 0)) {

                            byte[] rawTag;

                            for(ICCTag responseTag : list) {

                                // IAD
                                if ("0x91".compareToIgnoreCase(responseTag.getID()) == 0) {
                                    rawTag = TlvUtil.encodeTag(responseTag);
                                    byteBuilder.append(rawTag, 0, rawTag.length);
                                }
                                // IssuerScriptData, leading '0' and 'F' characters are skipped
                                else if ("IssuerScriptData".compareToIgnoreCase(responseTag.getID()) == 0) {
                                    String value = responseTag.getValue();
                                    int cnt = 0;
                                    // Counts the leading padding characters ('0', 'F' or 'f') so
                                    // they can be dropped before packing. Scanning stops at the
                                    // first other character.
                                    for(int i = 0; i < value.length(); i++) {
                                        char c = value.charAt(i);
                                        if ((c == '0') || (c == 'F') || (c == 'f')) {
                                            cnt++;
                                        } else {
                                            break;
                                        }
                                    }
                                    // If the value is nothing but padding, or empty, nothing is
                                    // appended for this tag.
                                    if (cnt < value.length()) {
                                        rawTag = TlvUtil.hexToBytes(value.substring(cnt));
                                        byteBuilder.append(rawTag, 0, rawTag.length);
                                    }
                                }
                                // 8A
                                else if ("0x8a".compareToIgnoreCase(responseTag.getID()) == 0) {
                                    // A later 8A in the list replaces an earlier one. It is
                                    // written after the IAD and scripts, below, not in list order.
                                    tag8A = responseTag;
                                }

                            }
                        }

                        // Second, add 8A (make one out of the current authorisation reply if unavailable)
                        if (tag8A == null) {

                            String value;
                            if (deferredAuthorization.getStatus() == TransactionStatus.APPROVED) {
                                value = "3030";
                            } else if (deferredAuthorization.getStatus() == TransactionStatus.PENDING) {
                                value = "3032";
                            } else {
                                value = "3531";
                            }
                            tag8A = new ICCTag("0x8a", value);
                        }
                        byte[] rawTag = TlvUtil.encodeTag(tag8A);
                        byteBuilder.append(rawTag, 0, rawTag.length);
                    }
                }
                break;
        }

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.ContinueTransaction);
        terminalMessage.writeInt(0xDE);
        terminalMessage.writeInt(0xD2);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);

        // The block is only written when something was appended. Its length byte counts the E0
        // byte, the encoded length and the content. For 10 bytes of content with a one-byte length
        // encoding, that is 1 + 1 + 10 = 12.
        if ((byteBuilder != null) && (byteBuilder.size() > 0)) {
            byte[] rawBytes = TlvUtil.encodeLength(byteBuilder.size());
            terminalMessage.writeInt(rawBytes.length + 1 + byteBuilder.size());
            terminalMessage.writeInt(0xE0);
            terminalMessage.writeBytes(rawBytes);
            terminalMessage.writeBytes(byteBuilder.toByteArray());
        }

        return terminalMessage;
    }

    private byte[] getTerminalData() {

        String terminalData = CardDataUtils.extractTerminalData(iccTags, properties);
        if (terminalData != null) {
            return TlvUtil.hexToBytes(terminalData);
        }
        return null;
    }


    private TerminalMessage continueTransactionTrmCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.ContinueTransactionTRM);

        // No-CVM is only used for refunds, and only when the properties allow it.
        boolean useNoCvm = (transactionType == TransactionTypeEnum.REFUND) && properties.isNoCvmRefundsSupported();

        byte[] terminalData = getTerminalData();
        // The 9F33 block is sent either when the properties give terminal data or when No-CVM is
        // forced, even if the terminal data is null.
        boolean hasTerminalData = (terminalData != null || useNoCvm);

        terminalMessage.writeInt(0xDE);
        terminalMessage.writeInt(0xD2);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);

        // 8 counts E0 (1), the inner length (1) and 6 bytes of TLV. With no data it is E0 plus a
        // zero inner length, so 2.
        terminalMessage.writeInt(hasTerminalData ? 8 : 2); // length
        terminalMessage.writeInt(0xE0);

        if (hasTerminalData) {

            // 6 is 9F 33 (2) plus the length (1) plus 3 value bytes.
            terminalMessage.writeInt(6); // length

            terminalMessage.writeInt(0x9F);
            terminalMessage.writeInt(0x33);
            terminalMessage.writeInt(3); // length

            if (useNoCvm) {
                terminalMessage.writeInt(0xE0);
                terminalMessage.writeInt(8);
                terminalMessage.writeInt(200);
            } else {
                // terminalData must hold exactly the 3 bytes declared above, or the lengths
                // written earlier are wrong.
                terminalMessage.writeBytes(terminalData);
            }

        } else {
            terminalMessage.writeInt(0); // length
        }

        return terminalMessage;
    }


    private TerminalMessage setSystemClockCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.SetSystemClock);
        terminalMessage.writeInt(0xD0);
        terminalMessage.writeInt(0x10);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);

        // 13 counts E0 (1), the inner length (1) and 11 bytes. Those 11 are 9A plus its length and
        // 3 date bytes (5), and 9F 21 plus its length and 3 time bytes (6).
        terminalMessage.writeInt(13);
        terminalMessage.writeInt(0xE0);

        terminalMessage.writeInt(11);

        terminalMessage.writeInt(0x9A);
        terminalMessage.writeInt(3);

        // The date and time are read from two separate new Date() calls, so near midnight they can
        // come from different seconds or days.
        terminalMessage.writeBytes(TlvUtil.hexToBytes(new SimpleDateFormat("yyMMdd", Locale.US).format(new Date())));

        terminalMessage.writeInt(0x9F);
        terminalMessage.writeInt(0x21);
        terminalMessage.writeInt(3);

        terminalMessage.writeBytes(TlvUtil.hexToBytes(new SimpleDateFormat("HHmmss", Locale.US).format(new Date())));
        return terminalMessage;
    }


    private TerminalMessage getSystemClockCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.GetSystemClock);
        terminalMessage.writeInt(0xD0);
        terminalMessage.writeInt(0x10);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);
        return terminalMessage;
    }


    private TerminalMessage p2peStatusCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.P2PEStatus);

        terminalMessage.writeInt(0xEE);
        terminalMessage.writeInt(0xE0);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);
        return terminalMessage;
    }


    private TerminalMessage p2peInitialiseCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.P2PEInitialise);

        terminalMessage.writeInt(0xEE);
        terminalMessage.writeInt(0xE1);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);
        return terminalMessage;
    }


    private TerminalMessage p2peImportCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.P2PEImport);

        terminalMessage.writeInt(0xEE);
        terminalMessage.writeInt(0xE2);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);
        return terminalMessage;
    }


    private TerminalMessage getDeviceInfoCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.GetDeviceInfo);
        terminalMessage.writeInt(0xD0);
        terminalMessage.writeInt(0x02);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);
        return terminalMessage;
    }


    /**
     * Builds the online PIN command for a swiped card. cardDetails must already hold "dfae22",
     * otherwise get returns null and size() throws.
     */
    private TerminalMessage onlinePinCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.OnlinePin);

        terminalMessage.writeInt(0xDE);
        terminalMessage.writeInt(0xD6);

        terminalMessage.writeInt(0x01);
        terminalMessage.writeInt(0);

        // With n bytes of dfae22, the inner TLV size is 25 + n. That is 9F02 (9), 50 (3), DFAE22
        // header (4), 5F2A (5) and 5F36 (4). The outer length adds E0 and its length byte, giving
        // 27 + n. Both are written as single values, so n has to keep them within one byte.
        terminalMessage.writeInt(27 + cardDetails.get("dfae22").size()); // length

        terminalMessage.writeInt(0xE0);
        terminalMessage.writeInt(25 + cardDetails.get("dfae22").size());

        terminalMessage.writeInt(0x9F);
        terminalMessage.writeInt(0x02);
        terminalMessage.writeInt(6);

        String num = String.format("%012d", Long.parseLong(CardDataUtils.addToNumericString(amountString, amountValue)));
        terminalMessage.writeBytes(TlvUtil.hexToBytes(num));

        terminalMessage.writeInt(0x50);
        terminalMessage.writeInt(1);
        terminalMessage.writeInt(0x20);

        // DFAE22
        terminalMessage.writeInt(0xDF);
        terminalMessage.writeInt(0xAE);
        terminalMessage.writeInt(34);
        terminalMessage.writeInt(cardDetails.get("dfae22").size()); // length
        // The dfae22 bytes are sent as stored, after their own length.
        terminalMessage.writeIntegers(cardDetails.get("dfae22"));

        // currency code (ISO 4217)
        terminalMessage.writeInt(0x5F);
        terminalMessage.writeInt(0x2A);
        terminalMessage.writeInt(2);

        terminalMessage.writeBytes(TlvUtil.hexToBytes("0" + properties.getCurrency().getNumericCode()));

        // currency exponent
        terminalMessage.writeInt(0x5F);
        terminalMessage.writeInt(0x36);
        terminalMessage.writeInt(1);

        terminalMessage.writeByte((byte) properties.getCurrency().getExponent());
        return terminalMessage;
    }


    private TerminalMessage usbDisconnectCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.UsbDisconnect);
        terminalMessage.writeInt(0xD0);
        terminalMessage.writeInt(0xC0);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);
        return terminalMessage;
    }


    private TerminalMessage abortCommand() {

        TerminalMessage terminalMessage = new TerminalMessage(TerminalCommand.Abort);
        terminalMessage.writeInt(0xD0);
        terminalMessage.writeInt(0xFF);

        terminalMessage.writeInt(0);
        terminalMessage.writeInt(0);
        return terminalMessage;
    }

}
