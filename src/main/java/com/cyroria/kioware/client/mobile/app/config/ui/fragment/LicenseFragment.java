/*
 * Runs the license settings screen, which shows either a license-key category or a license-server
 * category depending on the "licenseserverenabled" checkbox, never both. The eLicense dialog
 * collects a transaction number, an auth code, a model and an optional expiry date, and posts them
 * with the system code and unit id through an Internal.HttpPostTask. A reply of the form
 * "OK\r\n<key>\r\n<company>" is written into the key, company and model preferences and then
 * validated. refreshSummaries and refreshOverview rebuild the visible status, first in onCreate
 * and again after every preference change. mProgressDialog and eLicTask are shared between the
 * dialog's OK handler and the progress dialog's cancel listener.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.ConfigMain;
import com.cyroria.kioware.client.mobile.app.Internal;
import com.cyroria.kioware.client.mobile.app.Internal.ErrCode;
import com.cyroria.kioware.client.mobile.app.Internal.HttpPostTask.HttpPostResult;
import com.cyroria.kioware.client.mobile.app.Internal.LicenseServer;
import com.cyroria.kioware.client.mobile.app.Internal.LicenseServer.LicenseServerCallbackValues;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings.LicenseModels;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;
import com.cyroria.kioware.client.mobile.app.support.servercomm.ServerTask.NameValuePair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Pattern;

public class LicenseFragment extends KWPreferenceFragment {
	/**
	 * Computed once, when the class loads. It is shown in the overview row and sent as the SysCode
	 * field.
	 */
	static String mSystemCode = Internal.GetSysCode();

	/**
	 * Set in onCreate. It is used in the overview row and sent as Unit_ID, so getELicPrompt must
	 * not run before onCreate.
	 */
	String mUnitId;
	PreferenceCategory licensetype_normal;
	private PreferenceCategory licensetype_server;
	private CheckBoxPreference licensetype;

	/**
	 * Holds the most recent eLicense request, so that cancelling the progress dialog can stop it.
	 * It stays null until the first OK press.
	 */
	Internal.HttpPostTask eLicTask = null;

	/**
	 * Placeholder summaries taken from the XML before any refresh, used whenever the stored value
	 * is missing or empty.
	 */
	private String mCompanySummary, mLicenseSummary;
	/**
	 * mGetELic sits in the normal category only while the license is not valid. mOverview is a
	 * non-selectable status row.
	 */
	private Preference mGetELic, mOverview;
	ProgressDialog mProgressDialog;

	/**
	 * Builds a new dialog on each call. Its fields are prefilled from the cache_* preferences, so
	 * a retry after a failed request keeps what was typed before.
	 */
	final AlertDialog getELicPrompt() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LinearLayout vbox = new LinearLayout(getActivity());
		vbox.setOrientation(LinearLayout.VERTICAL);

		TextView tvTrans = new TextView(getActivity());
		tvTrans.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
		tvTrans.setText(getString(R.string.txtTransactionID) + ":");
		vbox.addView(tvTrans);

		final EditText mETLTran = new EditText(getActivity());
		mETLTran.setHint(R.string.txtTransactionID);
		mETLTran.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		mETLTran.setText(getPreferenceManager().getSharedPreferences().getString(
				"cache_tran_num", ""));
		mETLTran.setSelectAllOnFocus(true);
		vbox.addView(mETLTran);

		TextView tvAuth = new TextView(getActivity());
		tvAuth.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
		tvAuth.setText(getString(R.string.txtAuthCode) + ":");
		vbox.addView(tvAuth);

		final EditText mETLAuth = new EditText(getActivity());
		mETLAuth.setHint(R.string.txtAuthCode);
		mETLAuth.setText(getPreferenceManager().getSharedPreferences().getString(
				"cache_auth_code", ""));
		mETLAuth.setSelectAllOnFocus(true);
		vbox.addView(mETLAuth);

		TextView tvModel = new TextView(getActivity());
		tvModel.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
		tvModel.setText(getString(R.string.pref_licensemodel_title) + ":");
		vbox.addView(tvModel);

		final Spinner mSpnrModel = new Spinner(getActivity());
		mSpnrModel.setAdapter(getModelListAdapter());
		// cache_model_idx is a position in the sorted adapter, not a model value. Changing the
		// sort order makes a cached index select a different model.
		mSpnrModel.setSelection(getPreferenceManager().getSharedPreferences().getInt(
				"cache_model_idx", 0));
		vbox.addView(mSpnrModel);

		final DatePicker mDpdExpire = new DatePicker(getActivity());
		Calendar dpdMinCal = GregorianCalendar.getInstance();
		int dpdInitYear, dpdInitMonth, dpdInitDay;
		// Sets the initial date to one month ahead, then moves back and forward for the limits.
		// The minimum is tomorrow and the maximum is one year from today.
		dpdMinCal.add(Calendar.MONTH, 1);
		dpdInitYear = dpdMinCal.get(Calendar.YEAR);
		dpdInitMonth = dpdMinCal.get(Calendar.MONTH);
		dpdInitDay = dpdMinCal.get(Calendar.DAY_OF_MONTH);
		mDpdExpire.init(dpdInitYear, dpdInitMonth, dpdInitDay, null);
		dpdMinCal.add(Calendar.MONTH, -1);
		dpdMinCal.add(Calendar.DAY_OF_MONTH, 1);
		mDpdExpire.setMinDate(dpdMinCal.getTimeInMillis());
		dpdMinCal.add(Calendar.DAY_OF_MONTH, -1);
		dpdMinCal.add(Calendar.YEAR, 1);
		mDpdExpire.setMaxDate(dpdMinCal.getTimeInMillis());
		mDpdExpire.setCalendarViewShown(false);

		// Stays hidden until the time-limit box is checked. getPostData reads the picker only
		// while the box is checked.
		mDpdExpire.setVisibility(DatePicker.GONE);

		final CheckBox mChkExpire = new CheckBox(getActivity());
		mChkExpire.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
		mChkExpire.setText(R.string.txtTimeLimit);
		mChkExpire.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton chkExpire, boolean isChecked) {
				if (isChecked) {
					mDpdExpire.setVisibility(DatePicker.VISIBLE);
				} else {
					mDpdExpire.setVisibility(DatePicker.GONE);
				}
			}
		});
		vbox.addView(mChkExpire);
		vbox.addView(mDpdExpire);

		builder.setView(vbox);
		builder.setNegativeButton(android.R.string.cancel, null);
		// Caches the entries, hides the keyboard, builds the request, then shows progress and runs
		// it, in that order.
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				SharedPreferences p = getPreferenceManager().getSharedPreferences();
				Editor e = p.edit();
				e.putString("cache_tran_num",
						mETLTran.getText().toString());
				e.putString("cache_auth_code",
						mETLAuth.getText().toString());
				e.putInt("cache_model_idx",
						mSpnrModel.getSelectedItemPosition());
				// Commits synchronously, so the cached values are stored before the request
				// starts.
				e.commit();

				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mETLTran.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(mETLAuth.getWindowToken(), 0);

				// This anonymous subclass supplies a 20-second timeout, the eLicense URL and the
				// form fields. The fields are read only when the task asks for them.
				eLicTask = new Internal.HttpPostTask() {
					@Override
					protected int connTimeout() {
						return 20000; /* 20 seconds */
					}

					@Override
					protected String urlServer() {
						return ConfigMain.ELICENSEURL();
					}

					@Override
					protected List<NameValuePair<String>> getPostData() {
						int dtYear, dtMonth, dtDay;

						KWCSettings.LicenseModels lm = (LicenseModels) mSpnrModel.getSelectedItem();
						if (mChkExpire.isChecked()) {
							dtYear = mDpdExpire.getYear();
							// DatePicker months are 0-based, so April comes back as 3 and is sent
							// as "4".
							dtMonth = mDpdExpire.getMonth() + 1;
							dtDay = mDpdExpire.getDayOfMonth();
						} else {
							// Zero day, month and year mean no time limit was chosen.
							dtYear = dtMonth = dtDay = 0;
						}

						List<NameValuePair<String>> nvPairs = new ArrayList<>();
						nvPairs.add(new NameValuePair<>("AuthCode", mETLAuth.getText().toString()));
						nvPairs.add(new NameValuePair<>("TransNum", mETLTran.getText().toString()));
						nvPairs.add(new NameValuePair<>("SysCode", mSystemCode));
						nvPairs.add(new NameValuePair<>("Model", Integer.toString(lm.getValue())));
						nvPairs.add(new NameValuePair<>("ProductCode", Integer.toString(lm.getProductCode())));
						nvPairs.add(new NameValuePair<>("Unit_ID", mUnitId));
						nvPairs.add(new NameValuePair<>("Day", Integer.toString(dtDay)));
						nvPairs.add(new NameValuePair<>("Month", Integer.toString(dtMonth)));
						nvPairs.add(new NameValuePair<>("Year", Integer.toString(dtYear)));
						nvPairs.add(new NameValuePair<>("LicRev", "1"));
						nvPairs.add(new NameValuePair<>("Platform", "2"));

						return nvPairs;
					}

					@Override
					protected List<NameValuePair<byte[]>> getFileData() {
						// Null means the post has no file parts.
						return null;
					}
				};
				eLicTask.setOnFinishedListener(new Internal.HttpPostTask.OnFinishedListener() {
					@Override
					public void onFinished(HttpPostResult result) {
						String r = result.getResultData();
						// Any reply not starting with "OK\r\n" is an error. An "ERR\r\n" prefix is
						// stripped before display, and any other text is shown as it is.
						if (!r.startsWith("OK\r\n")) {
							String content;
							if (r.startsWith("ERR\r\n")) {
								content = r.substring("ERR\r\n".length());
							} else {
								content = r;
							}
							showAlert(getString(R.string.ELicenseError), getString(R.string.LicenseKeyError)
									+ ":\n\n" + content);
							mProgressDialog.dismiss();
							return;
						}

						String liccont = r.substring("OK\r\n".length());
						int count = liccont.indexOf("\r\n");
						// A count of -1 means there is no line break after OK, and 0 means an
						// empty key. Both are reported as a bad response.
						if (count <= 0) {
							showAlert(getString(R.string.ELicenseError),
									getString(R.string.LicenseKeyBadResponse));
							mProgressDialog.dismiss();
							return;
						}
						String licstr = liccont.substring(0, count);
						// Everything after the first line break becomes the company title,
						// including any further lines.
						String titlestr = liccont.substring(count + "\r\n".length());

						// The values are written through the preference objects, which persist
						// them and refresh their shown text.
						SharedPreferences p = getPreferenceManager().getSharedPreferences();
						Editor e = p.edit();
						((EditTextPreference) licensetype_normal.findPreference(SettingEntry.licensecode
								.getName())).setText(licstr);
						((EditTextPreference) findPreference(SettingEntry.licensecompany.getName()))
								.setText(titlestr);
						((ListPreference) findPreference(SettingEntry.licensemodel.getName())).setValue(Integer
								.toString(((KWCSettings.LicenseModels) mSpnrModel.getSelectedItem()).getValue()));
						e.commit();

						// Checks the stored values just written. On success, calling
						// onSharedPreferenceChanged for the model key reimports the settings,
						// invalidates the headers and refreshes the overview.
						ErrCode err = Internal.ValidateLicense();
						if (err == ErrCode.ErrNone) {
							onSharedPreferenceChanged(p, SettingEntry.licensemodel.getName());
							findPreference(SettingEntry.licensemodel.getName())
									.setSummary(
											((KWCSettings.LicenseModels) mSpnrModel.getSelectedItem())
													.getDisplayName());
							showAlert(getString(R.string.txtSuccess), getString(R.string.License_Success));
						} else {
							showAlert(getString(R.string.ELicenseError), getString(R.string.LicenseKeyVerifyError));
						}

						// The dialog is dismissed on each of the three exit paths, so the spinner
						// never stays up after a reply.
						mProgressDialog.dismiss();
					}
				});

				// Progress is shown before the task runs, so its cancel listener is already in
				// place while the request is in flight.
				mProgressDialog.show();
				eLicTask.run();
			}
		});

		return builder.create();
	}

	private Preference getELicensePref() {
		Preference pref = new Preference(getActivity());
		pref.setTitle(R.string.ELicense);
		pref.setSummary(R.string.ELicenseDescription);
		pref.setIcon(R.drawable.ic_lic_elicense);
		// Each click builds a new prompt through getELicPrompt.
		pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				getELicPrompt().show();
				return true;
			}
		});

		return pref;
	}

	/**
	 * Sorts a fresh copy of the enum values by getSortOrder, ascending. Rows show getDisplayName
	 * rather than the enum name.
	 */
	private ArrayAdapter<LicenseModels> getModelListAdapter() {
		final KWCSettings.LicenseModels[] models = KWCSettings.LicenseModels.values();
		Arrays.sort(models, new Comparator<KWCSettings.LicenseModels>() {
			@Override
			public int compare(LicenseModels lhs, LicenseModels rhs) {
				// Returns 1, 0 or -1 from direct comparisons, so equal sort orders keep no defined
				// relative position beyond what Arrays.sort guarantees (it is stable for objects).
				return (lhs.getSortOrder() > rhs.getSortOrder() ? 1 : (lhs.getSortOrder() == rhs.getSortOrder()
						? 0 : -1));
			}
		});
		return new ArrayAdapter<KWCSettings.LicenseModels>(getActivity(), android.R.layout.simple_spinner_item,
				models) {
			// Reuses convertView when given. The cast relies on both platform spinner layouts
			// having a TextView as their root.
			private View getCustomView(int position, View convertView, ViewGroup parent, int resource) {
				View view;
				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(parent.getContext());
					view = inflater.inflate(resource, parent, false);
				} else {
					view = convertView;
				}
				((TextView) view).setText(models[position].getDisplayName());
				return view;
			}

			@Override
			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				return getCustomView(position, convertView, parent, android.R.layout.simple_spinner_dropdown_item);
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				return getCustomView(position, convertView, parent, android.R.layout.simple_spinner_item);
			}
		};
	}

	/**
	 * A one-button alert, used for every eLicense success and error message.
	 */
	final void showAlert(String title, String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
		bld.setTitle(title);
		bld.setMessage(message);
		bld.setPositiveButton(android.R.string.ok, null);
		bld.show();
	}

	@Override
	public String getScreenshotName() {
		boolean isUsingLicenseServer = licensetype.isChecked();
		return isUsingLicenseServer ? "license_normal" : "license_server";
	}

	/**
	 * Removes every character outside 2-9, A-H, J-N, P-Z and hyphen. Because AllCaps runs first,
	 * typing "ab1-io" becomes "AB1-IO" and then "AB-".
	 */
	TextWatcher licfilter = new TextWatcher() {
		private final Pattern regex;
		{
			regex = Pattern.compile("[^2-9A-HJ-NP-Z-]");
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Null or empty text is left alone, so clearing the field is allowed.
			if ((s != null) && (s.length() != 0)) {
				String noinv = regex.matcher(s).replaceAll("");
				// Replaces the text only when something was removed. The replace triggers this
				// method again, but the second pass finds no change, which stops the recursion.
				if (!noinv.equals(s.toString())) {
					s.replace(0, s.length(), noinv);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};

	@SuppressLint("SimpleDateFormat")
	private void refreshOverview(SharedPreferences prefs) {
		boolean hasKeyCode, validKeyCode, isExpired;
		String licensecode;
		ErrCode err;
		Date expdate;

		mOverview.setSummary(getString(R.string.title_system_code) + ": " + mSystemCode + "\n"
				+ getString(R.string.pref_title_iid) + ": " + mUnitId);

		licensetype_normal.removePreference(mGetELic);

		licensecode = prefs.getString(SettingEntry.licensecode.getName(), null);
		hasKeyCode = ((licensecode != null) && !licensecode.isEmpty());

		// Validates the license state from Internal, not only the prefs argument. The key check
		// above only decides whether a key is present.
		err = Internal.ValidateLicense();
		validKeyCode = hasKeyCode && (err == ErrCode.ErrNone);

		expdate = Internal.GetLicenseExpireDate();
		// The expired case is tested before the invalid case because ErrTimeLimit also makes
		// validKeyCode false.
		isExpired = hasKeyCode && (err == ErrCode.ErrTimeLimit);

		if (!hasKeyCode) { //no license
			mOverview.setTitle(R.string.NoLicenseKey);
			mOverview.setIcon(R.drawable.ic_documentation_contact);
		} else if (isExpired) {
			// Dates show as month/day/four-digit year.
			SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
			mOverview.setTitle(getString(R.string.ExpireDatePrefix) + " " + df.format(expdate) + ".");
			mOverview.setIcon(R.drawable.ic_stat_notify_error);
		} else {
			if (!validKeyCode) { //invalid
				mOverview.setTitle(R.string.InvalidLicense);
				mOverview.setIcon(R.drawable.ic_documentation_contact);
			} else if (expdate != null) { //valid for a time
				SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy");
				mOverview.setTitle(getString(R.string.ValidUntilPrefix) + " " + df.format(expdate) + ".");
				mOverview.setIcon(R.drawable.ic_documentation_events);
			} else { //valid forever
				mOverview.setTitle(R.string.ValidLicense);
				mOverview.setIcon(R.drawable.ic_action_accept);
			}
		}

		if (!validKeyCode) {
			licensetype_normal.addPreference(mGetELic);
		}
	}

	/**
	 * Shows the stored company and key, or the XML placeholder when the stored value is missing or
	 * empty.
	 */
	private void refreshSummaries(SharedPreferences prefs) {
		String s, key;
		Preference pref;

		key = SettingEntry.licensecompany.getName();
		s = prefs.getString(key, mCompanySummary);
		if (s.isEmpty()) {
			s = mCompanySummary;
		}
		pref = findPreference(key);
		// This can be null when the category holding the preference has been removed from the
		// screen.
		if (pref != null) {
			pref.setSummary(s);
		}
		key = SettingEntry.licensecode.getName();
		s = prefs.getString(key, mLicenseSummary);
		if (s.isEmpty()) {
			s = mLicenseSummary;
		}
		pref = findPreference(key);
		if (pref != null) {
			pref.setSummary(s);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref_license);

		licensetype_normal = (PreferenceCategory) findPreference("licensetype_normal");
		licensetype_server = (PreferenceCategory) findPreference("licensetype_server");
		licensetype = (CheckBoxPreference) findPreference("licenseserverenabled");
		// Removes whichever category does not match the checkbox's stored state.
		getPreferenceScreen().removePreference(licensetype.isChecked() ? licensetype_normal : licensetype_server);

		mUnitId = Internal.getBase32IId();

		// Built once and reused by every eLicense request. Cancelling it stops an unfinished task.
		mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setCancelable(true);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage(getString(R.string.Contacting_eLicense_Server));
		mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (eLicTask != null) {
					// Cancels only a running task, so a cancel after the reply does nothing.
					if (!eLicTask.isCancelled() && (eLicTask.getStatus() != Status.FINISHED)) {
						eLicTask.cancel(true);
					}
				}
			}
		});

		mCompanySummary = ((EditTextPreference) findPreference(SettingEntry.licensecompany.getName())).getSummary().toString();
		// Looked up through licensetype_normal, because that category may already be detached from
		// the screen.
		EditTextPreference mLicenseTextBox = (EditTextPreference) licensetype_normal
				.findPreference(SettingEntry.licensecode.getName());
		mLicenseSummary = mLicenseTextBox.getSummary().toString();
		mLicenseTextBox.getEditText().setFilters(
				new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(19)});
		mLicenseTextBox.getEditText().addTextChangedListener(licfilter);

		mGetELic = getELicensePref();

		mOverview = new Preference(getActivity());
		mOverview.setSelectable(false);
		// The overview row lives in the normal category only, so server mode does not show it.
		licensetype_normal.addPreference(mOverview);

		refreshSummaries(getPreferenceManager().getSharedPreferences());
		refreshOverview(getPreferenceManager().getSharedPreferences());

		// Assumes the server category contains "testlicenseserver".
		licensetype_server.findPreference("testlicenseserver").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				final ProgressDialog dialog = new ProgressDialog(getActivity());
				dialog.setTitle(R.string.Settings_Header_Item_CustomizeAppSetup);
				dialog.setMessage(getString(R.string.server_test_pending));
				dialog.show();
				// Imports the current preferences into the settings store first, so the test uses
				// the values now on screen.
				KWCSettings.getCurrentSettings().getSettingsDB().ImportSettingsFromSharedPrefs(true);

				LicenseServer.testConnection(new LicenseServer.LicenseServerCallback() {
					@Override
					public void onFinished(final LicenseServerCallbackValues result) {
						Utils.dialog(getActivity(), getString(R.string.server_test_title), result.get_version_message);
						// The dialog is hidden, not dismissed, when the callback reports back.
						dialog.hide();
					}
				});
				// Returns false, so the click is not marked as handled.
				return false;
			}

		});
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		super.onSharedPreferenceChanged(sharedPreferences, key);

		KWCSettings.getCurrentSettings().getSettingsDB().ImportSettingsFromSharedPrefs(true);
		// A model change alters header titles elsewhere, so the activity's headers are rebuilt
		// while this fragment stays open.
		if (key.equals(SettingEntry.licensemodel.getName())) { //update titles without leaving the fragment
			((PreferenceActivity) getActivity()).invalidateHeaders();
		}

		// Swaps the visible category to match the checkbox, the same rule onCreate applies at
		// start.
		if (key.equals("licenseserverenabled")) {
			if(licensetype.isChecked()) {
				getPreferenceScreen().removePreference(licensetype_normal);
				getPreferenceScreen().addPreference(licensetype_server);
			} else {
				getPreferenceScreen().removePreference(licensetype_server);
				getPreferenceScreen().addPreference(licensetype_normal);
			}
		}

		refreshSummaries(sharedPreferences);
		refreshOverview(sharedPreferences);
	}

}
