/*
 * A dialog preference that asks for an alias and an entry string, each required to be non-empty,
 * and reports the button pressed to the change listener. The stored alias and entry prefill the
 * text boxes whenever onPrepareDialogBuilder builds the dialog, and they are overwritten from
 * those boxes only after OK passes validation. A failed check shows an error alert whose OK
 * reopens the dialog with the typed text restored. The mode value is kept for callers through
 * getMode and setMode but is not read here.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;

import java.lang.reflect.Field;

public class KWStarPrinterAddPreference extends DialogPreference {
    private Context mContext;
    private int mDialogResult;

    /**
     * Starts at 1 after init; nothing in this class changes it except setMode.
     */
    private int mMode;
    private String mEntry, mAlias;
    /**
     * Rebuilt by each onPrepareDialogBuilder call and read by onClick, so they exist only once the
     * dialog has been built.
     */
    EditText mEditEntry, mEditAlias;

    public KWStarPrinterAddPreference(Context context) {
        this(context, null);
    }
    public KWStarPrinterAddPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public KWStarPrinterAddPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.setPersistent(false);
        mContext = context;
        mMode = 1;
        mEntry = "";
        mAlias = "";
        setIcon(R.drawable.ic_add);
    }

    public String getAlias(){
        return mAlias;
    }

    public String getEntry(){
        return mEntry;
    }

    public int getMode() { return mMode; }

    public int getResult(){
        return mDialogResult;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(which == DialogInterface.BUTTON_POSITIVE) {
            String title = null, message = null;
            // The entry box is checked first, so when both boxes are empty only the bad-id message
            // is shown.
            if(mEditEntry.getText().length() < 1 || mEditAlias.getText().length() < 1){
                final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(KWStarPrinterAddPreference.this.getContext());
                if (mEditEntry.getText().length() < 1) {
                    title = mContext.getString(R.string.error);
                    message = mContext.getString(R.string.starprinter_add_error_bad_id);
                }
                else if(mEditAlias.getText().length() < 1){
                    title = mContext.getString(R.string.error);
                    message = mContext.getString(R.string.starprinter_add_error_bad_name);
                }
                alertDialogBuilder.setTitle(title);
                alertDialogBuilder.setMessage(message);
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The text is captured before showDialog because rebuilding refills the
                        // boxes from mEntry and mAlias, which still hold the values from before
                        // this attempt; writing the captured text back keeps what the user typed.
                        String currentEntry = mEditEntry.getText().toString();
                        String currentAlias = mEditAlias.getText().toString();
                        showDialog(null);
                        mEditEntry.setText(currentEntry);
                        mEditAlias.setText(currentAlias);
                    }
                });
                alertDialogBuilder.show();
                // Returning here skips the superclass, the stored values and the listener, leaving
                // the previous result untouched.
                return;
            }
        }
        // Through reflection, sets the mShowing field declared in the dialog's superclass to true;
        // any failure is logged and processing continues.
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField( "mShowing" );
            field.setAccessible( true );
            field.set(dialog, true);
        }
        catch (Exception e){
            Utils.LogErr(e);
        }
        super.onClick(dialog, which);
        mDialogResult = which;
        // Only a validated OK updates the stored values; cancel leaves the earlier alias and entry
        // in place rather than resetting them.
        if(which == DialogInterface.BUTTON_POSITIVE){
            mEntry = mEditEntry.getText().toString();
            mAlias = mEditAlias.getText().toString();
        }
        // The listener receives the button code as an Integer; callers read the alias, entry and
        // mode through the getters.
        callChangeListener(mDialogResult);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView labelAlias = new TextView(mContext);
        labelAlias.setPadding(0, 10, 0, 0);
        labelAlias.setText(R.string.starprinter_add_label_alias);
        layout.addView(labelAlias);

        mEditAlias = new EditText(mContext);
        mEditAlias.setLayoutParams(params);
        mEditAlias.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditAlias.setHint(R.string.starprinter_add_hint_alias);
        mEditAlias.setText(mAlias);
        layout.addView(mEditAlias);

        TextView labelEntry = new TextView(mContext);
        labelEntry.setPadding(0, 10, 0, 0);
        labelEntry.setText(R.string.starprinter_add_label_entry);
        layout.addView(labelEntry);

        mEditEntry = new EditText(mContext);
        mEditEntry.setLayoutParams(params);
        mEditEntry.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditEntry.setHint(R.string.starprinter_add_hint_entry);
        mEditEntry.setText(mEntry);
        layout.addView(mEditEntry);

        builder.setTitle(R.string.starprinter_dialog_title);
        builder.setView(layout);
        builder.setPositiveButton(android.R.string.ok, this);
        builder.setNegativeButton(android.R.string.cancel, this);
    }

    public void setAlias(String alias){
        mAlias = alias;
    }

    public void setEntry(String entry){
        mEntry = entry;
    }

    public void setMode(int mode){
        mMode = mode;
    }
}
