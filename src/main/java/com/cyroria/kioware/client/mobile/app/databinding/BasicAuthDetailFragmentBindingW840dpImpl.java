/*
 * Two-way binds a BasicAuthEntry to four edit-text preferences (host, user name, realm, password)
 * and a switch for allowing downloads. Model changes reach the views through bits in mDirtyFlags.
 * setEntry and onChangeEntry set these bits, requestRebind schedules executeBindings, and that
 * pass snapshots the bits and pushes only the values they cover. User edits travel back through
 * the five InverseBindingListener fields, each reading its view and calling the matching setter on
 * mEntry. The listeners are attached only on a pass with bit 0x40 set, which invalidateAll sets
 * from the constructor, so the first pass both fills every view and wires up edits.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.BasicAuthEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class BasicAuthDetailFragmentBindingW840dpImpl extends BasicAuthDetailFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final KWSwitchPreference mboundView3;
    // Inverse Binding Event Handlers
    private InverseBindingListener hosttextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the host preference's current text when it reports a change, then copies it
            // into the bound entry via setHost.
            String textString = KWEditTextPreference.getText(host);
            // localize variables for thread safety
            // entry != null
            boolean entryJavaLangObjectNull = false;
            // entry
            BasicAuthEntry entry = mEntry;
            entryJavaLangObjectNull = (entry) != (null);
            // With no entry bound, the edited text is not stored anywhere.
            if (entryJavaLangObjectNull) {
                entry.setHost(((String) (textString)));
            }
        }
    };
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the switch's checked state so it can be written into the entry's
            // allowDownloads.
            boolean allowDownloadsSwitch = KWSwitchPreference.getChecked(mboundView3);
            // localize variables for thread safety
            // entry != null
            boolean entryJavaLangObjectNull = false;
            // entry
            BasicAuthEntry entry = mEntry;
            entryJavaLangObjectNull = (entry) != (null);
            if (entryJavaLangObjectNull) {
                entry.setAllowDownloads(((boolean) (allowDownloadsSwitch)));
            }
        }
    };
    private InverseBindingListener passwordtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same pattern for the password preference: its text goes to setPassword only when an
            // entry is bound.
            String textString = KWEditTextPreference.getText(password);
            // localize variables for thread safety
            // entry
            BasicAuthEntry entry = mEntry;
            // entry != null
            boolean entryJavaLangObjectNull = false;
            entryJavaLangObjectNull = (entry) != (null);
            if (entryJavaLangObjectNull) {
                entry.setPassword(((String) (textString)));
            }
        }
    };
    private InverseBindingListener realmtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same pattern for the realm preference, written through setRealm.
            String textString = KWEditTextPreference.getText(realm);
            // localize variables for thread safety
            // entry != null
            boolean entryJavaLangObjectNull = false;
            // entry
            BasicAuthEntry entry = mEntry;
            entryJavaLangObjectNull = (entry) != (null);
            if (entryJavaLangObjectNull) {
                entry.setRealm(((String) (textString)));
            }
        }
    };
    private InverseBindingListener userNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same pattern for the user-name preference, written through setUserName.
            String textString = KWEditTextPreference.getText(userName);
            // localize variables for thread safety
            // entry != null
            boolean entryJavaLangObjectNull = false;
            // entry
            BasicAuthEntry entry = mEntry;
            entryJavaLangObjectNull = (entry) != (null);
            if (entryJavaLangObjectNull) {
                entry.setUserName(((String) (textString)));
            }
        }
    };

    public BasicAuthDetailFragmentBindingW840dpImpl(@Nullable
    DataBindingComponent bindingComponent, @NonNull
    View root) {
        // 6 is the number of tagged views in the layout. mapBindings returns them in an array
        // indexed 0 to 5, where index 0 is the ScrollView, 3 is the download switch and the rest
        // are edit-text preferences.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6 , sIncludes, sViewsWithIds));
    }

    private BasicAuthDetailFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots; slot 0 holds the entry, registered in setEntry
        // and dispatched in onFieldChange. The array indexes in these casts decide which view
        // lands in which field, so changing them would bind the wrong preference.
        super(bindingComponent, root, 1
            , ((KWEditTextPreference) bindings[1])
            , ((KWEditTextPreference) bindings[5])
            , ((KWEditTextPreference) bindings[4])
            , ((ScrollView) bindings[0])
            , ((KWEditTextPreference) bindings[2])
            );
        // Tags are cleared once the views are captured in fields, removing the binding markers
        // that mapBindings read.
        this.host.setTag(null);
        this.mboundView3 = ((KWSwitchPreference) bindings[3]);
        this.mboundView3.setTag(null);
        this.password.setTag(null);
        this.realm.setTag(null);
        this.scrollView.setTag(null);
        this.userName.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x40, which still triggers every read and the
        // listener wiring on the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are assigned rather than or-ed, which drops other pending bits. That
                // loses nothing, because 0x40 is part of every read mask (0x43, 0x45, 0x49, 0x51,
                // 0x61), so every view is still refreshed and all five listeners are re-attached.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable
    Object variable)  {
        // Only BR.entry is accepted; any other id returns false, telling the caller this layout
        // has no such variable.
        boolean variableSet = true;
        // entry
        if (BR.entry == variableId) {
            setEntry((BasicAuthEntry) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEntry(@Nullable
    BasicAuthEntry Entry) {
        // Moves observation slot 0 from the previous entry to the new one, or to nothing on null,
        // so property changes on the old entry stop marking this binding dirty.
        updateRegistration(0, Entry);
        this.mEntry = Entry;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so a new entry refreshes all five views. The
            // listeners are left in place because 0x40 is not set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.entry);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; any other slot returns false and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeEntry((BasicAuthEntry) object, fieldId);
        }
        return false;
    }

    private boolean onChangeEntry(BasicAuthEntry Entry, int fieldId) {
        // BR._all means every property of the entry may have changed, so the whole-entry bit is
        // set. Each recognised branch returns true, which asks the base class to schedule
        // executeBindings; an unknown field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.host) {
            // host
            synchronized(this) {
                    // For example, a host change sets 0x2. Of the read masks only 0x43 contains
                    // it, so executeBindings reads and pushes the host alone and leaves the other
                    // four views untouched.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.userName) {
            // userName
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.allowDownloads) {
            // allowDownloads
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.realm) {
            // realm
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.password) {
            // password
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A change arriving while views are being
            // updated then sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // entry.host
        java.lang.String entryHost = null;
        // entry
        BasicAuthEntry entry = mEntry;
        // entry.password
        java.lang.String entryPassword = null;
        // entry.allowDownloads
        boolean entryAllowDownloads = false;
        // entry.realm
        java.lang.String entryRealm = null;
        // entry.userName
        java.lang.String entryUserName = null;
        // 0x7f is the union of all seven bits, so no getter runs when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Each mask joins a field bit with 0x1 (new entry) and 0x40 (full invalidate); for
            // example, 0x45 = 0x40 | 0x4 | 0x1 for the user name. With a null entry the values
            // stay null or false, so the views are given empty values.
            if ((dirtyFlags & 0x45L) != 0) {
                // read entry.userName
                entryUserName = ((entry) != (null)) ? entry.getUserName() : null;
            }
            if ((dirtyFlags & 0x43L) != 0) {
                // read entry.host
                entryHost = ((entry) != (null)) ? entry.getHost() : null;
            }
            if ((dirtyFlags & 0x51L) != 0) {
                // read entry.realm
                entryRealm = ((entry) != (null)) ? entry.getRealm() : null;
            }
            if ((dirtyFlags & 0x49L) != 0) {
                // read entry.allowDownloads
                entryAllowDownloads = ((entry) != (null)) ? entry.getAllowDownloads() : false;
            }
            if ((dirtyFlags & 0x61L) != 0) {
                // read entry.password
                entryPassword = ((entry) != (null)) ? entry.getPassword() : null;
            }
        }
        if ((dirtyFlags & 0x43L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.host, entryHost);
        }
        // Listeners are set only when 0x40 is present, so field or entry changes alone never
        // re-register them.
        if ((dirtyFlags & 0x40L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.host, (InverseBindingListener)hosttextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView3, (InverseBindingListener)mboundView3checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.password, (InverseBindingListener)passwordtextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.realm, (InverseBindingListener)realmtextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.userName, (InverseBindingListener)userNametextAttrChanged);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // 0x49 = 0x40 | 0x8 | 0x1; a null entry leaves the switch unchecked.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView3, entryAllowDownloads);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.password, entryPassword);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.realm, entryRealm);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.userName, entryUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): entry
        flag 1 (0x2L): entry.host
        flag 2 (0x4L): entry.userName
        flag 3 (0x8L): entry.allowDownloads
        flag 4 (0x10L): entry.realm
        flag 5 (0x20L): entry.password
        flag 6 (0x40L): null
    flag mapping end*/
}
