/*
 * Connects a KWCSettings model in both directions to a scripting ACL screen made of a switch and a
 * domain list inside a scroll view. A call to setKwcsettings or an observed property change sets
 * bits in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and
 * pushes only the affected values into the views. Bit 0x1 means the whole model, 0x2 the
 * allow-list flag, 0x4 the ACL list and 0x8 a full invalidation, which also installs the two
 * inverse listeners. Those listeners copy edits made in the views back into the current model, if
 * one is set.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

/**
 * Concrete binding for one layout variant; its three views come from mapBindings, and its single
 * observed object is the settings model in registration slot 0.
 */
public class ScriptingAclFragmentBindingW840dpImpl extends ScriptingAclFragmentBinding {

    /**
     * Both stay null, so mapBindings receives no included layouts and no extra id-only views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final KWSwitchPreference scriptingAclSwitch;

    public ScriptingAclFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for an array of 3 views: index 0 is the scroll view, 1 the switch and 2
        // the domain list, as the casts in the private constructor show.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ScriptingAclFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, which setKwcsettings uses for the
        // settings model.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ScriptingAclDomainListPreference) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            );
        this.scriptingAclSwitch = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        // Clears the tags on the bound views and marks the root as belonging to this binding
        // before the first rebind is requested.
        this.scriptingAclSwitch.setTag(null);
        this.scriptingAclList.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Schedules the first binding with a bit that every mask in executeBindings tests.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x8, yet 0x8 is part of each mask 0xb, 0xd and 0xf, so the next
                // pass refreshes the switch, summary and list and reinstalls both listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining dirty bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Only the kwcsettings variable is accepted; any other id returns false so the caller
            // can tell it was not applied.
            if (BR.kwcsettings == variableId) {
                setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Moves the observer from any previous model to this one in slot 0, so property changes on
        // it reach onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 makes executeBindings re-read both the allow-list flag and the ACL list from
            // the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registration, so any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // A whole-object change marks the model bit, and a named property marks only its own bit.
        // Returning true lets the base class schedule a rebind, while other properties return
        // false and cause no work.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.scriptingAclAllowList) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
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
            // Snapshot and clear under the lock, so a change that arrives while views are being
            // updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String kwcuiviewspreferencesKWListPreferenceGetSummaryScriptingAclListJavaLangStringGetResourcesGetStringAppResourcesStringDomainListSummaryAllowedAppResourcesStringDomainListSummaryBlocked = null;
        boolean kwcsettingsScriptingAclAllowList = false;
        java.util.ArrayList kwcsettingsGetScriptingAcl = null;
        // Read once into a local so the whole pass works on one model even if setKwcsettings runs
        // on another thread.
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is 0x8|0x2|0x1: a full invalidation, a new model or an allow-list change. For
            // example, a change to only the ACL list sets 0x4, which fails this test, so the
            // switch and summary are left alone.
            if ((dirtyFlags & 0xbL) != 0) {

                    // With no model the flag stays false, so the switch shows unchecked and the
                    // summary uses the blocked text.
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


                    // summary text for allow-list or block-list mode
                    kwcuiviewspreferencesKWListPreferenceGetSummaryScriptingAclListJavaLangStringGetResourcesGetStringAppResourcesStringDomainListSummaryAllowedAppResourcesStringDomainListSummaryBlocked = scriptingAclList.getResources().getString((kwcsettingsScriptingAclAllowList) ? AppResources.string.domain_list_summary_allowed : AppResources.string.domain_list_summary_blocked);
            }
            // 0xd is 0x8|0x4|0x1, so the list is re-read on a full invalidation, a new model or an
            // ACL change; with no model it stays null.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.scriptingAcl
                        kwcsettingsGetScriptingAcl = kwcsettings.getScriptingAcl();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The switch state and the list summary are updated together from the same flag, so
            // they agree after every pass.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.scriptingAclSwitch, kwcsettingsScriptingAclAllowList);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setSummary(this.scriptingAclList, kwcuiviewspreferencesKWListPreferenceGetSummaryScriptingAclListJavaLangStringGetResourcesGetStringAppResourcesStringDomainListSummaryAllowedAppResourcesStringDomainListSummaryBlocked);
        }
        // Listeners are attached only when bit 0x8 is set, that is after construction or
        // invalidateAll, not on every model change.
        if ((dirtyFlags & 0x8L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.scriptingAclSwitch, scriptingAclSwitchCheckedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.scriptingAclList, scriptingAclListlistAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.scriptingAclList, kwcsettingsGetScriptingAcl);
        }
    }
    /**
     * Runs when the switch reports a change: it reads the checked state and writes it into the
     * current model, and if no model is set the change is not stored.
     */
    private InverseBindingListener scriptingAclSwitchCheckedAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Inverse of KWCSettings.scriptingAclAllowList
            //         is KWSwitchPreference.getChecked(scriptingAclSwitch)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(scriptingAclSwitch);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;


            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setScriptingAclAllowList(callbackArg_0);
            }
        }
    };
    /**
     * Copies the list held by the domain list view into the model's ACL when the view reports an
     * edit; skipped while no model is set.
     */
    private InverseBindingListener scriptingAclListlistAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Inverse of KWCSettings.scriptingAcl
            //         is KWListPreference.getList(scriptingAclList)
            java.util.ArrayList callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.getList(scriptingAclList);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;


            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setScriptingAcl(callbackArg_0);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
