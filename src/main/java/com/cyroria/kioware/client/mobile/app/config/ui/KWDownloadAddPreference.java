/*
 * A dialog preference that collects a download rule: a MIME type, the action to take when the
 * download completes, whether to show a progress bar, and whether to clear on session end. The
 * four values live in fields that seed the dialog widgets each time onPrepareDialogBuilder builds
 * them, and on OK they are refreshed from those widgets. OK with an empty MIME type shows an error
 * and reopens the dialog. Otherwise the button code is passed to the change listener, and any
 * button other than OK first resets the fields to their defaults.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.KWDownloadList;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class KWDownloadAddPreference extends DialogPreference {
    private Context mContext;
    /**
     * Last button code handled by onClick, e.g. DialogInterface.BUTTON_POSITIVE (-1) or
     * BUTTON_NEGATIVE (-2).
     */
    private int mDialogResult;

    /**
     * Widgets are recreated by every onPrepareDialogBuilder call; they are null until the dialog
     * has been built once, and onClick reads them directly on OK.
     */
    private EditText        mEditMimeType;
    private Spinner         mSpinAction;
    private CheckBox        mCbxProgressBar;
    private CheckBox        mCbxClearOnSessionEnd;

    private String                                          mMimetype;
    private Boolean                                         mShowProgressBar;
    private KWDownloadList.KWDownloadEntry.DownloadCompleteAction mAction;
    public boolean                                          mClearOnSessionEnd;

    public KWDownloadAddPreference(Context context) {
        this(context, null);
    }
    public KWDownloadAddPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public KWDownloadAddPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Also serves as the reset path from onClick: restores an empty MIME type, progress bar on,
     * the open action and clear on session end.
     */
    private void init(Context context){
        this.setPersistent(false);
        mContext = context;
        mMimetype = "";
        mShowProgressBar = true;
        mAction = KWDownloadList.KWDownloadEntry.DownloadCompleteAction.open;
        mClearOnSessionEnd = true;
        setIcon(R.drawable.ic_add);
    }

    public Boolean getClearOnSessionEnd() {
        return mClearOnSessionEnd;
    }

    public KWDownloadList.KWDownloadEntry.DownloadCompleteAction getDownloadCompleteAction(){
        return mAction;
    }

    public String getMimeType() {
        return mMimetype;
    }

    public int getResult(){
        return mDialogResult;
    }

    public Boolean getShowProgressBar(){
        return mShowProgressBar;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if(which == DialogInterface.BUTTON_POSITIVE) {
            // The fields are overwritten before validation, so a reopened dialog keeps the chosen
            // action and checkbox states.
            mMimetype = mEditMimeType.getText().toString();
            mShowProgressBar = mCbxProgressBar.isChecked();
            mAction = (KWDownloadList.KWDownloadEntry.DownloadCompleteAction) mSpinAction.getSelectedItem();
            mClearOnSessionEnd = mCbxClearOnSessionEnd.isChecked();

            // Empty input stops here without calling the superclass or the listener; the OK button
            // of the error alert dismisses that alert and rebuilds this dialog through showDialog.
            if(mMimetype.length() < 1){
                final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(KWDownloadAddPreference.this.getContext());
                String title = mContext.getString(R.string.error);
                String message = mContext.getString(R.string.download_dialog_mimetype_no_input);
                alertDialogBuilder.setTitle(title);
                alertDialogBuilder.setMessage(message);
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDialog(null);
                    }
                });
                alertDialogBuilder.show();
                return;
            }
        }
        // Via reflection, sets the mShowing field declared in the dialog class's superclass to
        // true; if the lookup or write fails, the exception is logged and the click is still
        // handled.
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
        // Cancel or any other non-OK button discards the entered values by resetting to defaults,
        // so the getters report those defaults when the listener runs.
        if(which != DialogInterface.BUTTON_POSITIVE)
            init(mContext);
        // The listener receives the button code as an Integer, not the entered values.
        callChangeListener(mDialogResult);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        // Shared by the text box and both checkboxes: full width, with height wrapping the
        // content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setPadding(10, 0, 10, 20);

        TextView labelMimeType = new TextView(mContext);
        labelMimeType.setPadding(0, 10, 0, 0);
        labelMimeType.setText(R.string.download_dialog_label_mimetype);
        layout.addView(labelMimeType);

        mEditMimeType = new EditText(mContext);
        mEditMimeType.setLayoutParams(params);
        mEditMimeType.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditMimeType.setHint("application/pdf");
        mEditMimeType.setText(mMimetype);
        layout.addView(mEditMimeType);

        TextView labelAction = new TextView(mContext);
        labelAction.setPadding(0, 20, 0, 0);
        labelAction.setText(R.string.download_dialog_label_action);
        layout.addView(labelAction);

        mSpinAction = new Spinner(mContext);
        ArrayList<KWDownloadList.KWDownloadEntry.DownloadCompleteAction> all = new ArrayList<>();
        all.add(KWDownloadList.KWDownloadEntry.DownloadCompleteAction.open);
        all.add(KWDownloadList.KWDownloadEntry.DownloadCompleteAction.prompt);
        all.add(KWDownloadList.KWDownloadEntry.DownloadCompleteAction.nothing);
        // The adapter shows each entry through the enum's toString, and getSelectedItem on OK
        // returns the enum constant itself.
        ArrayAdapter<KWDownloadList.KWDownloadEntry.DownloadCompleteAction> adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_dropdown_item, all);
        mSpinAction.setAdapter(adapter);
        // Starts at the action held in mAction, or at open when it is not in the list.
        mSpinAction.setSelection(Math.max(0, all.indexOf(mAction))); //default is to open
        layout.addView(mSpinAction);

        /* Just a tiny space to separate from progress bar */
        TextView spacerTxt = new TextView(mContext);
        spacerTxt.setPadding(0, 10, 0, 0);
        spacerTxt.setText("");
        layout.addView(spacerTxt);

        mCbxProgressBar = new CheckBox(mContext);
        mCbxProgressBar.setLayoutParams(params);
        mCbxProgressBar.setChecked(mShowProgressBar);
        mCbxProgressBar.setText(R.string.download_dialog_label_use_pb);
        layout.addView(mCbxProgressBar);

        mCbxClearOnSessionEnd = new CheckBox(mContext);
        mCbxClearOnSessionEnd.setLayoutParams(params);
        mCbxClearOnSessionEnd.setChecked(mClearOnSessionEnd);
        mCbxClearOnSessionEnd.setText(R.string.download_dialog_clear_on_session_end);
        layout.addView(mCbxClearOnSessionEnd);

        builder.setTitle(R.string.download_dialog_title);
        builder.setView(layout);
        // This preference handles both buttons itself, so every press goes through onClick above.
        builder.setPositiveButton(android.R.string.ok, this);
        builder.setNegativeButton(android.R.string.cancel, this);
    }

    public void setClearOnSessionEnd(Boolean clearOnSessionEnd) {
        mClearOnSessionEnd = clearOnSessionEnd;
    }

    public void setDownloadCompleteAction(KWDownloadList.KWDownloadEntry.DownloadCompleteAction action){
        mAction = action;
    }

    public void setMimeType(String mimetype) {
        mMimetype = mimetype;
    }

    public void setShowProgressBar(Boolean showProgressBar){
        mShowProgressBar = showProgressBar;
    }

    /**
     * Opens the dialog with no saved state, building it from the current field values.
     */
    public void show(){
        showDialog(null);
    }
}
