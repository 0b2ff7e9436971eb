/*
 * Shows a wedge row that does not persist anything, with two image buttons. One button opens a
 * sub-screen for this wedge through the hosting PreferenceActivity. The other confirms and then
 * reports removal to the change listener as a null value. Only the fragment-taking constructor
 * sets mFragment, which the settings button needs.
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

public class KWWedgeEntryPreference extends Preference
{
    Context mContext;
    /**
     * Remains null unless the fragment constructor was used, and the settings button dereferences
     * it.
     */
    PreferenceFragment mFragment;

    public KWWedgeEntryPreference(Context context)
    {
        super(context);
        init(context);
    }

    public KWWedgeEntryPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public KWWedgeEntryPreference (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public KWWedgeEntryPreference(Context context, PreferenceFragment fragment)
    {
        super(context);
        mFragment = fragment;
        init(context);
    }

    private void init(Context context)
    {
        // No key is written; removal and navigation reach the app only through the listener and
        // the activity.
        this.setPersistent(false);
        mContext = context;
    }

    @Override
    protected View onCreateView(ViewGroup parent)
    {
        View view = super.onCreateView(parent);

        // Both buttons must sit in a LinearLayout in the row layout, because their params are cast
        // to LinearLayout.LayoutParams. The remove button is found under the imgBtnRemovePrinter
        // id.
        ImageButton btnSettings = (ImageButton)view.findViewById(R.id.imgBtnSettings);
        btnSettings.setImageResource(R.drawable.ic_arrow_forward_black_24dp);
        ((LinearLayout.LayoutParams)btnSettings.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        btnSettings.setPadding(10,10,10,10);
        // The fragment's activity must be a PreferenceActivity, because it is cast before the
        // fragment-start call.
        btnSettings.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PreferenceActivity) mFragment.getActivity()).onPreferenceStartFragment(mFragment, KWWedgeEntryPreference.this);
            }
        });

        ImageButton btnRemoveWedge = (ImageButton)view.findViewById(R.id.imgBtnRemovePrinter);
        btnRemoveWedge.setImageResource(R.drawable.menu_deleteitem);
        ((LinearLayout.LayoutParams)btnRemoveWedge.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        btnRemoveWedge.setPadding(10, 10, 10, 10);
        btnRemoveWedge.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The confirmation uses the printer_set title and the
                // question_confirm_clear_default_printer message resources; Cancel only dismisses.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(R.string.printer_set);
                builder.setMessage(R.string.question_confirm_clear_default_printer);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        // A null new value signals removal to the listener, and the returned
                        // boolean is ignored.
                        callChangeListener(null);
                    }
                });
                builder.show();
            }
        });

        return view;
    }
}
