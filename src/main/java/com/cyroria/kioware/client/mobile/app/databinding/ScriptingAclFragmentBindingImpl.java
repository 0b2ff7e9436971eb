/*
 * Binds a KWCSettings object to a scripting ACL screen in both directions: a switch for
 * scriptingAclAllowList and a domain list preference for scriptingAcl, inside a ScrollView.
 * setKwcsettings and onFieldChange mark dirty bits under the instance lock. executeBindings clears
 * the bits, reads the matching properties and pushes them out. It also picks the list's summary
 * text from the switch value, allowed when on and blocked when off. Inverse listeners write switch
 * and list edits back into the current settings object, and skip the write when none is bound.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroria.kioware.client.mobile.app.BR;

public class ScriptingAclFragmentBindingImpl extends ScriptingAclFragmentBinding  {

    /**
     * Both tables are null since the layout has no includes and no id-only views, so only the
     * three tagged views are collected.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    // variables
    private androidx.databinding.InverseBindingListener mboundView1checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires on a switch change: it reads the checked state with getChecked and stores it as
        // scriptingAclAllowList.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.scriptingAclAllowList
            boolean kwcsettingsScriptingAclAllowListJavaLangBooleanMboundView1 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            // The field is read once into a local so the check and the write hit one object. With
            // nothing bound, the edit is dropped.
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setScriptingAclAllowList(((boolean) (kwcsettingsScriptingAclAllowListJavaLangBooleanMboundView1)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener scriptingAclListlistAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires on a list change: it fetches the list with getList and stores it as scriptingAcl,
        // with the same null guard.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.scriptingAcl
            java.util.ArrayList kwcsettingsScriptingAclJavaUtilArrayListScriptingAclList = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.getList(scriptingAclList);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setScriptingAcl(kwcsettingsScriptingAclJavaUtilArrayListScriptingAclList);
            }
        }
    };

    public ScriptingAclFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Index 0 is the ScrollView, 1 the switch and 2 the domain list preference.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ScriptingAclFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only kwcsettings is observed, hence one local field. The list at index 2 becomes the
        // base class's public scriptingAclList field, while the switch stays private.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ScriptingAclDomainListPreference) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.scriptingAclList.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Runs after all view fields are assigned, so the first pass has every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 replaces the all-ones start value. That bit sits inside both 0xb
                // and 0xd, so the first pass reads both properties and attaches the listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 241: kwcsettings
        if (BR.kwcsettings == variableId) {
            // Only the kwcsettings id is accepted; any other id returns false.
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Observes the new object as local field 0, so its property changes reach onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // 0x1 lies in both masks, so setting an object, or null, forces both properties and
            // the summary to be refreshed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id to a dirty bit and returns true so a rebind follows. Example: a
     * scriptingAcl change sets 0x4, which 0xd matches but 0xb does not, so only setList runs and
     * the summary is kept.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // 0: all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // 399: scriptingAclAllowList
        else if (fieldId == BR.scriptingAclAllowList) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // 398: scriptingAcl
        else if (fieldId == BR.scriptingAcl) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are taken and cleared inside the lock, so changes flagged during the view
            // writes stay set for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean kwcsettingsScriptingAclAllowList = false;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        java.lang.String scriptingAclListAndroidStringDomainListSummaryAllowedScriptingAclListAndroidStringDomainListSummaryBlocked = null;
        java.util.ArrayList kwcsettingsScriptingAcl = null;

        // 0xf spans flags 0 to 3. A local keeps its default of false or null unless its own mask
        // matches.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is 0x1 | 0x2 | 0x8. Any of these means the switch value and the summary that
            // depends on it must be recomputed.
            if (((dirtyFlags & 0xbL) != 0)) {
                if (kwcsettings != null) {
                    // read kwcsettings.scriptingAclAllowList
                    kwcsettingsScriptingAclAllowList = kwcsettings.getScriptingAclAllowList();
                }
            if((dirtyFlags & 0xbL) != 0) {
                if(kwcsettingsScriptingAclAllowList) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // The summary follows the switch. With no settings bound, the flag stays false and the
            // blocked text is chosen. Turning the allow list on yields the allowed text on the
            // next pass.
            if(kwcsettingsScriptingAclAllowList) {
                    // Text comes from the list view's own Resources.
                    scriptingAclListAndroidStringDomainListSummaryAllowedScriptingAclListAndroidStringDomainListSummaryBlocked = (scriptingAclList.getResources().getString(com.cyroria.kioware.client.mobile.app.AppResources.string.domain_list_summary_allowed));
            }
            else {
                    scriptingAclListAndroidStringDomainListSummaryAllowedScriptingAclListAndroidStringDomainListSummaryBlocked = (scriptingAclList.getResources().getString(com.cyroria.kioware.client.mobile.app.AppResources.string.domain_list_summary_blocked));
            }
            }
            if (((dirtyFlags & 0xdL) != 0)) {
                if (kwcsettings != null) {
                    // read kwcsettings.scriptingAcl
                    kwcsettingsScriptingAcl = kwcsettings.getScriptingAcl();
                }
            }
        }
        // The switch state and the summary are written under the same 0xb mask, so they never
        // disagree after a pass.
        if ((dirtyFlags & 0xbL) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, (kwcsettingsScriptingAclAllowList));
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setSummary(this.scriptingAclList, (scriptingAclListAndroidStringDomainListSummaryAllowedScriptingAclListAndroidStringDomainListSummaryBlocked));
        }
        // Only flag 0x8 reaches this block, so the listeners are attached once per invalidation.
        // On the first pass this comes after the switch and summary above have been written.
        if ((dirtyFlags & 0x8L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.scriptingAclList, scriptingAclListlistAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null settings object pushes a null list here.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.scriptingAclList, (kwcsettingsScriptingAcl));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.scriptingAclAllowList
        flag 2 (0x4L): kwcsettings.scriptingAcl
        flag 3 (0x8L): null
        flag 4 (0x10L): !kwcsettings.scriptingAclAllowList (summary @string/domain_list_summary_blocked)
        flag 5 (0x20L): kwcsettings.scriptingAclAllowList (summary @string/domain_list_summary_allowed)
    flag mapping end*/
}
