/*
 * Keeps a settings screen of custom preference views and a KWCSettings model in step in both
 * directions. From model to view, the settings object and two objects reached from it are
 * observed. Each change sets a bit in mDirtyFlags, and executeBindings takes those bits and pushes
 * only the affected values into the views. From view to model, one InverseBindingListener per
 * editable view reads the view's current value through a static getter and writes it into the
 * settings through the matching setter. The listeners are attached on the full pass that
 * invalidateAll schedules, and mDirtyFlags, guarded by synchronized(this), is the state shared
 * between the change callbacks and the binding pass.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AdditionalStartPagesPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference;

/**
 * The named preference views and mKwcsettings used below are fields of GeneralFragmentBinding;
 * this class fills them from the mapped bindings array and adds fields only for the extra views it
 * needs to reach.
 */
public class GeneralFragmentBindingW840dpImpl extends GeneralFragmentBinding  {

    /**
     * Null because the layout has no included layouts, so mapBindings gets nothing extra to map.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view here is looked up by plain id; every bound view is found through its
     * binding tag.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final KWSwitchPreference mboundView10;
    /**
     * A plain KWPreference that never shows a model value; it only gets an enabled dependency,
     * true while screenSleepMode is not 0.
     */
    private final KWPreference mboundView12;
    /**
     * Switch for autoImportEnabled; the full pass also gives it a fixed permission property and
     * permission name.
     */
    private final KWSwitchPreference mboundView13;
    /**
     * Switch for startPageFirst; it is enabled only while the additional start pages list is
     * non-empty.
     */
    private final KWSwitchPreference mboundView2;
    /**
     * Switch for allowStartPageClose; no other view depends on its value.
     */
    private final KWSwitchPreference mboundView4;
    /**
     * Switch for networkDelayCancel; it is itself enabled by startOnBoot.
     */
    private final KWSwitchPreference mboundView6;
    // Inverse Binding Event Handlers
    private InverseBindingListener additionalStartPageslistAttrChanged = new InverseBindingListener() {
        // Runs when the additionalStartPages view reports a list change. The list read from the
        // view replaces the one in the settings, and that list is what executeBindings later reads
        // for the count that enables mboundView2.
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.additionalStartPages
            java.util.ArrayList list = KWListPreference.getList(GeneralFragmentBindingW840dpImpl.this.additionalStartPages);
            // localize variables for thread safety
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;
            // mKwcsettings
            KWCSettings mKwcsettings = GeneralFragmentBindingW840dpImpl.this.mKwcsettings;

            // The field was copied into a local first, so the null test and the setter call act on
            // the same object even if setKwcsettings swaps the field in between. With no settings
            // bound, the view's value is dropped.
            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {


                mKwcsettings.setAdditionalStartPages(list);
            }
        }
    };
    /**
     * Writes the NamedUrl held by the autoImportLocation view back into the settings. Once a pass
     * reads this property again, the new object is the one observed under local id 1.
     */
    private InverseBindingListener autoImportLocationurlAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.autoImportLocation
            NamedUrl url = UriPreference.getUrl(GeneralFragmentBindingW840dpImpl.this.autoImportLocation);
            // localize variables for thread safety
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = GeneralFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;

            // Same guard as the other listeners: with no settings object there is nowhere to
            // write, so nothing happens.
            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {


                mKwcsettings.setAutoImportLocation(url);
            }
        }
    };
    /**
     * Carries mboundView10's checked state into endSessionOnSleep; the opposite direction for this
     * switch is the 0x21001 block near the end of executeBindings.
     */
    private InverseBindingListener mboundView10checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.endSessionOnSleep
            boolean x = KWSwitchPreference.getChecked(GeneralFragmentBindingW840dpImpl.this.mboundView10);
            // localize variables for thread safety
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = GeneralFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {



                mKwcsettings.setEndSessionOnSleep(x);
            }
        }
    };
    /**
     * Carries mboundView13's checked state into autoImportEnabled, the value that also enables
     * autoImportLocation and settingsUpdateInterval in executeBindings.
     */
    private InverseBindingListener mboundView13checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.autoImportEnabled
            boolean x = KWSwitchPreference.getChecked(GeneralFragmentBindingW840dpImpl.this.mboundView13);
            // localize variables for thread safety
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = GeneralFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {



                mKwcsettings.setAutoImportEnabled(x);
            }
        }
    };
    /**
     * Carries mboundView2's checked state into startPageFirst. The switch's own enabled state
     * comes from the additional start pages count, not from this value.
     */
    private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.startPageFirst
            boolean x = KWSwitchPreference.getChecked(GeneralFragmentBindingW840dpImpl.this.mboundView2);
            // localize variables for thread safety
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = GeneralFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {



                mKwcsettings.setStartPageFirst(x);
            }
        }
    };
    /**
     * Carries mboundView4's checked state into allowStartPageClose.
     */
    private InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.allowStartPageClose
            boolean x = KWSwitchPreference.getChecked(GeneralFragmentBindingW840dpImpl.this.mboundView4);
            // localize variables for thread safety
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = GeneralFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {



                mKwcsettings.setAllowStartPageClose(x);
            }
        }
    };
    /**
     * Carries mboundView6's checked state into networkDelayCancel. The switch sits behind
     * startOnBoot, so its value can still be stored while startOnBoot is off.
     */
    private InverseBindingListener mboundView6checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.networkDelayCancel
            boolean x = KWSwitchPreference.getChecked(GeneralFragmentBindingW840dpImpl.this.mboundView6);
            // localize variables for thread safety
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = GeneralFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {



                mKwcsettings.setNetworkDelayCancel(x);
            }
        }
    };
    /**
     * Stores the integer option selected in screenOrientation. The listener is attached even on
     * passes where this view is set to GONE.
     */
    private InverseBindingListener screenOrientationselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.screenOrientation
            int x = KWOptionsPreference.getSelectedValue(GeneralFragmentBindingW840dpImpl.this.screenOrientation);
            // localize variables for thread safety
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = GeneralFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {



                mKwcsettings.setScreenOrientation(x);
            }
        }
    };
    /**
     * Stores the selected sleep mode. In executeBindings a nonzero value enables mboundView12; for
     * example, selecting 0 disables it on the next 0x22001 pass.
     */
    private InverseBindingListener screenSleepModeselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.screenSleepMode
            int x = KWOptionsPreference.getSelectedValue(GeneralFragmentBindingW840dpImpl.this.screenSleepMode);
            // localize variables for thread safety
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = GeneralFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {



                mKwcsettings.setScreenSleepMode(x);
            }
        }
    };
    /**
     * The view is named settingsUpdateInterval but writes autoImportInterval; keep this pairing in
     * mind when renaming either side.
     */
    private InverseBindingListener settingsUpdateIntervalvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.autoImportInterval
            int x = KWNumberPickerPreference.getValue(GeneralFragmentBindingW840dpImpl.this.settingsUpdateInterval);
            // localize variables for thread safety
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = GeneralFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {



                mKwcsettings.setAutoImportInterval(x);
            }
        }
    };
    /**
     * Stores startOnBoot, the value that enables mboundView6 and waitForNetworkDelay in
     * executeBindings.
     */
    private InverseBindingListener startOnBootcheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.startOnBoot
            boolean x = KWSwitchPreference.getChecked(GeneralFragmentBindingW840dpImpl.this.startOnBoot);
            // localize variables for thread safety
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = GeneralFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {



                mKwcsettings.setStartOnBoot(x);
            }
        }
    };
    /**
     * Copies the edit text into startPageUrl as read from the view; no trimming or validation
     * happens here.
     */
    private InverseBindingListener startPageUrltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.startPageUrl
            String x = KWEditTextPreference.getText(GeneralFragmentBindingW840dpImpl.this.startPageUrl);
            // localize variables for thread safety
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = GeneralFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {



                mKwcsettings.setStartPageUrl(x);
            }
        }
    };
    /**
     * Stores the number picker's current value as the network wait delay.
     */
    private InverseBindingListener waitForNetworkDelayvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.waitForNetworkDelay
            int x = KWNumberPickerPreference.getValue(GeneralFragmentBindingW840dpImpl.this.waitForNetworkDelay);
            // localize variables for thread safety
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = GeneralFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {



                mKwcsettings.setWaitForNetworkDelay(x);
            }
        }
    };
    /**
     * Stores the integer option selected in waitForNetworkType.
     */
    private InverseBindingListener waitForNetworkTypeselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mKwcsettings.waitForNetworkType
            int x = KWOptionsPreference.getSelectedValue(GeneralFragmentBindingW840dpImpl.this.waitForNetworkType);
            // localize variables for thread safety
            // mKwcsettings
            com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings = GeneralFragmentBindingW840dpImpl.this.mKwcsettings;
            // mKwcsettings != null
            boolean mKwcsettingsJavaLangObjectNull = false;

            mKwcsettingsJavaLangObjectNull = (mKwcsettings) != (null);
            if (mKwcsettingsJavaLangObjectNull) {



                mKwcsettings.setWaitForNetworkType(x);
            }
        }
    };
    /**
     * Bit layout: 0x1 means the settings object was replaced or fully changed, 0x2
     * autoImportLocation, 0x4 mainBrowserElement. 0x8 through 0x8000 are the single settings
     * properties, in the order onChangeKwcsettings tests them, from startPageUrl 0x8 to
     * autoImportInterval 0x8000. 0x10000 is maxTabs and 0x20000 a full rebind. Starting at -1
     * marks everything pending until the constructor's invalidateAll sets it to 0x20000.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root's tagged views and returns them in a 16-slot array indexed by binding
     * position; index 0 holds the ScrollView.
     */
    public GeneralFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private GeneralFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots used with updateRegistration: 0 for the settings, 1
        // for autoImportLocation and 2 for mainBrowserElement, the same ids onFieldChange switches
        // on.
        super(bindingComponent, root, 3
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AdditionalStartPagesPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference) bindings[15]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[9]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[11]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[14]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[8]
            );
        // Each setTag(null) clears the binding tag that mapBindings used to find the view, so the
        // view no longer carries it after mapping.
        this.additionalStartPages.setTag(null);
        this.autoImportLocation.setTag(null);
        // The casts must match the view types at these indexes in the layout, or construction
        // fails with ClassCastException.
        this.mboundView10 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[6];
        this.mboundView6.setTag(null);
        this.screenOrientation.setTag(null);
        this.screenSleepMode.setTag(null);
        this.scrollView.setTag(null);
        this.settingsUpdateInterval.setTag(null);
        this.startOnBoot.setTag(null);
        this.startPageUrl.setTag(null);
        this.waitForNetworkDelay.setTag(null);
        this.waitForNetworkType.setTag(null);
        // Registers this binding on the root view, so it can be looked up from that view later.
        setRootTag(root);
        // Runs last, after every view field is assigned, because the scheduled pass touches all of
        // them. This first pass also attaches all the inverse listeners.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs. 0x20000 is part of every mask tested in executeBindings, so
     * dropping the other bits loses nothing, and the next pass rereads every value and reattaches
     * the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20000L;
        }
        requestRebind();
    }

    /**
     * There are no included child bindings, so pending work means a nonzero mDirtyFlags. For
     * example, after setKwcsettings it holds at least 0x1 until executeBindings clears it.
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
     * Only BR.kwcsettings is accepted. Any other id returns false without touching state, and a
     * value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(0, ...) moves observation from the old settings object to the new one
     * before the field changes. Bit 0x1 then forces every property to be reread, since each
     * settings mask includes it, and requestRebind schedules the pass. Passing null stops
     * observation, and the next pass pushes the defaults false, 0 and null into the views.
     */
    @Override
    public void setKwcsettings(KWCSettings Kwcsettings) {
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    /**
     * Dispatches by the local id given to updateRegistration. Returning true tells the base class
     * the change matters and a rebind should follow; unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
            case 1 :
                return onChangeKwcsettingsAutoImportLocation((NamedUrl) object, fieldId);
            case 2 :
                return onChangeKwcsettingsMainBrowserElement((DockedUIElement) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each BR property id of the settings to its dirty bit. For example, BR.startOnBoot sets
     * 0x80, so the next pass enters only blocks whose mask holds 0x80, that is 0x20081. That block
     * rereads startOnBoot and refreshes startOnBoot, mboundView6 and waitForNetworkDelay. Unlisted
     * ids return false and cause no rebind.
     */
    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.startPageUrl) {
            // startPageUrl
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.startPageFirst) {
            // startPageFirst
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.additionalStartPages) {
            // additionalStartPages
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.mainBrowserElement) {
            // mainBrowserElement
            synchronized(this) {
                    // A new mainBrowserElement reference shares bit 0x4 with changes inside that
                    // object, so both reach the 0x30005 block, which re-registers local id 2 and
                    // rereads maxTabs.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.allowStartPageClose) {
            // allowStartPageClose
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.startOnBoot) {
            // startOnBoot
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.networkDelayCancel) {
            // networkDelayCancel
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.waitForNetworkDelay) {
            // waitForNetworkDelay
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.waitForNetworkType) {
            // waitForNetworkType
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.screenOrientation) {
            // screenOrientation
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.endSessionOnSleep) {
            // endSessionOnSleep
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.screenSleepMode) {
            // screenSleepMode
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.autoImportEnabled) {
            // autoImportEnabled
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.autoImportInterval) {
            // autoImportInterval
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.autoImportLocation) {
            // autoImportLocation
            synchronized(this) {
                    // autoImportLocation works the same way: a new reference and a whole change
                    // inside the old object both set 0x2. Either leads to re-registration under id
                    // 1 and a fresh setUrl.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object change of the NamedUrl counts here; its single properties return false,
     * as setUrl takes the object as a unit.
     */
    private boolean onChangeKwcsettingsAutoImportLocation(NamedUrl KwcsettingsAutoImportLocation, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * maxTabs has its own bit 0x10000, so a tab-limit change refreshes only setMaxElements on
     * additionalStartPages. Other properties of this object return false.
     */
    private boolean onChangeKwcsettingsMainBrowserElement(DockedUIElement KwcsettingsMainBrowserElement, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.maxTabs) {
            // maxTabs
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, then works from the copy. A change that arrives
     * mid-pass sets a fresh bit and leads to another pass instead of being lost. Each model read
     * sits behind a mask made of its own bit plus 0x1 and 0x20000, and each view write sits behind
     * the same mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when kwcsettings or a nested object is null, so 0, false or
        // null is then pushed into the views.
        int kwcsettingsWaitForNetworkDelay = 0;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        int kwcsettingsAutoImportInterval = 0;
        com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement kwcsettingsMainBrowserElement = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl kwcsettingsAutoImportLocation = null;
        int kwcsettingsWaitForNetworkType = 0;
        java.lang.String kwcsettingsStartPageUrl = null;
        java.util.ArrayList kwcsettingsAdditionalStartPages = null;
        boolean kwcsettingsStartOnBoot = false;
        boolean kwcsettingsEndSessionOnSleep = false;
        boolean kwcsettingsAllowStartPageClose = false;
        boolean kwcsettingsAutoImportEnabled = false;
        boolean kwcsettingsStartPageFirst = false;
        int kwcsettingsAdditionalStartPagesCount = 0;
        boolean kwcsettingsAdditionalStartPagesCountInt0 = false;
        boolean kwcsettingsNetworkDelayCancel = false;
        int kwcsettingsScreenSleepMode = 0;
        boolean kwcsettingsScreenSleepModeInt0 = false;
        int kwcsettingsMainBrowserElementMaxTabs = 0;
        int kwcsettingsScreenOrientation = 0;

        // 0x3ffff covers all eighteen bits the class defines, so the read phase runs whenever any
        // bit is pending.
        if ((dirtyFlags & 0x3ffffL) != 0) {


            // For example, dirtyFlags 0x10 (startPageFirst changed) matches 0x20011, while a lone
            // 0x8 does not.
            if ((dirtyFlags & 0x20011L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.startPageFirst
                        kwcsettingsStartPageFirst = kwcsettings.getStartPageFirst();
                    }
            }
            if ((dirtyFlags & 0x20081L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.startOnBoot
                        kwcsettingsStartOnBoot = kwcsettings.getStartOnBoot();
                    }
            }
            if ((dirtyFlags & 0x20009L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.startPageUrl
                        kwcsettingsStartPageUrl = kwcsettings.getStartPageUrl();
                    }
            }
            if ((dirtyFlags & 0x20401L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.waitForNetworkType
                        kwcsettingsWaitForNetworkType = kwcsettings.getWaitForNetworkType();
                    }
            }
            if ((dirtyFlags & 0x20801L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.screenOrientation
                        kwcsettingsScreenOrientation = kwcsettings.getScreenOrientation();
                    }
            }
            if ((dirtyFlags & 0x20201L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.waitForNetworkDelay
                        kwcsettingsWaitForNetworkDelay = kwcsettings.getWaitForNetworkDelay();
                    }
            }
            if ((dirtyFlags & 0x24001L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.autoImportEnabled
                        kwcsettingsAutoImportEnabled = kwcsettings.getAutoImportEnabled();
                    }
            }
            if ((dirtyFlags & 0x28001L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.autoImportInterval
                        kwcsettingsAutoImportInterval = kwcsettings.getAutoImportInterval();
                    }
            }
            // A null list leaves the count at 0 and the flag false. With two pages the count is 2
            // and the flag true, which enables mboundView2.
            if ((dirtyFlags & 0x20021L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.additionalStartPages
                        kwcsettingsAdditionalStartPages = kwcsettings.getAdditionalStartPages();
                    }


                    if (kwcsettingsAdditionalStartPages != null) {
                            // read kwcsettings.additionalStartPages.size()
                            kwcsettingsAdditionalStartPagesCount = kwcsettingsAdditionalStartPages.size();

                    }
                    // read kwcsettings.additionalStartPages.size() > 0
                    kwcsettingsAdditionalStartPagesCountInt0 = kwcsettingsAdditionalStartPagesCount > 0;
            }
            // Mode 0 gives false and disables mboundView12; any other value, negative included,
            // gives true.
            if ((dirtyFlags & 0x22001L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.screenSleepMode
                        kwcsettingsScreenSleepMode = kwcsettings.getScreenSleepMode();
                    }


                    // read kwcsettings.screenSleepMode != 0
                    kwcsettingsScreenSleepModeInt0 = (kwcsettingsScreenSleepMode) != (0);
            }
            if ((dirtyFlags & 0x20041L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.allowStartPageClose
                        kwcsettingsAllowStartPageClose = kwcsettings.getAllowStartPageClose();
                    }
            }
            // updateRegistration runs even when the value is null, which drops observation of the
            // previous NamedUrl. With a non-null value, changes inside it arrive under id 1.
            if ((dirtyFlags & 0x20003L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.autoImportLocation
                        kwcsettingsAutoImportLocation = kwcsettings.getAutoImportLocation();
                    }
                    updateRegistration(1, kwcsettingsAutoImportLocation);
            }
            if ((dirtyFlags & 0x20101L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.networkDelayCancel
                        kwcsettingsNetworkDelayCancel = kwcsettings.getNetworkDelayCancel();
                    }
            }
            // Mask 0x30005 joins settings replacement, a new mainBrowserElement and a maxTabs
            // change. A null element leaves maxTabs at 0.
            if ((dirtyFlags & 0x30005L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.mainBrowserElement
                        kwcsettingsMainBrowserElement = kwcsettings.getMainBrowserElement();
                    }
                    updateRegistration(2, kwcsettingsMainBrowserElement);


                    if (kwcsettingsMainBrowserElement != null) {
                        // read kwcsettings.mainBrowserElement.maxTabs
                        kwcsettingsMainBrowserElementMaxTabs = kwcsettingsMainBrowserElement.getMaxTabs();
                    }
            }
            if ((dirtyFlags & 0x21001L) != 0) {
                    if (kwcsettings != null) {
                        // read kwcsettings.endSessionOnSleep
                        kwcsettingsEndSessionOnSleep = kwcsettings.getEndSessionOnSleep();
                    }
            }
        }
        if ((dirtyFlags & 0x20000L) != 0) {
            // mark which branch of the screen orientation visibility condition applies
            if (SystemAppUtils.DEFAULT.isAvailable() & !Build.MODEL.equals("rpi4")) {
                dirtyFlags |= 0x80000L;
            } else {
                dirtyFlags |= 0x40000L;
            }
        }
        // The list and its non-empty flag come from the same read, so they are pushed together.
        if ((dirtyFlags & 0x20021L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.additionalStartPages, kwcsettingsAdditionalStartPages);
                KWPreference.setDependency(this.mboundView2, kwcsettingsAdditionalStartPagesCountInt0);
        }
        // Entered only on a full pass, after invalidateAll or construction. Listeners are attached
        // here rather than on every change, and mboundView13 gets its fixed permission property
        // and name.
        if ((dirtyFlags & 0x20000L) != 0) {
                KWListPreference.setListener(this.additionalStartPages, additionalStartPageslistAttrChanged);
                UriPreference.setListener(this.autoImportLocation, autoImportLocationurlAttrChanged);
                KWSwitchPreference.setListener(this.mboundView10, mboundView10checkedAttrChanged);
                KWSwitchPreference.setPermissionProperty(this.mboundView13, 1024);
                KWSwitchPreference.setPermissionName(this.mboundView13, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                KWSwitchPreference.setListener(this.mboundView13, mboundView13checkedAttrChanged);
                KWSwitchPreference.setListener(this.mboundView2, mboundView2checkedAttrChanged);
                KWSwitchPreference.setListener(this.mboundView4, mboundView4checkedAttrChanged);
                KWSwitchPreference.setListener(this.mboundView6, mboundView6checkedAttrChanged);
                // read (SystemAppUtils.DEFAULT.isAvailable()) && (!android.os.Build.MODEL.equals("rpi4")) ? GONE : VISIBLE
                this.screenOrientation.setVisibility(SystemAppUtils.DEFAULT.isAvailable() & !Build.MODEL.equals("rpi4") ? View.GONE : View.VISIBLE);
                KWOptionsPreference.setListener(this.screenOrientation, screenOrientationselectedValueAttrChanged);
                KWOptionsPreference.setListener(this.screenSleepMode, screenSleepModeselectedValueAttrChanged);
                KWNumberPickerPreference.setListener(this.settingsUpdateInterval, settingsUpdateIntervalvalueAttrChanged);
                KWSwitchPreference.setListener(this.startOnBoot, startOnBootcheckedAttrChanged);
                KWEditTextPreference.setListener(this.startPageUrl, startPageUrltextAttrChanged);
                KWNumberPickerPreference.setListener(this.waitForNetworkDelay, waitForNetworkDelayvalueAttrChanged);
                KWOptionsPreference.setListener(this.waitForNetworkType, waitForNetworkTypeselectedValueAttrChanged);
        }
        // setMaxElements receives 0 when the settings or mainBrowserElement is null.
        if ((dirtyFlags & 0x30005L) != 0) {
                AdditionalStartPagesPreference.setMaxElements(this.additionalStartPages, kwcsettingsMainBrowserElementMaxTabs);
        }
        // autoImportEnabled drives three views: mboundView13 shows it, and it enables
        // autoImportLocation and settingsUpdateInterval.
        if ((dirtyFlags & 0x24001L) != 0) {

                KWPreference.setDependency(this.autoImportLocation, kwcsettingsAutoImportEnabled);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView13, kwcsettingsAutoImportEnabled);
                KWPreference.setDependency(this.settingsUpdateInterval, kwcsettingsAutoImportEnabled);
        }
        // setUrl receives null when no settings are bound or no location is set.
        if ((dirtyFlags & 0x20003L) != 0) {
                UriPreference.setUrl(this.autoImportLocation, kwcsettingsAutoImportLocation);
        }
        if ((dirtyFlags & 0x21001L) != 0) {
                // Pushes endSessionOnSleep into mboundView10; false when no settings are bound.
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView10, kwcsettingsEndSessionOnSleep);
        }
        if ((dirtyFlags & 0x22001L) != 0) {

                // The enabled state of mboundView12 and the selected sleep option are refreshed
                // together from one read.
                KWPreference.setDependency(this.mboundView12, kwcsettingsScreenSleepModeInt0);
                KWOptionsPreference.setSelectedValue(this.screenSleepMode, kwcsettingsScreenSleepMode);
        }
        if ((dirtyFlags & 0x20011L) != 0) {
                // Only the checked state follows startPageFirst; the enabled state is set in the
                // 0x20021 block.
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView2, kwcsettingsStartPageFirst);
        }
        if ((dirtyFlags & 0x20041L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView4, kwcsettingsAllowStartPageClose);
        }
        if ((dirtyFlags & 0x20101L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView6, kwcsettingsNetworkDelayCancel);
        }
        // startOnBoot enables mboundView6 and waitForNetworkDelay and also sets its own switch.
        if ((dirtyFlags & 0x20081L) != 0) {

                KWPreference.setDependency(this.mboundView6, kwcsettingsStartOnBoot);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.startOnBoot, kwcsettingsStartOnBoot);

                KWPreference.setDependency(this.waitForNetworkDelay, kwcsettingsStartOnBoot);
        }
        if ((dirtyFlags & 0x20801L) != 0) {
                // The selected value is pushed even on passes where the view is GONE.
                KWOptionsPreference.setSelectedValue(this.screenOrientation, kwcsettingsScreenOrientation);
        }
        if ((dirtyFlags & 0x28001L) != 0) {
                // Shows autoImportInterval in the settingsUpdateInterval picker; 0 when no
                // settings are bound.
                KWNumberPickerPreference.setValue(this.settingsUpdateInterval, kwcsettingsAutoImportInterval);
        }
        if ((dirtyFlags & 0x20009L) != 0) {
                // Pushes startPageUrl into the edit text; null when no settings are bound.
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.startPageUrl, kwcsettingsStartPageUrl);
        }
        if ((dirtyFlags & 0x20201L) != 0) {
                // Pushes the stored network delay into its picker; 0 when no settings are bound.
                KWNumberPickerPreference.setValue(this.waitForNetworkDelay, kwcsettingsWaitForNetworkDelay);
        }
        if ((dirtyFlags & 0x20401L) != 0) {
                // Pushes the stored network type option; 0 when no settings are bound.
                KWOptionsPreference.setSelectedValue(this.waitForNetworkType, kwcsettingsWaitForNetworkType);
        }
    }
}
