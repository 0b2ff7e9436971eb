/*
 * Keeps one WiFiListEntry and the seven tagged preference views of this layout in sync in both
 * directions, using Android data binding. Setting the entry, or a property change the entry
 * reports, ORs a bit into mDirtyFlags and asks for a rebind. executeBindings then takes and clears
 * those bits, reads only the entry properties whose bits are set, and pushes them into the views.
 * The inverse listeners are installed only on a full rebind; they read a view's current value and
 * write it into whatever entry is bound at that moment. After construction, each read and write of
 * mDirtyFlags happens inside synchronized(this).
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;

public class WifiDetailFragmentBindingW840dpImpl extends WifiDetailFragmentBinding  {

    /**
     * Both tables are null, so mapBindings has no included layouts to expand and no id-only views
     * to collect; every view is found through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Switch bound to entry.autoConnect; it has no field in the base class, so this class keeps
     * its own reference.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView2;
    /**
     * Switch bound to entry.isEnterprise, whose value also gates the eapMethod and identity
     * preferences in executeBindings.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView4;

    public WifiDetailFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the number of tagged views, so mapBindings returns a seven-slot array indexed
        // by tag number; the private constructor reads slots 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }


    private WifiDetailFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 means one observable is tracked: the entry, under local field
        // id 0, as used by setEntry and onFieldChange.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[6]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[3]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            );
        // Clearing the tags that mapBindings used to locate each view leaves the views' tags free.
        this.eapMethod.setTag(null);
        this.identity.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.password.setTag(null);
        this.scrollView.setTag(null);
        this.ssid.setTag(null);
        // Ties the root view to this binding so it can be looked up from the view later.
        setRootTag(root);
        // The first pass sets only the full-rebind bit, so the first executeBindings installs
        // every listener and writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, and 0x80 is part of every mask tested in
                // executeBindings (0x85, 0xc1, 0xa1, 0x83, 0x91, 0x89 and 0x80). One bit therefore
                // refreshes all seven properties and reinstalls the listeners.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero word means a change has been recorded that executeBindings has not yet
            // taken.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.entry belongs to this layout; for any other id it returns false without touching
        // state, so the caller knows the variable was not used.
        boolean variableSet = true;
        // entry
        if (BR.entry == variableId) {
            setEntry((com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntry(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry Entry) {
        // Moves the property-change registration for local field 0 from the old entry to the new
        // one, or to nothing for null, so later changes on the new entry arrive in onFieldChange.
        updateRegistration(0, Entry);
        this.mEntry = Entry;
        synchronized(this) {
            // Bit 0x1 is in every read mask but not in 0x80, so a new entry rewrites all views
            // without reinstalling the listeners.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that its entry variable changed.
        notifyPropertyChanged(BR.entry);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one registered; any other id returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0 :
                return onChangeEntry((com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id reported by the entry into one dirty bit and returns true so a rebind
     * follows. BR._all sets 0x1, which refreshes every view. Ids no view depends on return false.
     */
    private boolean onChangeEntry(com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry Entry, int fieldId) {
        // whole entry
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // entry.ssid
        else if (fieldId == BR.ssid) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // entry.autoConnect
        else if (fieldId == BR.autoConnect) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // entry.password
        else if (fieldId == BR.password) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // entry.isEnterprise
        else if (fieldId == BR.isEnterprise) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // entry.identity
        else if (fieldId == BR.identity) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // entry.eapMethod
        else if (fieldId == BR.eapMethod) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        boolean entryIsEnterprise = false;
        java.lang.String entryPassword = null;
        java.lang.String entryIdentity = null;
        boolean entryAutoConnect = false;
        java.lang.String entrySsid = null;
        int entryEapMethod = 0;

        synchronized(this) {
            // Taking and clearing the bits in one locked step means a change that arrives while
            // binding is running sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mEntry is read once, so every view in this pass is bound from the same entry even if
        // setEntry runs meanwhile.
        com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry entry = mEntry;
        // 0xff is the union of flags 0 through 7; with no bit set, no getter is called.
        if ((dirtyFlags & 0xffL) != 0) {


            // Each getter runs only when its own bit, the entry bit or the full-rebind bit is set;
            // for example 0x85 = 0x80 | 0x4 | 0x1 for autoConnect.
            if ((dirtyFlags & 0x85L) != 0) {

                    // With a null entry the locals keep their defaults (false, 0 or null), and
                    // those defaults are written to the views.
                    if (entry != null) {
                        // read entry.autoConnect
                        entryAutoConnect = entry.getAutoConnect();
                    }
            }
            // 0xc1 = 0x80 | 0x40 | 0x1, the bits that affect eapMethod.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (entry != null) {
                        // read entry.eapMethod
                        entryEapMethod = entry.getEapMethod();
                    }
            }
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (entry != null) {
                        // read entry.identity
                        entryIdentity = entry.getIdentity();
                    }
            }
            if ((dirtyFlags & 0x83L) != 0) {

                    if (entry != null) {
                        // read entry.ssid
                        entrySsid = entry.getSsid();
                    }
            }
            // 0x91 = 0x80 | 0x10 | 0x1; a change to isEnterprise alone (0x10) re-reads only this
            // property.
            if ((dirtyFlags & 0x91L) != 0) {

                    if (entry != null) {
                        // read entry.isEnterprise
                        entryIsEnterprise = entry.getIsEnterprise();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {

                    if (entry != null) {
                        // read entry.password
                        entryPassword = entry.getPassword();
                    }
            }
        }
        // One property drives three views: it sets the dependency state of the eapMethod and
        // identity preferences, and the checked state of the isEnterprise switch.
        if ((dirtyFlags & 0x91L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.eapMethod, entryIsEnterprise);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.identity, entryIsEnterprise);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView4, entryIsEnterprise);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // With a null entry the selected value is set to 0.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.eapMethod, entryEapMethod);
        }
        // Listeners are installed only on the full-rebind bit. Replacing the entry does not need
        // to reinstall them, because each one reads mEntry when it fires.
        if ((dirtyFlags & 0x80L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.eapMethod, eapMethodselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.identity, identitytextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView2, mboundView2checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView4, mboundView4checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.password, passwordtextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.ssid, ssidtextAttrChanged);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.identity, entryIdentity);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView2, entryAutoConnect);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.password, entryPassword);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.ssid, entrySsid);
        }
    }
    /**
     * Inverse binding for the EAP method: reads the option currently selected in the view and
     * writes it to the bound entry. If the entry's setter reports BR.eapMethod, onChangeEntry sets
     * 0x40 and the view is rebound to the value it already shows.
     */
    private androidx.databinding.InverseBindingListener eapMethodselectedValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWOptionsPreference.getSelectedValue(eapMethod)
            //         is entry.setEapMethod((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(eapMethod);
            // entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry entry = mEntry;


            // entry != null
            boolean entryJavaLangObjectNull = false;



            // With no entry bound, the view change is dropped and not stored anywhere.
            entryJavaLangObjectNull = (entry) != (null);
            if (entryJavaLangObjectNull) {




                entry.setEapMethod((callbackArg_0));
            }
        }
    };
    /**
     * Inverse binding for the identity text; it writes the view's current text to
     * entry.setIdentity when an entry is bound.
     */
    private androidx.databinding.InverseBindingListener identitytextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(identity)
            //         is entry.setIdentity((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(identity);
            // entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry entry = mEntry;


            // entry != null
            boolean entryJavaLangObjectNull = false;



            entryJavaLangObjectNull = (entry) != (null);
            if (entryJavaLangObjectNull) {




                entry.setIdentity((((java.lang.String) callbackArg_0)));
            }
        }
    };
    /**
     * Inverse binding for the auto-connect switch; it copies the switch's checked state into
     * entry.setAutoConnect.
     */
    private androidx.databinding.InverseBindingListener mboundView2checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView2)
            //         is entry.setAutoConnect((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView2);
            // entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry entry = mEntry;


            // entry != null
            boolean entryJavaLangObjectNull = false;



            entryJavaLangObjectNull = (entry) != (null);
            if (entryJavaLangObjectNull) {




                entry.setAutoConnect((callbackArg_0));
            }
        }
    };
    /**
     * Inverse binding for the enterprise switch. If the entry reports BR.isEnterprise after the
     * write, mask 0x91 also updates the dependency state of the eapMethod and identity
     * preferences.
     */
    private androidx.databinding.InverseBindingListener mboundView4checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked(mboundView4)
            //         is entry.setIsEnterprise((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView4);
            // entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry entry = mEntry;


            // entry != null
            boolean entryJavaLangObjectNull = false;



            entryJavaLangObjectNull = (entry) != (null);
            if (entryJavaLangObjectNull) {




                entry.setIsEnterprise((callbackArg_0));
            }
        }
    };
    /**
     * Inverse binding for the password text; it writes the view's current text to
     * entry.setPassword when an entry is bound.
     */
    private androidx.databinding.InverseBindingListener passwordtextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(password)
            //         is entry.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(password);
            // entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry entry = mEntry;


            // entry != null
            boolean entryJavaLangObjectNull = false;



            entryJavaLangObjectNull = (entry) != (null);
            if (entryJavaLangObjectNull) {




                entry.setPassword((((java.lang.String) callbackArg_0)));
            }
        }
    };
    /**
     * Inverse binding for the SSID text; like the others, it does nothing when mEntry is null at
     * the moment the view changes.
     */
    private androidx.databinding.InverseBindingListener ssidtextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(ssid)
            //         is entry.setSsid((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(ssid);
            // entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry entry = mEntry;


            // entry != null
            boolean entryJavaLangObjectNull = false;



            entryJavaLangObjectNull = (entry) != (null);
            if (entryJavaLangObjectNull) {




                entry.setSsid((((java.lang.String) callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entry
        flag 1 (0x2L): entry.ssid
        flag 2 (0x4L): entry.autoConnect
        flag 3 (0x8L): entry.password
        flag 4 (0x10L): entry.isEnterprise
        flag 5 (0x20L): entry.identity
        flag 6 (0x40L): entry.eapMethod
        flag 7 (0x80L): full rebind, also installs the listeners
    flag mapping end*/
}
