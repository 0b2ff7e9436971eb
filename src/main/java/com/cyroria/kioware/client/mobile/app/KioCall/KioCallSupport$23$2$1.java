/*
 * Runnable that the reject button posts to the call support handler. It declines the incoming call
 * by passing false to handleIncomingCall, then dismisses the dialog and clears the call support
 * window, in that order.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import android.content.DialogInterface;

class KioCallSupport$23$2$1
        implements Runnable
{
    final DialogInterface dialog;
    final KioCallSupport$23$2 parent;

    KioCallSupport$23$2$1(final KioCallSupport$23$2 parent, final DialogInterface dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void run()
    {
        KioCallSupport.handleIncomingCall(parent.outer.callSupport, parent.outer.msg, false);
        dialog.dismiss();
        KioCallSupport.clearWindow(parent.outer.callSupport);
    }
}
