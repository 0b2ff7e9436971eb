/*
 * Click listener for the accept button of the incoming-call dialog. It does no work on the click
 * itself and posts a runnable that holds the clicked dialog to the call support handler.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import android.content.DialogInterface;

class KioCallSupport$23$1
        implements DialogInterface.OnClickListener
{
    final KioCallSupport$23 outer;

    KioCallSupport$23$1(final KioCallSupport$23 outer)
    {
        this.outer = outer;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which)
    {
        KioCallSupport.runOnHandler(outer.callSupport, new KioCallSupport$23$1$1(this, dialog));
    }
}
