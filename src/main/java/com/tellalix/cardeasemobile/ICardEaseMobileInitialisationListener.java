package com.tellalix.cardeasemobile;

/**
 * Told how opening the SDK's encrypted store went, or asked for its password.
 */
public interface ICardEaseMobileInitialisationListener
{
	void cemInitialisationCompleted(boolean success, CardEaseMobileErrorCode.StorageErrorCode error);
	void newPasswordRequired();
	void passwordRequired(int attemptsRemaining);
}
