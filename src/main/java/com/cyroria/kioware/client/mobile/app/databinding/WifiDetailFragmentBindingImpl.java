/*
 * Binds a WiFiListEntry to a form of custom preference views in both directions. executeBindings
 * pushes ssid, password, identity, EAP method and two switch states into the views, and six
 * InverseBindingListener fields write user edits back through the entry's setters. A new entry
 * from setEntry, property changes reported by the observed entry, and invalidateAll each set bits
 * in mDirtyFlags. executeBindings snapshots and clears those bits, then updates only the views
 * whose bits are set. The enterprise switch also feeds the dependency of the EAP method and
 * identity preferences.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;

public class WifiDetailFragmentBindingImpl extends WifiDetailFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView3;
    /**
     * The switch at binding index 4, bound to isEnterprise.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView4;
    // Inverse Binding Event Handlers
    private InverseBindingListener eapMethodselectedValueAttrChanged = new InverseBindingListener() {
        // Stores the options preference's selected value as the entry's EAP method. Nothing is
        // written while no entry is bound.
        @Override
        public void onChange() {
            // Inverse of Entry.eapMethod
            //         is Entry.setEapMethod((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(eapMethod);
            // localize variables for thread safety
            // Entry != null
            boolean EntryJavaLangObjectNull = false;
            // Entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry Entry = mEntry;

            EntryJavaLangObjectNull = (Entry) != (null);
            if (EntryJavaLangObjectNull) {
                Entry.setEapMethod(((int) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener identitytextAttrChanged = new InverseBindingListener() {
        // Copies the identity preference's text into the entry, or does nothing when no entry is
        // bound.
        @Override
        public void onChange() {
            // Inverse of Entry.identity
            //         is Entry.setIdentity((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(identity);
            // localize variables for thread safety
            // Entry != null
            boolean EntryJavaLangObjectNull = false;
            // Entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry Entry = mEntry;

            EntryJavaLangObjectNull = (Entry) != (null);
            if (EntryJavaLangObjectNull) {
                Entry.setIdentity(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        // Copies the autoConnect switch state into the entry when one is bound.
        @Override
        public void onChange() {
            // Inverse of Entry.autoConnect
            //         is Entry.setAutoConnect((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView3);
            // localize variables for thread safety
            // Entry != null
            boolean EntryJavaLangObjectNull = false;
            // Entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry Entry = mEntry;

            EntryJavaLangObjectNull = (Entry) != (null);
            if (EntryJavaLangObjectNull) {
                Entry.setAutoConnect(((boolean) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
        // Copies the enterprise switch state into the entry. If the entry then reports
        // BR.isEnterprise, bit 0x10 is set and the next bind updates the dependency of the EAP
        // method and identity preferences.
        @Override
        public void onChange() {
            // Inverse of Entry.isEnterprise
            //         is Entry.setIsEnterprise((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView4);
            // localize variables for thread safety
            // Entry != null
            boolean EntryJavaLangObjectNull = false;
            // Entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry Entry = mEntry;

            EntryJavaLangObjectNull = (Entry) != (null);
            if (EntryJavaLangObjectNull) {
                Entry.setIsEnterprise(((boolean) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener passwordtextAttrChanged = new InverseBindingListener() {
        // Copies the password preference's text into the entry when one is bound.
        @Override
        public void onChange() {
            // Inverse of Entry.password
            //         is Entry.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(password);
            // localize variables for thread safety
            // Entry != null
            boolean EntryJavaLangObjectNull = false;
            // Entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry Entry = mEntry;

            EntryJavaLangObjectNull = (Entry) != (null);
            if (EntryJavaLangObjectNull) {
                Entry.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener ssidtextAttrChanged = new InverseBindingListener() {
        // Copies the ssid preference's text into the entry when one is bound.
        @Override
        public void onChange() {
            // Inverse of Entry.ssid
            //         is Entry.setSsid((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(ssid);
            // localize variables for thread safety
            // Entry != null
            boolean EntryJavaLangObjectNull = false;
            // Entry
            com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry Entry = mEntry;

            EntryJavaLangObjectNull = (Entry) != (null);
            if (EntryJavaLangObjectNull) {
                Entry.setSsid(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Bits: 0x1 entry replaced or all its properties changed, 0x2 ssid, 0x4 password, 0x8
     * autoConnect, 0x10 isEnterprise, 0x20 eapMethod, 0x40 identity, 0x80 full invalidation. The
     * -1 start keeps hasPendingBindings true until the first bind.
     */
    private long mDirtyFlags = -1L;

    public WifiDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Gathers the layout's 7 bound views. Both lookup tables are null, so there are no
        // included layouts and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WifiDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Binding indexes: 5 EAP method, 6 identity, 2 password, 0 root scroll view, 1 ssid.
        // Indexes 3 and 4 are the switches kept in this class. One observable slot is reserved for
        // the entry.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[6]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[2]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            );
        // Clears the tags used to locate bound views; setRootTag then marks the root with this
        // binding.
        this.eapMethod.setTag(null);
        this.identity.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.password.setTag(null);
        this.scrollView.setTag(null);
        this.ssid.setTag(null);
        setRootTag(root);
        // Bit 0x80 is part of every mask in executeBindings, so the first bind fills every view
        // and attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits, which is harmless because 0x80 alone passes every
                // check.
                mDirtyFlags = 0x80L;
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
        // Only BR.entry is accepted. Other ids return false without casting, so the caller can try
        // another binding.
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
        // Observes the new entry in slot 0, dropping the old registration, so its property changes
        // reach onFieldChange case 0.
        updateRegistration(0, Entry);
        this.mEntry = Entry;
        synchronized(this) {
            // Bit 0x1 is in every data mask, so a new entry rebinds all six values. The listeners
            // stay as they are, since each reads mEntry when it fires.
            mDirtyFlags |= 0x1L;
        }
        // entry
        notifyPropertyChanged(BR.entry);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is tracked. Changes from any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeEntry((com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEntry(com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry Entry, int fieldId) {
        // all fields
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // ssid
        else if (fieldId == BR.ssid) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // password
        else if (fieldId == BR.password) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // autoConnect
        else if (fieldId == BR.autoConnect) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // isEnterprise
        else if (fieldId == BR.isEnterprise) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // eapMethod
        else if (fieldId == BR.eapMethod) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // identity
        else if (fieldId == BR.identity) {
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
        // Reading and zeroing under the lock lets a change that lands mid-bind set new bits and
        // trigger another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String EntryIdentity = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.WiFiListEntry Entry = mEntry;
        boolean EntryAutoConnect = false;
        java.lang.String EntryPassword = null;
        boolean EntryIsEnterprise = false;
        java.lang.String EntrySsid = null;
        int EntryEapMethod = 0;

        // 0xff matches any bit. With a null entry the locals keep their defaults: null text, both
        // switches off and EAP method 0.
        if ((dirtyFlags & 0xffL) != 0) {

                // 0xc1 is full invalidation, identity or entry. Example: if only the password
                // changed, the flags are 0x4. 0x4 & 0x85 reads the password, while 0x4 masked with
                // 0xc1, 0x89, 0x83, 0x91 and 0xa1 is 0, so no other getter runs.
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (Entry != null) {
                        // read Entry.identity
                        EntryIdentity = Entry.getIdentity();
                    }
                }
                if ((dirtyFlags & 0x89L) != 0) {
                    if (Entry != null) {
                        // read Entry.autoConnect
                        EntryAutoConnect = Entry.getAutoConnect();
                    }
                }
                if ((dirtyFlags & 0x85L) != 0) {
                    if (Entry != null) {
                        // read Entry.password
                        EntryPassword = Entry.getPassword();
                    }
                }
                if ((dirtyFlags & 0x83L) != 0) {
                    if (Entry != null) {
                        // read Entry.ssid
                        EntrySsid = Entry.getSsid();
                    }
                }
                // 0x91 is full invalidation, isEnterprise or entry. One read serves three views
                // below.
                if ((dirtyFlags & 0x91L) != 0) {
                    if (Entry != null) {
                        // read Entry.isEnterprise
                        EntryIsEnterprise = Entry.getIsEnterprise();
                    }
                }
                if ((dirtyFlags & 0xa1L) != 0) {
                    if (Entry != null) {
                        // read Entry.eapMethod
                        EntryEapMethod = Entry.getEapMethod();
                    }
                }
        }
        // The enterprise flag sets the dependency of both the EAP method and identity preferences,
        // and the checked state of its own switch.
        if ((dirtyFlags & 0x91L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.eapMethod, EntryIsEnterprise);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.identity, EntryIsEnterprise);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView4, EntryIsEnterprise);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.eapMethod, EntryEapMethod);
        }
        // Runs only on full invalidation, which includes construction, so each preference gets its
        // inverse listener before any user edit can arrive.
        if ((dirtyFlags & 0x80L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.eapMethod, eapMethodselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.identity, identitytextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView3, mboundView3checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView4, mboundView4checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.password, passwordtextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.ssid, ssidtextAttrChanged);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            // The text and switch updates below each run only when their own property, the entry
            // or a full invalidation is marked.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.identity, EntryIdentity);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView3, EntryAutoConnect);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.password, EntryPassword);
        }
        if ((dirtyFlags & 0x83L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.ssid, EntrySsid);
        }
    }
}
