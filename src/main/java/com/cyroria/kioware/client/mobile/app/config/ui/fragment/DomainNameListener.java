/*
 * Checks and applies an edited domain name. A non-literal entry must pass regex validation, and an
 * empty name is refused. An accepted name replaces the current domain entry, keeps its flags and
 * pages, and is saved. A rejection shows an error and returns false, so the preference keeps its
 * old text.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.Preference;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.CustomEditTextPreference;
import com.cyroria.kioware.client.mobile.app.settings.RegexAccessList;

class DomainNameListener implements Preference.OnPreferenceChangeListener {
	final BrowserACLFragment fragment;
	
	DomainNameListener(BrowserACLFragment browserACLFragment) {
		fragment = browserACLFragment;
	}

	@Override
	public boolean onPreferenceChange (Preference preference, Object newValue) {
		// throw out invalid regular expressions
		if (!fragment.aclDom.mLiteral && !RegexAccessList.isValidRegex((String) newValue))
		{
			// Puts the rejected text back and reopens the editor, so the user can correct it
			// instead of retyping it.
			final CustomEditTextPreference scp = (CustomEditTextPreference) preference;
			
			scp.setText((String) newValue);
			scp.show();
			
			Utils.AlertRegexError(
				RegexAccessList.getInvalidRegexMessage((String) newValue),
				fragment.getActivity());
			
			return false;
		}
		
		// throw out empty domain names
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
		
		// A new entry is built rather than edited, so it also has to be written into acl.mDomains
		// at cDomEntryIndex before saving.
		fragment.aclDom = new RegexAccessList.RegexDomainEntry((String) newValue, fragment.aclDom.mLiteral, fragment.aclDom.mIsAllowList, fragment.aclDom.getPageList());
		fragment.acl.mDomains[fragment.cDomEntryIndex] = fragment.aclDom;
		fragment.saveACLValue();
		
		// The screen is not rebuilt here, so the summary is updated by hand.
		preference.setSummary((String) newValue);
		
		return true;
	}
}
