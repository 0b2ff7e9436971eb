/*
 * Binds a settings object to the summary lines of an audit screen's preference views, so that only
 * the summaries touched by a change are recomputed. setKwcsettings registers the object as
 * observable slot 0, and its property changes then arrive through onFieldChange and
 * onChangeKwcsettings as dirty bits 0x4 to 0x200. Bit 0x1 (a new object) and bit 0x400
 * (invalidateAll) force every summary. executeBindings takes and clears those bits under the lock,
 * calls only the getters it needs, records each enabled/disabled branch as an extra bit of 0x800
 * or above, and writes the results through KWPreference.setSummary and setTitle. The device policy
 * variable is only stored.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.app.admin.DevicePolicyManager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AuditPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;

public class AuditFragmentBindingW840dpImpl extends AuditFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Ids take slots 7 to 18, and slots 0 to
     * 6 hold the seven tagged views that executeBindings writes to, so the array size of 19 passed
     * to mapBindings must stay above the highest slot.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.accessibility_service_audit, 7);
        sViewsWithIds.put(R.id.tab_bar_audit, 8);
        sViewsWithIds.put(R.id.third_party_app_audit, 9);
        sViewsWithIds.put(R.id.js_console_audit, 10);
        sViewsWithIds.put(R.id.logcat_audit, 11);
        sViewsWithIds.put(R.id.device_admin_audit, 12);
        sViewsWithIds.put(R.id.exit_pass_audit, 13);
        sViewsWithIds.put(R.id.status_bar_audit, 14);
        sViewsWithIds.put(R.id.notification_shade_audit, 15);
        sViewsWithIds.put(R.id.home_app_audit, 16);
        sViewsWithIds.put(R.id.browser_acl_audit, 17);
        sViewsWithIds.put(R.id.single_app_mode_exit_btn_visibility, 18);
    }

    public AuditFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root) {
        // Walks the inflated view tree once to fill the 19-slot array, then hands it to the
        // private constructor, which casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private AuditFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, because only the settings object is watched.
        // The slot order below must match the super constructor's parameter order, with slot 0
        // being the root scroll view.
        super(bindingComponent, root, 1
            , (AuditPreference) bindings[7]
            , (AuditPreference) bindings[17]
            , (AuditPreference) bindings[2]
            , (AuditPreference) bindings[3]
            , (AuditPreference) bindings[12]
            , (AuditPreference) bindings[13]
            , (AuditPreference) bindings[16]
            , (AuditPreference) bindings[10]
            , (AuditPreference) bindings[11]
            , (AuditPreference) bindings[15]
            , (AuditPreference) bindings[5]
            , (ScrollView) bindings[0]
            , (AuditPreference) bindings[18]
            , (AuditPreference) bindings[6]
            , (AuditPreference) bindings[1]
            , (AuditPreference) bindings[14]
            , (AuditPreference) bindings[8]
            , (AuditPreference) bindings[9]
            , (AuditPreference) bindings[4]
            );
        // Resets to null the tags of the seven views that have no id in the table above, since
        // mapBindings found them by tag rather than by id.
        this.cacheClearAudit.setTag(null);
        this.cookiesClearAudit.setTag(null);
        this.quickExitAudit.setTag(null);
        this.scrollView.setTag(null);
        this.startOnBootAndExitShutdownAudit.setTag(null);
        this.startOnBootAudit.setTag(null);
        this.webStorageAudit.setTag(null);
        // Stores this binding on the root view, then schedules the first full pass. Without that
        // pass, nothing is filled until a variable is set, and the combined title would never be
        // set at all.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x400 instead of adding it, because that bit alone is contained in every
                // view mask used by executeBindings (0x581, 0x405, 0x461, 0x419, 0x601). It is
                // also the only bit that sets the combined title.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work is judged from the dirty bits alone, because this layout has no included
        // bindings to ask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns false for any variable id other than the two handled, so the caller can tell
        // that this layout does not take it.
        boolean variableSet = true;
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else if (BR.mDPM == variableId) {
            setMDPM((DevicePolicyManager) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKwcsettings(KWCSettings Kwcsettings) {
        // Moves the slot 0 observer from the old object to the new one, so the new object's
        // property changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Bit 0x1 is part of every summary mask, so a new object recomputes all summaries.
            // With null, every getter is skipped and each flag reads as false, which gives the
            // disabled texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }
    @Override
    public void setMDPM(DevicePolicyManager MDPM) {
        // Only stores the value. No dirty bit is set and no rebind is requested, and
        // executeBindings never reads this field.
        this.mMDPM = MDPM;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, so changes from any other slot are reported as not
        // handled.
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
        }
        return false;
    }
    // Maps a changed settings property to the dirty bit that selects the summaries to rebind.
    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        // BR._all means the object reported that every property changed, so it is handled like a
        // new object with bit 0x1.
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
        // Properties outside this list return false and schedule no pass.
        return false;
    }

    /**
     * Computes each summary in two stages. The first block reads the enabled flags chosen by the
     * masks and records the branch taken. The later blocks read a clear flag only for an enabled
     * feature, and only then pick the final text.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives during this pass sets
        // fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        KWCSettings kwcsettings = mKwcsettings;
        java.lang.String webStorageSummary = null;
        java.lang.String startOnBootSummary = null;
        java.lang.String browserCacheSummary = null;
        java.lang.String cookiesSummary = null;
        java.lang.String quickExitSummary = null;
        java.lang.String cacheClearSummary = null;
        boolean html5StorageEnabled = false;
        boolean notHtml5StorageEnabled = false;
        boolean startOnBoot = false;
        boolean cookiesEnabled = false;
        boolean notCookiesEnabled = false;
        boolean browserCacheEnabled = false;
        boolean notBrowserCacheEnabled = false;
        boolean quickExitEnabled = false;
        boolean clearHtml5Storage = false;
        boolean clearBrowserCache = false;
        boolean clearCookies = false;

        // 0x7fd is every input bit except 0x2, which nothing here sets. Example: a cookiesEnabled
        // change gives 0x20, which passes this test but matches only the 0x461 mask below, so only
        // the cookies summary is rebound.
        if ((dirtyFlags & 0x7fdL) != 0) {

                // The web storage mask 0x581 is made of 0x400 (all), 0x100 (clear flag), 0x80
                // (enabled flag) and 0x1 (new object).
                if ((dirtyFlags & 0x581L) != 0) {

                        if (kwcsettings != null) {
                            html5StorageEnabled = kwcsettings.getHtml5StorageEnabled();
                        }
                        notHtml5StorageEnabled = !html5StorageEnabled;
                        if((dirtyFlags & 0x581L) != 0) {
                            // Records the branch taken: 0x4000 when disabled, 0x2000 when enabled.
                            // Only 0x2000 later causes the clear flag to be read.
                            if(notHtml5StorageEnabled) {
                                    dirtyFlags |= 0x4000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000L;
                            }
                        }
                }
            // The mask 0x405 (0x400, 0x4 for startOnBoot, 0x1) selects the start-on-boot summary,
            // which depends on that one flag.
            if((dirtyFlags & 0x405L) != 0) {

                    if (kwcsettings != null) {
                        startOnBoot = kwcsettings.getStartOnBoot();
                    }
                    if((dirtyFlags & 0x405L) != 0) {
                        if(startOnBoot) {
                                dirtyFlags |= 0x400000L;
                        }
                        else {
                                dirtyFlags |= 0x200000L;
                        }
                    }

                    startOnBootSummary = ((startOnBoot) ? (startOnBootAudit.getResources().getString(R.string.ct_audit_startonboot_enabled)) : (startOnBootAudit.getResources().getString(R.string.ct_audit_startonboot_disabled)));
            }
            // The cookies mask 0x461 combines 0x40 (clear flag) and 0x20 (enabled flag) with 0x400
            // and 0x1. A clearCookies change still rereads cookiesEnabled, because the clear flag
            // only matters when cookies are enabled.
            if((dirtyFlags & 0x461L) != 0) {

                    if (kwcsettings != null) {
                        cookiesEnabled = kwcsettings.getCookiesEnabled();
                    }
                    notCookiesEnabled = !cookiesEnabled;
                    if((dirtyFlags & 0x461L) != 0) {
                        if(notCookiesEnabled) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
            }
            // The browser cache mask 0x419 combines 0x10 (clear flag) and 0x8 (enabled flag) with
            // 0x400 and 0x1.
            if((dirtyFlags & 0x419L) != 0) {

                    if (kwcsettings != null) {
                        browserCacheEnabled = kwcsettings.getBrowserCacheEnabled();
                    }
                    notBrowserCacheEnabled = !browserCacheEnabled;
                    if((dirtyFlags & 0x419L) != 0) {
                        if(notBrowserCacheEnabled) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
            }
            // The mask 0x601 (0x400, 0x200 for quickExitEnabled, 0x1) selects the quick exit
            // summary.
            if((dirtyFlags & 0x601L) != 0) {

                    if (kwcsettings != null) {
                        quickExitEnabled = kwcsettings.getQuickExitEnabled();
                    }
                    if((dirtyFlags & 0x601L) != 0) {
                        if(quickExitEnabled) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }

                    quickExitSummary = ((quickExitEnabled) ? (quickExitAudit.getResources().getString(R.string.ct_audit_quickexit_enabled)) : (quickExitAudit.getResources().getString(R.string.ct_audit_quickexit_disabled)));
            }
        }

        // Web storage is enabled: the summary depends on whether it is cleared.
        if ((dirtyFlags & 0x2000L) != 0) {

                // With a null settings object this block is never reached, because
                // html5StorageEnabled stays false and sets 0x4000 rather than 0x2000.
                if (kwcsettings != null) {
                    clearHtml5Storage = kwcsettings.getClearHtml5Storage();
                }
            if((dirtyFlags & 0x2000L) != 0) {
                if(!clearHtml5Storage) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }

                // A false clear flag picks the cleardisabled text, and a true one picks the plain
                // enabled text.
                webStorageSummary = ((!clearHtml5Storage) ? (webStorageAudit.getResources().getString(R.string.ct_audit_webstorage_cleardisabled)) : (webStorageAudit.getResources().getString(R.string.ct_audit_webstorage_enabled)));
        }
        // Browser cache is enabled: the summary depends on whether it is cleared.
        if ((dirtyFlags & 0x80000L) != 0) {

                if (kwcsettings != null) {
                    clearBrowserCache = kwcsettings.getClearBrowserCache();
                }
            if((dirtyFlags & 0x80000L) != 0) {
                if(!clearBrowserCache) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }

                // This text only covers the enabled case. The block under 0x419 below puts the
                // final value into cacheClearSummary.
                browserCacheSummary = ((!clearBrowserCache) ? (cacheClearAudit.getResources().getString(R.string.ct_audit_cache_enabled_cleardisabled)) : (cacheClearAudit.getResources().getString(R.string.ct_audit_cache_enabled)));
        }
        // Cookies are enabled: the summary depends on whether they are cleared.
        if ((dirtyFlags & 0x800L) != 0) {

                if (kwcsettings != null) {
                    clearCookies = kwcsettings.getClearCookies();
                }
            if((dirtyFlags & 0x800L) != 0) {
                if(!clearCookies) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }

                cookiesSummary = ((!clearCookies) ? (cookiesClearAudit.getResources().getString(R.string.ct_audit_cookies_enabled_cleardisabled)) : (cookiesClearAudit.getResources().getString(R.string.ct_audit_cookies_enabled)));
        }
        // The disabled text wins over the choice made under 0x800, and when cookies are enabled
        // that choice is kept. Example: cookies on with clearing on sets bits 0x800 and 0x2000000
        // and yields the ct_audit_cookies_enabled text.
        if ((dirtyFlags & 0x461L) != 0) {

                cookiesSummary = ((notCookiesEnabled) ? (cookiesClearAudit.getResources().getString(R.string.ct_audit_cookies_disabled)) : cookiesSummary);
        }
        if ((dirtyFlags & 0x581L) != 0) {

                webStorageSummary = ((notHtml5StorageEnabled) ? (webStorageAudit.getResources().getString(R.string.ct_audit_webstorage_disabled)) : webStorageSummary);
        }
        if ((dirtyFlags & 0x419L) != 0) {

                // Browser cache results land in cacheClearSummary, which is what the cache
                // preference receives, and browserCacheSummary feeds it only in the enabled case.
                cacheClearSummary = ((notBrowserCacheEnabled) ? (cacheClearAudit.getResources().getString(R.string.ct_audit_cache_disabled)) : browserCacheSummary);
        }
        if ((dirtyFlags & 0x419L) != 0) {

            // Each view is written only when its own mask matched, so preferences unrelated to the
            // change keep their current summaries.
            KWPreference.setSummary(this.cacheClearAudit, cacheClearSummary);
        }
        if ((dirtyFlags & 0x461L) != 0) {

            KWPreference.setSummary(this.cookiesClearAudit, cookiesSummary);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            KWPreference.setSummary(this.quickExitAudit, quickExitSummary);
        }
        if ((dirtyFlags & 0x400L) != 0) {

            // Joins two resource strings with a slash. The title is set only under 0x400, that is
            // after invalidateAll, and never on a settings change.
            KWPreference.setTitle(this.startOnBootAndExitShutdownAudit, (((((this.startOnBootAndExitShutdownAudit.getResources().getString(R.string.startonbootenabled_title)) + ("/")) + (startOnBootAndExitShutdownAudit.getResources().getString(R.string.shutdownquickexit_title)))) + ("")));
        }
        if ((dirtyFlags & 0x405L) != 0) {

            KWPreference.setSummary(this.startOnBootAudit, startOnBootSummary);
        }
        if ((dirtyFlags & 0x581L) != 0) {

            KWPreference.setSummary(this.webStorageAudit, webStorageSummary);
        }
    }
    /**
     * Starts with every bit set, but the constructor's final invalidateAll replaces this with
     * 0x400.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
