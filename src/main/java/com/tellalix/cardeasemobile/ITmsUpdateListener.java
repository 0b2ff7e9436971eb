package com.tellalix.cardeasemobile;

import java.util.Date;

/**
 * Told the result of a TMS configuration update.
 */
public interface ITmsUpdateListener
{
	void updateFailed(CardEaseMobileErrorCode errorCode);
	void updateFinished(Date lastQueryDate);
}
