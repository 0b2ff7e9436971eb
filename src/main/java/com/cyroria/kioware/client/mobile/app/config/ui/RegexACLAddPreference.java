/*
 * Collects one access-list entry in a dialog for adding or removing, without persisting anything
 * itself. The owner picks the mode with setMode (1 add, 2 remove) and the setting with setSetting.
 * Each time the dialog opens, onPrepareDialogBuilder builds a new text field and regex checkbox,
 * plus an allow-list checkbox in add mode. onClick validates the input, records the entry, whether
 * it is literal and, in add mode, whether it is allowed, then reports the pressed button to the
 * change listener so the owner can read the results through the getters.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.settings.RegexAccessList;
import com.cyroria.kioware.client.mobile.app.settings.SettingEntry;

import java.lang.reflect.Field;

public class RegexACLAddPreference extends DialogPreference {

	private Context mContext;
	private CheckBox mEditAllowList, mEditRegex;
	private EditText mEditEntry;
	private SettingEntry mSetting;
	/**
	 * mDialogResult holds the code of the last button handled in onClick, as passed in by the
	 * dialog.
	 */
	private int mMode, mDialogResult;
	private String mEntry;
	/**
	 * mIsLiteral is the opposite of the regex checkbox; mIsAllowList is only updated in add mode.
	 */
	private boolean mIsAllowList, mIsLiteral;


	public RegexACLAddPreference(Context context) {
		this(context, null);
	}

	public RegexACLAddPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.init(context);
	}

	public RegexACLAddPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.init(context);
	}

	private void init(Context context) {
		this.setPersistent(false);

		this.mContext = context;
		this.mSetting = SettingEntry.browseracl;
		// 1 = add mode
		this.mMode = 1;
		// Defaults: empty entry, literal match, not on the allow list.
		this.mEntry = "";
		this.mIsLiteral = true;
		this.mIsAllowList = false;
		this.setIcon(R.drawable.ic_plus);
	}

	public String getEntry(){
		return mEntry;
	}

	public boolean getIsAllowList(){
		return mIsAllowList;
	}

	public boolean getIsLiteral(){
		return mIsLiteral;
	}

	public int getMode(){
		return mMode;
	}

	/**
	 * Compare with AlertDialog.BUTTON_POSITIVE to learn whether the entry fields hold a newly
	 * confirmed value.
	 */
	public int getResult() {
		return mDialogResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//Reject an empty entry or an invalid regex and keep the dialog open
		if((which==AlertDialog.BUTTON_POSITIVE) && (mEditEntry.getText().length()<1)){
        	// An empty entry is refused with an alert whose OK reopens this preference's dialog
        	// via showDialog, so the user can type again.
        	AlertDialog.Builder dlgb = new AlertDialog.Builder(this.getContext());
        	dlgb.setTitle(R.string.text_empty_entry);
        	dlgb.setMessage(R.string.text_empty_entry_message);
        	dlgb.setPositiveButton(android.R.string.ok, new AlertDialog.OnClickListener() {
				@Override
				public void onClick(DialogInterface di, int arg1) {
					di.dismiss();
					showDialog(null);
				}});
        	dlgb.show();
		} else {
			if((which==AlertDialog.BUTTON_POSITIVE)&&(mEditRegex.isChecked())){
				String entry = mEditEntry.getText().toString();
				// Only regex entries are checked; literal text is accepted as typed.
				if(!RegexAccessList.isValidRegex(entry)) {
					Utils.AlertRegexError(RegexAccessList.getInvalidRegexMessage(entry), mContext);
					Field field;
					try {
						// The private mShowing field is looked up on the superclass of the
						// dialog's runtime class; if reflection fails the error is only logged.
						field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
						field.setAccessible(true);
						// Clear mShowing so the dialog stays open
						field.set(dialog, false);
					}catch(Exception e) {
						Utils.LogErr(e);
					}
					// Returning before super.onClick leaves the result fields and the listener
					// untouched.
					return;
				}
			}

			//Force mShowing to default state
			try {
				// Resets the flag that an earlier invalid regex may have cleared, so a valid
				// answer closes the dialog normally.
				Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
				field.setAccessible(true);
				// Restore mShowing so the dialog can close
				field.set(dialog, true);
			}catch(Exception e) {
				Utils.LogErr(e);
			}

			//Do dialog stuff
			super.onClick(dialog, which);
			// Recorded for every button, including cancel.
			mDialogResult = which;

			if(which==AlertDialog.BUTTON_POSITIVE) {
				mEntry = mEditEntry.getText().toString();
				mIsLiteral = !mEditRegex.isChecked();

				// The allow-list checkbox exists only when the view was built in add mode, so it
				// is read only then.
				if(mMode==1) {
					mIsAllowList = mEditAllowList.isChecked();
				}
			}

			// The listener receives the button code rather than the entry; its return value is
			// ignored.
			callChangeListener(mDialogResult);
		}
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		super.onPrepareDialogBuilder(builder);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
											ViewGroup.LayoutParams.WRAP_CONTENT);

		LinearLayout lv = new LinearLayout(mContext);
		lv.setOrientation(LinearLayout.VERTICAL);
		lv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		mEditEntry = new EditText(mContext);
		mEditEntry.setLayoutParams(lp);
		mEditEntry.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
		lv.addView(mEditEntry);

		mEditRegex = new CheckBox(mContext);
		mEditRegex.setLayoutParams(lp);
		mEditRegex.setText(R.string.text_is_regex);
		lv.addView(mEditRegex);

		// In remove mode no allow-list checkbox is added, so the dialog shows just the entry field
		// and the regex checkbox.
		switch(mMode) {
		case 1: // add mode
			builder.setTitle(R.string.text_add_permission_entry);
			builder.setMessage(mContext.getString(R.string.text_add_permission_entry)+":");
			mEditEntry.setHint(mContext.getString(R.string.text_permitted_service_example));

			mEditAllowList = new CheckBox(mContext);
			mEditAllowList.setLayoutParams(lp);
			// Only browseracl sets a label; any other setting leaves the checkbox without text.
			switch(mSetting) {
			case browseracl:
				mEditAllowList.setText(R.string.text_is_allowed_browser);
				break;
			}

			lv.addView(mEditAllowList);
			break;
		case 2: // remove mode
			builder.setTitle(R.string.text_remove_permission_entry);
			builder.setMessage(R.string.text_remove_permission_entry);
			mEditEntry.setHint(R.string.text_permitted_remove_example);
			break;
		}

		builder.setView(lv);

		// Both buttons route to this object's onClick, where validation happens.
		builder.setPositiveButton(android.R.string.ok, this);
		builder.setNegativeButton(android.R.string.cancel, this);
	}

	/**
	 * Read when the dialog is next built and when OK is handled, so set it before the dialog
	 * opens.
	 */
	public void setMode(int mode){
		mMode = mode;
	}

	public void setSetting(SettingEntry entry){
		mSetting = entry;
	}
}
