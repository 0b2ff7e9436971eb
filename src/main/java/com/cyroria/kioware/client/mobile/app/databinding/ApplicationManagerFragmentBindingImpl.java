/*
 * Binds the application manager screen to two inputs. The first is a KWCSettings model whose
 * allowed-apps list fills the app list preference in both directions. The second is a
 * hasRequiredSettings flag that shows or hides six views. Setters and model property callbacks OR
 * bits into mDirtyFlags and request a rebind. executeBindings snapshots and clears those bits,
 * recomputes only the values whose bits are set and pushes them to the views. The list's inverse
 * listener is attached only on a full refresh and copies user edits back into the model.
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

public class ApplicationManagerFragmentBindingImpl extends ApplicationManagerFragmentBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    /**
     * Lists the resource ids of five views that carry no binding expression, mapped to array slots
     * 8 to 12 so the constructor can find them. Slots 0 to 7 hold the tagged views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.accessibility_pref, 8);
        sViewsWithIds.put(R.id.usage_access_pref, 9);
        sViewsWithIds.put(R.id.sort_app_list, 10);
        sViewsWithIds.put(R.id.add_all_apps, 11);
        sViewsWithIds.put(R.id.remove_all_apps, 12);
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
            // Copying the field into a local means the null check and the setter call act on the
            // same object.
            if (kwcsettings != null) {
                kwcsettings.setAllowedAppsList(callbackArg_0);
            }
        }
    };
    // Represents the last change flag for all bindings
    private long mDirtyFlags = -1;

    /**
     * mapBindings builds a 13-slot array of the layout's views, which the private constructor then
     * assigns.
     */
    public ApplicationManagerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ApplicationManagerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each index must match sViewsWithIds: 11 is add_all_apps and 12 is remove_all_apps, and 7
        // is the tagged app list. The 1 is the number of observed local fields, with slot 0 used
        // for KWCSettings.
        super(bindingComponent, root, 1
            , (AccessibilityPreference) bindings[8]
            , (KWPreference) bindings[11]
            , (AppListPreference) bindings[7]
            , (KWPreference) bindings[12]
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
        // Starts with a full refresh so the first pass sets the list, the visibility and the
        // listener.
        invalidateAll();
    }

    /**
     * Bit layout: 0x1 means settings replaced or all properties changed, 0x2 hasRequiredSettings,
     * 0x4 allowedAppsList, 0x8 full refresh. Every mask tested in executeBindings includes 0x8, so
     * assigning it alone still refreshes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Accepts the two known variable ids and returns false for any other. A null passed for
     * hasRequiredSettings fails the unboxing cast with a NullPointerException.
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
     * A plain boolean cannot be observed, so no registration is made. Bit 0x2 alone reruns only
     * the visibility step, since it matches mask 0xa but not 0xd.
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
     * Registers the model as observed field 0 so its property changes reach onChangeKwcsettings.
     * It then sets bit 0x1 so the allowed-apps list is reread.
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
     * Only a whole-object change or allowedAppsList sets a bit and returns true; other properties
     * of the model return false and are ignored.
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
        // Snapshot and clear under the lock, so flags set during the view updates are kept for the
        // next pass.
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

                        // Null settings leave the list null, and that null is still passed to
                        // setList.
                        if (kwcsettings != null) {
                            // read kwcsettings.getAllowedAppsList()
                            kwcsettingsAllowedAppsList = kwcsettings.getAllowedAppsList();
                        }
                }
                // Records which branch is taken in the local copy only: 0x20 for true and 0x10 for
                // false. mDirtyFlags is not affected. Example: a false flag gives View.GONE, so
                // all six views are hidden and take no layout space.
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
        // Attached only on a full refresh, so the listener is set once and not on every list
        // change.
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
