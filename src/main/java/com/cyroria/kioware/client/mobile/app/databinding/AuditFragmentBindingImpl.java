/*
 * Implements the audit screen's binding. It maps the audit_fragment view tree into a 19-slot
 * array, observes the settings object, and derives the summaries of five preference rows, plus a
 * fixed title on a sixth, from the settings flags. Replacing the settings object, or a property
 * notification from it, raises a bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes those bits under the lock, works out which texts are stale, reads only the flags those
 * texts need, and writes the new text. Every write to mDirtyFlags happens inside
 * synchronized(this), so a change that arrives while bindings run is kept for the next pass.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.app.admin.DevicePolicyManager;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;

/**
 * Bits of mDirtyFlags: 0x1 means the settings object was replaced or wholly changed, 0x4
 * startOnBoot, 0x8 browserCacheEnabled, 0x10 clearBrowserCache, 0x20 cookiesEnabled, 0x40
 * clearCookies, 0x80 html5StorageEnabled, 0x100 clearHtml5Storage, 0x200 quickExitEnabled, and
 * 0x400 a full invalidation. Bits from 0x800 up are set only on the local copy inside
 * executeBindings, to record which side of a conditional was taken.
 */
public class AuditFragmentBindingImpl extends AuditFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null tells mapBindings there are no included layouts to bind.
        sIncludes = null;
        // Views that have an id but no binding expression are found by id and stored at slots 7 to
        // 18. Slots 0 to 6 hold the tagged views that carry expressions, which is why exactly
        // those seven have their tags cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(AppResources.id.accessibility_service_audit, 7);
        sViewsWithIds.put(AppResources.id.tab_bar_audit, 8);
        sViewsWithIds.put(AppResources.id.third_party_app_audit, 9);
        sViewsWithIds.put(AppResources.id.js_console_audit, 10);
        sViewsWithIds.put(AppResources.id.logcat_audit, 11);
        sViewsWithIds.put(AppResources.id.device_admin_audit, 12);
        sViewsWithIds.put(AppResources.id.exit_pass_audit, 13);
        sViewsWithIds.put(AppResources.id.status_bar_audit, 14);
        sViewsWithIds.put(AppResources.id.notification_shade_audit, 15);
        sViewsWithIds.put(AppResources.id.home_app_audit, 16);
        sViewsWithIds.put(AppResources.id.browser_acl_audit, 17);
        sViewsWithIds.put(AppResources.id.single_app_mode_exit_btn_visibility, 18);
    }

    public AuditFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count, one more than the highest slot index, 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast takes a fixed slot; for example, slot 2 becomes cacheClearAudit and slot 0 becomes
     * scrollView. The 1 passed first means one observed variable, the settings object in
     * registration slot 0.
     */
    private AuditFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference) bindings[17]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference) bindings[12]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference) bindings[13]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference) bindings[16]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference) bindings[10]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference) bindings[11]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference) bindings[15]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference) bindings[5]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference) bindings[18]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference) bindings[6]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference) bindings[14]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference) bindings[8]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference) bindings[9]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference) bindings[4]
            );
        // The tags served only to locate these views while mapping, so they are cleared once the
        // views are held in fields.
        this.cacheClearAudit.setTag(null);
        this.cookiesClearAudit.setTag(null);
        this.quickExitAudit.setTag(null);
        this.scrollView.setTag(null);
        this.startOnBootAndExitShutdownAudit.setTag(null);
        this.startOnBootAudit.setTag(null);
        this.webStorageAudit.setTag(null);
        // Associates this binding with root so it can later be looked up from that view.
        setRootTag(root);
        // Marks everything stale so the first pass fills every text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x400 is in every mask that executeBindings tests, so
                // dropping other pending bits loses nothing. It is also the only bit that sets the
                // combined title.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit counts as pending, including one raised by a setter whose rebind has
            // not run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable to its typed setter by BR id. An id that matches neither variable
        // returns false and changes nothing. A value of the wrong type for a known id throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.kwcsettings == variableId) {
            setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
        }
        else if (BR.mDPM == variableId) {
            setMDPM((android.app.admin.DevicePolicyManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings) {
        // Moves observation in slot 0 to the new object and drops the old one's listener, so later
        // property changes arrive in onFieldChange; passing null just stops observing.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // 0x1 is part of every summary mask, so a new object refreshes every settings-driven
            // text but not the fixed title.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }
    @Override
    public void setMDPM(@Nullable DevicePolicyManager MDPM) {
        // Only stores the value: no dirty bit or rebind follows, and executeBindings reads nothing
        // from it.
        this.mMDPM = MDPM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other id returns false. A true result
        // makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
        }
        return false;
    }
    private boolean onChangeKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings object, int fieldId) {
        // BR._all means the object reported that all its properties changed, so the broad 0x1 bit
        // is used. Each named property sets only its own bit; for example, cookiesEnabled sets
        // 0x20, which falls only in the 0x461 mask and so refreshes only the cookies summary.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.startOnBoot) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.browserCacheEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.clearBrowserCache) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.cookiesEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.clearCookies) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.html5StorageEnabled) {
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
        else if (fieldId == BR.quickExitEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Properties that no expression uses return false and trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. Bits that setters raise during this run stay in
        // mDirtyFlags and cause another pass, while the branch bits added below live only in the
        // local copy.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply whenever kwcsettings is null: every flag stays false, so each row
        // gets its disabled text, for example ct_audit_quickexit_disabled for quick exit.
        boolean kwcsettingsHtml5StorageEnabledGetHtml5StorageEnabled = false;
        boolean kwcsettingsClearHtml5StorageGetClearHtml5Storage = false;
        java.lang.String cacheClearAuditString = null;
        android.content.res.Resources cacheClearAuditResources = null;
        boolean kwcsettingsHtml5StorageEnabledBooleanKwcsettingsHtml5StorageEnabledGetHtml5StorageEnabledBoolean = false;
        boolean kwcsettingsBrowserCacheEnabledGetBrowserCacheEnabled = false;
        boolean kwcsettingsCookiesEnabledGetCookiesEnabled = false;
        boolean KwcsettingsClearBrowserCacheGetClearBrowserCache = false;
        java.lang.String cookiesClearAuditString = null;
        boolean kwcsettingsQuickExitEnabledGetQuickExitEnabled = false;
        java.lang.String cacheClearAuditEnabledClearBrowserCacheString = null;
        android.content.res.Resources webStorageAuditResources = null;
        java.lang.String quickExitAuditResourcesQuickExitEnabledStringCtAuditQuickexitEnabledTextualQuickExitAuditResourcesQuickExitEnabledStringCtAuditQuickexitDisabledTextual = null;
        boolean kwcsettingsClearCookiesGetClearCookies = false;
        boolean kwcsettingsBrowserCacheEnabledBooleanKwcsettingsBrowserCacheEnabledGetBrowserCacheEnabledBoolean = false;
        java.lang.String cookiesClearAuditCookiesEnabledClearCookiesString = null;
        boolean kwcsettingsCookiesEnabledBooleanKwcsettingsCookiesEnabledGetCookiesEnabledBoolean = false;
        // Read once into a local so every expression in this pass sees the same object, even if a
        // setter replaces the field meanwhile.
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        java.lang.String startOnBootAuditResourcesStartOnBootEnabledStringCtAuditStartonbootEnabledTextualStartOnBootAuditResourcesStartOnBootEnabledStringCtAuditStartonbootDisabledTextual = null;
        java.lang.String webStorageAuditString = null;
        java.lang.String webStorageAuditHtml5StorageEnabledString = null;
        boolean kwcsettingsStartOnBootGetStartOnBoot = false;

        // 0x7fd covers every bit the setters, observers and invalidateAll can raise, so this block
        // is skipped only when nothing relevant is dirty.
        if ((dirtyFlags & 0x7fdL) != 0) {


            // 0x581 is 0x400, 0x100, 0x80 and 0x1 combined: a full invalidation, a new object, or
            // either web storage flag re-evaluates web storage.
            if ((dirtyFlags & 0x581L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.html5StorageEnabled
                        kwcsettingsHtml5StorageEnabledGetHtml5StorageEnabled = kwcsettings.getHtml5StorageEnabled();
                    }
                if((dirtyFlags & 0x581L) != 0) {
                    if(kwcsettingsHtml5StorageEnabledGetHtml5StorageEnabled) {
                            // 0x2000 records the enabled branch and is the only trigger for
                            // reading clearHtml5Storage, so that flag is not read while web
                            // storage is disabled.
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read !kwcsettings.html5StorageEnabled
                    kwcsettingsHtml5StorageEnabledBooleanKwcsettingsHtml5StorageEnabledGetHtml5StorageEnabledBoolean = !kwcsettingsHtml5StorageEnabledGetHtml5StorageEnabled;
            }
            // 0x405 is 0x400, 0x4 and 0x1 combined; the start-on-boot text is fully resolved here
            // from startOnBootAudit's own resources.
            if ((dirtyFlags & 0x405L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.startOnBoot
                        kwcsettingsStartOnBootGetStartOnBoot = kwcsettings.getStartOnBoot();
                    }
                if((dirtyFlags & 0x405L) != 0) {
                    if(kwcsettingsStartOnBootGetStartOnBoot) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read kwcsettings.startOnBoot ? @string/ct_audit_startonboot_enabled : @string/ct_audit_startonboot_disabled
                    startOnBootAuditResourcesStartOnBootEnabledStringCtAuditStartonbootEnabledTextualStartOnBootAuditResourcesStartOnBootEnabledStringCtAuditStartonbootDisabledTextual = ((kwcsettingsStartOnBootGetStartOnBoot) ? (startOnBootAudit.getResources().getString(AppResources.string.ct_audit_startonboot_enabled)) : (startOnBootAudit.getResources().getString(AppResources.string.ct_audit_startonboot_disabled)));
            }
            // 0x461 is 0x400, 0x40, 0x20 and 0x1 combined; the negated flag kept here later
            // selects the disabled text.
            if ((dirtyFlags & 0x461L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.cookiesEnabled
                        kwcsettingsCookiesEnabledGetCookiesEnabled = kwcsettings.getCookiesEnabled();
                    }
                if((dirtyFlags & 0x461L) != 0) {
                    if(kwcsettingsCookiesEnabledGetCookiesEnabled) {
                            // 0x800 marks cookies as enabled and gates the later read of
                            // clearCookies.
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read !kwcsettings.cookiesEnabled
                    kwcsettingsCookiesEnabledBooleanKwcsettingsCookiesEnabledGetCookiesEnabledBoolean = !kwcsettingsCookiesEnabledGetCookiesEnabled;
            }
            // 0x419 is 0x400, 0x10, 0x8 and 0x1 combined, covering both browser cache flags.
            if ((dirtyFlags & 0x419L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.browserCacheEnabled
                        kwcsettingsBrowserCacheEnabledGetBrowserCacheEnabled = kwcsettings.getBrowserCacheEnabled();
                    }
                if((dirtyFlags & 0x419L) != 0) {
                    if(kwcsettingsBrowserCacheEnabledGetBrowserCacheEnabled) {
                            // 0x80000 marks the cache as enabled and gates the later read of
                            // clearBrowserCache.
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read !kwcsettings.browserCacheEnabled
                    kwcsettingsBrowserCacheEnabledBooleanKwcsettingsBrowserCacheEnabledGetBrowserCacheEnabledBoolean = !kwcsettingsBrowserCacheEnabledGetBrowserCacheEnabled;
            }
            // 0x601 is 0x400, 0x200 and 0x1 combined; the quick exit text needs no second stage.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (kwcsettings != null) {
                        // read kwcsettings.quickExitEnabled
                        kwcsettingsQuickExitEnabledGetQuickExitEnabled = kwcsettings.getQuickExitEnabled();
                    }
                if((dirtyFlags & 0x601L) != 0) {
                    if(kwcsettingsQuickExitEnabledGetQuickExitEnabled) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read kwcsettings.quickExitEnabled ? @string/ct_audit_quickexit_enabled : @string/ct_audit_quickexit_disabled
                    quickExitAuditResourcesQuickExitEnabledStringCtAuditQuickexitEnabledTextualQuickExitAuditResourcesQuickExitEnabledStringCtAuditQuickexitDisabledTextual = ((kwcsettingsQuickExitEnabledGetQuickExitEnabled) ? (quickExitAudit.getResources().getString(AppResources.string.ct_audit_quickexit_enabled)) : (quickExitAudit.getResources().getString(AppResources.string.ct_audit_quickexit_disabled)));
            }
        }
        // The second stage runs only where the enabled branch was taken; the strings it computes
        // feed the outer conditionals further down.
        if ((dirtyFlags & 0x2000L) != 0) {

                if (kwcsettings != null) {
                    // read kwcsettings.clearHtml5Storage
                    kwcsettingsClearHtml5StorageGetClearHtml5Storage = kwcsettings.getClearHtml5Storage();
                }
            if((dirtyFlags & 0x2000L) != 0) {
                if(kwcsettingsClearHtml5StorageGetClearHtml5Storage) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x1000000L;
                }
            }


                // read kwcsettings.clearHtml5Storage ? @string/ct_audit_webstorage_enabled : @string/ct_audit_webstorage_cleardisabled
                webStorageAuditResources = webStorageAudit.getResources();
                webStorageAuditString = ((kwcsettingsClearHtml5StorageGetClearHtml5Storage) ? (webStorageAuditResources.getString(AppResources.string.ct_audit_webstorage_enabled)) : (webStorageAuditResources.getString(AppResources.string.ct_audit_webstorage_cleardisabled)));
        }
        if ((dirtyFlags & 0x80000L) != 0) {

                if (kwcsettings != null) {
                    // read kwcsettings.clearBrowserCache
                    KwcsettingsClearBrowserCacheGetClearBrowserCache = kwcsettings.getClearBrowserCache();
                }
            if((dirtyFlags & 0x80000L) != 0) {
                if(KwcsettingsClearBrowserCacheGetClearBrowserCache) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }


                // read kwcsettings.clearBrowserCache ? @string/ct_audit_cache_enabled : @string/ct_audit_cache_enabled_cleardisabled
                cacheClearAuditResources = cacheClearAudit.getResources();
                cacheClearAuditString = ((KwcsettingsClearBrowserCacheGetClearBrowserCache) ? (cacheClearAuditResources.getString(AppResources.string.ct_audit_cache_enabled)) : (cacheClearAuditResources.getString(AppResources.string.ct_audit_cache_enabled_cleardisabled)));
        }
        // Example: with dirty bits 0x40, cookiesEnabled true and clearCookies false, 0x800 was set
        // above, so this block yields ct_audit_cookies_enabled_cleardisabled. With cookiesEnabled
        // false, 0x800 is absent and this string stays null, but the disabled text chosen next
        // replaces it.
        if ((dirtyFlags & 0x800L) != 0) {

                if (kwcsettings != null) {
                    // read kwcsettings.clearCookies
                    kwcsettingsClearCookiesGetClearCookies = kwcsettings.getClearCookies();
                }
            if((dirtyFlags & 0x800L) != 0) {
                if(kwcsettingsClearCookiesGetClearCookies) {
                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }


                // read kwcsettings.clearCookies ? @string/ct_audit_cookies_enabled : @string/ct_audit_cookies_enabled_cleardisabled
                cookiesClearAuditString = ((kwcsettingsClearCookiesGetClearCookies) ? (cookiesClearAudit.getResources().getString(AppResources.string.ct_audit_cookies_enabled)) : (cookiesClearAudit.getResources().getString(AppResources.string.ct_audit_cookies_enabled_cleardisabled)));
        }
        // Outer choice: disabled cookies show ct_audit_cookies_disabled; otherwise the
        // clearCookies-based string from the block above is used.
        if ((dirtyFlags & 0x461L) != 0) {



                // read !kwcsettings.cookiesEnabled ? @string/ct_audit_cookies_disabled : (kwcsettings.clearCookies ? @string/ct_audit_cookies_enabled : @string/ct_audit_cookies_enabled_cleardisabled)
                cookiesClearAuditCookiesEnabledClearCookiesString = (kwcsettingsCookiesEnabledBooleanKwcsettingsCookiesEnabledGetCookiesEnabledBoolean) ? cookiesClearAudit.getResources().getString(AppResources.string.ct_audit_cookies_disabled) : cookiesClearAuditString;
        }
        // Same pattern for web storage: disabled wins, otherwise the clearHtml5Storage-based
        // string is used.
        if ((dirtyFlags & 0x581L) != 0) {



                // read !kwcsettings.html5StorageEnabled ? @string/ct_audit_webstorage_disabled : (kwcsettings.clearHtml5Storage ? @string/ct_audit_webstorage_enabled : @string/ct_audit_webstorage_cleardisabled)
                webStorageAuditHtml5StorageEnabledString = (kwcsettingsHtml5StorageEnabledBooleanKwcsettingsHtml5StorageEnabledGetHtml5StorageEnabledBoolean) ? webStorageAudit.getResources().getString(AppResources.string.ct_audit_webstorage_disabled) : webStorageAuditString;
        }
        // Same pattern for the browser cache: disabled wins, otherwise the clearBrowserCache-based
        // string is used.
        if ((dirtyFlags & 0x419L) != 0) {



                // read !kwcsettings.browserCacheEnabled ? @string/ct_audit_cache_disabled : (kwcsettings.clearBrowserCache ? @string/ct_audit_cache_enabled : @string/ct_audit_cache_enabled_cleardisabled)
                cacheClearAuditEnabledClearBrowserCacheString = (kwcsettingsBrowserCacheEnabledBooleanKwcsettingsBrowserCacheEnabledGetBrowserCacheEnabledBoolean) ? cacheClearAudit.getResources().getString(AppResources.string.ct_audit_cache_disabled) : cacheClearAuditString;
        }
        // Each summary write uses the same mask as its computation, so a row is updated only when
        // one of its inputs changed.
        if ((dirtyFlags & 0x419L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setSummary(this.cacheClearAudit, cacheClearAuditEnabledClearBrowserCacheString);
        }
        if ((dirtyFlags & 0x461L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setSummary(this.cookiesClearAudit, cookiesClearAuditCookiesEnabledClearCookiesString);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setSummary(this.quickExitAudit, quickExitAuditResourcesQuickExitEnabledStringCtAuditQuickexitEnabledTextualQuickExitAuditResourcesQuickExitEnabledStringCtAuditQuickexitDisabledTextual);
        }
        // The title joins two strings with "/" and depends on no variable, so only a full
        // invalidation writes it.
        if ((dirtyFlags & 0x400L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setTitle(this.startOnBootAndExitShutdownAudit, startOnBootAndExitShutdownAudit.getResources().getString(AppResources.string.startonbootenabled_title) + "/" + startOnBootAndExitShutdownAudit.getResources().getString(AppResources.string.shutdownquickexit_title));
        }
        // Writes the start-on-boot summary resolved in the first stage.
        if ((dirtyFlags & 0x405L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setSummary(this.startOnBootAudit, startOnBootAuditResourcesStartOnBootEnabledStringCtAuditStartonbootEnabledTextualStartOnBootAuditResourcesStartOnBootEnabledStringCtAuditStartonbootDisabledTextual);
        }
        // Writes the web storage summary, which may be null only if no branch produced text; both
        // branches above always produce one when this mask matches.
        if ((dirtyFlags & 0x581L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setSummary(this.webStorageAudit, webStorageAuditHtml5StorageEnabledString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
