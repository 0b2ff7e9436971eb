/*
 * A non-persistent preference row carrying an edit button and a delete button. Edit passes this
 * preference to the hosting PreferenceActivity's onPreferenceStartFragment, using the fragment
 * given to the two-argument constructor. Delete opens a confirmation alert, and OK there calls the
 * change listener with null as the new value. The row view built by the superclass must contain
 * the ib_edit_start and ib_delete image buttons, each laid out inside a LinearLayout.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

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

public class KWDownloadEntryPreference extends Preference {

    public KWDownloadEntryPreference(Context context) {
        super(context);
        init(context);
    }
    /**
     * Assigned only by the (Context, PreferenceFragment) constructor; with the other constructors
     * it remains null, and the edit button's click handler dereferences it.
     */
    PreferenceFragment mFragment;
    public KWDownloadEntryPreference(Context context, PreferenceFragment pf){
        super(context);
        mFragment = pf;
        init(context);
    }

    public KWDownloadEntryPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public KWDownloadEntryPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Context used to build the confirmation alert, captured by init in every constructor.
     */
    Context mContext;
    private void init(Context context){
        this.setPersistent(false);
        mContext = context;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        ImageButton edit = (ImageButton)view.findViewById(R.id.ib_edit_start);
        edit.setImageResource(R.drawable.ic_edit);
        // The cast requires the button's parent to be a LinearLayout; the gravity change centres
        // the button vertically in the row.
        LinearLayout.LayoutParams saParams = (LinearLayout.LayoutParams) edit.getLayoutParams();
        saParams.gravity = Gravity.CENTER_VERTICAL;
        edit.setPadding(10, 10, 10, 10);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PreferenceActivity)mFragment.getActivity()).onPreferenceStartFragment(mFragment, KWDownloadEntryPreference.this);
            }
        });
        ImageButton delete = (ImageButton)view.findViewById(R.id.ib_delete);
        delete.setImageResource(R.drawable.ic_delete);
        saParams = (LinearLayout.LayoutParams) delete.getLayoutParams();
        saParams.gravity = Gravity.CENTER_VERTICAL;
        delete.setPadding(10, 10, 10, 10);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(mContext);
                alertDialogBuilder.setTitle(R.string.activity_config_alert_title_clear);
                alertDialogBuilder.setMessage(R.string.bluetooth_dialog_clear_device_message);
                alertDialogBuilder.setNegativeButton(android.R.string.cancel, null);
                alertDialogBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing is stored here; null as the new value is the only signal sent
                        // for a confirmed delete, and cancel sends nothing.
                        callChangeListener(null);
                    }
                });
                alertDialogBuilder.show();
            }
        });
        return view;
    }
}
