/*
 * Shows a row that does not persist anything, with two image buttons. One button opens a
 * sub-screen for this entry through the hosting PreferenceActivity. The other asks for
 * confirmation and then reports removal to the change listener as a null value. The settings
 * button needs mFragment, and only the fragment-taking constructor sets it.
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

public class KWStarPrinterEntryPreference extends Preference {
    Context mContext;
    /**
     * Stays null under the first three constructors, so any row whose settings button is used must
     * be built with the fragment constructor.
     */
    PreferenceFragment mFragment;

    public KWStarPrinterEntryPreference(Context context)
    {
        super(context);
        init(context);
    }

    public KWStarPrinterEntryPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public KWStarPrinterEntryPreference (Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    public KWStarPrinterEntryPreference(Context context, PreferenceFragment fragment)
    {
        super(context);
        mFragment = fragment;
        init(context);
    }

    private void init(Context context)
    {
        // Not persistent, so no preference key is written; changes reach the app only through
        // callChangeListener.
        this.setPersistent(false);
        mContext = context;
    }

    @Override
    protected View onCreateView(ViewGroup parent)
    {
        View view = super.onCreateView(parent);

        // The row layout returned by super must contain both button ids inside a LinearLayout,
        // because the layout params are cast to LinearLayout.LayoutParams.
        ImageButton btnSettings = (ImageButton)view.findViewById(R.id.imgBtnSettings);
        btnSettings.setImageResource(R.drawable.ic_arrow_forward_black_24dp);
        ((LinearLayout.LayoutParams)btnSettings.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        btnSettings.setPadding(10,10,10,10);
        // The fragment's activity must be a PreferenceActivity or the cast fails; the activity is
        // asked to start a fragment with this preference as its subject.
        btnSettings.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ((PreferenceActivity) mFragment.getActivity()).onPreferenceStartFragment(mFragment, KWStarPrinterEntryPreference.this);
            }
        });

        ImageButton btnRemovePrinter = (ImageButton)view.findViewById(R.id.imgBtnRemovePrinter);
        btnRemovePrinter.setImageResource(R.drawable.menu_deleteitem);
        ((LinearLayout.LayoutParams)btnRemovePrinter.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
        btnRemovePrinter.setPadding(10, 10, 10, 10);
        btnRemovePrinter.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(R.string.printer_set);
                builder.setMessage(R.string.question_confirm_clear_default_printer);
                // Cancel has no listener, so it only closes the dialog and the entry stays.
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
                {
                    @Override
                   public void onClick(DialogInterface dialogInterface, int i)
                   {
                        // A null new value signals removal to the listener; the boolean result is
                        // ignored.
                        callChangeListener(null);
                   }
                });
                builder.show();
            }
        });

        return view;
    }
}
