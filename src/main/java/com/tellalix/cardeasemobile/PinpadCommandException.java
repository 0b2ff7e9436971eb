package com.tellalix.cardeasemobile;

/**
 * Thrown when an error occurs while executing commands on the PIN pad.
 */
public class PinpadCommandException extends Exception {
	private static final long serialVersionUID = 5239608270493275827L;
	private CardEaseMobileErrorCode.PinpadCommandErrorCode errorCode;

	/**
	 * There is no message or cause; callers read the reason from the error code.
	 */
	PinpadCommandException(CardEaseMobileErrorCode.PinpadCommandErrorCode code){
		super();
		this.errorCode = code; 
	}

	 /**
     * Returns the command error code describing the reason of failure. 
     * See also {@link CardEaseMobileErrorCode.PinpadCommandErrorCode}
     * @return command error code describing the failure.
     */
	public CardEaseMobileErrorCode.PinpadCommandErrorCode getPinPadCommandErrorCode(){
		return errorCode;
	}
}
