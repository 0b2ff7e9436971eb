/*
 * Runnable that decides how to handle one incoming-call message. If no user is present and attract
 * calls are not allowed, it declines at once. When the handling setting is not 2, it answers
 * automatically only in mode 1 while an RTC engine exists and no channel id is set. In every other
 * such case it passes false, the same value the reject button uses. In mode 2 it shows a
 * non-cancelable accept/reject dialog whose buttons post their work back to the call support
 * handler.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.WindowManager;

import com.cyroria.kioware.client.mobile.app.AppResources;

class KioCallSupport$23
        implements Runnable
{
    final KioCallSupport callSupport;
    final Message msg;

    KioCallSupport$23(final KioCallSupport callSupport, final Message msg)
    {
        this.callSupport = callSupport;
        this.msg = msg;
    }

    @Override
    public void run()
    {
        // nobody present and calls during attract are not allowed: reject
        if (!KioCallSupport.getContext(callSupport).getUserPresent() && !KioCallSupport.getSettings(callSupport).getKioCallAllowAttractCalls()) {

            KioCallSupport.handleIncomingCall(callSupport, msg, false);
            return;
        }

        if (KioCallSupport.getSettings(callSupport).getKioCallIncomingCallHandling() != 2) {

            // Example: mode 0 always gives false; mode 1 gives true only with a non-null engine
            // and a null channel id.
            final boolean autoAnswerInWizard = (KioCallSupport.getSettings(callSupport).getKioCallIncomingCallHandling() == 1) && KioCallSupport.getRtcEngine(callSupport) != null && null == KioCallSupport.getChannelId(callSupport);

            KioCallSupport.handleIncomingCall(callSupport, msg, autoAnswerInWizard);
        } else {

            // user interaction is required
            final IncomingCallParams params = msg.getJsonDataObject(IncomingCallParams.class);

            // show a dialog with appropriate title and message
            final AlertDialog.Builder builder = new AlertDialog.Builder(KioCallSupport.getContext(callSupport));
            // Back press and outside touches cannot close the dialog, so it ends only through one
            // of the two buttons, each of which answers or declines the call.
            builder.setCancelable(false);
            builder.setTitle(AppResources.string.incoming_call);
            builder.setMessage(KioCallSupport.getContext(callSupport).getString(AppResources.string.incoming_call_from, params.RemoteDisplayName));
            builder.setPositiveButton(AppResources.string.cameraAcceptButton_caption, new KioCallSupport$23$1(this));
            builder.setNegativeButton(AppResources.string.wizard_incoming_call_reject, new KioCallSupport$23$2(this));

            // show
            Dialog d = builder.create();
            // Lets the dialog appear over the lock screen.
            d.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            // The window is made non-focusable before show, so that showing it does not take focus
            // and reset the system UI state.
            d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            d.show();
            // Copies the host window's system UI visibility, so the dialog keeps the same bar
            // state as the screen behind it.
            d.getWindow().getDecorView().setSystemUiVisibility(KioCallSupport.getContext(callSupport).getWindow().getDecorView().getSystemUiVisibility());
            // Focusability is restored only after the UI flags match the host, so the dialog can
            // take focus again.
            d.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
