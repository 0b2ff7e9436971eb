/*
 * Two-way binds one settings object to eight switch preferences, one text preference and one
 * options preference. Assigning the object, or a property notice from it, sets bits in a dirty
 * mask, and requestRebind schedules executeBindings. executeBindings takes and clears the mask
 * under the lock, then refreshes only the widgets whose bits are set. Edits go the other way
 * through inverse listeners: each widget gets one, attached on the first full bind, which reads
 * the widget's value and hands it to the matching setter. The object sits in observable slot 0, so
 * its change notices arrive through onFieldChange.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

/**
 * The text preference, the options preference and the scroll view live in inherited fields, and so
 * does mKwcsettings, which every listener and executeBindings read.
 */
public class BrowserFragmentBindingW840dpImpl extends BrowserFragmentBinding  {

    /**
     * Both tables are null, so mapBindings finds views only by their binding tags, with no
     * included layouts and no id-only views to collect.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final KWSwitchPreference mboundView1;
    /**
     * The switch's checked state goes to the zoom setter. The listener copies mKwcsettings into a
     * local once and skips the write when nothing is bound, so a toggle made before setKwcsettings
     * changes no model.
     */
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.browserZoomEnabled
            //         is mKwcsettings.setBrowserZoomEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = BrowserFragmentBindingW840dpImpl.this.mKwcsettings;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setBrowserZoomEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch from binding slot 2, paired with the WebRTC flag. It is refreshed when bit 0x4 (its
     * property), 0x1 (a new object) or 0x800 (a full rebind) is set, that is mask 0x805.
     */
    @NonNull
    private final KWSwitchPreference mboundView2;
    private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.webRTCEnabled
            //         is mKwcsettings.setWebRTCEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView2);
            // localize variables for thread safety
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = BrowserFragmentBindingW840dpImpl.this.mKwcsettings;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setWebRTCEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch from slot 3. Its property bit is 0x8 and its refresh mask is 0x809.
     */
    @NonNull
    private final KWSwitchPreference mboundView3;
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.ignoreSSLErrors
            //         is mKwcsettings.setIgnoreSSLErrors((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView3);
            // localize variables for thread safety
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = BrowserFragmentBindingW840dpImpl.this.mKwcsettings;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setIgnoreSSLErrors(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch from slot 4. Its property bit is 0x10 and its refresh mask is 0x811.
     */
    @NonNull
    private final KWSwitchPreference mboundView4;
    private InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.wideViewportEnabled
            //         is mKwcsettings.setWideViewportEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView4);
            // localize variables for thread safety
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = BrowserFragmentBindingW840dpImpl.this.mKwcsettings;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setWideViewportEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch from slot 6; slot 5 is the inherited options preference. Its property bit is 0x40 and
     * its refresh mask is 0x841.
     */
    @NonNull
    private final KWSwitchPreference mboundView6;
    private InverseBindingListener mboundView6checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.geolocationEnabled
            //         is mKwcsettings.setGeolocationEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView6);
            // localize variables for thread safety
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = BrowserFragmentBindingW840dpImpl.this.mKwcsettings;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setGeolocationEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch from slot 7. Its property bit is 0x80 and its refresh mask is 0x881.
     */
    @NonNull
    private final KWSwitchPreference mboundView7;
    private InverseBindingListener mboundView7checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.desktopBrowserEnabled
            //         is mKwcsettings.setDesktopBrowserEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView7);
            // localize variables for thread safety
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = BrowserFragmentBindingW840dpImpl.this.mKwcsettings;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setDesktopBrowserEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch from slot 8. Its property bit is 0x100 and its refresh mask is 0x901.
     */
    @NonNull
    private final KWSwitchPreference mboundView8;
    private InverseBindingListener mboundView8checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.mediaAutoplayEnabled
            //         is mKwcsettings.setMediaAutoplayEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView8);
            // localize variables for thread safety
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = BrowserFragmentBindingW840dpImpl.this.mKwcsettings;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setMediaAutoplayEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Switch from slot 10; slot 9 is the inherited text preference. Its property bit is 0x400 and
     * its refresh mask is 0xc01.
     */
    @NonNull
    private final KWSwitchPreference mboundView10;
    private InverseBindingListener mboundView10checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.remoteDebugEnabled
            //         is mKwcsettings.setRemoteDebugEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView10);
            // localize variables for thread safety
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = BrowserFragmentBindingW840dpImpl.this.mKwcsettings;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setRemoteDebugEnabled(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Whatever getText returns, null or empty included, is passed to setAppendUserAgent unchanged,
     * provided a settings object is bound.
     */
    private InverseBindingListener appendUserAgenttextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange()
        {
            // Inverse of mKwcsettings.appendUserAgent
            //         is mKwcsettings.setAppendUserAgent((java.lang.String) callbackArg_0)
            // localize variables for thread safety
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = BrowserFragmentBindingW840dpImpl.this.mKwcsettings;
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(appendUserAgent);

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {
                mKwcsettings.setAppendUserAgent(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * This listener keeps the null check as an int, 1 or 0, instead of a boolean, with the same
     * result. The selected int value goes straight to setPopupHandling, with no range check here.
     */
    private InverseBindingListener popupHandlingselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange()
        {
            // Inverse of mKwcsettings.popupHandling
            //         is mKwcsettings.setPopupHandling((int) callbackArg_0)
            // localize variables for thread safety
            // mKwcsettings != null
            int mKwcsettingsJavaLangObjectNull = 0;
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = BrowserFragmentBindingW840dpImpl.this.mKwcsettings;
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(popupHandling);

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null)? 1 : 0;
            if (mKwcsettingsJavaLangObjectNull!= 0) {
                mKwcsettings.setPopupHandling(((int) (callbackArg_0)));
            }
        }
    };



    public BrowserFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and gathers the 11 tagged views into an array indexed by
        // binding slot, 0 through 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private BrowserFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots, and only slot 0 is used, for the settings
        // object. Slots 9, 5 and 0 fill the inherited text, options and scroll view fields.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[9]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[5]
            , (android.widget.ScrollView) bindings[0]
            );

        // With the views held in fields, the binding tags that mapBindings used to find each view
        // are cleared.
        this.appendUserAgent.setTag(null);
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[8];
        this.mboundView8.setTag(null);
        this.popupHandling.setTag(null);
        this.scrollView.setTag(null);
        // Records this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // The mask becomes just 0x800 here, so the first executeBindings installs every listener
        // and pushes every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The mask is assigned rather than ORed, because 0x800 is in every refresh mask
                // and in the listener test, so it alone already covers everything.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than kwcsettings, so a caller can tell that the variable
        // does not belong to this layout.
        boolean variableSet = true;
        // 241 is the generated binding id of the kwcsettings variable
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Moves observable slot 0 onto the new object, or onto nothing when it is null, so only
        // that object's property notices reach onFieldChange.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is in all ten refresh masks, so a new object, or null, refreshes every
            // widget. It leaves 0x800 clear, so the listeners are not reinstalled.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding's own kwcsettings property that it changed.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    // Maps generated binding field ids of the settings object to dirty flags
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings, int fieldId) {
        // BR._all means the object reported every property as changed. That is handled like a new
        // object through bit 0x1, which refreshes every widget.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.browserZoomEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.webRTCEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.ignoreSSLErrors) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.wideViewportEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.popupHandling) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.geolocationEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.desktopBrowserEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.mediaAutoplayEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.appendUserAgent) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.remoteDebugEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // Property ids this layout does not show return false and trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the lock. Notices that arrive while bindings run set
        // fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        boolean kwcsettingsWideViewportEnabled = false;
        java.lang.String kwcsettingsAppendUserAgent = null;
        int kwcsettingsPopupHandling = 0;
        boolean kwcsettingsRemoteDebugEnabled = false;
        boolean kwcsettingsWebRTCEnabled = false;
        // Every getter below reads this one snapshot, so a concurrent setKwcsettings cannot swap
        // the object partway through a pass.
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        boolean kwcsettingsIgnoreSSLErrors = false;
        boolean kwcsettingsGeolocationEnabled = false;
        boolean kwcsettingsBrowserZoomEnabled = false;
        boolean kwcsettingsDesktopBrowserEnabled = false;
        boolean kwcsettingsMediaAutoplayEnabled = false;

        // Each value is read only when its mask matches and an object is bound, otherwise it takes
        // a default. For example, if only webRTCEnabled changed, dirtyFlags is 0x4: 0x803 & 0x4 is
        // 0, so zoom is neither read nor applied, while 0x805 & 0x4 is 4, so getWebRTCEnabled is
        // read and switch 2 is set.
        kwcsettingsBrowserZoomEnabled = ((dirtyFlags & 0x803L) != 0) && (kwcsettings) != (null)? kwcsettings.getBrowserZoomEnabled() : false;
        kwcsettingsWideViewportEnabled = ((dirtyFlags & 0x811L) != 0) && (kwcsettings) != (null)? kwcsettings.getWideViewportEnabled() : false;
        kwcsettingsRemoteDebugEnabled = ((dirtyFlags & 0xc01L) != 0) && (kwcsettings) != (null)? kwcsettings.getRemoteDebugEnabled() : false;
        kwcsettingsWebRTCEnabled = ((dirtyFlags & 0x805L) != 0) && (kwcsettings) != (null)? kwcsettings.getWebRTCEnabled() : false;
        kwcsettingsIgnoreSSLErrors = ((dirtyFlags & 0x809L) != 0) && (kwcsettings) != (null)? kwcsettings.getIgnoreSSLErrors() : false;
        kwcsettingsGeolocationEnabled = ((dirtyFlags & 0x841L) != 0) && (kwcsettings) != (null)? kwcsettings.getGeolocationEnabled() : false;
        kwcsettingsDesktopBrowserEnabled = ((dirtyFlags & 0x881L) != 0) && (kwcsettings) != (null)? kwcsettings.getDesktopBrowserEnabled() : false;
        kwcsettingsMediaAutoplayEnabled = ((dirtyFlags & 0x901L) != 0) && (kwcsettings) != (null)? kwcsettings.getMediaAutoplayEnabled() : false;
        // With bit 0x1 set and no object bound, the defaults false, 0 and null are pushed below,
        // which clears every widget.
        kwcsettingsPopupHandling = ((dirtyFlags & 0x821L) != 0) && (kwcsettings) != (null)? kwcsettings.getPopupHandling() : 0;
        kwcsettingsAppendUserAgent = ((dirtyFlags & 0xa01L) != 0) && (kwcsettings) != (null)?kwcsettings.getAppendUserAgent():null;

        if ((dirtyFlags & 0xa01L) != 0) {
            KWEditTextPreference.setText(this.appendUserAgent, kwcsettingsAppendUserAgent);
        }
        // Listeners are attached only when bit 0x800 is set, that is on the first pass and after
        // invalidateAll. Ordinary property changes never reattach them.
        if ((dirtyFlags & 0x800L) != 0) {
            KWEditTextPreference.setListener(this.appendUserAgent, appendUserAgenttextAttrChanged);
            KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView10, mboundView10checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView2, mboundView2checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView3, mboundView3checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView4, mboundView4checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView6, mboundView6checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView7, mboundView7checkedAttrChanged);
            KWSwitchPreference.setListener(this.mboundView8, mboundView8checkedAttrChanged);
            KWOptionsPreference.setListener(this.popupHandling, popupHandlingselectedValueAttrChanged);
        }
        // Each widget is written only when its own mask matches, so an unrelated change leaves it
        // as it is, including any value the user is editing.
        if ((dirtyFlags & 0x803L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsBrowserZoomEnabled);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView10, kwcsettingsRemoteDebugEnabled);
        }
        if ((dirtyFlags & 0x805L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView2, kwcsettingsWebRTCEnabled);
        }
        if ((dirtyFlags & 0x809L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsIgnoreSSLErrors);
        }
        if ((dirtyFlags & 0x811L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView4, kwcsettingsWideViewportEnabled);
        }
        if ((dirtyFlags & 0x841L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView6, kwcsettingsGeolocationEnabled);
        }
        if ((dirtyFlags & 0x881L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView7, kwcsettingsDesktopBrowserEnabled);
        }
        if ((dirtyFlags & 0x901L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView8, kwcsettingsMediaAutoplayEnabled);
        }
        // The options preference receives 0 when no object is bound.
        if ((dirtyFlags & 0x821L) != 0) {
            KWOptionsPreference.setSelectedValue(this.popupHandling, kwcsettingsPopupHandling);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
