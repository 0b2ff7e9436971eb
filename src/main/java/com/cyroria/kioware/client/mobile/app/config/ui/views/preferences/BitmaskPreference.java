/*
 * Lets the user pick any subset of labelled options and stores the choice as a long bitmask, where
 * entry i owns bit minimum + i. Every change to the observable mask rebuilds the summary text and
 * fires any two-way binding listeners. Clicking opens a dialog of checkboxes followed by optional
 * footnotes, and only the OK button writes the checked boxes back into the mask. A non-null
 * dialogBinding marks the dialog as open, which lets saved state carry the unconfirmed selection
 * across recreation and reopen the dialog.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.databinding.BitmaskDialogBinding;

/**
 * Class that represents a list of options that can be selected/de-selected.
 * Can be used by adding the below to xml layout:
 * {@code
 *  <com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference
 *   android:layout_width="wrap_content"
 *   android:layout_height="wrap_content"
 *   android:id="..."
 *   app:bitmask="@={...}"
 *   app:entries="@array/..."
 *   app:footnotes="@array/..."
 *   app:pins="..."
 *   app:min="..."
 *  />
 *  }
 */
public class BitmaskPreference extends KWPreference {

    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    private static final String DIALOG_BITMASK = "dialogBitmask";

    /**
     * Labels may contain HTML; a trailing " <sup>" part is rendered in the dialog but cut from the
     * summary.
     */
    private CharSequence[] entries;
    private CharSequence[] footnotes;
    private BitmaskDialogBinding dialogBinding;
    /**
     * Never replaced, so callbacks added in init and setListener stay attached for the life of the
     * view.
     */
    private androidx.databinding.ObservableLong bitmask = new androidx.databinding.ObservableLong(0);
    private String message;

    /**
     *   The bit index of the first entry in the bitmask.
     *   For example, when this is set to 8, selecting only the first option in the settings UI
     *   will result in a bitmask value of 256.
     */
    public androidx.databinding.ObservableInt minimum = new androidx.databinding.ObservableInt(0);
    public androidx.databinding.ObservableInt pins = new androidx.databinding.ObservableInt(0);

    public BitmaskPreference(Context context) {
        super(context);
        entries = new CharSequence[0];
        footnotes = new CharSequence[0];
        message = "";
        init();
    }

