/*
 * Collects a wedge definition through a dialog and exposes the confirmed values through getters:
 * an entry, an alias, start and end sentinels, and a timeout. onPrepareDialogBuilder builds the
 * form and registers this preference as the handler for both buttons. When a confirm has a blank
 * entry or end sentinel, onClick shows an error dialog that reopens the form. Otherwise onClick
 * copies the fields and calls the change listener with the button code. Listeners read getResult
 * and the getters, while setEntry and setAlias set what the next form is prefilled with.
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
import android.widget.NumberPicker;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;

import java.lang.reflect.Field;

public class KWWedgeAddPreference extends DialogPreference
{
    private Context mContext;

    /**
     * The value fields hold the last confirmed input; only a positive click overwrites them.
     */
    private int mMode;
    private String mEntry;
    private String mAlias;
    private String mStart;
    private String mEnd;
    private int mTimeout;

    /**
     * The widgets are recreated each time the form is built, and onClick reads them from the form
     * currently shown.
     */
    private EditText mEditEntry;
    private EditText mEditAlias;
    private EditText mEditStartSentinel;
    private EditText mEditEndSentinel;
    private NumberPicker mNumberPickerTimeout;
    /**
     * Holds the last button code passed to onClick, which is AlertDialog.BUTTON_POSITIVE (-1) or
     * BUTTON_NEGATIVE (-2), and 0 before the first close.
     */
    private int mDialogResult;

    public KWWedgeAddPreference(Context context)
    {
        this(context, null);
    }

    public KWWedgeAddPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public KWWedgeAddPreference (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context)
    {
        this.setPersistent(false);

        mContext = context;

        // Before any dialog, the mode is 1, the strings are empty and the timeout is 500. The
        // picker opens at 1000 regardless, so the first confirmed dialog replaces the 500.
        mMode = 1;
        mEntry = "";
        mStart = "";
        mEnd = "";
        mAlias = "";
        mTimeout = 500;

        this.setIcon(R.drawable.menu_addwedge);

    }

    public String getAlias()
    {
        return  mAlias;
    }

    public String getEnd()
    {
        return mEnd;
    }

    public String getEntry() { return mEntry; }

    public int getMode()
    {
        return  mMode;
    }

    public int getResult()  { return mDialogResult; }

    public String getStart()
    {
        return mStart;
    }

    public int getTimeout()
    {
        return mTimeout;
    }


    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // A blank field only blocks the positive button. With an empty entry and Cancel, this line
        // gives true but the next one gives false, so the dialog closes normally.
        boolean missingField = mEditEntry.getText().length() < 1;
        missingField = which == AlertDialog.BUTTON_POSITIVE && (missingField || mEditEndSentinel.getText().length() < 1);
        if (missingField)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            // The entry is checked first: if both fields are blank, the title and message speak of
            // the entry. A blank end sentinel alone uses the end header for both.
            String sTitle = mEditEntry.getText().length() < 1 ? mContext.getString(R.string.report_add_wdge_entry_str) :
                    mEditEndSentinel.getText().length() < 1 ? this.getContext().getString(R.string.report_add_wdge_end_header) : null;
            String sMessage = mEditEntry.getText().length() < 1 ? this.getContext().getString(R.string.report_add_wdge_entry_header) :
                    mEditEndSentinel.getText().length() < 1 ? this.getContext().getString(R.string.report_add_wdge_end_header) : null;

            builder.setTitle(sTitle);
            builder.setMessage(sMessage);
            builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    // Reopens the form through showDialog(null), which builds fresh widgets from
                    // the stored values, so text typed in the rejected form is not carried over.
                    dialogInterface.dismiss();
                    showDialog(null);
                }
            });

            builder.show();

        }
        else
        {
            //Mark the dialog as showing again through its private mShowing field
            try
            {
                // Looks up mShowing on the dialog class's direct superclass. If the lookup or the
                // write throws, the exception is only logged and the close goes on.
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialog, true);
            }
            catch (Exception e)
            {
                Utils.LogErr(e);
            }
            // super.onClick records the button in DialogPreference before the values are copied
            // below.
            super.onClick(dialog, which);
            mDialogResult = which;

            //On positive result, update current preference
            if (which == AlertDialog.BUTTON_POSITIVE)
            {
                // Text is copied only on confirm; after Cancel the getters keep returning the
                // previous values.
                mEntry = mEditEntry.getText().toString();
                mAlias = mEditAlias.getText().toString();
                mStart = mEditStartSentinel.getText().toString();
                mEnd = mEditEndSentinel.getText().toString();
                mTimeout = mNumberPickerTimeout.getValue();
            }
            // Called for both buttons with the button code as the new value, for example -2 after
            // Cancel. Listeners must check that code, or getResult, before trusting the getters.
            callChangeListener(mDialogResult);
        }
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder)
    {
        super.onPrepareDialogBuilder(builder);

        // One params object, full width and content height, is shared by all the input widgets.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mEditEntry = new EditText(mContext);
        mEditEntry.setLayoutParams(layoutParams);
        mEditEntry.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditEntry.setHint(R.string.report_add_wdge_entry_hint);
        // The entry and alias are prefilled from the stored values. The start sentinel is not, so
        // it opens empty every time.
        mEditEntry.setText(mEntry);
        layout.addView(mEditEntry);

        TextView text1 = new TextView(mContext);
        text1.setPadding(0, 10, 0, 0);
        text1.setText(R.string.report_add_wdge_alias_str);
        layout.addView(text1);
        mEditAlias = new EditText(mContext);
        mEditAlias.setLayoutParams(layoutParams);
        mEditAlias.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditAlias.setHint(R.string.report_add_wdge_alias_str);
        mEditAlias.setText(mAlias);
        layout.addView(mEditAlias);

        TextView text2 = new TextView(mContext);
        text2.setPadding(0, 10, 0, 0);
        text2.setText(R.string.report_add_wdge_start_str);
        layout.addView(text2);
        mEditStartSentinel = new EditText(mContext);
        mEditStartSentinel.setLayoutParams(layoutParams);
        mEditStartSentinel.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditStartSentinel.setHint(R.string.report_add_wdge_start_hint);
        layout.addView(mEditStartSentinel);

        TextView text3 = new TextView(mContext);
        text3.setText(R.string.report_add_wdge_end_str);
        text3.setPadding(0, 10, 0, 0);
        layout.addView(text3);
        mEditEndSentinel = new EditText(mContext);
        // This Java literal is two characters, a backslash and an n, not a newline. The field
        // opens with that text on every build instead of the stored end value.
        mEditEndSentinel.setText("\\n");
        mEditEndSentinel.setLayoutParams(layoutParams);
        mEditEndSentinel.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditEndSentinel.setHint(R.string.report_add_wdge_end_str);
        layout.addView(mEditEndSentinel);

        TextView text4 = new TextView(mContext);
        text4.setText(R.string.report_add_wdge_timeout_str);
        text4.setPadding(0, 10, 0, 0);
        layout.addView(text4);
        mNumberPickerTimeout = new NumberPicker(mContext);
        mNumberPickerTimeout.setLayoutParams(layoutParams);
        // The timeout ranges from 0 to 10000, and each build starts the picker at 1000.
        mNumberPickerTimeout.setMaxValue(10000);
        mNumberPickerTimeout.setMinValue(0);
        mNumberPickerTimeout.setValue(1000);
        layout.addView(mNumberPickerTimeout);

        builder.setTitle(R.string.track_data_str);
        builder.setMessage(mContext.getString(R.string.track_data_str) + ":");
        builder.setView(layout);
        // Passing this preference for both buttons routes them to the overridden onClick, where
        // validation happens.
        builder.setPositiveButton(android.R.string.ok, this);
        builder.setNegativeButton(android.R.string.cancel, this);

    }

    public void setAlias(String alias)
    {
        mAlias = alias;
    }

    public void setEntry(String value)
    {
        mEntry = value;
    }

    public void setMode(int mode)
    {
        mMode = mode;
    }

}
