/*
 * Runnable that the accept button posts to the call support handler. It accepts the call carried
 * by the dialog's message by passing true, then dismisses the dialog and clears the call support
 * window, in that order.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import android.content.DialogInterface;

class KioCallSupport$23$1$1
        implements Runnable
{
    final DialogInterface dialog;
    final KioCallSupport$23$1 parent;

    KioCallSupport$23$1$1(final KioCallSupport$23$1 parent, final DialogInterface dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        // user accepted call
        KioCallSupport.handleIncomingCall(parent.outer.callSupport, parent.outer.msg, true);
        dialog.dismiss();
        KioCallSupport.clearWindow(parent.outer.callSupport);
    }
}
