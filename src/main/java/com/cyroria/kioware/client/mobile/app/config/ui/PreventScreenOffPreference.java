/*
 * Stores a screen-off setting as an int bit mask edited in a dialog with a three-way single-choice
 * list and a checkbox. The low two bits hold the list choice (0 for item 0, 0x01 for item 1, 0x03
 * for item 2) and bit 0x04 holds the checkbox. Opening the dialog copies initialValue into the
 * working copy dlgValue in onPrepareDialogBuilder and again in onBindDialogView. List clicks and
 * checkbox changes edit only dlgValue, and a positive click copies it back, offers it to the
 * change listener and persists it.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.cyroria.kioware.client.mobile.app.R;

public class PreventScreenOffPreference extends DialogPreference
    implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {
    // layout
    private final static String androidns = "http://schemas.android.com/apk/res/android";

    // settings
    private Integer initialValue;
    /**
     * Working copy of the mask while the dialog is open; it is discarded unless OK is pressed.
     */
    Integer dlgValue;

    private Context mContext;
    private CheckBox mCheck;

    /**
     * List labels whose indices match the choice positions decoded in onPrepareDialogBuilder.
     */
    private String[] mListEntries;

    public PreventScreenOffPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.init(context, attrs);

    }

    public PreventScreenOffPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.init(context, attrs);
    }
    /**
     * attrs is read without a null check, so callers must pass a non-null AttributeSet.
     */
    private void init(Context context, AttributeSet attrs) {
        mListEntries = new String[3];
        this.setPersistent(true);
        // Context
        this.mContext = context;

        // settings
        this.initialValue = attrs.getAttributeIntValue(androidns, "defaultValue", 0);

        // Populate entries from string resources
        mListEntries[0] = context.getString(R.string.text_allow_screen_sleep);
        mListEntries[1] = context.getString(R.string.text_disable_screen_off);
        mListEntries[2] = context.getString(R.string.text_disable_screen_and_button);
    }

    /**
     * Converts a default to int: a Number is unboxed, other non-null values are parsed from text,
     * and null gives 0.
     */
    private Integer objectToValue(Object val) {
        if (val instanceof Number) {
            return (int) val;
        } else if (val != null) {
            return Integer.parseInt(val.toString());
        }
        return 0;
    }

    public Integer getValue() {
        return this.initialValue;
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);

        // A missing value is treated as 0, meaning list item 0 and the checkbox clear.
        if (this.initialValue == null)
            this.initialValue = 0;

        this.dlgValue = this.initialValue;

        // Example: 0x05 checks the box, while 0x03 leaves it clear.
        mCheck.setChecked((this.initialValue & 0x04) == 0x04);

    }

    /**
     * Only bit 0x04 changes, so the list choice in the low two bits is kept.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked)
            this.dlgValue |= 0x04;
        else
            this.dlgValue &= ~0x04;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);

        if (which==DialogInterface.BUTTON_POSITIVE) {

            // Both bit groups are committed together, so the saved list choice and checkbox state
            // are those shown when OK was pressed.
            this.initialValue = this.dlgValue;
            if (callChangeListener(initialValue)) {
                if (shouldPersist()) {
                    this.persistInt(initialValue);
                }
            }
        }

    }

    @Override
    protected View onCreateDialogView() {
        // Create dialog view
        LinearLayout layout = new LinearLayout(this.mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(6, 6, 6, 6);

        // Registering this object as the listener ties the checkbox to dlgValue through
        // onCheckedChanged.
        mCheck = new CheckBox(this.mContext);
        mCheck.setText(R.string.text_screen_off_override);
        mCheck.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mCheck.setOnCheckedChangeListener(this);
        layout.addView(mCheck);

        return layout;
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

        // Clears the list bits first so switching items never leaves bits from the previous
        // choice; the checkbox bit is untouched.
        this.dlgValue &= ~0x03;

        switch (position) {
            case 0:
                break;
            case 1:
                this.dlgValue |= 0x01;
                break;
            case 2:
                this.dlgValue |= 0x03;
                break;
        }

    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);

        // Resets the working copy so edits from a cancelled earlier dialog are dropped.
        this.dlgValue = this.initialValue;

        int initSel = -1;

        // The 0x03 test must come first, since 0x03 also contains 0x01. Example: 7 selects item 2,
        // 5 selects item 1, and 2 or 4 select item 0.
        if ((this.dlgValue & 0x03) == 0x03)
            initSel = 2;
        else if ((this.dlgValue & 0x01) == 0x01)
            initSel = 1;
        else
            initSel = 0;

        builder.setSingleChoiceItems(mListEntries, initSel,
                new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialog,
                    int which) {

                // Same mapping as onItemClick: clear the list bits, then set 0x01 for item 1 or
                // 0x03 for item 2.
                dlgValue &= ~0x03;

                switch (which) {
                    case 0:
                        break;
                    case 1:
                        dlgValue |= 0x01;
                        break;
                    case 2:
                        dlgValue |= 0x03;
                        break;
                }
            }
                });

        // The OK button routes to this object's onClick, which commits dlgValue.
        builder.setPositiveButton(android.R.string.ok, this);

    }

    /**
     * Restores the stored int, with the default as fallback, or takes the default directly; unlike
     * the picker preference there is no title to refresh.
     */
    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        int val = this.objectToValue(defaultValue);

        if (restorePersistedValue) {
            this.initialValue = this.getPersistedInt(this.objectToValue(val));
        } else {
            this.initialValue = (Integer) defaultValue;
        }
    }

    /**
     * Keeps initialValue in step with a default set in code.
     */
    @Override
    public void setDefaultValue(Object defaultValue) {
        super.setDefaultValue(defaultValue);

        this.initialValue = this.objectToValue(defaultValue);
    }
}
