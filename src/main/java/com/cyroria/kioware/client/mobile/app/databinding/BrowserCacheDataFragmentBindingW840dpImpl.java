/*
 * Keeps eight switch preferences inside a scroll view in two-way sync with one KWCSettings object.
 * Settings changes arrive through setKwcsettings or onFieldChange, which set bits in mDirtyFlags
 * and request a rebind; executeBindings then takes and clears those bits and pushes only the
 * affected values into the switches. In the other direction, each switch gets an
 * InverseBindingListener, attached on a full invalidation, that copies its checked state back
 * through the matching settings setter. mDirtyFlags is shared by these paths and is read and
 * written only under the instance lock.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class BrowserCacheDataFragmentBindingW840dpImpl extends BrowserCacheDataFragmentBinding {

    /**
     * Both are null, so mapBindings gets no included layouts and no views to collect by id alone;
     * the nine bound views are located by their tags.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The eight switches come from binding slots 1 to 8; slot 0 is the root scroll view, which is
     * handed to the superclass instead.
     */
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
    /**
     * Reads the first switch's checked state and writes it to browserCacheEnabled; if no settings
     * object is bound yet, the user's change is dropped and the model is left untouched.
     */
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            KWCSettings kwcsettingsBrowserCacheEnabled = mKwcsettings;



            if ((kwcsettingsBrowserCacheEnabled) != null) {
                // kwcsettings.browserCacheEnabled = checked
                kwcsettingsBrowserCacheEnabled.setBrowserCacheEnabled(checked);
            }
        }
    };
    /**
     * Same pattern for the second switch, writing to clearBrowserCache.
     */
    private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = KWSwitchPreference.getChecked(mboundView2);
            // localize variables for thread safety
            KWCSettings kwcsettingsClearBrowserCache = mKwcsettings;



            if ((kwcsettingsClearBrowserCache) != null) {
                // kwcsettings.clearBrowserCache = checked
                kwcsettingsClearBrowserCache.setClearBrowserCache(checked);
            }
        }
    };
    /**
     * Same pattern for the third switch, writing to cookiesEnabled.
     */
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = KWSwitchPreference.getChecked(mboundView3);
            // localize variables for thread safety
            KWCSettings kwcsettingsCookiesEnabled = mKwcsettings;



            if ((kwcsettingsCookiesEnabled) != null) {
                // kwcsettings.cookiesEnabled = checked
                kwcsettingsCookiesEnabled.setCookiesEnabled(checked);
            }
        }
    };
    /**
     * Same pattern for the fourth switch, writing to clearCookies.
     */
    private InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = KWSwitchPreference.getChecked(mboundView4);
            // localize variables for thread safety
            KWCSettings kwcsettingsClearCookies = mKwcsettings;



            if ((kwcsettingsClearCookies) != null) {
                // kwcsettings.clearCookies = checked
                kwcsettingsClearCookies.setClearCookies(checked);
            }
        }
    };
    /**
     * Same pattern for the fifth switch, writing to html5StorageEnabled.
     */
    private InverseBindingListener mboundView5checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = KWSwitchPreference.getChecked(mboundView5);
            // localize variables for thread safety
            KWCSettings kwcsettingsHtml5StorageEnabled = mKwcsettings;



            if ((kwcsettingsHtml5StorageEnabled) != null) {
                // kwcsettings.html5StorageEnabled = checked
                kwcsettingsHtml5StorageEnabled.setHtml5StorageEnabled(checked);
            }
        }
    };
    /**
     * Same pattern for the sixth switch, writing to appCacheEnabled.
     */
    private InverseBindingListener mboundView6checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = KWSwitchPreference.getChecked(mboundView6);
            // localize variables for thread safety
            KWCSettings kwcsettingsAppCacheEnabled = mKwcsettings;



            if ((kwcsettingsAppCacheEnabled) != null) {
                // kwcsettings.appCacheEnabled = checked
                kwcsettingsAppCacheEnabled.setAppCacheEnabled(checked);
            }
        }
    };
    /**
     * Same pattern for the seventh switch, writing to webDbEnabled.
     */
    private InverseBindingListener mboundView7checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = KWSwitchPreference.getChecked(mboundView7);
            // localize variables for thread safety
            KWCSettings kwcsettingsWebDbEnabled = mKwcsettings;



            if ((kwcsettingsWebDbEnabled) != null) {
                // kwcsettings.webDbEnabled = checked
                kwcsettingsWebDbEnabled.setWebDbEnabled(checked);
            }
        }
    };
    /**
     * Same pattern for the eighth switch, writing to clearHtml5Storage.
     */
    private InverseBindingListener mboundView8checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = KWSwitchPreference.getChecked(mboundView8);
            // localize variables for thread safety
            KWCSettings kwcsettingsClearHtml5Storage = mKwcsettings;



            if ((kwcsettingsClearHtml5Storage) != null) {
                // kwcsettings.clearHtml5Storage = checked
                kwcsettingsClearHtml5Storage.setClearHtml5Storage(checked);
            }
        }
    };

    /**
     * One bit per reason to rebind: 0x1 for the whole settings object, 0x2 through 0x100 for one
     * property each in switch order, and 0x200 for a full invalidation. It starts at -1, with all
     * bits set, until the constructor's invalidateAll replaces it with 0x200.
     */
    private long mDirtyFlags = -1L;

    public BrowserCacheDataFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the number of binding slots: the scroll view plus the eight switches.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private BrowserCacheDataFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields; field 0 is the settings object registered in
        // setKwcsettings.
        super(bindingComponent, root, 1
            , (ScrollView) bindings[0]
            );
        this.mboundView1 = (KWSwitchPreference) bindings[1];
        // Each bound view's tag is cleared once the view has been captured into its field.
        this.mboundView1.setTag(null);
        this.mboundView2 = (KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (KWSwitchPreference) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (KWSwitchPreference) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (KWSwitchPreference) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (KWSwitchPreference) bindings[8];
        this.mboundView8.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        // Requests the first full bind, which fills every switch and attaches all eight listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x200 is part of every mask in executeBindings, so this
                // single bit refreshes every switch and reattaches the listeners.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a property, a new settings object or a full invalidation, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the kwcsettings variable is accepted; any other id returns false so the caller
        // knows nothing was set.
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable KWCSettings kwcsettings) {
            // Registers the new object as observed field 0 before it is stored, so its later
            // property changes arrive through onFieldChange and the previous object stops being
            // observed.
            updateRegistration(0, kwcsettings);
        this.mKwcsettings = kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that its kwcsettings value changed, then
        // schedules executeBindings.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Field 0 is the only observed field; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        // BR._all means any property may have changed, so it sets the same bit as replacing the
        // whole object. Each known property sets only its own bit, and an unrecognised id returns
        // false without setting anything.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.browserCacheEnabled) {
            synchronized(this) {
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
        else if (fieldId == BR.appCacheEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.webDbEnabled) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next one instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are used when no settings object is bound, so with a null kwcsettings
        // every switch is set to unchecked.
        boolean booleanBrowserCacheEnabledMboundView1 = false;
        boolean booleanClearBrowserCacheMboundView2 = false;
        boolean booleanCookiesEnabledMboundView3 = false;
        boolean booleanClearCookiesMboundView4 = false;
        boolean booleanHtml5StorageEnabledMboundView5 = false;
        boolean booleanAppCacheEnabledMboundView6 = false;
        boolean booleanWebDbEnabledMboundView7 = false;
        boolean booleanClearHtml5StorageMboundView8 = false;
        KWCSettings kwcsettings = mKwcsettings;

        // 0x3ff is the union of all ten dirty bits.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // Each mask joins 0x1 and 0x200 with one property bit. For example, a
            // browserCacheEnabled change sets 0x2: 0x2 & 0x203 is nonzero while 0x2 & 0x205 is
            // zero, so only this value is read and only the first switch is updated.
            if (((dirtyFlags & 0x203L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.browserCacheEnabled
                        booleanBrowserCacheEnabledMboundView1 = kwcsettings.getBrowserCacheEnabled();
                    }
            }
            if (((dirtyFlags & 0x205L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.clearBrowserCache
                        booleanClearBrowserCacheMboundView2 = kwcsettings.getClearBrowserCache();
                    }
            }
            if (((dirtyFlags & 0x209L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.cookiesEnabled
                        booleanCookiesEnabledMboundView3 = kwcsettings.getCookiesEnabled();
                    }
            }
            if (((dirtyFlags & 0x211L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.clearCookies
                        booleanClearCookiesMboundView4 = kwcsettings.getClearCookies();
                    }
            }
            if (((dirtyFlags & 0x221L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.html5StorageEnabled
                        booleanHtml5StorageEnabledMboundView5 = kwcsettings.getHtml5StorageEnabled();
                    }
            }
            if (((dirtyFlags & 0x241L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.appCacheEnabled
                        booleanAppCacheEnabledMboundView6 = kwcsettings.getAppCacheEnabled();
                    }
            }
            if (((dirtyFlags & 0x281L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.webDbEnabled
                        booleanWebDbEnabledMboundView7 = kwcsettings.getWebDbEnabled();
                    }
            }
            if (((dirtyFlags & 0x301L) != 0)) {
                    if (kwcsettings != null) {
                        // read kwcsettings.clearHtml5Storage
                        booleanClearHtml5StorageMboundView8 = kwcsettings.getClearHtml5Storage();
                    }
            }
        }
        // The second switch's dependency is driven by browserCacheEnabled, so it is refreshed
        // under the same mask as the first switch.
        if ((dirtyFlags & 0x203L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView1, booleanBrowserCacheEnabledMboundView1);
            KWPreference.setDependency(this.mboundView2, booleanBrowserCacheEnabledMboundView1);
        }
        // Listeners are attached only when the full-invalidation bit is set, not on ordinary
        // property changes.
        if ((dirtyFlags & 0x200L) != 0) {

            KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView2, mboundView2checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView3, mboundView3checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView4, mboundView4checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView5, mboundView5checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView6, mboundView6checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView7, mboundView7checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView8, mboundView8checkedAttrChanged);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView2, booleanClearBrowserCacheMboundView2);
        }
        // The fourth switch's dependency is driven by cookiesEnabled, so it is refreshed under the
        // third switch's mask.
        if ((dirtyFlags & 0x209L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView3, booleanCookiesEnabledMboundView3);
            KWPreference.setDependency(this.mboundView4, booleanCookiesEnabledMboundView3);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView4, booleanClearCookiesMboundView4);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView5, booleanHtml5StorageEnabledMboundView5);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView6, booleanAppCacheEnabledMboundView6);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView7, booleanWebDbEnabledMboundView7);
        }
        // The last mask, 0x301, pairs the clearHtml5Storage bit 0x100 with the object and
        // invalidation bits.
        if ((dirtyFlags & 0x301L) != 0) {

            KWSwitchPreference.setChecked(this.mboundView8, booleanClearHtml5StorageMboundView8);
        }
    }
}
