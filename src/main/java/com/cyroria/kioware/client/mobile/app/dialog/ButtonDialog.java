/*
 * An alert dialog that stacks one full-width button per provider in a vertical layout, plus a
 * cancel button. Each added button runs its callback and then cancels the dialog, so picking a
 * provider both acts and closes it.
 */
package com.cyroria.kioware.client.mobile.app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

public class ButtonDialog extends AlertDialog {
    LinearLayout mainLayout;

    public ButtonDialog(Context context) {
        super(context);
        mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        String cancelLabel = context.getString(android.R.string.cancel);
        // With a null listener, the cancel button does nothing but close the dialog.
        setButton3(cancelLabel, (DialogInterface.OnClickListener) null);
        setView(mainLayout);
    }

    public void addProvider(String name, int iconId, Runnable callback) {
        Button btn = new Button(getContext());
        btn.setText(name);
        // An iconId of 0 or below means no icon; any icon sits to the left of the text.
        if (iconId > 0) {
            btn.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        }
        btn.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dialog is cancelled.
                callback.run();
                cancel();
            }
        });
        mainLayout.addView(btn);
    }
}
