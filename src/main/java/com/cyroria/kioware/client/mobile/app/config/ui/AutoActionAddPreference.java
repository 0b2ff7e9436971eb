package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.fragment.AutoActionFragment;
import com.cyroria.kioware.client.mobile.app.settings.KWCSettings.AutoAction;
import com.cyroria.kioware.client.mobile.app.settings.RegexAccessList;

import java.util.HashMap;

/**
 * Dialog preference that builds a new AutoAction from the fragment's dialog views and hands it to
 * the change listener; the listener gets null on cancel.
 */
public class AutoActionAddPreference extends DialogPreference {

	private AutoActionFragment mFragment;

	public AutoActionAddPreference(Context context) {
		super(context, null);
		init();
	}

	/*
		This constructor is for use in constructing via layout xml
	 */
	public AutoActionAddPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AutoActionAddPreference(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/*
		This constructor is for use when creating a preference in code and passing it the settings fragment
	 */
	public AutoActionAddPreference(Context context, AutoActionFragment fragment){
		super(context, null);
		mFragment = fragment;
		init();
	}

	/**
	 * Not persistent, so the preference never writes its own value to SharedPreferences; the
	 * result goes out only through callChangeListener.
	 */
	private void init(){
		setPersistent(false);
	}

	@Override
	public void onClick(DialogInterface dialog, int which){
		// Cancel reports null so the listener can tell "nothing added" apart from a built action.
		if(which == DialogInterface.BUTTON_NEGATIVE){
            callChangeListener(null);
			return;
		}

		AutoAction action = null;

		// The views come from mFragment, so this only works when built with the fragment
		// constructor; the other constructors leave mFragment null.
		LinearLayout dialogContent = mFragment.getDialogContent();
		LinearLayout actionContent = mFragment.getActionContent();
		LinearLayout loginContent = mFragment.getLoginContent();
		LinearLayout redirectContent = mFragment.getRedirectContent();
		LinearLayout sessionContent = mFragment.getSessionContent();
		LinearLayout scriptContent = mFragment.getScriptContent();

		//Handling for url
		EditText urlText = (EditText) dialogContent.findViewWithTag("url");
		String url = urlText.getText().toString();
		// An empty URL shows an error, and its OK button reopens this dialog with showDialog(null)
		// so the user can correct it instead of losing the entry.
		if(url.length() < 1){
            AlertDialog.Builder newBuilder = new AlertDialog.Builder(getContext());
            newBuilder.setTitle(R.string.ct_invalid_entry);
            newBuilder.setMessage(R.string.ct_invalid_entry_cannot_be_empty);
            newBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    showDialog(null);
                }
            });
            newBuilder.show();
            return;
		}

		//Handling for is regex
		CheckBox isRegexCheck = (CheckBox) dialogContent.findViewWithTag("isregex");
		boolean isRegex = isRegexCheck.isChecked();
		// A URL marked as regex must compile; otherwise the error is shown and nothing is
		// reported.
		if(isRegex && RegexAccessList.isValidRegex(url) == false){
			Utils.AlertRegexError(RegexAccessList.getInvalidRegexMessage(url), getContext());
			return;
		}
		
		// The fragment's current action panel is compared by reference with each panel to pick the
		// action type. If it matches none, action stays null and the listener gets null, as on
		// cancel.
		if(actionContent == loginContent){
			HashMap<String, Object> fields = new HashMap<String, Object>();

			EditText userField = (EditText) loginContent.findViewWithTag("userfield");
			fields.put("userfield", userField.getText().toString());

			EditText userName = (EditText) loginContent.findViewWithTag("username");
			fields.put("username", userName.getText().toString());

			EditText passField = (EditText) loginContent.findViewWithTag("passfield");
			fields.put("passfield", passField.getText().toString());

			EditText password = (EditText) loginContent.findViewWithTag("password");
			fields.put("password", password.getText().toString());

			RadioGroup userTypeGroup = (RadioGroup) loginContent.findViewWithTag("usertype");
			// Any radio state other than id or name, including nothing checked, is stored as
			// "class".
			if(userTypeGroup.getCheckedRadioButtonId() == userTypeGroup.findViewWithTag("usertypeid").getId()){
				fields.put("usertype", "id");
			}
			else if(userTypeGroup.getCheckedRadioButtonId() == userTypeGroup.findViewWithTag("usertypename").getId()){
				fields.put("usertype", "name");
			}
			else{
				fields.put("usertype", "class");
			}

			RadioGroup passTypeGroup = (RadioGroup) loginContent.findViewWithTag("passtype");
			if(passTypeGroup.getCheckedRadioButtonId() == passTypeGroup.findViewWithTag("passtypeid").getId()){
				fields.put("passtype", "id");
			}
			else if(passTypeGroup.getCheckedRadioButtonId() == passTypeGroup.findViewWithTag("passtypename").getId()){
				fields.put("passtype", "name");
			}
			else{
				fields.put("passtype", "class");
			}

			RadioGroup submitTypeGroup = (RadioGroup) loginContent.findViewWithTag("submittype");
			Object tmp;
			// Either formindex or submitid/submittargettype is stored, never both. The edit view
			// uses the presence of formindex to choose which branch to restore.
			if(submitTypeGroup.getCheckedRadioButtonId() == submitTypeGroup.findViewWithTag("formbyindex").getId()){
				LinearLayout container = mFragment.getFormByIndex();
				NumberPicker formIndex = (NumberPicker) container.findViewWithTag("formindex");
				tmp = formIndex.getValue();
				fields.put("formindex", tmp);
			}
			else{
				LinearLayout container = mFragment.getFormById();
				RadioGroup targetTypeGroup = (RadioGroup) container.findViewWithTag("submittargettype");
				if(targetTypeGroup.getCheckedRadioButtonId() == targetTypeGroup.findViewWithTag("submittypeid").getId()){
					fields.put("submittargettype", "id");
				}
				else if(targetTypeGroup.getCheckedRadioButtonId() == targetTypeGroup.findViewWithTag("submittypename").getId()){
					fields.put("submittargettype", "name");
				}
				else{
					fields.put("submittargettype", "class");
				}
				EditText submitId = (EditText) container.findViewWithTag("submitid");
				tmp = submitId.getText().toString();
				fields.put("submitid", tmp);
			}

			// Login forms always run after load, redirects and session ends before load. Only
			// scripts take a timing from the UI.
			action = new AutoAction(AutoAction.Type.loginForm, AutoAction.Timing.afterload.getBitmask(), url, isRegex, fields);
		}
		else if(actionContent == redirectContent){
			HashMap<String, Object> fields = new HashMap<String, Object>();

			EditText redirectUrl = (EditText) redirectContent.findViewWithTag("redirecturl");
			fields.put("redirecturl", redirectUrl.getText().toString());

			action = new AutoAction(AutoAction.Type.redirect, AutoAction.Timing.beforeload.getBitmask(), url, isRegex, fields);
		}
		else if(actionContent == sessionContent){
			HashMap<String, Object> fields = new HashMap<String, Object>();

			action = new AutoAction(AutoAction.Type.endSession, AutoAction.Timing.beforeload.getBitmask(), url, isRegex, fields);
		}
		else if(actionContent == scriptContent){
			HashMap<String, Object> fields = new HashMap<String, Object>();

			EditText script = (EditText) scriptContent.findViewWithTag("script");
			fields.put("script", script.getText().toString());

			Spinner actionTiming = (Spinner) scriptContent.findViewWithTag("actiontiming");

			// The spinner position is read as a Timing ordinal, so the spinner items must stay in
			// the same order as fromInt expects.
			action = new AutoAction(AutoAction.Type.runScript,
					AutoAction.Timing.fromInt(actionTiming.getSelectedItemPosition()).getBitmask(),
					url, isRegex, fields);
		}

        callChangeListener(action);
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder){
		mFragment.prepareDialog(builder);
	}
}
