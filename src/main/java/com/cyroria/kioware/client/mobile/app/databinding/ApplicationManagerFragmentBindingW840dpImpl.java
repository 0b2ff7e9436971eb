/*
 * Binds the application manager layout's views to a KWCSettings model and a hasRequiredSettings
 * flag. The model's allowed-apps list flows into the app list preference, and user edits flow back
 * through an inverse listener. The flag decides whether six views are visible or gone. Changes set
 * bits in mDirtyFlags and request a rebind. executeBindings takes and clears the bits in one
 * locked step and updates only the affected views. A full refresh, started by the constructor, is
 * the one case that also attaches the list listener.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AccessibilityPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UsageAccessPreference;

import java.util.ArrayList;

public class ApplicationManagerFragmentBindingW840dpImpl extends ApplicationManagerFragmentBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Resource ids of five views with no binding expression, placed in slots 8 to 12 of the
     * bindings array. The tagged views fill slots 0 to 7.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.accessibility_pref, 8);
        sViewsWithIds.put(R.id.usage_access_pref, 9);
        sViewsWithIds.put(R.id.sort_app_list, 10);
        sViewsWithIds.put(R.id.remove_all_apps, 11);
        sViewsWithIds.put(R.id.add_all_apps, 12);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    // listeners
    private InverseBindingListener appListlistAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.getAllowedAppsList()
            //         is kwcsettings.setAllowedAppsList(callbackArg_0)
            ArrayList callbackArg_0 = KWListPreference.getList(appList);
            // localize variables for thread safety
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
            // Using the local copy keeps the null check and the setter call on one reference, even
            // if the field is replaced meanwhile.
            if (kwcsettings != null) {
                kwcsettings.setAllowedAppsList(callbackArg_0);
            }
        }
    };
    // Represents the last change flag for all bindings
    private long mDirtyFlags = -1;

    /**
     * Gathers the layout's views into a 13-slot array for the private constructor.
     */
    public ApplicationManagerFragmentBindingW840dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ApplicationManagerFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot for each preference must match sViewsWithIds: here 12 is add_all_apps and 11 is
        // remove_all_apps. The 1 tells the base class one observable field is tracked, slot 0 for
        // KWCSettings.
        super(bindingComponent, root, 1
            , (AccessibilityPreference) bindings[8]
            , (KWPreference) bindings[12]
            , (AppListPreference) bindings[7]
            , (KWPreference) bindings[11]
            , (ScrollView) bindings[0]
            , (KWPreference) bindings[10]
            , (UsageAccessPreference) bindings[9]
            );
        this.appList.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Forces a full first pass that sets the list, the visibility and the listener.
        invalidateAll();
    }

    /**
     * Dirty bits: 0x1 settings replaced or all properties changed, 0x2 hasRequiredSettings, 0x4
     * allowedAppsList, 0x8 full refresh. Since 0x8 is part of every mask checked in
     * executeBindings, setting it alone is enough to redo every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Reports true while any change is waiting for executeBindings.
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
     * Returns true only for BR.hasRequiredSettings or BR.kwcsettings. A null for the boolean
     * variable throws NullPointerException when it is unboxed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.hasRequiredSettings == variableId) {
            setHasRequiredSettings((boolean) variable);
        }
        else if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * There is no registration for a plain boolean. Bit 0x2 matches only mask 0xa, so just the six
     * visibilities are recomputed.
     */
    public void setHasRequiredSettings(boolean HasRequiredSettings) {
        this.mHasRequiredSettings = HasRequiredSettings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.hasRequiredSettings);
        super.requestRebind();
    }
    /**
     * Observing the model as field 0 routes its property changes to onChangeKwcsettings. Bit 0x1
     * then forces the list to be reread.
     */
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a whole-object change to 0x1 and an allowedAppsList change to 0x4. Any other property
     * returns false and sets no bit.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.allowedAppsList) {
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
        // Reading and clearing the flags together under the lock keeps bits set during the update
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int hasRequiredSettingsJavaLangObjectNullHasRequiredSettings = 0;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        ArrayList kwcsettingsAllowedAppsList = null;
        boolean hasRequiredSettings = mHasRequiredSettings;

        if ((dirtyFlags & 0xfL) != 0) {



                // read kwcsettings != null
                if ((dirtyFlags & 0xdL) != 0) {

                        // When settings is null the list stays null, and setList still receives
                        // that null.
                        if (kwcsettings != null) {
                            // read kwcsettings.getAllowedAppsList()
                            kwcsettingsAllowedAppsList = kwcsettings.getAllowedAppsList();
                        }
                }
                // Marks the chosen branch in the local copy, 0x20 for true and 0x10 for false,
                // without changing mDirtyFlags. Example: a true flag gives View.VISIBLE for all
                // six views.
                if ((dirtyFlags & 0xaL) != 0) {
                    if (dirtyFlags != 0) {
                        if (hasRequiredSettings) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }

                    // hasRequiredSettings ? View.VISIBLE : View.GONE
                    hasRequiredSettingsJavaLangObjectNullHasRequiredSettings = ((hasRequiredSettings) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            KWListPreference.setList(this.appList, kwcsettingsAllowedAppsList);
        }
        // The listener is attached only on a full refresh, not on each list update.
        if ((dirtyFlags & 0x8L) != 0) {

            KWListPreference.setListener(this.appList, (androidx.databinding.InverseBindingListener) appListlistAttrChanged);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView1.setVisibility(hasRequiredSettingsJavaLangObjectNullHasRequiredSettings);
            this.mboundView2.setVisibility(hasRequiredSettingsJavaLangObjectNullHasRequiredSettings);
            this.mboundView3.setVisibility(hasRequiredSettingsJavaLangObjectNullHasRequiredSettings);
            this.mboundView4.setVisibility(hasRequiredSettingsJavaLangObjectNullHasRequiredSettings);
            this.mboundView5.setVisibility(hasRequiredSettingsJavaLangObjectNullHasRequiredSettings);
            this.mboundView6.setVisibility(hasRequiredSettingsJavaLangObjectNullHasRequiredSettings);
        }
    }
}
