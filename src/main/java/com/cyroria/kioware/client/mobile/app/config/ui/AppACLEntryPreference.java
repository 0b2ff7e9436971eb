/*
 * Shows one access-list entry as a settings row with edit and delete image buttons. Edit asks the
 * hosting PreferenceActivity to open this preference's fragment. Delete asks for confirmation and
 * then fires the change listener with null, leaving the actual removal to whoever registered that
 * listener. Only the (Context, PreferenceFragment) constructor sets the fragment that the edit
 * button needs.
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

public class AppACLEntryPreference extends Preference {
    Context mContext;
    /**
     * Set only by the two-argument fragment constructor. With any other constructor this stays
     * null, and tapping edit throws NullPointerException.
     */
    PreferenceFragment mFragment;

    public AppACLEntryPreference(Context context) {
        super(context);
        init(context);
    }

    public AppACLEntryPreference(Context context, PreferenceFragment fragment) {
        super(context);
        mFragment = fragment;
        init(context);
    }

    public AppACLEntryPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppACLEntryPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The row stores nothing itself; its state lives in the access list it represents.
        setPersistent(false);
        mContext = context;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        // The layout assigned to this preference must contain ibEdit and ibDelete. If either is
        // missing, findViewById returns null and the lines below throw.
        View v = super.onCreateView(parent);

        ImageButton edit = (ImageButton) v.findViewById(R.id.ibEdit);
        edit.setImageResource(R.drawable.ic_action_edit);
        // The cast assumes the buttons sit inside a LinearLayout; vertical centering keeps them
        // aligned with the row's text.
        LinearLayout.LayoutParams imgp = (LinearLayout.LayoutParams) edit.getLayoutParams();
        imgp.gravity = Gravity.CENTER_VERTICAL;
        // The padding values are raw pixels, not density-independent units.
        edit.setPadding(10, 10, 10, 10);
        // Edit needs the fragment's activity to be a PreferenceActivity, since it is cast before
        // onPreferenceStartFragment is called with this preference.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PreferenceActivity) mFragment.getActivity()).onPreferenceStartFragment(mFragment, AppACLEntryPreference.this);
            }
        });

        ImageButton delete = (ImageButton) v.findViewById(R.id.ibDelete);
        delete.setImageResource(R.drawable.ic_action_discard);
        imgp = (LinearLayout.LayoutParams) delete.getLayoutParams();
        imgp.gravity = Gravity.CENTER_VERTICAL;
        delete.setPadding(10, 10, 10, 10);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(R.string.delete_entry);
                builder.setMessage(R.string.delete_entry_message);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The row has no value of its own, so null is passed as the new
                                // value. Reaching this call is the listener's signal that the user
                                // confirmed deletion.
                                callChangeListener(null);
                            }
                        });
                builder.show();
            }
        });

        return v;
    }
}
