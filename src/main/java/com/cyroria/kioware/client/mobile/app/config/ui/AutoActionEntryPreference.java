package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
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
 * List entry for one existing AutoAction, with an edit button and a delete button. Both report
 * through callChangeListener: the current or edited action for edit, and null for delete or
 * removal.
 */
public class AutoActionEntryPreference extends Preference {
	private AutoAction action;
	private AutoActionFragment mFragment;
    private AlertDialog editDialog;

    /*
		This constructor is for use in constructing via layout xml
	 */
    public AutoActionEntryPreference(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Placeholder action so getAction and the edit dialog never see null before setAction is
        // called.
        action = new AutoAction(AutoAction.Type.loginForm, AutoAction.Timing.afterload.getBitmask(), "", false, new HashMap<String, Object>());

        init();
    }

    public AutoActionEntryPreference(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);

        action = new AutoAction(AutoAction.Type.loginForm, AutoAction.Timing.afterload.getBitmask(), "", false, new HashMap<String, Object>());

        init();
    }

    /**
     * This constructor neither calls init nor sets mFragment, so the entry stays persistent and
     * its buttons need a fragment set some other way.
     */
    public AutoActionEntryPreference(Context context){
        super(context);

        action = new AutoAction(AutoAction.Type.loginForm, AutoAction.Timing.afterload.getBitmask(), "", false, new HashMap<String, Object>());
    }
	/*
		This constructor is for use when creating a preference in code and passing it the settings fragment
	 */
	public AutoActionEntryPreference(Context context, AutoActionFragment fragment){
		super(context);
		mFragment = fragment;

        action = new AutoAction(AutoAction.Type.loginForm, AutoAction.Timing.afterload.getBitmask(), "", false, new HashMap<String, Object>());

		init();
	}

	private void init(){
		setPersistent(false);
	}

	/**
	 * Returns the live object, not a copy; the edit dialog writes into its field map.
	 */
	public AutoAction getAction(){
		return action;
	}

	@Override
	public View onCreateView(ViewGroup parent){
		View v = super.onCreateView(parent);

		ImageButton btn1 = (ImageButton) v.findViewById(R.id.pref_wid_btn1);
		btn1.setImageResource(R.drawable.edit_sm);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btn1.getLayoutParams();
		params.gravity = Gravity.CENTER_VERTICAL;
		btn1.setPadding(10, 10, 10, 10);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

				// prepareDialog must run before the lookups below, since the content views read
				// back are the ones the fragment creates for this builder.
				mFragment.prepareDialog(builder);

                //Populate the dialog with the existing data
                LinearLayout dialogContent = mFragment.getDialogContent();

                EditText urlText = (EditText) dialogContent.findViewWithTag("url");
                urlText.setText(action.getUrl());

                CheckBox isRegexCheck = (CheckBox) dialogContent.findViewWithTag("isregex");
                isRegexCheck.setChecked(action.isRegex());


                Spinner actionSpinner = (Spinner) dialogContent.findViewWithTag("actiontype");
                // The spinner index comes from Type.getOrder(), which must match the item order of
                // the action type spinner.
                actionSpinner.setSelection(action.getType().getOrder());
                if(action.getType() == AutoAction.Type.loginForm){
                    LinearLayout content = mFragment.getLoginContent();

                    EditText userField = (EditText) content.findViewWithTag("userfield");
                    userField.setText((String)action.getFields().get("userfield"));

                    EditText userName = (EditText) content.findViewWithTag("username");
                    userName.setText((String)action.getFields().get("username"));

                    EditText passField = (EditText) content.findViewWithTag("passfield");
                    passField.setText((String)action.getFields().get("passfield"));

                    EditText password = (EditText) content.findViewWithTag("password");
                    password.setText((String)action.getFields().get("password"));

                    RadioGroup userTypeGroup = (RadioGroup) content.findViewWithTag("usertype");
                    // A usertype value other than "id" or "name" restores the class button. A
                    // missing key throws NullPointerException here.
                    View userTypeButton = userTypeGroup.findViewWithTag(action.getFields().get("usertype").equals("id") ? "usertypeid" : action.getFields().get("usertype").equals("name") ? "usertypename" : "usertypeclass");
                    userTypeGroup.check(userTypeButton.getId());

                    RadioGroup passTypeGroup = (RadioGroup) content.findViewWithTag("passtype");
                    View passTypeButton = passTypeGroup.findViewWithTag(action.getFields().get("passtype").equals("id") ? "passtypeid" : action.getFields().get("passtype").equals("name") ? "passtypename" : "passtypeclass");
                    passTypeGroup.check(passTypeButton.getId());

                    /*
                        If we have a formindex, do this. Otherwise do the submittargettype bit
                     */
                    if(action.getFields().get("formindex") != null){
                        // The index can come back as a Double once the fields have been read from
                        // stored data, for example parsed JSON numbers. It is converted to Integer
                        // in the map itself so the cast below works; 2.0 becomes 2.
                        if(action.getFields().get("formindex").getClass() == Double.class){
                            Double val = (Double) action.getFields().get("formindex");
                            action.getFields().put("formindex", val.intValue());
                        }
                        LinearLayout container = mFragment.getFormByIndex();
                        NumberPicker numPicker = (NumberPicker) container.findViewWithTag("formindex");
                        numPicker.setValue((Integer) action.getFields().get("formindex"));

                        RadioGroup targetGroup = (RadioGroup) content.findViewWithTag("submittype");
                        View targetButton = targetGroup.findViewWithTag("formbyindex");
                        targetGroup.check(targetButton.getId());
                    }
                    else{
                        LinearLayout container = mFragment.getFormById();
                        EditText submitId = (EditText) container.findViewWithTag("submitid");
                        submitId.setText((String) action.getFields().get("submitid"));

                        RadioGroup targetGroup = (RadioGroup) content.findViewWithTag("submittype");
                        View targetButton = targetGroup.findViewWithTag("formbyid");
                        targetGroup.check(targetButton.getId());

                        RadioGroup targetTypeGroup = (RadioGroup) container.findViewWithTag("submittargettype");
                        View targetTypeButton = targetTypeGroup.findViewWithTag(action.getFields().get("submittargettype").equals("id") ? "submittypeid" : action.getFields().get("submittargettype").equals("name") ? "submittypename" : "submittypeclass");
                        targetTypeGroup.check(targetTypeButton.getId());
                    }
                }
                else if(action.getType() == AutoAction.Type.redirect){
                    LinearLayout content = mFragment.getRedirectContent();

                    EditText redirectUrlText = (EditText) content.findViewWithTag("redirecturl");
                    redirectUrlText.setText((String) action.getFields().get("redirecturl"));
                }
                else if(action.getType() == AutoAction.Type.runScript){
                    LinearLayout content = mFragment.getScriptContent();

                    EditText scriptTextView = (EditText) content.findViewWithTag("script");
                    scriptTextView.setText((String) action.getFields().get("script"));

                    Spinner actionTiming = (Spinner) content.findViewWithTag("actiontiming");
                    // Converts the stored bitmask back to a Timing and then to its spinner
                    // position, the reverse of the fromInt(position).getBitmask() used on save.
                    actionTiming.setSelection(AutoAction.Timing.fromBitmask(action.getTiming()).getOrder());
                }

                builder.setPositiveButton(android.R.string.ok, onEditClick);
                builder.setNegativeButton(android.R.string.cancel, onEditClick);

                // Kept in a field so the empty-URL alert can show this dialog again after the user
                // dismisses it.
                editDialog = builder.create();
                editDialog.show();
			}
		});

		ImageButton btn2 = (ImageButton) v.findViewById(R.id.pref_wid_btn2);
		btn2.setImageResource(R.drawable.subtract_sm);
		params = (LinearLayout.LayoutParams) btn2.getLayoutParams();
		params.gravity = Gravity.CENTER_VERTICAL;
		btn2.setPadding(10, 10, 10, 10);
		btn2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setTitle(R.string.are_you_sure);
				builder.setMessage(R.string.confirm_delete_entry);
				builder.setNegativeButton(android.R.string.cancel, null);
				builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Null tells the listener to remove this entry.
						callChangeListener(null);
					}
				});
				builder.show();
			}
		});

		return v;
	}

    public void setAction(AutoAction action){
        this.action = action;

        // The title shows the URL and the summary shows whether it is a regex or a literal, plus
        // the type, refreshed on every assignment.
        this.setTitle(action.getUrl());
        this.setSummary((action.isRegex() ? getContext().getString(R.string.ct_acl_domain_regex) : getContext().getString(R.string.ct_acl_domain_literal)) + " :: " + action.getType().toString());
    }

    private DialogInterface.OnClickListener onEditClick = new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which){
			if(which == DialogInterface.BUTTON_NEGATIVE){
				// Cancel reports the unchanged current action rather than null, so the listener
				// keeps the entry; null here would mean delete.
				callChangeListener(action);
				return;
			}

			LinearLayout dialogContent = mFragment.getDialogContent();
			LinearLayout actionContent = mFragment.getActionContent();
			LinearLayout loginContent = mFragment.getLoginContent();
			LinearLayout redirectContent = mFragment.getRedirectContent();
			LinearLayout sessionContent = mFragment.getSessionContent();
			LinearLayout scriptContent = mFragment.getScriptContent();

			//Handling for url
			EditText urlText = (EditText) dialogContent.findViewWithTag("url");
			String url = urlText.getText().toString();
			// Unlike the add dialog, this re-shows the stored editDialog, which still holds the
			// user's edits.
			if(url.length() < 1){
                AlertDialog.Builder newBuilder = new AlertDialog.Builder(getContext());
                newBuilder.setTitle(R.string.ct_invalid_entry);
                newBuilder.setMessage(R.string.ct_invalid_entry_cannot_be_empty);
                newBuilder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        editDialog.show();
                    }
                });
                newBuilder.show();
				return;
			}

			//Handling for is regex
			CheckBox isRegexCheck = (CheckBox) dialogContent.findViewWithTag("isregex");
			boolean isRegex = isRegexCheck.isChecked();
			// An invalid regex returns without any change, so the previous action stays in place.
			if(isRegex && RegexAccessList.isValidRegex(url) == false){
				Utils.AlertRegexError(RegexAccessList.getInvalidRegexMessage(url), getContext());
				return;
			}
			
			// If no panel matches, setAction is never called and the old action is reported
			// unchanged.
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

                setAction(new AutoAction(AutoAction.Type.loginForm, AutoAction.Timing.afterload.getBitmask(), url, isRegex, fields));
			}
			else if(actionContent == redirectContent){
				HashMap<String, Object> fields = new HashMap<String, Object>();

				EditText redirectUrl = (EditText) redirectContent.findViewWithTag("redirecturl");
				fields.put("redirecturl", redirectUrl.getText().toString());

                setAction(new AutoAction(AutoAction.Type.redirect, AutoAction.Timing.beforeload.getBitmask(), url, isRegex, fields));
			}
			else if(actionContent == sessionContent){
				HashMap<String, Object> fields = new HashMap<String, Object>();

                setAction(new AutoAction(AutoAction.Type.endSession, AutoAction.Timing.beforeload.getBitmask(), url, isRegex, fields));
			}
			else if(actionContent == scriptContent){
				HashMap<String, Object> fields = new HashMap<String, Object>();

				EditText script = (EditText) scriptContent.findViewWithTag("script");
				fields.put("script", script.getText().toString());

				Spinner actionTiming = (Spinner) scriptContent.findViewWithTag("actiontiming");

                // Timing comes from the spinner position, so only script actions keep a timing the
                // user chose.
                setAction(new AutoAction(AutoAction.Type.runScript,
                        AutoAction.Timing.fromInt((int) actionTiming.getSelectedItemPosition()).getBitmask(),
                        url, isRegex, fields));
			}

			// Reports the action just set by setAction, or the old one if no branch matched.
			callChangeListener(action);
		}
	};
}
