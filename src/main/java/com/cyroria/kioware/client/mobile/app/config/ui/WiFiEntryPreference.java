/*
 * Represents one saved Wi-Fi network as a row that shows its SSID and has edit and delete buttons.
 * Edit builds a dialog through the fragment, fills the tagged form views from the held WiFiConfig
 * and registers this object as the button listener. Pressing OK copies the form back into that
 * config and reports it through callChangeListener. Delete asks for confirmation and then reports
 * null. The indent and long-click settings are stored in fields so that onCreateView can apply
 * them again whenever the row view is rebuilt.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.preference.Preference;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.fragment.WiFiFragment;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;

public class WiFiEntryPreference extends Preference implements DialogInterface.OnClickListener {

	private WiFiFragment mFragment = null;
	/**
	 * This is the latest view built by onCreateView and stays null until then; every method that
	 * touches it checks for null first.
	 */
	private View mView = null;
	private View.OnLongClickListener onLongClickListener = null;
	private boolean indent = false;
	/**
	 * An empty config is held until setConfig is called, so the edit form opens blank instead of
	 * failing.
	 */
	private KWCSettings.WiFiConfig config = new KWCSettings.WiFiConfig("", "", false);

	public WiFiEntryPreference( Context context, WiFiFragment fragment ) {
		super(context, null);

		mFragment = fragment;

		setPersistent(false);
	}

	/**
	 * Converts the view's local drawing rect into screen coordinates; for example, a 200x60 view
	 * located at screen point (0,300) gives (0,300,200,360). Before the view exists, the result is
	 * an empty rect at the origin.
	 */
	public Rect getBounds() {
		Rect bounds = new Rect();

		int location[] = new int[2];
		if(mView != null) {
			mView.getDrawingRect(bounds);
			mView.getLocationOnScreen(location);
			bounds.offset(location[0], location[1]);
		}

		return(bounds);
	}

	public KWCSettings.WiFiConfig getConfig() {
		return(config);
	}

	/**
	 * Handles the buttons of the edit dialog built in onEdit, where this object is registered as
	 * the listener for both OK and Cancel.
	 */
	@Override
	public void onClick( DialogInterface dialog, int which ) {
		switch(which) {
			case DialogInterface.BUTTON_POSITIVE:
				ScrollView sv = mFragment.getDialogContent();
				EditText ssid = (EditText)sv.findViewWithTag("ssid");
				EditText psk = (EditText)sv.findViewWithTag("psk");
				CheckBox autoconnect = (CheckBox)sv.findViewWithTag("autoconnect");
				CheckBox enterprise = (CheckBox)sv.findViewWithTag("enterprise");
				Spinner eapmethod = (Spinner)sv.findViewWithTag("eapmethod");
				EditText identity = (EditText)sv.findViewWithTag("identity");

				// The fields are written into the existing config object, so any caller still
				// holding a reference from getConfig sees the new values.
				config.ssid = ssid.getText().toString();
				config.psk = psk.getText().toString();

				config.connectWhenAvailable = autoconnect.isChecked();
				config.enterprise = enterprise.isChecked();
                config.enterpriseType = eapmethod.getSelectedItemPosition();
                config.enterpriseIdentity = identity.getText().toString();

				// Calling setConfig with the same object mainly refreshes the row title in case
				// the SSID was changed.
				setConfig(config);
	            callChangeListener(config);
			break;

			case DialogInterface.BUTTON_NEGATIVE:
				// We don't do anything for this...
			break;
		}
	}

	private View.OnClickListener onEdit = new View.OnClickListener() {
		@Override
		public void onClick( View v ) {
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
			alertBuilder.setTitle(R.string.edit_wifi_ap);
			alertBuilder.setPositiveButton(android.R.string.ok, WiFiEntryPreference.this);
			alertBuilder.setNegativeButton(android.R.string.cancel, WiFiEntryPreference.this);
			mFragment.prepareDialogBuilder(alertBuilder);

			ScrollView sv = mFragment.getDialogContent();

			EditText ssid = (EditText)sv.findViewWithTag("ssid");
			EditText psk = (EditText)sv.findViewWithTag("psk");
			CheckBox autoconnect = (CheckBox)sv.findViewWithTag("autoconnect");
			CheckBox enterprise = (CheckBox)sv.findViewWithTag("enterprise");
            Spinner eapmethod = (Spinner)sv.findViewWithTag("eapmethod");
            EditText identity = (EditText)sv.findViewWithTag("identity");

			ssid.setText(config.ssid);
			psk.setText(config.psk);
			autoconnect.setChecked(config.connectWhenAvailable);
			enterprise.setChecked(config.enterprise);
            eapmethod.setSelection(config.enterpriseType);
            // A null identity is shown as empty text.
            identity.setText(config.enterpriseIdentity != null ? config.enterpriseIdentity : "");

            View eaplabel = sv.findViewWithTag("eaplabel");
            View identitylabel = sv.findViewWithTag("identitylabel");
            // The enterprise label, spinner and identity field are shown only when the config is
            // enterprise and the device runs API 18 or later; otherwise they are hidden and take
            // no space.
            int showenterprise = ( config.enterprise && Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR2 ? View.VISIBLE : View.GONE);
            eaplabel.setVisibility(showenterprise);
            eapmethod.setVisibility(showenterprise);
            identitylabel.setVisibility(showenterprise);
            identity.setVisibility(showenterprise);

			// The dialog is shown only after every field has been filled, so it opens with the
			// stored values already in place.
			alertBuilder.show();
		}
	};

	private View.OnClickListener onDelete = new View.OnClickListener() {
		@Override
		public void onClick( View v ) {
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
			alertBuilder.setTitle(R.string.are_you_sure);
			alertBuilder.setMessage(R.string.confirm_delete_entry);
			alertBuilder.setPositiveButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick( DialogInterface dialog, int which ) {
	    					// A null value tells the change listener to remove this entry.
	    					callChangeListener(null);
						}
					});
			// A null listener makes Cancel simply close the dialog.
			alertBuilder.setNegativeButton(android.R.string.cancel, null);
			alertBuilder.show();
		}
	};

	@Override
	public View onCreateView( ViewGroup parent ) {
		mView = super.onCreateView(parent);

		// Converts 10 dp to pixels; at a density of 2.0 this gives 20 px of padding on each side.
		int px_pad_sm = (int)(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, mFragment.getResources().getDisplayMetrics());

		ImageButton btn = (ImageButton)mView.findViewById(R.id.pref_wid_btn1);
		btn.setImageResource(R.drawable.edit_sm);
		btn.setPadding(px_pad_sm, px_pad_sm, px_pad_sm, px_pad_sm);
		((LinearLayout.LayoutParams)btn.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
		btn.setOnClickListener(onEdit);

		btn = (ImageButton)mView.findViewById(R.id.pref_wid_btn2);
		btn.setImageResource(R.drawable.subtract_sm);
		btn.setPadding(px_pad_sm, px_pad_sm, px_pad_sm, px_pad_sm);
		((LinearLayout.LayoutParams)btn.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
		btn.setOnClickListener(onDelete);

		// A long-click listener that was set before this view existed is attached here.
		if(onLongClickListener != null) {
			mView.setOnLongClickListener(onLongClickListener);
		}

		// The stored indent is applied here without animation, giving a 15 px shift and a
		// translucent white background, or no shift and a transparent background.
		if(indent) {
			mView.setTranslationX(15.0f);
			mView.setBackgroundColor(Color.argb(100, 255, 255, 255));
		} else {
			mView.setTranslationX(0.0f);
			mView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		}

		// The tag lets code that only holds the row view find its way back to this preference.
		mView.setTag(this);

		return(mView);
	}

	public void setConfig( KWCSettings.WiFiConfig config ) {
		this.config = config;
		setTitle(config.ssid);
	}

	public void setIndent( boolean value ) {
		// The view is animated only when the state actually changes and a view exists; in every
		// case the flag is recorded so that onCreateView can apply it later.
		if(value && !indent && mView != null) {
			mView.animate().setDuration(250).translationX(15.0f);
			mView.setBackgroundColor(Color.argb(100, 255, 255, 255));
		} else if(!value && indent && mView != null) {
			mView.animate().setDuration(250).translationX(0.0f);
			mView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		}

		indent = value;
	}

	public void setOnLongClickListener( View.OnLongClickListener listener ) {
		onLongClickListener = listener;

		if(mView != null) {
			mView.setOnLongClickListener(onLongClickListener);
		}
	}

}
