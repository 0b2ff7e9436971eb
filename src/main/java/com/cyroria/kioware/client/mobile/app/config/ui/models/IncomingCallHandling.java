/*
 * Plain int codes 0 to 2 for reject, answer and prompt. The wizard's default of -1 matches none of
 * them.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class IncomingCallHandling {
	public static final int	REJECT = 0;
	public static final int	ANSWER = 1;
	public static final int	PROMPT = 2;
}
