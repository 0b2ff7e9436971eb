/*
 * Keeps a KWCSettings object and a browser access-list screen in step in both directions, for a
 * layout whose views are ordered as follows: first switch, options preference, second switch, then
 * the domain list. mDirtyFlags collects reasons to refresh: 0x1 for a new or fully changed object,
 * 0x2 to 0x10 for single properties, and 0x20 for a full invalidate. executeBindings consumes
 * those bits under the lock and calls only the matching getters. Four inverse listeners, attached
 * on the full-invalidate pass, write view edits back to the settings object when one is bound.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

import java.util.ArrayList;

public class BrowserAclFragmentBindingW840dpImpl extends BrowserAclFragmentBinding {

    /**
     * With no included layouts and no id-only views, mapBindings returns just the tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    /**
     * Switch for showNaverrorPage; in this layout it sits at binding index 3.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView3;
    // listeners
    @Nullable
    private InverseBindingListener aclMatchTypeselectedValueAttrChanged = new InverseBindingListener() {
        // Stores the options preference's selected int through setAclMatchType. While mKwcsettings
        // is null, the edit is discarded.
        @Override
        public void onChange() {
            // inverse binding: kwcsettings.setAclMatchType(aclMatchType.selectedValue)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(aclMatchType);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setAclMatchType(callbackArg_0);
            }
        }
    };
    /**
     * Hands the list preference's ArrayList to setBrowserAcl as a whole. Nothing is stored when no
     * settings object is bound.
     */
    @Nullable
    private InverseBindingListener browserAclListlistAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // inverse binding: kwcsettings.setBrowserAcl(browserAclList.list)
            ArrayList callbackArg_0 = KWListPreference.getList(browserAclList);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setBrowserAcl(callbackArg_0);
            }
        }
    };
    /**
     * Writes the first switch's state to browserAclAllowList. A later notification of that
     * property sets 0x2, which refreshes both the summary and this switch.
     */
    @Nullable
    private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // inverse binding: kwcsettings.setBrowserAclAllowList(mboundView1.checked)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setBrowserAclAllowList(callbackArg_0);
            }
        }
    };
    /**
     * Writes the second switch's state to showNaverrorPage, provided a settings object is bound.
     */
    @Nullable
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // inverse binding: kwcsettings.setShowNaverrorPage(mboundView3.checked)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView3);
            // localize variables for thread safety
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {




                kwcsettings.setShowNaverrorPage(callbackArg_0);
            }
        }
    };

    /**
     * mapBindings collects five views: index 0 is the scroll view, 1 is the first switch, 2 the
     * options preference, 3 the second switch and 4 the domain list.
     */
    public BrowserAclFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * One observation slot is reserved, for the settings object. The base class stores indexes 2,
     * 4 and 0 as its public views. invalidateAll at the end queues the first complete pass.
     */
    private BrowserAclFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BrowserAclDomainListPreference) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            );
        this.aclMatchType.setTag(null);
        this.browserAclList.setTag(null);
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the flags to exactly 0x20 makes the next pass take every branch, because each mask
     * below contains that bit.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * True as long as any reason to rebind is still recorded.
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
     * Returns true only for BR.kwcsettings, after casting the value to KWCSettings; any other id
     * is ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 241: kwcsettings
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves observation slot 0 to the new object, null included, then sets 0x1. That bit appears
     * in every value mask, so all four getters run on the next pass.
     */
    @Override
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    /**
     * Only slot 0 is used. Notifications for any other slot report that nothing needs rebinding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    /**
     * Here aclMatchType maps to 0x4 and showNaverrorPage to 0x8. Unknown property ids return false
     * without touching the flags.
     */
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings KwcsettingsRef, int fieldId) {
        switch (fieldId) {
            // all properties
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // browserAclAllowList
            case 47: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // aclMatchType
            case 1: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // showNaverrorPage
            case 418: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            // browserAcl
            case 46: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The flags are copied and zeroed in one locked step, so a notification during the pass lands
     * in the next one.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These values are used when no settings object is bound: a blocked summary, switches off,
        // match type 0 and a null list.
        int browserAclListSummaryTrueAllowedBrowserAclListSummaryFalseBlocked = 0;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        boolean kwcsettingsBrowserAclAllowList = false;
        java.lang.String browserAclListSummary = null;
        int aclMatchTypeKwcsettingsAclMatchType = 0;
        boolean kwcsettingsShowNaverrorPage = false;
        ArrayList kwcsettingsBrowserAcl = null;

        // Any of bits 0 to 5 means some model value has to be read.
        if ((dirtyFlags & 0x3fL) != 0) {



                // 0x23 combines 0x20, 0x2 and 0x1. The summary string is picked from the allow
                // flag and loaded through the list view's resources in the same branch.
                if ((dirtyFlags & 0x23L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.browserAclAllowList
                            kwcsettingsBrowserAclAllowList = kwcsettings.getBrowserAclAllowList();
                        }
                        if((dirtyFlags & 0x23L) != 0) {
                            if(kwcsettingsBrowserAclAllowList) {
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                            }
                        }


                        // read kwcsettings.browserAclAllowList ? @string/domain_list_summary_allowed : @string/domain_list_summary_blocked
                        browserAclListSummaryTrueAllowedBrowserAclListSummaryFalseBlocked = ((kwcsettingsBrowserAclAllowList) ? (AppResources.string.domain_list_summary_allowed) : (AppResources.string.domain_list_summary_blocked));
                    // read getResources()
                    android.content.res.Resources browserAclListGetResources = browserAclList.getResources();
                    // read getResources().getString(kwcsettings.browserAclAllowList ? @string/domain_list_summary_allowed : @string/domain_list_summary_blocked)
                    browserAclListSummary = browserAclListGetResources.getString(browserAclListSummaryTrueAllowedBrowserAclListSummaryFalseBlocked);
                }
                // 0x29 combines 0x20, 0x8 and 0x1. For example, an aclMatchType notification sets
                // 0x4, and 0x4 & 0x29 is 0, so this getter is skipped.
                if ((dirtyFlags & 0x29L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.showNaverrorPage
                            kwcsettingsShowNaverrorPage = kwcsettings.getShowNaverrorPage();
                        }
                }
                // 0x25 combines 0x20, 0x4 and 0x1 for the match type.
                if ((dirtyFlags & 0x25L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.aclMatchType
                            aclMatchTypeKwcsettingsAclMatchType = kwcsettings.getAclMatchType();
                        }
                }
                // 0x31 combines 0x20, 0x10 and 0x1 for the domain list.
                if ((dirtyFlags & 0x31L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.browserAcl
                            kwcsettingsBrowserAcl = kwcsettings.getBrowserAcl();
                        }
                }
        }
        // Views are written only under the mask used for their read, so values that were not read
        // never reach a view.
        if ((dirtyFlags & 0x25L) != 0) {

            KWOptionsPreference.setSelectedValue(this.aclMatchType, aclMatchTypeKwcsettingsAclMatchType);
        }
        // The listeners are attached once per full invalidate. Each reads mKwcsettings when it
        // fires, so replacing the object needs no reattachment.
        if ((dirtyFlags & 0x20L) != 0) {

            KWOptionsPreference.setListener(this.aclMatchType, aclMatchTypeselectedValueAttrChanged);
            KWListPreference.setListener(this.browserAclList, browserAclListlistAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView3, mboundView3checkedAttrChanged);
        }
        // The summary and first switch share one read of browserAclAllowList.
        if ((dirtyFlags & 0x23L) != 0) {

            KWPreference.setSummary(this.browserAclList, browserAclListSummary);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsBrowserAclAllowList);
        }
        // Passes the fetched list, or null without settings, to the list preference.
        if ((dirtyFlags & 0x31L) != 0) {

            KWListPreference.setList(this.browserAclList, kwcsettingsBrowserAcl);
        }
        // Refreshes the second switch from showNaverrorPage when bit 0x8, 0x1 or 0x20 is set.
        if ((dirtyFlags & 0x29L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsShowNaverrorPage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.browserAclAllowList
        flag 2 (0x4L): kwcsettings.aclMatchType
        flag 3 (0x8L): kwcsettings.showNaverrorPage
        flag 4 (0x10L): kwcsettings.browserAcl
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): kwcsettings.browserAclAllowList ? ... : @string/domain_list_summary_blocked
        flag 7 (0x80L): kwcsettings.browserAclAllowList ? @string/domain_list_summary_allowed : ...
    flag mapping end*/
}
