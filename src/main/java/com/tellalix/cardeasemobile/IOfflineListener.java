package com.tellalix.cardeasemobile;

import java.util.List;

/**
 * Told when a queued offline request has been resent.
 */
public interface IOfflineListener
{
	void offlineRequestResent(OfflineRequest request, boolean success, List<CardEaseMobileErrorCode> errors);
}
