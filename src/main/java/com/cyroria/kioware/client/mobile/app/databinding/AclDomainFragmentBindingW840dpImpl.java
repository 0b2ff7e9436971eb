/*
 * Links an AclDomainEntry to the domain form for this layout variant in both directions. Model
 * values reach the URL edit preference and two switches, and edits return through three
 * InverseBindingListener fields. Unlike the other variant, the first switch here follows
 * isAllowList and the second follows isRegex, and the dirty bits 0x4 and 0x8 are ordered the same
 * way. setDomain observes the entry in slot 0, onChangeDomain turns notifications into bits, and
 * executeBindings refreshes only the views whose bits are set.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class AclDomainFragmentBindingW840dpImpl extends AclDomainFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The two linear layouts are located by id and stored at slots 4 and 5, after the four
        // tagged views.
        sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.R.id.page_entry_right, 4);
        sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.R.id.page_list_parent, 5);
    }
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView2;
    /**
     * Both switches are held privately and reached only by the listeners and executeBindings in
     * this class.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView3;
    // Inverse Binding Event Handlers
    private InverseBindingListener domainUrltextAttrChanged = new InverseBindingListener() {
        // Copies the URL text from the view into the bound entry. It skips the write when no entry
        // is bound, so such an edit is lost.
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(domainUrl)
            //         is domain.setUrl((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(domainUrl);
            // domain.setUrl((java.lang.String) callbackArg_0)
            com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry domain = mDomain;
            // domain != null
            boolean domainJavaLangObjectNull = false;



            domainJavaLangObjectNull = (domain) != (null);
            if (domainJavaLangObjectNull) {


                domain.setUrl(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * The first switch's checked state is written to isAllowList here, not to isRegex.
     */
    private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView2)
            //         is domain.setIsAllowList((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView2);
            // domain.setIsAllowList((boolean) callbackArg_0)
            com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry domain = mDomain;
            // domain != null
            boolean domainJavaLangObjectNull = false;



            domainJavaLangObjectNull = (domain) != (null);
            if (domainJavaLangObjectNull) {


                domain.setIsAllowList(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * The second switch's checked state is written to isRegex, with the same null guard as the
     * other listeners.
     */
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView3)
            //         is domain.setIsRegex((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView3);
            // domain.setIsRegex((boolean) callbackArg_0)
            com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry domain = mDomain;
            // domain != null
            boolean domainJavaLangObjectNull = false;



            domainJavaLangObjectNull = (domain) != (null);
            if (domainJavaLangObjectNull) {


                domain.setIsRegex(((boolean) (callbackArg_0)));
            }
        }
    };

    public AclDomainFragmentBindingW840dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 to 3 for the tagged scroll view, URL preference and two switches, and 4 and
        // 5 for the id-mapped layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AclDomainFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved for observing the entry given to setDomain.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ScrollView) bindings[0]
            );
        this.domainUrl.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is in every read mask, so the first pass after construction reads all
                // three properties and wires the listeners.
                mDirtyFlags = 0x10L;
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
        if (BR.domain == variableId) {
            setDomain((com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only the entry in slot 0 is observed, so any other slot id returns false.
                return onChangeDomain((com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDomain(com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry Domain, int fieldId) {
        // BR._all sets the domain bit, which forces all three properties to be re-read.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.url) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.isAllowList) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.isRegex) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Properties with no view in this layout return false, so they trigger no rebind.
        return false;
    }

    @Override
    public void setDomain(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry Domain) {
        // Observation moves to the new entry first, so the old entry's notifications stop marking
        // this binding dirty.
        updateRegistration(0, Domain);
        this.mDomain = Domain;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.domain);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry domain = mDomain;
        boolean domainIsRegex = false;
        java.lang.String domainUrl = null;
        boolean domainIsAllowList = false;

        if ((dirtyFlags & 0x1fL) != 0) {

            // Example: if the entry reports only BR.isRegex, bit 0x8 is set and 0x19 matches, so
            // only isRegex is read and only the second switch changes.
            if ((dirtyFlags & 0x19L) != 0) {

                // A null entry leaves the defaults, so the switch is shown unchecked.
                if (domain != null) {
                    // read domain.isRegex
                    domainIsRegex = domain.getIsRegex();
                }
            }
            if ((dirtyFlags & 0x13L) != 0) {

                if (domain != null) {
                    // read domain.url
                    domainUrl = domain.getUrl();
                }
            }
            // 0x15 combines the domain bit, the isAllowList bit 0x4 and the listener bit 0x10.
            if ((dirtyFlags & 0x15L) != 0) {

                if (domain != null) {
                    // read domain.isAllowList
                    domainIsAllowList = domain.getIsAllowList();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x13L) != 0) {
            KWEditTextPreference.setText(this.domainUrl, domainUrl);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listeners are attached only when bit 0x10 is present, so a model-driven pass
            // never re-registers them.
            KWEditTextPreference.setListener(this.domainUrl, (androidx.databinding.InverseBindingListener)domainUrltextAttrChanged);
            KWSwitchPreference.setListener(this.mboundView2, (androidx.databinding.InverseBindingListener)mboundView2checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView3, (androidx.databinding.InverseBindingListener)mboundView3checkedAttrChanged);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // The first switch shows isAllowList in this variant, matching its inverse listener.
            KWSwitchPreference.setChecked(this.mboundView2, domainIsAllowList);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView3, domainIsRegex);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): domain
        flag 1 (0x2L): domain.url
        flag 2 (0x4L): domain.isAllowList
        flag 3 (0x8L): domain.isRegex
        flag 4 (0x10L): null
    flag mapping end*/
}
