/*
 * Keeps a list preference view in step with an AclDomainEntry in both directions. setDomain or a
 * change notice on the entry sets dirty bits (0x1 new entry, 0x2 entries changed, 0x4 full
 * invalidation) and requests a rebind. executeBindings then reloads the view's list from the
 * entry, and on a full invalidation it installs the listener that writes view edits back into the
 * entry's entries.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;

public class ScriptingAclPageListPreferenceBindingImpl extends ScriptingAclPageListPreferenceBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ScriptingAclPageListPreferenceBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One view is mapped: the root itself is the list preference at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ScriptingAclPageListPreferenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for the domain entry.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ScriptingAclPageListPreference) bindings[0]
            );
        this.scriptingAclPageList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 alone is enough because it lies inside mask 0x7, so the next pass both
                // sets the list and attaches the listener.
                mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            if (BR.domain == variableId) {
                setDomain((com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setDomain(com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry Domain) {
        // Registers the entry in slot 0, dropping any earlier one, so its property changes arrive
        // in onFieldChange.
        updateRegistration(0, Domain);
        this.mDomain = Domain;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.domain);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDomain((com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDomain(com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry Domain, int fieldId) {
        // Only a whole-object or an entries change marks work; returning true lets the base class
        // schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.entries) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry domain = mDomain;
        java.util.ArrayList domainGetEntries = null;

        // 0x7 covers every bit, so any dirty pass re-reads the entries. For example, after an
        // entries change (0x2) the list is reset from domain.getEntries(), and with no domain it
        // is set to null.
        if ((dirtyFlags & 0x7L) != 0) {


                if (domain != null) {
                    // read domain.entries
                    domainGetEntries = domain.getEntries();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.scriptingAclPageList, domainGetEntries);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener is installed only on a full invalidation, not on each entry change.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.scriptingAclPageList, scriptingAclPageListlistAttrChanged);
        }
    }
    /**
     * Reads the edited list from the view and stores it in the current entry; nothing is stored
     * while no entry is set.
     */
    private InverseBindingListener scriptingAclPageListlistAttrChanged = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Inverse of AclDomainEntry.entries
            //         is KWListPreference.getList(scriptingAclPageList)
            java.util.ArrayList callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.getList(scriptingAclPageList);
            // localize variables for thread safety
            com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry domain = mDomain;
            // domain != null
            boolean domainJavaLangObjectNull = false;



            domainJavaLangObjectNull = (domain) != (null);
            // Uses the local copy taken above, so a concurrent setDomain cannot swap the entry
            // between the null check and the write.
            if (domainJavaLangObjectNull) {


                domain.setEntries(callbackArg_0);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
