/*
 * Links an AclDomainEntry to the domain form in both directions. Model values flow into the URL
 * edit preference and two switch preferences, and user edits flow back through three
 * InverseBindingListener fields. setDomain registers the entry as observed slot 0, and
 * onChangeDomain maps each property notification to a dirty bit. executeBindings re-reads only the
 * properties whose own bit or the whole-domain bit is set. In this layout the first switch follows
 * isRegex and the second follows isAllowList.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class AclDomainFragmentBindingImpl extends AclDomainFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The two linear layouts have no binding expressions; they are located by id and stored at
        // slots 4 and 5.
        sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.R.id.page_entry_right, 4);
        sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.R.id.page_list_parent, 5);
    }
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView2;
    /**
     * The switches are held privately because the parent class declares no field for them; only
     * the bindings in this class touch them.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView3;
    // Inverse Binding Event Handlers
    private InverseBindingListener domainUrltextAttrChanged = new InverseBindingListener() {
        // Runs when the URL text changes in the view and copies the current text into the bound
        // entry. With no entry bound, the null check skips the write and the edit is dropped.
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
     * Writes the first switch's checked state back to isRegex on the bound entry. It does nothing
     * while no entry is bound.
     */
    private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView2)
            //         is domain.setIsRegex((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView2);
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
    /**
     * Writes the second switch's checked state back to isAllowList, with the same null guard.
     */
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView3)
            //         is domain.setIsAllowList((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView3);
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

    public AclDomainFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 to 3 hold the tagged scroll view, URL preference and two switches, and 4
        // and 5 hold the id-mapped layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AclDomainFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved; setDomain uses it to observe the entry.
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
                // Only bit 0x10 is set. Every read mask below includes it, so one pass refreshes
                // all three values and also attaches the listeners.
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
                // Slot 0 is the only registered observable: the entry passed to setDomain.
                return onChangeDomain((com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDomain(com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry Domain, int fieldId) {
        // A whole-object change sets the domain bit, which every read mask includes, so all three
        // views refresh.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class the change matters, so it schedules a rebind. An
            // unrecognised property falls through to false and causes no rebind.
            return true;
        }
        else if (fieldId == BR.url) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.isRegex) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.isAllowList) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setDomain(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry Domain) {
        // Moves observation to the new entry before storing it, so notifications from a previously
        // bound entry no longer mark this binding dirty. A null entry stops observation.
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
        java.lang.String domainUrl = null;
        boolean domainIsRegex = false;
        boolean domainIsAllowList = false;

        // The 0x1f mask covers every bit; when none is set, no getter is called.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Example: if the entry reports only BR.isRegex, bit 0x4 is set and 0x15 matches, so
            // isRegex is read. Masks 0x13 and 0x19 do not match, so the URL and allow-list views
            // stay as they are.
            if ((dirtyFlags & 0x15L) != 0) {

                // With a null entry the locals keep their defaults, so the views receive null text
                // and unchecked switches.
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
            if ((dirtyFlags & 0x19L) != 0) {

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
            // The listeners are attached only on a pass that carries bit 0x10, which is once after
            // each invalidateAll rather than on every model change.
            KWEditTextPreference.setListener(this.domainUrl, (androidx.databinding.InverseBindingListener)domainUrltextAttrChanged);
            KWSwitchPreference.setListener(this.mboundView2, (androidx.databinding.InverseBindingListener)mboundView2checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView3, (androidx.databinding.InverseBindingListener)mboundView3checkedAttrChanged);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Each view is written only when its mask matches, so a notification for one property
            // leaves the other two views untouched.
            KWSwitchPreference.setChecked(this.mboundView2, domainIsRegex);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView3, domainIsAllowList);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): domain
        flag 1 (0x2L): domain.url
        flag 2 (0x4L): domain.isRegex
        flag 3 (0x8L): domain.isAllowList
        flag 4 (0x10L): null
    flag mapping end*/
}
