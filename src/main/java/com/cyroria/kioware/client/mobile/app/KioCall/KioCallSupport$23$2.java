/*
 * Click listener for the reject button of the incoming-call dialog. It posts the rejection
 * runnable, holding the clicked dialog, to the call support handler.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import android.content.DialogInterface;

class KioCallSupport$23$2
        implements DialogInterface.OnClickListener
{
    final KioCallSupport$23 outer;

    KioCallSupport$23$2(final KioCallSupport$23 outer)
    {
        this.outer = outer;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id)
    {
        KioCallSupport.runOnHandler(outer.callSupport, new KioCallSupport$23$2$1(this, dialog));
    }
}
