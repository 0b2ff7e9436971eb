/*
 * Keeps a Chromecast settings screen and a KWCSettings object in step in both directions. When the
 * settings object changes, bits are set in mDirtyFlags and a rebind is requested. executeBindings
 * then reads only the getters whose bits are dirty and writes their values into the switch, two
 * text preferences and the search preference. In the other direction, three InverseBindingListener
 * fields read a widget's value back and call the matching setter on the settings object. The
 * listeners are attached on the pass that follows invalidateAll, and flag updates are made while
 * holding the lock on this binding.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ChromecastSearchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

/**
 * Adds the switch and the search preference to the views the base class already holds:
 * chromecastAppId, chromecastNamespace and scrollView.
 */
public class ChromecastFragmentBindingW840dpImpl extends ChromecastFragmentBinding {

    /**
     * Both are null: the layout includes no other layout, and no view is looked up by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final KWSwitchPreference mboundView1;
    /**
     * The search preference receives only the enabled flag as its dependency; it gets no value and
     * no listener.
     */
    @NonNull
    private final ChromecastSearchPreference mboundView4;
    // listeners
    @Nullable
    private InverseBindingListener chromecastAppIdtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs when the app id text preference reports an edit: reads its current text and
            // writes it to the settings object.
            String chromecastAppIdgetText0 = KWEditTextPreference.getText(chromecastAppId);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            // With no settings object bound, the edit is dropped rather than stored.
            if (kwcsettingsJavaLangObjectNull) {



                kwcsettings.setChromecastAppID(((String) (chromecastAppIdgetText0)));
            }
        }
    };

    @Nullable
    private InverseBindingListener chromecastNamespacetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same round trip for the namespace text preference, ending in setChromecastNamespace.
            String chromecastNamespacegetText1 = KWEditTextPreference.getText(chromecastNamespace);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {



                kwcsettings.setChromecastNamespace(((String) (chromecastNamespacegetText1)));
            }
        }
    };

    @Nullable
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {

            // The switch's checked state goes to setChromecastEnabled. If the settings object then
            // notifies chromecastEnabled, onChangeKwcsettings sets 0x2 and the next pass rewrites
            // the switch and the three dependencies.
            boolean mboundView1GetChecked2 = KWSwitchPreference.getChecked(mboundView1);

            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;

            KWCSettings kwcsettings = mKwcsettings;

            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {



                kwcsettings.setChromecastEnabled(((boolean) (mboundView1GetChecked2)));
            }
        }
    };
    /**
     * Bits: 0x1 means the settings object was replaced or all its fields changed, 0x2
     * chromecastEnabled, 0x4 chromecastNamespace, 0x8 chromecastAppID, and 0x10 a full
     * invalidation. The constructor's call to invalidateAll replaces this all-ones start value
     * with 0x10.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChromecastFragmentBindingW840dpImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects five views by index: 0 the scroll view, 1 the switch, 2 namespace,
        // 3 app id, 4 the search preference. The casts below depend on these indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ChromecastFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed objects; slot 0 holds the settings object registered in
        // setKwcsettings.
        super(bindingComponent, root, 1
            , (KWEditTextPreference) bindings[3]
            , (KWEditTextPreference) bindings[2]
            , (ScrollView) bindings[0]
            );
        this.chromecastAppId.setTag(null);
        this.chromecastNamespace.setTag(null);
        this.mboundView1 = (KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (ChromecastSearchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // invalidateAll comes last, after every view field is assigned, because the pass it
        // schedules uses all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x10 is set, but every mask in executeBindings includes 0x10, so the next
                // pass refreshes all values and attaches the listeners.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the kwcsettings variable is known; any other id returns false and is ignored.
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable KWCSettings Kwcsettings) {
        // Moves the observer in slot 0 to the new object so that its property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is in all three value masks, so a new object, or null, refreshes every view.
            // With null, both texts become null and the switch and dependencies become false.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot; returning true tells the base class a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        // BR._all means any property may have changed, so it is treated like a new object (0x1). A
        // field id not listed here returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.chromecastEnabled) {
            // chromecastEnabled
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.chromecastNamespace) {
            // chromecastNamespace
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.chromecastAppID) {
            // chromecastAppID
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock, so a change that arrives during
        // this pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String kwcsettingsGetChromecastAppID1 = null;
        java.lang.String kwcsettingsGetChromecastNamespace2 = null;
        boolean kwcsettingsGetChromecastEnabled3 = false;
        KWCSettings kwcsettings = mKwcsettings;

        // Example: after only chromecastAppID changes, the flags are 0x8. 0x19 & 0x8 is nonzero,
        // but 0x15 & 0x8 and 0x13 & 0x8 are zero, so only the app id text is read and written.
        if ((dirtyFlags & 0x15L) != 0) {

                if (kwcsettings != null) {
                    // read kwcsettings.getChromecastNamespace()
                    kwcsettingsGetChromecastNamespace2 = kwcsettings.getChromecastNamespace();
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

                if (kwcsettings != null) {
                    // read kwcsettings.getChromecastAppID()
                    kwcsettingsGetChromecastAppID1 = kwcsettings.getChromecastAppID();
                }
        }
        if ((dirtyFlags & 0x13L) != 0) {

                if (kwcsettings != null) {
                    // read kwcsettings.getChromecastEnabled()
                    kwcsettingsGetChromecastEnabled3 = kwcsettings.getChromecastEnabled();
                }
        }
        // The enabled value sets the switch and is passed as the dependency of the app id,
        // namespace and search preferences.
        if ((dirtyFlags & 0x13L) != 0) {

            KWPreference.setDependency(this.chromecastAppId, kwcsettingsGetChromecastEnabled3);
            KWPreference.setDependency(this.chromecastNamespace, kwcsettingsGetChromecastEnabled3);
            KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsGetChromecastEnabled3);
            KWPreference.setDependency(this.mboundView4, kwcsettingsGetChromecastEnabled3);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            KWEditTextPreference.setText(this.chromecastAppId, kwcsettingsGetChromecastAppID1);
        }
        // Listeners are attached only on a full invalidation (0x10), not on each value update.
        if ((dirtyFlags & 0x10L) != 0) {

            KWEditTextPreference.setListener(this.chromecastAppId, (InverseBindingListener)chromecastAppIdtextAttrChanged);
            KWEditTextPreference.setListener(this.chromecastNamespace, (InverseBindingListener)chromecastNamespacetextAttrChanged);
            KWSwitchPreference.setListener(this.mboundView1, (InverseBindingListener)mboundView1checkedAttrChanged);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            KWEditTextPreference.setText(this.chromecastNamespace, kwcsettingsGetChromecastNamespace2);
        }
    }
}
