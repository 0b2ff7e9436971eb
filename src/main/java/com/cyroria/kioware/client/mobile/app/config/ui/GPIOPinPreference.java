/*
 * Lets the user pick a set of GPIO pins in a dialog of numbered checkboxes and stores the
 * selection as one long bitmask in which bit i set means pin i is selected. onCreateDialogView
 * builds one row per pin, with the checkbox tagged by its pin number, and onBindDialogView checks
 * the boxes from initialValue. When OK is pressed, onClick folds the boxes back into a mask,
 * persists it and shows it as the decimal summary. pinCount must stay the same between building
 * and binding a dialog, because both loop over it.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;

public class GPIOPinPreference extends DialogPreference {

    private static final String appns = "http://schemas.android.com/apk/res-auto";
    private LinearLayout dialogView = null;
    private long initialValue = 0;
    /**
     * 32 unless set by the pinCount XML attribute or setPinCount; only pins 0 to 63 get distinct
     * bits, because Java masks a long shift distance to six bits.
     */
    private int pinCount = 32;

    public GPIOPinPreference(Context context) {
        this(context, null);
    }

    public GPIOPinPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public GPIOPinPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * Null falls back to the current initialValue, a Number is cast to Long, and any other value
     * is parsed as a decimal string, which throws NumberFormatException for non-numeric text.
     */
    private long fromObject(Object value) {
        if(value==null)
            return initialValue;
        if (value instanceof Number)
            return (Long) value;
        return Long.parseLong((String) value);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null)
            pinCount = attrs.getAttributeIntValue(appns, "pinCount", pinCount);
    }

    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);

        for (int i = 0; i < pinCount; i++) {
            // The lookup uses the boxed Integer i, which equals the Integer tag set in
            // onCreateDialogView.
            CheckBox cb = (CheckBox) v.findViewWithTag(i);
            cb.setChecked((initialValue & (1L << i)) != 0);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                long newVal = 0;
                for (int i = 0; i < pinCount; i++) {
                    CheckBox cb = (CheckBox) dialogView.findViewWithTag(i);
                    // Pins 0 and 3 checked give 1 | 8 = 9, shown as summary "9".
                    newVal |= (cb.isChecked() ? 1L : 0L) << i;
                }
                // initialValue and the stored value change only if the listener accepts and the
                // preference persists; otherwise the next dialog shows the old selection.
                if (callChangeListener(newVal)) {
                    if (shouldPersist()) {
                        initialValue = newVal;
                        persistLong(newVal);
                        setSummary(newVal + "");
                    }
                }
                break;
        }
    }

    @Override
    protected View onCreateDialogView() {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
        dialogView = new LinearLayout(getContext());
        dialogView.setOrientation(LinearLayout.VERTICAL);

        TextView text = new TextView(getContext());
        // The standard message id lets DialogPreference fill in the dialog message.
        text.setId(android.R.id.message);
        text.setPadding(padding, padding, padding, 0);
        dialogView.addView(text);

        ScrollView scroller = new ScrollView(getContext());
        scroller.setPadding(padding, padding, padding, padding);

        TableLayout table = new TableLayout(getContext());
        // Make it so the column with checkboxes does not shrink
        table.setColumnStretchable(0, true);
        table.setColumnShrinkable(0, true);

        for (int i = 0; i < pinCount; i++) {
            TableRow row = new TableRow(getContext());
            text = new TextView(getContext());
            text.setText(getContext().getString(R.string.pin) + " " + i);
            row.addView(text);
            final CheckBox cb = new CheckBox(getContext());
            cb.setTag(i);
            row.addView(cb);
            // Allow click-able labels to toggle their checkbox
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    cb.setChecked(!cb.isChecked());
                }
            });
            table.addView(row);
        }
        scroller.addView(table);
        dialogView.addView(scroller);
        return dialogView;
    }

    @Override
    public void onSetInitialValue(boolean restore, Object defaultValue) {
        // When restoring, the persisted value wins, and the converted default is used only when
        // nothing is stored.
        initialValue = restore ? getPersistedLong(fromObject(defaultValue)) : fromObject(defaultValue);
        setSummary(initialValue + "");
    }

    public void setPinCount(int numPins) {
        // Affects only dialogs built after the call.
        pinCount = numPins;
    }
}