    public BitmaskPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        entries = new CharSequence[0];
        footnotes = new CharSequence[0];
        message = "";

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BitmaskPreference, 0, 0);
        try {
            CharSequence[] entries = ta.getTextArray(R.styleable.BitmaskPreference_entries);
            this.entries = entries == null ? new CharSequence[0] : entries;
            // Read with getInt, so a value from XML covers only the low 32 bits; wider masks can
            // only arrive through setBitmask.
            bitmask.set(ta.getInt(R.styleable.BitmaskPreference_bitmask, 0));
            entries = ta.getTextArray(R.styleable.BitmaskPreference_footnotes);
            footnotes = entries == null ? new CharSequence[0] : entries;
            String message = ta.getString(R.styleable.BitmaskPreference_message);
            this.message = message == null ? "" : message;
            minimum.set(ta.getInt(R.styleable.BitmaskPreference_min, 0));
            pins.set(ta.getInt(R.styleable.BitmaskPreference_pins, 0));
        } finally {
            ta.recycle();
        }

        init();
    }

    private void init() {
        bitmask.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                StringBuilder summarySb = new StringBuilder();
                for (int i = 0; i < entries.length; i++) {
                    // Entry i is selected when bit minimum + i is set; with minimum 2 and a mask
                    // of 20 (bits 2 and 4), entries 0 and 2 are listed.
                    if ((bitmask.get() & (1L << (minimum.get() + i))) != 0) {
                        if (summarySb.length() > 0)
                            summarySb.append(", ");
                        // Cuts the label at " <sup>" so footnote markers stay out of the summary,
                        // e.g. "Printer <sup>1</sup>" becomes "Printer".
                        int footnoteIdx = entries[i].toString().indexOf(" <sup>");
                        if (footnoteIdx != -1) {
                            summarySb.append(entries[i].toString().substring(0, footnoteIdx));
                        } else {
                            summarySb.append(entries[i]);
                        }
                    }
                }
                // An empty selection, including an empty entries array, shows the "none selected"
                // string instead of a blank summary.
                summary.set(summarySb.length() == 0 ? getContext().getString(R.string.ct_appselect_noneselected) : summarySb.toString());
            }
        });
        // ObservableLong.set only notifies when the value changes, so this forced notification
        // builds the first summary from the initial mask.
        bitmask.notifyChange();
    }

    public void setEntries(CharSequence[] entries) {
        this.entries = entries;
        // Re-notifies so the summary is rebuilt with the new labels even though the mask itself
        // has not changed.
        bitmask.notifyChange();
    }

    /**
     * Static getter, setter and listener hook in the form data binding uses for the two-way
     * app:bitmask attribute.
     */
    public static long getBitmask(BitmaskPreference bp) {
        return bp.bitmask.get();
    }

    public static void setBitmask(BitmaskPreference bp, long bitmask) {
        bp.bitmask.set(bitmask);
    }

    public static void setListener(BitmaskPreference bp, InverseBindingListener listener) {
        // Adds a new callback on each call, so every mask change, whether from the dialog or from
        // setBitmask, is reported back to the binding.
        bp.bitmask.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                listener.onChange();
            }
        });
    }

    /**
     * Assumes the first entries.length children of bitmaskItems are the checkboxes in entry order;
     * footnote TextViews come after them, so the loop bound keeps it off those.
     */
    private long getDialogBitmask() {
        long dialogBitmask = 0;
        for (int i = 0; i < entries.length; i++) {
            CheckBox cb = (CheckBox) dialogBinding.bitmaskItems.getChildAt(i);
            if (cb.isChecked()) {
                dialogBitmask |= (1L << (minimum.get() + i));
            }
        }
        return dialogBitmask;
    }

    /**
     * Inverse of getDialogBitmask: it only sets the checkboxes and leaves the stored bitmask
     * untouched.
     */
    private void setDialogBitmask(long bitmask) {
        for (int i = 0; i < entries.length; i++) {
            CheckBox cb = (CheckBox) dialogBinding.bitmaskItems.getChildAt(i);
            cb.setChecked((bitmask & (1L << (minimum.get() + i))) > 0);
        }
    }

    private final DialogInterface.OnClickListener onDialogClick = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // Runs only for OK; Cancel has no listener, so the stored mask stays as it was.
            bitmask.set(getDialogBitmask());
        }
    };

    private final DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            // Clearing the binding tells onSaveInstanceState that no dialog is open.
            dialogBinding = null;
        }
    };

    @Override
    protected void onPreferenceClick(View view) {
        // A new binding is inflated on every click, so checkboxes from an earlier dialog are never
        // reused.
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.bitmask_dialog, null, false);

        dialogBinding.message.setText(this.message);

        for (int i = 0; i < entries.length; i++) {
            CheckBox cb = new CheckBox(getContext());
            cb.setText(Html.fromHtml(entries[i].toString()));
            // Boxes start from the committed mask, not from any earlier unconfirmed dialog state.
            cb.setChecked((bitmask.get() & (1L << (minimum.get() + i))) > 0);
            dialogBinding.bitmaskItems.addView(cb);
        }

        int padSmall = (int) getResources().getDimension(R.dimen.padding_small);
        int padNormal = (int) getResources().getDimension(R.dimen.padding_normal);
        for (int i = 0; i < footnotes.length; i++) {
            TextView footnote = new TextView(getContext());
            footnote.setText(Html.fromHtml(footnotes[i].toString()));
            // The first footnote gets normal top padding to set it apart from the checkboxes;
            // later ones get small padding.
            footnote.setPadding(padSmall, i == 0 ? padNormal : padSmall, padSmall, 0);
            dialogBinding.bitmaskItems.addView(footnote);
        }

        new AlertDialog.Builder(getContext())
                .setTitle(title.get())
                .setView(dialogBinding.getRoot())
                .setPositiveButton(android.R.string.ok, onDialogClick)
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(onDialogDismiss)
                .show();
        super.onPreferenceClick(view);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the in-dialog selection, which may differ from the committed mask because OK has
        // not been pressed.
        outState.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);
        if (dialogBinding != null) {
            outState.putLong(DIALOG_BITMASK, getDialogBitmask());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.getBoolean(IS_DIALOG_SHOWING, false)) {
            // Reopening must come first because setDialogBitmask needs the new checkboxes; the
            // saved selection then overwrites their committed-mask state.
            onPreferenceClick(binding.getRoot());
            setDialogBitmask(savedInstanceState.getLong(DIALOG_BITMASK, 0));
        }
    }
}
