/*
 * Gives PageListPreference its entry type and its editor for this list. New rows are
 * ScriptingPageEntry objects returned as AclPageEntry, and each is edited in a new
 * ScriptingAclPageFragment.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.models.AclPageEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.models.ScriptingPageEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.ScriptingAclPageFragment;

/**
 * page list preference for scripting ACL entries
 */
public class ScriptingAclPageListPreference extends PageListPreference
{

    public ScriptingAclPageListPreference (Context context) {
        super(context);
    }

    public ScriptingAclPageListPreference (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected AclPageEntry getNewEntry ()
    {
        // The declared return type is AclPageEntry, but the object created is the
        // ScriptingPageEntry subtype, so the list holds the scripting form of each entry.
        ScriptingPageEntry scriptingPageEntry = new ScriptingPageEntry();
        return scriptingPageEntry;
    }

    @Override
    protected KWPreferenceFragment getPageFragment ()
    {
        return new ScriptingAclPageFragment();
    }
}
