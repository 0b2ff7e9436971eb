/*
 * Builds the Wi-Fi settings screen: two checkboxes, a scan interval picker, and an ordered list of
 * saved network configs kept as one JSON array in shared preferences. onCreate loads that array
 * into configs and adds one entry preference per config, with each entry's order equal to its
 * index in configs. Adding, removing and dragging entries update configs and those orders
 * together, then rewrite the whole array. A drag starts with a long click on an entry and runs
 * through a touch listener on the list view until the finger lifts. prepareDialogBuilder builds
 * the form for one network, whose fields carry string tags and are reached through
 * getDialogContent.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog.Builder;
import android.content.Context;
import android.graphics.Rect;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceCategory;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.NumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.WiFiAddPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.WiFiEntryPreference;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings.WiFiConfig;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.settings.SharedPreferencesProvider;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WiFiFragment extends KWPreferenceFragment {

	/**
	 * Listener for every entry preference: a null value means the entry is being deleted, and any
	 * other value goes straight to saving, which rewrites the stored list from the config objects
	 * held in configs.
	 */
	private OnPreferenceChangeListener onEdit = new OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			if (newValue == null) {
				// Tried to remove it
				int removedOrder = preference.getOrder();
				// ArrayList.remove(Object) matches with equals and removes only the first match.
				configs.remove(((WiFiEntryPreference) preference).getConfig());
				wifiList.removePreference(preference);
				// Entries after the removed one move up so orders keep matching config indexes.
				for (int i = 0; i < wifiList.getPreferenceCount(); i++) {
					Preference p = wifiList.getPreference(i);
					// The instanceof test leaves the plain instructions preference alone. For
					// example, removing order 1 from entries 0,1,2,3 leaves 0,2,3, which become
					// 0,1,2.
					if (p instanceof WiFiEntryPreference && p.getOrder() > removedOrder) {
						p.setOrder(p.getOrder() - 1);
					}
				}
			}

			saveConfigs();
			// Returning true lets the preference accept the new value.
			return true;
		}
	};

	private OnPreferenceChangeListener onAdd = new OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference addPreference, Object newValue) {
			// The add preference hands over a finished WiFiConfig, which is appended so its index
			// is the old list size.
			KWCSettings.WiFiConfig config = (KWCSettings.WiFiConfig) newValue;
			configs.add(config);
			saveConfigs();

			WiFiEntryPreference entryPref = new WiFiEntryPreference(getActivity(),
					WiFiFragment.this);
			entryPref.setWidgetLayoutResource(R.layout.button_in_pref);
			entryPref.setConfig(config);
			entryPref.setOnPreferenceChangeListener(onEdit);
			entryPref.setOnLongClickListener(onLongClickListener);
			// Before the new entry is added, the category holds the instructions, n entries and
			// the add preference, so count - 2 equals n, the new config's index. With 3 entries
			// the count is 5 and the new entry gets order 3.
			entryPref.setOrder(wifiList.getPreferenceCount() - 2);

			// Moving the add preference to the count (5 in that example) puts it past every entry
			// order, so it stays last.
			addPreference.setOrder(wifiList.getPreferenceCount());

			wifiList.addPreference(entryPref);

			return true;
		}
	};

	/**
	 * Serializes all of configs and stores it under the wifilist key. commit writes synchronously,
	 * so the stored list matches memory once it returns.
	 */
	private void saveConfigs() {
		SharedPreferencesProvider.MultiprocessSharedPreferences prefs = SharedPreferencesProvider
				.getDefaultSharedPreferences(KioWareApplication.getAppContext());
		Gson gson = Utils.getNewGson();
		prefs.edit().putString(SettingEntry.wifilist.getName(), gson.toJson(configs)).commit();
	}

	/**
	 * Index i holds the config shown by the entry preference whose order is i. Every add, remove
	 * and swap keeps this true.
	 */
	private ArrayList<WiFiConfig> configs = new ArrayList<WiFiConfig>();
	/**
	 * Replaced by each prepareDialogBuilder call; null until the first one.
	 */
	private ScrollView dialogContent = null;
	private PreferenceCategory wifiList = null;
	/**
	 * Entry being dragged, set on long click and read by the touch listener.
	 */
	private WiFiEntryPreference dragPref = null;

	private OnLongClickListener onLongClickListener = new OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// The long-pressed view's tag must hold its WiFiEntryPreference, or this cast fails.
			dragPref = (WiFiEntryPreference) v.getTag();
			dragPref.setIndent(true);
			// From here on, touches on the list go to onTouchListener until the drag ends.
			getView().findViewById(android.R.id.list).setOnTouchListener(onTouchListener);
			return true;
		}
	};

	/**
	 * Screen rectangle of the slot the dragged entry now occupies. Moves inside it are ignored.
	 */
	private Rect newBounds = null;
	private OnTouchListener onTouchListener = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Lifting or cancelling ends the drag. The listener is detached and configs is saved
			// once here, not on every swap.
			if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL) {
				getView().findViewById(android.R.id.list).setOnTouchListener(null);
				dragPref.setIndent(false);
				saveConfigs();
				return true;
			}

			int x = Math.round(event.getRawX());
			int y = Math.round(event.getRawY());

			// Filled only when still null. The drop branch does not clear it.
			if (newBounds == null) {
				// It may be the first time around
				newBounds = dragPref.getBounds();
			}

			if (newBounds.contains(x, y)) {
				// Still contains drag preference, ignore
				return true;
			}

			// See if we are over top anything other than what we're dragging
			for (int i = 1; i < wifiList.getPreferenceCount() - 1; i++) {
				WiFiEntryPreference entryPref = (WiFiEntryPreference) wifiList.getPreference(i);
				Rect bounds = entryPref.getBounds();

				if (bounds.contains(x, y)) {
					// Swap the order of the dragged entry and the one under it
					int oldOrder = dragPref.getOrder();
					int newOrder = entryPref.getOrder();

					dragPref.setOrder(newOrder);
					entryPref.setOrder(oldOrder);

					// Adopting the bounds of the slot just entered stops the next small move from
					// swapping the pair straight back.
					newBounds = bounds;

					// Orders equal config indexes, so swapping both keeps the list aligned.
					// Dragging order 2 over order 4 puts the dragged config at index 4 and the
					// other at index 2.
					configs.set(newOrder, dragPref.getConfig());
					configs.set(oldOrder, entryPref.getConfig());

					break;
				}
			}

			return true;
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Builds the whole screen in code instead of from XML. Entries, the instructions and the
		// add preference all go into one category, ordered by explicit orders.
		super.onCreate(savedInstanceState);

		setPreferenceScreen(getPreferenceManager().createPreferenceScreen(getActivity()));

		SharedPreferencesProvider.MultiprocessSharedPreferences prefs = SharedPreferencesProvider
				.getDefaultSharedPreferences(KioWareApplication.getAppContext());
		Gson gson = Utils.getNewGson();
		// When the key is missing, the default is serialized and parsed again, so both paths go
		// through the same WiFiConfig[] parsing. The fixed-size Arrays.asList result is copied
		// into an ArrayList so entries can be added and removed.
		configs = new ArrayList<WiFiConfig>(Arrays.asList(gson.fromJson(
				prefs.getString(SettingEntry.wifilist.getName(),
						gson.toJson(SettingEntry.wifilist.getDefault())), WiFiConfig[].class)));

		CheckBoxPreference clearWifiPref = new CheckBoxPreference(getActivity());
		clearWifiPref.setTitle(R.string.clear_wifi_list_title);
		clearWifiPref.setSummaryOn(R.string.clear_wifi_list_summary_on);
		clearWifiPref.setSummaryOff(R.string.clear_wifi_list_summary_off);
		// The key makes the preference framework persist the checkbox under that setting name.
		clearWifiPref.setKey(SettingEntry.clearwifi.getName());
		getPreferenceScreen().addPreference(clearWifiPref);

		CheckBoxPreference scanHigherPriorityPref = new CheckBoxPreference(getActivity());
		scanHigherPriorityPref.setTitle(R.string.scan_higher_priority);
		scanHigherPriorityPref.setSummaryOff(R.string.scan_higher_priority_summary_off);
		scanHigherPriorityPref.setSummaryOn(R.string.scan_higher_priority_summary_on);
		scanHigherPriorityPref.setKey(SettingEntry.scanhigherpriority.getName());
		getPreferenceScreen().addPreference(scanHigherPriorityPref);

		NumberPickerPreference networkScanFrequencyPref = new NumberPickerPreference(getActivity());
		networkScanFrequencyPref.setTitle(R.string.network_scan_frequency);
		networkScanFrequencyPref.setSummary(R.string.network_scan_frequency_summary);
		networkScanFrequencyPref.setUnits(getString(R.string.seconds_unit));
		networkScanFrequencyPref.setShowValueInTitle(true);
		networkScanFrequencyPref.setKey(SettingEntry.networkscanfrequency.getName());
		// The scan interval can range from 2 to 3600 seconds.
		networkScanFrequencyPref.setMin(2);
		networkScanFrequencyPref.setMax(3600);
		getPreferenceScreen().addPreference(networkScanFrequencyPref);

		wifiList = new PreferenceCategory(getActivity());
		wifiList.setTitle(R.string.wifi_fragment_title);
		getPreferenceScreen().addPreference(wifiList);

		Preference instructionsPref = new Preference(getActivity());
		instructionsPref.setSummary(R.string.wifi_instructions);
		// Order -1 keeps the instructions above the entries, whose orders start at 0.
		instructionsPref.setOrder(-1);
		wifiList.addPreference(instructionsPref);

		int i = 0;

		for (WiFiConfig config : configs) {

			WiFiEntryPreference entryPref = new WiFiEntryPreference(getActivity(), this);
			entryPref.setWidgetLayoutResource(R.layout.button_in_pref);
			entryPref.setConfig(config);
			entryPref.setOnPreferenceChangeListener(onEdit);
			// Each entry's order is its config's index.
			entryPref.setOrder(i++);
			entryPref.setOnLongClickListener(onLongClickListener);

			wifiList.addPreference(entryPref);
		}

		WiFiAddPreference pref = new WiFiAddPreference(getActivity(), this);
		pref.setOnPreferenceChangeListener(onAdd);
		// After the loop i equals the number of configs, so the add preference sorts just after
		// the last entry.
		pref.setOrder(i);

		wifiList.addPreference(pref);
	}

	/**
	 * Fills the dialog builder with a fresh form for one network. Each input carries a string tag
	 * so it can be found with findViewWithTag on getDialogContent().
	 */
	public void prepareDialogBuilder(Builder builder) {
		// Converts 20 dp to pixels; at density 2.0 that is 40 px. Labels use half of it and
		// checkbox labels a quarter.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
				getResources().getDisplayMetrics());

		dialogContent = new ScrollView(getActivity());

		// We use a linear layout inside the dialog
		final LinearLayout container = new LinearLayout(getActivity());
		container.setOrientation(LinearLayout.VERTICAL);
		container.setPadding(padding, padding, padding, padding);
		dialogContent.addView(container);

		// Add SSID stuff
		TextView ssidLabel = new TextView(getActivity());
		ssidLabel.setText(getString(R.string.wifi_ssid_title) + ":");
		ssidLabel.setPadding(0, 0, 0, padding / 2);
		container.addView(ssidLabel);

		AutoCompleteTextView ssid = new AutoCompleteTextView(getActivity());

		WifiManager wifi = ((WifiManager) getActivity().getApplicationContext().getSystemService(
				Context.WIFI_SERVICE));

		// When this returns null, the suggestion array is empty and no loop runs.
		List<WifiConfiguration> wifiConfig = wifi.getConfiguredNetworks();
		final String[] ssidArray = new String[(wifiConfig != null) ? wifiConfig.size() : 0];

		for (int i = 0; i < ssidArray.length; i++) {
			// WifiConfiguration stores SSIDs wrapped in double quotes, so they are stripped for
			// display and matching.
			ssidArray[i] = wifiConfig.get(i).SSID.replace("\"", "");
		}

		ssid.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				ssidArray));
		ssid.setThreshold(0);
		ssid.setSingleLine();
		ssid.setSelectAllOnFocus(true);
		ssid.setInputType(InputType.TYPE_CLASS_TEXT);
		ssid.setTag("ssid");
		container.addView(ssid);

		// Add enterprise stuff, hidden until the enterprise checkbox is checked
		final TextView eapMethodLabel = new TextView(getActivity());
		eapMethodLabel.setText(getActivity().getString(R.string.eap_method) + ":");
		eapMethodLabel.setPadding(0, padding, 0, padding / 2);
		eapMethodLabel.setTag("eaplabel");
		// The enterprise label and fields start hidden, and only the enterprise checkbox reveals
		// them.
		eapMethodLabel.setVisibility(View.GONE);
		container.addView(eapMethodLabel);

		ArrayAdapter<CharSequence> eapArrayAdapter = ArrayAdapter.createFromResource(getActivity(),
				R.array.eap_method_names, android.R.layout.simple_spinner_item);
		eapArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		Spinner eapMethod = new Spinner(getActivity());
		eapMethod.setAdapter(eapArrayAdapter);
		eapMethod.setTag("eapmethod");
		eapMethod.setVisibility(View.GONE);
		container.addView(eapMethod);

		final TextView identityLabel = new TextView(getActivity());
		identityLabel.setText(getString(R.string.identity) + ":");
		identityLabel.setPadding(0, padding, 0, padding / 2);
		identityLabel.setTag("identitylabel");
		identityLabel.setVisibility(View.GONE);
		container.addView(identityLabel);

		EditText identity = new EditText(getActivity());
		identity.setSingleLine();
		identity.setSelectAllOnFocus(true);
		identity.setInputType(InputType.TYPE_CLASS_TEXT);
		identity.setTag("identity");
		identity.setVisibility(View.GONE);
		container.addView(identity);

		// Add password stuff
		TextView passwordLabel = new TextView(getActivity());
		passwordLabel.setText(getString(R.string.wifi_pass_title) + ":");
		passwordLabel.setPadding(0, padding, 0, padding / 2);
		container.addView(passwordLabel);

		EditText password = new EditText(getActivity());
		password.setSingleLine();
		password.setSelectAllOnFocus(true);
		password.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		password.setTag("psk");
		container.addView(password);

		// Add enterprise checkbox, only shown on devices that support it
		LinearLayout enterpriseRow = new LinearLayout(getActivity());
		enterpriseRow.setOrientation(LinearLayout.HORIZONTAL);
		enterpriseRow.setPadding(0, padding, 0, 0);
		enterpriseRow.setGravity(Gravity.CENTER_VERTICAL);
		container.addView(enterpriseRow);

		CheckBox enterprise = new CheckBox(getActivity());
		enterprise.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The enterprise fields show only when the box is checked and the device runs API
				// 18 or later.
				boolean stuffVisible = isChecked && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2);
				container.findViewWithTag("eaplabel").setVisibility(
						stuffVisible ? View.VISIBLE : View.GONE);
				container.findViewWithTag("eapmethod").setVisibility(
						stuffVisible ? View.VISIBLE : View.GONE);
				container.findViewWithTag("identitylabel").setVisibility(
						stuffVisible ? View.VISIBLE : View.GONE);
				container.findViewWithTag("identity")
						.setVisibility(stuffVisible ? View.VISIBLE : View.GONE);
			}
		});
		enterprise.setTag("enterprise");
		// Below API 18 the enterprise checkbox is hidden, so the enterprise fields can never
		// appear there.
		enterprise.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? View.VISIBLE
				: View.GONE);
		enterpriseRow.addView(enterprise);

		TextView enterpriseLabel = new TextView(getActivity());
		enterpriseLabel.setText(R.string.enterprise_network);
		enterpriseLabel.setPadding(padding / 4, 0, 0, 0);
		enterpriseRow.addView(enterpriseLabel);

		// Add show password checkbox
		LinearLayout showPasswordRow = new LinearLayout(getActivity());
		showPasswordRow.setOrientation(LinearLayout.HORIZONTAL);
		showPasswordRow.setPadding(0, padding, 0, 0);
		showPasswordRow.setGravity(Gravity.CENTER_VERTICAL);
		container.addView(showPasswordRow);

		CheckBox showPassword = new CheckBox(getActivity());
		showPassword.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				((EditText) dialogContent.findViewWithTag("psk")).setInputType(InputType.TYPE_CLASS_TEXT
						| (isChecked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
								: InputType.TYPE_TEXT_VARIATION_PASSWORD));
			}
		});
		showPasswordRow.addView(showPassword);

		TextView showPasswordLabel = new TextView(getActivity());
		showPasswordLabel.setText(R.string.show_password);
		showPasswordLabel.setPadding(padding / 4, 0, 0, 0);
		showPasswordRow.addView(showPasswordLabel);

		// Add auto connect checkbox
		LinearLayout autoConnectRow = new LinearLayout(getActivity());
		autoConnectRow.setOrientation(LinearLayout.HORIZONTAL);
		autoConnectRow.setPadding(0, padding / 2, 0, 0);
		autoConnectRow.setGravity(Gravity.CENTER_VERTICAL);
		container.addView(autoConnectRow);

		CheckBox autoConnect = new CheckBox(getActivity());
		// The tag lets the saved auto-connect choice be read back from the form.
		autoConnect.setTag("autoconnect");
		autoConnectRow.addView(autoConnect);

		TextView autoConnectLabel = new TextView(getActivity());
		autoConnectLabel.setText(R.string.wifi_auto_connect);
		autoConnectLabel.setPadding(padding / 4, 0, 0, 0);
		autoConnectRow.addView(autoConnectLabel);

		// Add the scrollable content to the dialog
		builder.setView(dialogContent);
	}

	public ScrollView getDialogContent() {
		// Null before prepareDialogBuilder has run, and otherwise the most recently built form.
		return dialogContent;
	}

	@Override
	public String getScreenshotName() {
		// Fixed name for this screen, returned through the parent fragment's getScreenshotName
		// hook.
		return "wifi_fragment";
	}

}
