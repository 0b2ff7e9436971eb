/*
 * Gives DomainListPreference its entry type and its editor for scripting ACL domains. New rows are
 * plain AclDomainEntry objects, and each is edited in a new ScriptingAclDomainFragment.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;

import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.KWPreferenceFragment;
import com.cyroria.kioware.client.mobile.app.config.ui.views.fragments.ScriptingAclDomainFragment;

public class ScriptingAclDomainListPreference extends DomainListPreference
{

    public ScriptingAclDomainListPreference (Context context) {
        super(context);
    }
    public ScriptingAclDomainListPreference (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No subclass is used here: the new row is a base AclDomainEntry.
     */
    @Override
    protected AclDomainEntry getNewEntry () {
        return new AclDomainEntry();
    }

    @Override
    protected KWPreferenceFragment getDomainFragment () {
        return new ScriptingAclDomainFragment();
    }
}
