/*
 * Keeps eight switch preferences inside a scroll view in step with a KWCSettings object, in both
 * directions. setKwcsettings registers the object for change notices and marks it dirty, and
 * onFieldChange turns each property notice into one bit of mDirtyFlags. executeBindings takes and
 * clears those bits under the object lock, then reads only the affected getters and pushes their
 * values to the switches. In the other direction, the InverseBindingListeners attached on a full
 * rebind read a switch's checked state and pass it to the matching setter. After construction,
 * every read and write of mDirtyFlags happens inside synchronized(this).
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

/**
 * Views at indexes 1 to 8 are the switches and index 0 is the scroll view, matching the casts in
 * the constructor.
 */
public class BrowserCacheDataFragmentBindingImpl extends BrowserCacheDataFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both are null: the layout includes no other binding layouts and needs no views found by
        // id alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final KWSwitchPreference mboundView1;
    @NonNull
    private final KWSwitchPreference mboundView2;
    @NonNull
    private final KWSwitchPreference mboundView3;
    @NonNull
    private final KWSwitchPreference mboundView4;
    @NonNull
    private final KWSwitchPreference mboundView5;
    @NonNull
    private final KWSwitchPreference mboundView6;
    @NonNull
    private final KWSwitchPreference mboundView7;
    @NonNull
    private final KWSwitchPreference mboundView8;
    // listeners
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        // Runs when the first switch changes from the view side, and copies its checked state into
        // browserCacheEnabled.
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked()
            //         is KWSwitchPreference.setChecked(boolean)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = false;



            // The check uses the local copy; with no settings object bound, the toggle is written
            // nowhere.
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                // If the settings object reports this property as changed, onChangeKwcsettings
                // sets bit 0x2. The next executeBindings then writes the value back to this switch
                // and to the second switch's dependency.
                kwcsettings.setBrowserCacheEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
        // Same pattern for the second switch, writing to clearBrowserCache.
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked()
            //         is KWSwitchPreference.setChecked(boolean)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView2);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setClearBrowserCache(((boolean) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        // Same pattern for the third switch, writing to cookiesEnabled.
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked()
            //         is KWSwitchPreference.setChecked(boolean)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView3);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setCookiesEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
        // Same pattern for the fourth switch, writing to clearCookies.
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked()
            //         is KWSwitchPreference.setChecked(boolean)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView4);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setClearCookies(((boolean) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView5checkedAttrChanged = new InverseBindingListener() {
        // Same pattern for the fifth switch, writing to html5StorageEnabled.
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked()
            //         is KWSwitchPreference.setChecked(boolean)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView5);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setHtml5StorageEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView6checkedAttrChanged = new InverseBindingListener() {
        // Same pattern for the sixth switch, writing to webDbEnabled.
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked()
            //         is KWSwitchPreference.setChecked(boolean)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView6);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setWebDbEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView7checkedAttrChanged = new InverseBindingListener() {
        // Same pattern for the seventh switch, writing to appCacheEnabled.
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked()
            //         is KWSwitchPreference.setChecked(boolean)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView7);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setAppCacheEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView8checkedAttrChanged = new InverseBindingListener() {
        // Same pattern for the eighth switch, writing to clearHtml5Storage.
        @Override
        public void onChange() {
            // Inverse of KWSwitchPreference.getChecked()
            //         is KWSwitchPreference.setChecked(boolean)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView8);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            boolean kwcsettingsJavaLangObjectNull = false;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setClearHtml5Storage(((boolean) (callbackArg_0)));
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.browserCacheEnabled
        flag 2 (0x4L): kwcsettings.clearBrowserCache
        flag 3 (0x8L): kwcsettings.cookiesEnabled
        flag 4 (0x10L): kwcsettings.clearCookies
        flag 5 (0x20L): kwcsettings.html5StorageEnabled
        flag 6 (0x40L): kwcsettings.webDbEnabled
        flag 7 (0x80L): kwcsettings.appCacheEnabled
        flag 8 (0x100L): kwcsettings.clearHtml5Storage
        flag 9 (0x200L): full rebind, also attaches the listeners
    flag mapping end*/
    private long mDirtyFlags = -1L;

    public BrowserCacheDataFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and returns 9 views in an array indexed 0 to 8,
        // which the private constructor casts one by one.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BrowserCacheDataFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. Slot 0 is the settings object that
        // setKwcsettings registers and onFieldChange routes.
        super(bindingComponent, root, 1
            , (android.widget.ScrollView) bindings[0]
            );
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        // Clearing each tag removes the marker that mapBindings used to find the view.
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[8];
        this.mboundView8.setTag(null);
        this.scrollView.setTag(null);
        // Tags the root with this binding, so a later bind on the same view can find it.
        setRootTag(root);
        // Replaces the initial -1 flags with the full-rebind bit 0x200, so the first
        // executeBindings reads every getter and attaches all eight listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x200 alone already selects every branch in
                // executeBindings: each mask there includes it.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the -1 held before the constructor calls
            // invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than the kwcsettings variable and leaves the value unset.
        // A value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setKwcsettings(@Nullable KWCSettings Kwcsettings) {
        // Registers the new object in local slot 0, replacing any earlier one there, so its
        // property notices reach onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is in every field mask in executeBindings, so a new object refreshes all
            // eight switches without reattaching the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        // The rebind is scheduled, not run inside this call, so several setter calls can merge
        // into one refresh.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other id returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(KWCSettings kwcsettings, int fieldId) {
        // A notice for all properties is treated like a new object: bit 0x1 refreshes every
        // switch.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.browserCacheEnabled) {
            synchronized(this) {
                    // Each property id maps to its own bit from the flag table. For example,
                    // browserCacheEnabled sets 0x2, which the 0x203 masks in executeBindings pick
                    // up; returning true lets the base class schedule the rebind.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.clearBrowserCache) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.cookiesEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.clearCookies) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.html5StorageEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.webDbEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.appCacheEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.clearHtml5Storage) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Unknown property ids return false, so the base class schedules no rebind for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a notice that arrives during the refresh sets
        // a bit in the fresh field and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean kwcsettingsBrowserCacheEnabled = false;
        boolean kwcsettingsClearBrowserCache = false;
        boolean kwcsettingsCookiesEnabled = false;
        boolean kwcsettingsClearCookies = false;
        // Read once, so every getter below uses the same object even if setKwcsettings runs at the
        // same time.
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        boolean kwcsettingsHtml5StorageEnabled = false;
        boolean kwcsettingsWebDbEnabled = false;
        boolean kwcsettingsAppCacheEnabled = false;
        // Every value defaults to false, so with a null settings object all switches are unchecked
        // and both dependencies receive false.
        boolean kwcsettingsClearHtml5Storage = false;

        // 0x3ff covers bits 0 to 9, so any pending bit enters the read phase.
        if ((dirtyFlags & 0x3ffL) != 0) {



                // Each mask is 0x200, plus 0x1, plus the property's own bit. For example, 0x205 =
                // 0x200 + 0x4 + 0x1, so clearBrowserCache is read again on a full rebind, on a new
                // settings object, or on its own notice.
                if ((dirtyFlags & 0x205L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.clearBrowserCache
                            kwcsettingsClearBrowserCache = kwcsettings.getClearBrowserCache();
                        }
                }
                if ((dirtyFlags & 0x221L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.html5StorageEnabled
                            kwcsettingsHtml5StorageEnabled = kwcsettings.getHtml5StorageEnabled();
                        }
                }
                if ((dirtyFlags & 0x281L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.appCacheEnabled
                            kwcsettingsAppCacheEnabled = kwcsettings.getAppCacheEnabled();
                        }
                }
                // The masks here and in the write phase below are identical, so a value is only
                // pushed to a switch in a pass where it was also read; otherwise it would push the
                // default false.
                if ((dirtyFlags & 0x203L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.browserCacheEnabled
                            kwcsettingsBrowserCacheEnabled = kwcsettings.getBrowserCacheEnabled();
                        }
                }
                if ((dirtyFlags & 0x211L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.clearCookies
                            kwcsettingsClearCookies = kwcsettings.getClearCookies();
                        }
                }
                if ((dirtyFlags & 0x209L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.cookiesEnabled
                            kwcsettingsCookiesEnabled = kwcsettings.getCookiesEnabled();
                        }
                }
                if ((dirtyFlags & 0x301L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.clearHtml5Storage
                            kwcsettingsClearHtml5Storage = kwcsettings.getClearHtml5Storage();
                        }
                }
                if ((dirtyFlags & 0x241L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.webDbEnabled
                            kwcsettingsWebDbEnabled = kwcsettings.getWebDbEnabled();
                        }
                }
        }

        // browserCacheEnabled drives both the first switch's checked state and the dependency of
        // the second switch.
        if ((dirtyFlags & 0x203L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsBrowserCacheEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView2, kwcsettingsBrowserCacheEnabled);
        }
        // Listeners are attached only when bit 0x200 is set, which invalidateAll sets, so a new
        // settings object keeps the listeners already in place. They read mKwcsettings at call
        // time, so they write to the new object.
        if ((dirtyFlags & 0x200L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, (androidx.databinding.InverseBindingListener)mboundView1checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView2, (androidx.databinding.InverseBindingListener)mboundView2checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView3, (androidx.databinding.InverseBindingListener)mboundView3checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView4, (androidx.databinding.InverseBindingListener)mboundView4checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView5, (androidx.databinding.InverseBindingListener)mboundView5checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView6, (androidx.databinding.InverseBindingListener)mboundView6checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView7, (androidx.databinding.InverseBindingListener)mboundView7checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView8, (androidx.databinding.InverseBindingListener)mboundView8checkedAttrChanged);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView2, kwcsettingsClearBrowserCache);
        }
        // cookiesEnabled likewise drives the third switch and the fourth switch's dependency.
        if ((dirtyFlags & 0x209L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsCookiesEnabled);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView4, kwcsettingsCookiesEnabled);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView4, kwcsettingsClearCookies);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView5, kwcsettingsHtml5StorageEnabled);
        }
        // For example, a webDbEnabled notice alone sets 0x40, so only this block and the matching
        // read above run, and the other seven switches are left untouched.
        if ((dirtyFlags & 0x241L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView6, kwcsettingsWebDbEnabled);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView7, kwcsettingsAppCacheEnabled);
        }
        // Last switch: clearHtml5Storage, refreshed by mask 0x301 = 0x200 + 0x100 + 0x1.
        if ((dirtyFlags & 0x301L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView8, kwcsettingsClearHtml5Storage);
        }
    }
}
