/*
 * Shows a settings row with an add icon that opens a form for a new Wi-Fi network, with the form
 * supplied by the owning WiFiFragment. When OK is pressed it finds each form view by its tag in
 * the fragment's dialog content, builds a new WiFiConfig from them, and passes it to the change
 * listener; Cancel does nothing.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.fragment.WiFiFragment;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;

public class WiFiAddPreference extends DialogPreference {

	private WiFiFragment mFragment = null;

	public WiFiAddPreference( Context context, WiFiFragment fragment ) {
		super(context, null);

		mFragment = fragment;

		setIcon(R.drawable.add);
		setTitle(mFragment.getString(R.string.add_wifi_ap).toUpperCase());
		// Nothing goes to shared preferences; the only output is the config passed to the change
		// listener.
		setPersistent(false);
	}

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

				KWCSettings.WiFiConfig config = new KWCSettings.WiFiConfig(ssid.getText().toString(), psk.getText().toString(), autoconnect.isChecked());

				config.enterprise = enterprise.isChecked();
                // This stores the spinner's position, not its text, so the order of the spinner
                // entries decides what each number means.
                config.enterpriseType = eapmethod.getSelectedItemPosition();
                config.enterpriseIdentity = identity.getText().toString();

				// The return value is ignored, so the row never keeps the config; whoever listens
				// must save it.
				callChangeListener(config);
			break;

			case DialogInterface.BUTTON_NEGATIVE:
				// Nothing to do...
			break;
		}
	}

	@Override
	public void onPrepareDialogBuilder( AlertDialog.Builder builder ) {
		builder.setTitle(R.string.add_wifi_ap);
		// The title is set first, and the fragment then adds the form and whatever else it
		// configures on the builder.
		mFragment.prepareDialogBuilder(builder);
	}

}
