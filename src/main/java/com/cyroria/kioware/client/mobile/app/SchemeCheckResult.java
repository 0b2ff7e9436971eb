/*
 * Five outcomes a scheme check can report, as plain constants.
 */
package com.cyroria.kioware.client.mobile.app;

enum SchemeCheckResult { Internal, External, Blocked, BlockedSilent, Unlisted }
