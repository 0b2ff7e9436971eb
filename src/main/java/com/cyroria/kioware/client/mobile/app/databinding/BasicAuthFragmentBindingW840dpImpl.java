/*
 * Connects a KWCSettings object to an enable-basic-auth switch and a list preference of
 * BasicAuthEntry items in both directions. setKwcsettings and onChangeKwcsettings record what
 * changed as bits in mDirtyFlags, and executeBindings later applies only those bits to the views.
 * The enabled flag sets the switch and also the list preference's dependency. Edits come back
 * through two InverseBindingListener fields that update mKwcsettings if it is set, and those
 * listeners are installed only when bit 0x8 is present, as it is after the constructor calls
 * invalidateAll.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BasicAuthListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class BasicAuthFragmentBindingW840dpImpl extends BasicAuthFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final KWSwitchPreference mboundView1;
    @NonNull
    private final BasicAuthListPreference mboundView2;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Fired when the switch changes; the checked state goes to setBasicAuthEnabled, or
            // nowhere if no settings are bound.
            boolean basicAuthSwitch = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setBasicAuthEnabled(((boolean) (basicAuthSwitch)));
            }
        }
    };
    private InverseBindingListener mboundView2listAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Fired when the list preference changes; its ArrayList is stored with
            // setBasicAuthList if settings are bound.
            java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.BasicAuthEntry> basicAuthList = KWListPreference.getList(mboundView2);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {
                kwcsettings.setBasicAuthList(((java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.BasicAuthEntry>) (basicAuthList)));
            }
        }
    };

    public BasicAuthFragmentBindingW840dpImpl(@Nullable
    DataBindingComponent bindingComponent, @NonNull
    View root) {
        // 3 is the tagged-view count: ScrollView at 0, switch at 1, list preference at 2, as the
        // casts below expect.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3 , sIncludes, sViewsWithIds));
    }

    private BasicAuthFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single observable slot, number 0, is reserved for the settings object.
        super(bindingComponent, root, 1
            , ((ScrollView) bindings[0])
            );
        this.mboundView1 = ((KWSwitchPreference) bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView2 = ((BasicAuthListPreference) bindings[2]);
        this.mboundView2.setTag(null);
        // View tags are cleared after the views are captured in fields.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x8, which both read masks contain, so the
        // first executeBindings fills both views and installs the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is sufficient here, since 0x8 by itself re-reads both values
                // and re-installs both listeners.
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
    public boolean setVariable(int variableId, @Nullable
    Object variable)  {
        // Accepts only BR.kwcsettings; any other id returns false so the caller can tell the
        // variable is not in this layout.
        boolean variableSet = true;
        // kwcsettings
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable
    KWCSettings Kwcsettings) {
        // Switches observation slot 0 to the given settings, dropping the old object's
        // notifications; passing null leaves nothing observed.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // 0x1 appears in both 0xb and 0xd, so new settings re-push every value while the
            // listeners stay as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes from any slot other than 0 are ignored and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }

    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        // Returning true for a known property makes the base class request a rebind; an
        // unrecognised field id returns false and leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.basicAuthEnabled) {
            // basicAuthEnabled
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.basicAuthList) {
            // basicAuthList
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
            // The flags are read and reset together under the lock, so updates that land mid-pass
            // are kept for a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // kwcsettings.basicAuthEnabled
        boolean kwcsettingsBasicAuthEnabled = false;
        // kwcsettings.basicAuthList
        java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.BasicAuthEntry> kwcsettingsBasicAuthList = null;
        // kwcsettings
        KWCSettings kwcsettings = mKwcsettings;
        if ((dirtyFlags & 0xfL) != 0) {
            // A list change (0x4) matches 0xd only, so it re-reads the list without touching the
            // switch or the dependency.
            if ((dirtyFlags & 0xdL) != 0) {
                // read kwcsettings.basicAuthList
                kwcsettingsBasicAuthList = ((kwcsettings) != (null)) ? kwcsettings.getBasicAuthList() : null;
            }
            if ((dirtyFlags & 0xbL) != 0) {
                // read kwcsettings.basicAuthEnabled
                kwcsettingsBasicAuthEnabled = ((kwcsettings) != (null)) ? kwcsettings.getBasicAuthEnabled() : false;
            }
        }
        // 0xb = 0x8 | 0x2 | 0x1; the enabled value sets both the switch and, through
        // setDependency, the list preference, so they always change together.
        if ((dirtyFlags & 0xbL) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsBasicAuthEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView2, kwcsettingsBasicAuthEnabled);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, (InverseBindingListener)mboundView1checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.mboundView2, (InverseBindingListener)mboundView2listAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With null settings the list preference receives null.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.mboundView2, kwcsettingsBasicAuthList);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.basicAuthEnabled
        flag 2 (0x4L): kwcsettings.basicAuthList
        flag 3 (0x8L): null
    flag mapping end*/
}
