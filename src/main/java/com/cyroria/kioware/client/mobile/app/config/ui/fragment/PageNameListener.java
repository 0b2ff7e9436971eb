/*
 * Checks and applies an edited page pattern for the current page. A non-literal entry must pass
 * regex validation, and an empty value is refused. On success, a new page entry with the old
 * literal flag replaces the current one and is saved. On rejection, an error appears and false is
 * returned, so the old text stays.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.CustomEditTextPreference;
import com.cyroria.kioware.client.mobile.app.settings.RegexAccessList;

class PageNameListener implements Preference.OnPreferenceChangeListener {
	final BrowserACLFragment fragment;
	
	PageNameListener(BrowserACLFragment browserACLFragment) {
		fragment = browserACLFragment;
	}

	@Override
	public boolean onPreferenceChange (Preference preference, Object newValue) {
		// throw out invalid regular expressions
		if (!fragment.aclPg.mLiteral && !RegexAccessList.isValidRegex((String) newValue))
		{
			// Reopens the editor holding the rejected text, so the user can correct it instead of
			// retyping it.
			final CustomEditTextPreference scp = (CustomEditTextPreference) preference;
			
			scp.setText((String) newValue);
			scp.show();
						
			Utils.AlertRegexError(
				RegexAccessList.getInvalidRegexMessage((String) newValue),
				fragment.getActivity());
			
			return false;
		}
		
		// throw out empty page names
		if (newValue == null || ((String)newValue).isEmpty())
		{			
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
			builder.setTitle(R.string.prompt_error);
			builder.setMessage(R.string.prefs_browLorDomTitle_nullNameError);
			
			builder.setPositiveButton (android.R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick (DialogInterface dialog, int which) { dialog.dismiss(); }
			});
			
			builder.show();
			
			return false;
		}
		
		// The rebuilt entry has to be stored back into aclDom.mPages at cPgEntryIndex, or the
		// saved list would still hold the old page.
		fragment.aclPg = new RegexAccessList.RegexPageEntry((String) newValue, fragment.aclPg.mLiteral);
		fragment.aclDom.mPages[fragment.cPgEntryIndex] = fragment.aclPg;
		fragment.saveACLValue();
		
		// This screen is not rebuilt after a change, so the summary is set here.
		preference.setSummary((String) newValue);
		
		return true;
	}
}
