/*
 * Keeps a KWCSettings object and a browser access-list settings screen in step in both directions.
 * The screen has two switch preferences, an options preference for the match type, and a domain
 * list preference whose summary text follows the allow-list switch. Assigning the settings object,
 * or a property notification from it, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings later copies and clears those bits, calls only the getters whose bits are set,
 * and writes the values into the views. In the other direction, four InverseBindingListener fields
 * are attached on the full-invalidate pass and copy a view's current value back into the settings
 * object whenever one is bound.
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

public class BrowserAclFragmentBindingImpl extends BrowserAclFragmentBinding {

    /**
     * Both are null, so mapBindings is given no included layouts and no extra id-only views to
     * collect.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView1;
    /**
     * Switch tied to showNaverrorPage, while mboundView1 above is tied to browserAclAllowList.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView2;
    // listeners
    @Nullable
    private InverseBindingListener aclMatchTypeselectedValueAttrChanged = new InverseBindingListener() {
        // Reads the options preference's selected int and stores it with setAclMatchType. If no
        // settings object is bound, the view's new value is dropped rather than kept anywhere.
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
     * Passes the whole ArrayList taken from the domain list preference to setBrowserAcl. With no
     * settings bound, the edit is not stored.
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
     * Copies the first switch's checked state into browserAclAllowList. If the settings object
     * then notifies that property, onChangeKwcsettings sets 0x2, and the next pass recomputes the
     * list summary from the new value.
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
     * Copies the second switch's checked state into showNaverrorPage. As with the other listeners,
     * it does nothing while mKwcsettings is null.
     */
    @Nullable
    private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // inverse binding: kwcsettings.setShowNaverrorPage(mboundView2.checked)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView2);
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
     * mapBindings collects five tagged views into an array: index 0 is the scroll view, 1 and 2
     * the switches, 3 the options preference and 4 the domain list.
     */
    public BrowserAclFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * A local field count of 1 gives the settings object its single observation slot, 0. The base
     * class keeps the views at indexes 3, 4 and 0. Tags are cleared once the views are held, and
     * invalidateAll schedules the first complete pass.
     */
    private BrowserAclFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BrowserAclDomainListPreference) bindings[4]
            , (android.widget.ScrollView) bindings[0]
            );
        this.aclMatchType.setTag(null);
        this.browserAclList.setTag(null);
        this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x20 rather than OR-ing it in. Every mask tested in executeBindings
     * includes 0x20, so this pass rereads every value, writes every view and attaches the
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, meaning executeBindings still has work to do.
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
     * Only BR.kwcsettings is accepted; any other id returns false and changes nothing. A value of
     * the wrong type for that id fails at the cast.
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
     * updateRegistration puts the new object, which may be null, into observation slot 0, so its
     * property notifications reach onFieldChange. Bit 0x1 is part of all four value masks, so
     * every getter is called again on the next pass.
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
     * Slot 0 is the only observed object. Any other slot returns false, so no rebind is marked for
     * it.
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
     * Each known property id ORs in one bit, so several notifications that arrive before a pass
     * merge into one rebind. An id that is not listed returns false and leaves the flags as they
     * are.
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
            // showNaverrorPage
            case 418: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // aclMatchType
            case 1: {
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
     * The flags are copied and cleared under the lock. A change that arrives during this pass then
     * sets fresh bits for the next pass instead of being wiped.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when kwcsettings is null: match type 0, both
        // switches off, a null list, and the blocked summary, because the allow flag stays false.
        int aclMatchTypeKwcsettingsAclMatchType = 0;
        int browserAclListSummaryTrueAllowedBrowserAclListSummaryFalseBlocked = 0;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        ArrayList kwcsettingsBrowserAcl = null;
        boolean kwcsettingsShowNaverrorPage = false;
        boolean kwcsettingsBrowserAclAllowList = false;
        java.lang.String browserAclListSummary = null;

        // 0x3f covers bits 0 to 5, which are all the reasons to read from the model.
        if ((dirtyFlags & 0x3fL) != 0) {



                // 0x29 is 0x20, 0x8 and 0x1. For example, a browserAclAllowList notification sets
                // only 0x2, and 0x2 & 0x29 is 0, so the match type is not read again.
                if ((dirtyFlags & 0x29L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.aclMatchType
                            aclMatchTypeKwcsettingsAclMatchType = kwcsettings.getAclMatchType();
                        }
                }
                // 0x25 is 0x20, 0x4 and 0x1: a full invalidate, a showNaverrorPage notification,
                // or a new or fully changed settings object.
                if ((dirtyFlags & 0x25L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.showNaverrorPage
                            kwcsettingsShowNaverrorPage = kwcsettings.getShowNaverrorPage();
                        }
                }
                // 0x31 is 0x20, 0x10 and 0x1, so the list is fetched again only for these reasons.
                if ((dirtyFlags & 0x31L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.browserAcl
                            kwcsettingsBrowserAcl = kwcsettings.getBrowserAcl();
                        }
                }
                // 0x23 is 0x20, 0x2 and 0x1. The summary depends only on the allow flag, so it is
                // resolved in this same branch. Even with a null settings object, the blocked
                // string is looked up through the list view's resources.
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
        }
        // Each write uses the same mask as its read. A view is therefore never overwritten with a
        // default that was not actually read in this pass.
        if ((dirtyFlags & 0x29L) != 0) {

            KWOptionsPreference.setSelectedValue(this.aclMatchType, aclMatchTypeKwcsettingsAclMatchType);
        }
        // The listeners are attached only when 0x20 is set. They read mKwcsettings each time they
        // fire, so they follow a replaced settings object without being attached again.
        if ((dirtyFlags & 0x20L) != 0) {

            KWOptionsPreference.setListener(this.aclMatchType, aclMatchTypeselectedValueAttrChanged);
            KWListPreference.setListener(this.browserAclList, browserAclListlistAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView2, mboundView2checkedAttrChanged);
        }
        // The summary and the allow switch come from the same read, so they always agree after a
        // pass.
        if ((dirtyFlags & 0x23L) != 0) {

            KWPreference.setSummary(this.browserAclList, browserAclListSummary);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsBrowserAclAllowList);
        }
        // Sets the list from getBrowserAcl, or to null when no settings object is bound.
        if ((dirtyFlags & 0x31L) != 0) {

            KWListPreference.setList(this.browserAclList, kwcsettingsBrowserAcl);
        }
        // Updates the error-page switch only when its bit, the object bit or the invalidate bit
        // was set.
        if ((dirtyFlags & 0x25L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView2, kwcsettingsShowNaverrorPage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): kwcsettings
        flag 1 (0x2L): kwcsettings.browserAclAllowList
        flag 2 (0x4L): kwcsettings.showNaverrorPage
        flag 3 (0x8L): kwcsettings.aclMatchType
        flag 4 (0x10L): kwcsettings.browserAcl
        flag 5 (0x20L): invalidate all
        flag 6 (0x40L): kwcsettings.browserAclAllowList ? ... : @string/domain_list_summary_blocked
        flag 7 (0x80L): kwcsettings.browserAclAllowList ? @string/domain_list_summary_allowed : ...
    flag mapping end*/
}
