/*
 * Binds an AclDomainEntry's entries list, in both directions, to the page list preference that is
 * the layout's root view. mDirtyFlags records why a refresh is needed: 0x1 for a new or fully
 * changed entry, 0x2 for the entries property, and 0x4 for a full invalidate. executeBindings
 * reads getEntries for any of these bits and passes the result to the list preference. The list
 * listener is attached only on the full-invalidate pass and copies edits back through setEntries
 * while an entry is bound.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;

import java.util.ArrayList;

public class BrowserAclPageListPreferenceBindingImpl extends BrowserAclPageListPreferenceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // listeners
    @Nullable
    private InverseBindingListener browserAclPageListlistAttrChanged = new InverseBindingListener() {
        // Takes the preference's current ArrayList and stores it with setEntries. If no domain
        // entry is bound, the edit is dropped.
        @Override
        public void onChange() {
            // inverse binding: domain.setEntries(browserAclPageList.list)
            ArrayList callbackArg_0 = KWListPreference.getList(browserAclPageList);
            // localize variables for thread safety
            // domain != null
            boolean domainJavaLangObjectNull = false;
            // domain
            AclDomainEntry domain = mDomain;



            domainJavaLangObjectNull = (domain) != (null);
            if (domainJavaLangObjectNull) {




                domain.setEntries(callbackArg_0);
            }
        }
    };

    /**
     * mapBindings collects one view; index 0 is the root page list preference.
     */
    public BrowserAclPageListPreferenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    /**
     * A local field count of 1 gives the domain entry observation slot 0. Tags are cleared, and
     * invalidateAll queues the first pass, which attaches the listener.
     */
    private BrowserAclPageListPreferenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BrowserAclPageListPreference) bindings[0]
            );
        this.browserAclPageList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting exactly 0x4 makes the next pass both push the list and attach the listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any of the three bits is still pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.domain is accepted; any other id returns false with no effect.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 115: domain
        if (BR.domain == variableId) {
            setDomain((com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Observes the new entry, null included, in slot 0, so its entries notifications reach
     * onChangeDomain. Bit 0x1 then forces the list to be read again.
     */
    @Override
    public void setDomain(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry Domain) {
        updateRegistration(0, Domain);
        this.mDomain = Domain;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.domain);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observed object; every other slot reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDomain((com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry) object, fieldId);
        }
        return false;
    }
    /**
     * Property id 0 (all properties) sets 0x1 and id 129 (entries) sets 0x2. Other ids return
     * false.
     */
    private boolean onChangeDomain(com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry DomainRef, int fieldId) {
        switch (fieldId) {
            // all properties
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // entries
            case 129: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The flags are copied and cleared under the lock, so changes made during the pass are kept
     * for the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ArrayList domainEntries = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry domain = mDomain;

        // 0x7 covers all three bits, so any pending reason reads the entries again. With a null
        // domain the list stays null.
        if ((dirtyFlags & 0x7L) != 0) {



                if (domain != null) {
                    // read domain.entries
                    domainEntries = domain.getEntries();
                }
        }
        // Uses the same mask as the read, so the preference always gets this pass's list, or null
        // when no entry is bound.
        if ((dirtyFlags & 0x7L) != 0) {

            KWListPreference.setList(this.browserAclPageList, domainEntries);
        }
        // The listener is attached only under the invalidate bit, and it reads mDomain each time
        // it fires.
        if ((dirtyFlags & 0x4L) != 0) {

            KWListPreference.setListener(this.browserAclPageList, browserAclPageListlistAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): domain
        flag 1 (0x2L): domain.entries
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
