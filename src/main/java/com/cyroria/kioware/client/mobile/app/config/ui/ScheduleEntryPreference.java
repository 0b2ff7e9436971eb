/*
 * Implements a schedule row that does not save a value itself and offers two image buttons, edit
 * and delete. Edit asks the hosting PreferenceActivity to open the fragment for this row. Delete
 * asks for confirmation and then reports a change with a null value, which leaves the deletion to
 * the change listener.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.cyroria.kioware.client.mobile.app.R;

public class ScheduleEntryPreference extends Preference {

    private Context mContext;
    /**
     * Only the constructor that takes a fragment sets this; the edit button depends on it and on
     * its activity being a PreferenceActivity.
     */
    private PreferenceFragment mFragment;

    public ScheduleEntryPreference(Context context) {
        super(context);
        init(context);
    }

    public ScheduleEntryPreference(Context context, PreferenceFragment f) {
        super(context);
        mFragment = f;
        init(context);
    }

    public ScheduleEntryPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScheduleEntryPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Nothing is stored under this row's key; edit and delete act only through the activity
        // and the change listener.
        this.setPersistent(false);
        mContext = context;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View v = super.onCreateView(parent);

        // Both buttons are looked up by id in the row's view; their 10-pixel padding is in raw
        // pixels and is not scaled for density.
        ImageButton edit = ((ImageButton)v.findViewById(R.id.pref_wid_btn1));
        edit.setImageResource(R.drawable.edit_sm);
        ((LinearLayout.LayoutParams)edit.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        edit.setPadding(10, 10, 10, 10);
        // mFragment is passed as the caller, and this row as the preference whose fragment should
        // open.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PreferenceActivity)mFragment.getActivity()).onPreferenceStartFragment(mFragment, ScheduleEntryPreference.this);
            }
        });

        ImageButton delete = ((ImageButton)v.findViewById(R.id.pref_wid_btn2));
        delete.setImageResource(R.drawable.subtract_sm);
        ((LinearLayout.LayoutParams)delete.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        delete.setPadding(10, 10, 10, 10);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(R.string.are_you_sure);
                builder.setMessage(R.string.confirm_delete_entry);
                // Cancel only closes the dialog, so no change is reported.
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A null new value signals deletion to the change listener; its return
                        // value is ignored.
                        callChangeListener(null);
                    }
                });
                builder.show();
            }
        });
        return v;
    }
}
