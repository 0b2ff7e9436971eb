/*
 * Binds the wide config screen layout to a ConfigMain activity object. It shows or hides nav
 * drawer header entries, opens or closes all of them together, shows a version label and wires
 * three click handlers. Three events each set a bit in mDirtyFlags and request a rebind: setting
 * the ConfigMain, a change of its navDrawerHeadersOpen flag, and invalidateAll. executeBindings
 * later takes and clears those bits under the object lock and updates only the views that depend
 * on the bits found. Clicks arrive through OnClickListener objects carrying ids 1 to 3, which
 * _internalCallbackOnClick turns into calls on the current ConfigMain.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.ConfigMain;
import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.ExpandableIcon;
import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry;
import com.cyroria.kioware.client.mobile.app.generated.callback.OnClickListener;
import com.cyroria.kioware.client.mobile.samsung.samsunglibrary.KnoxUtils;

public class ConfigMainBindingW600dpImpl extends ConfigMainBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have no binding expressions to slots 27 through 40 of the array built
     * by mapBindings, while slots 0 to 26 hold the bound views.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Slot 26 is a bound view with no field in ConfigMainBinding, so it is kept here; it shows the
     * version text.
     */
    private final TextView mboundView26;
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback4;
    /**
     * Bit 1 means navDrawerHeadersOpen changed, bit 2 means a new ConfigMain was set, and bit 4
     * asks for a full rebind; every read and write happens inside synchronized(this).
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(AppResources.id.top_panel, 27);
        sViewsWithIds.put(AppResources.id.toolbar, 28);
        sViewsWithIds.put(AppResources.id.breadcrumbs_scrollview, 29);
        sViewsWithIds.put(AppResources.id.breadcrumbs, 30);
        sViewsWithIds.put(AppResources.id.title, 31);
        sViewsWithIds.put(AppResources.id.page_icon, 32);
        sViewsWithIds.put(AppResources.id.page_title, 33);
        sViewsWithIds.put(AppResources.id.page_summary, 34);
        sViewsWithIds.put(AppResources.id.main_frame, 35);
        sViewsWithIds.put(AppResources.id.notification, 36);
        sViewsWithIds.put(AppResources.id.nav_drawer, 37);
        sViewsWithIds.put(AppResources.id.nav_drawer_scroll_view, 38);
        sViewsWithIds.put(AppResources.id.header_layout, 39);
        sViewsWithIds.put(AppResources.id.nav_drawer_arrow, 40);
    }

    public ConfigMainBindingW600dpImpl(DataBindingComponent bindingComponent, View view) {
        // 41 is the total slot count: 27 bound slots (0 to 26) plus the 14 id-only slots from
        // sViewsWithIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 41, sIncludes, sViewsWithIds));
    }

    private ConfigMainBindingW600dpImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        // The 1 passed up is the number of observable local fields; the only one is id 0, the
        // navDrawerHeadersOpen ObservableBoolean. Each cast depends on the slot index mapBindings
        // gave that view, so the indexes and the layout must stay in step.
        super(bindingComponent, view, 1, (HeaderEntry) objArr[21], (HeaderEntry) objArr[16], (HeaderEntry) objArr[25], (HeaderEntry) objArr[7], (HeaderEntry) objArr[17], (LinearLayout) objArr[30], (HorizontalScrollView) objArr[29], (HeaderEntry) objArr[6], (HeaderEntry) objArr[12], (RelativeLayout) objArr[0], (HeaderEntry) objArr[24], (HeaderEntry) objArr[13], (View) objArr[2], (HeaderEntry) objArr[5], (LinearLayout) objArr[39], (HeaderEntry) objArr[9], (HeaderEntry) objArr[14], (HeaderEntry) objArr[11], (HeaderEntry) objArr[18], (ExpandableIcon) objArr[3], (HeaderEntry) objArr[19], (TextView) objArr[1], (HeaderEntry) objArr[15], (FrameLayout) objArr[35], (LinearLayout) objArr[37], (ImageView) objArr[40], (ScrollView) objArr[38], (LinearLayout) objArr[36], (ImageView) objArr[32], (TextView) objArr[34], (TextView) objArr[33], (HeaderEntry) objArr[22], (HeaderEntry) objArr[10], (HeaderEntry) objArr[23], (HeaderEntry) objArr[20], (LinearLayout) objArr[31], (Toolbar) objArr[28], (LinearLayout) objArr[27], (HeaderEntry) objArr[8], (HeaderEntry) objArr[4]);
        // -1 sets every bit; invalidateAll at the end of the constructor replaces it with 4.
        this.mDirtyFlags = -1L;
        ((ConfigMainBinding) this).aboutdevice.setTag((Object) null);
        ((ConfigMainBinding) this).addins.setTag((Object) null);
        ((ConfigMainBinding) this).advanced.setTag((Object) null);
        ((ConfigMainBinding) this).attractInactivity.setTag((Object) null);
        ((ConfigMainBinding) this).audit.setTag((Object) null);
        ((ConfigMainBinding) this).browser.setTag((Object) null);
        ((ConfigMainBinding) this).communication.setTag((Object) null);
        ((ConfigMainBinding) this).configView.setTag("tablet_layout");
        ((ConfigMainBinding) this).debug.setTag((Object) null);
        ((ConfigMainBinding) this).devices.setTag((Object) null);
        ((ConfigMainBinding) this).drawerBg.setTag((Object) null);
        ((ConfigMainBinding) this).general.setTag((Object) null);
        ((ConfigMainBinding) this).keyFilter.setTag((Object) null);
        ((ConfigMainBinding) this).kioskManagement.setTag((Object) null);
        ((ConfigMainBinding) this).kiotouch.setTag((Object) null);
        ((ConfigMainBinding) this).knox.setTag((Object) null);
        ((ConfigMainBinding) this).kwLogo.setTag((Object) null);
        ((ConfigMainBinding) this).kwos.setTag((Object) null);
        ((ConfigMainBinding) this).launchBtn.setTag((Object) null);
        ((ConfigMainBinding) this).license.setTag((Object) null);
        // The root configView is the only bound view that keeps a non-null tag, the string
        // tablet_layout; this one, like the rest, has its tag cleared after mapping.
        this.mboundView26 = (TextView) objArr[26];
        this.mboundView26.setTag((Object) null);
        ((ConfigMainBinding) this).root.setTag((Object) null);
        ((ConfigMainBinding) this).security.setTag((Object) null);
        ((ConfigMainBinding) this).system.setTag((Object) null);
        ((ConfigMainBinding) this).thirdpartyapps.setTag((Object) null);
        ((ConfigMainBinding) this).userInterface.setTag((Object) null);
        ((ConfigMainBinding) this).writeAReview.setTag((Object) null);
        // Attaches this binding to the root view so it can be found again from that view.
        setRootTag(view);
        // Ids 1, 2 and 3 are the cases of _internalCallbackOnClick: 1 is the launch button, 2 the
        // drawer background and 3 the logo. The listeners must exist before invalidateAll so the
        // first executeBindings can attach them.
        this.mCallback6 = new OnClickListener(this, 3);
        this.mCallback5 = new OnClickListener(this, 2);
        this.mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: any pending bits are replaced by 4, which is enough because
            // every mask tested in executeBindings (4, 6, 7) includes bit 4.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // 76 is the only variable id accepted; any other id returns false and changes nothing.
        if (76 != i) {
            return false;
        }
        setConfigMain((ConfigMain) obj);
        return true;
    }

    @Override
    public void setConfigMain(ConfigMain configMain) {
        // Only the reference is stored here; the listener on its navDrawerHeadersOpen is moved
        // later, by updateRegistration inside executeBindings.
        this.mConfigMain = configMain;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.configMain);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        // Local field 0 is the only one, registered at the updateRegistration call in
        // executeBindings.
        if (i != 0) {
            return false;
        }
        return onChangeConfigMainNavDrawerHeadersOpen((ObservableBoolean) obj, i2);
    }

    private boolean onChangeConfigMainNavDrawerHeadersOpen(ObservableBoolean observableBoolean, int i) {
        // Property id 0 means the whole value changed, which is how ObservableBoolean reports
        // set(); other ids return false and cause no rebind.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long j;
        String str;
        int i2;
        int i3;
        int i4;
        int i5;
        boolean z2;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that lands while the views are being
            // updated sets fresh bits and gets its own pass instead of being wiped.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ConfigMain configMain = this.mConfigMain;
        // The tab flags are static fields on ConfigMain read only on a full rebind; changing them
        // later has no effect on the views until invalidateAll runs again.
        long j2 = j & 4;
        if (j2 != 0) {
            boolean showKWOSTab = ConfigMain.showKWOSTab;
            boolean showRootTab = ConfigMain.showRootTab;
            boolean showSystemProxyTab = ConfigMain.showSystemProxyTab;
            boolean debugMode = Utils.isDebugMode();
            if (j2 != 0) {
                j = showKWOSTab ? j | 64 : j | 32;
            }
            if ((j & 4) != 0) {
                j = showRootTab ? j | 16 : j | 8;
            }
            if ((j & 4) != 0) {
                j = KnoxUtils.isKnoxSupported() ? j | 1024 : j | 512;
            }
            if ((j & 4) != 0) {
                j = showSystemProxyTab ? j | 4096 : j | 2048;
            }
            if ((j & 4) != 0) {
                j = debugMode ? j | 256 : j | 128;
            }
            // 0 is View.VISIBLE and 8 is View.GONE; for example, showKWOSTab false gives 8 and
            // hides aboutdevice, kwos and thirdpartyapps together.
            if (showKWOSTab) {
                i2 = 0;
            } else {
                i2 = 8;
            }
            if (showRootTab) {
                i3 = 0;
            } else {
                i3 = 8;
            }
            if (showSystemProxyTab) {
                i4 = 0;
            } else {
                i4 = 8;
            }
            if (debugMode) {
                i5 = 0;
            } else {
                i5 = 8;
            }
        } else {
            // These zeros are never applied, because the visibility block below also runs only
            // when bit 4 is set.
            i5 = 0;
            i4 = 0;
            i3 = 0;
            i2 = 0;
        }
        // Mask 7 matches any of the three bits. Example: toggling navDrawerHeadersOpen gives j =
        // 1, so this block runs while the j & 6 text block and the j & 4 visibility block are
        // skipped.
        long j3 = j & 7;
        if (j3 != 0) {
            // Passing the current ConfigMain's observable, or null, to updateRegistration moves
            // the listener when the ConfigMain is replaced. With null the listener is dropped and
            // all headers get the closed state false.
            ObservableBoolean observableBoolean = configMain != null ? configMain.navDrawerHeadersOpen : null;
            updateRegistration(0, observableBoolean);
            if (observableBoolean != null) {
                z2 = observableBoolean.get();
            } else {
                z2 = false;
            }
            if ((j & 6) != 0) {
                // Rebuilt only when a ConfigMain was set or on a full rebind; with no ConfigMain
                // the concatenation gives "V null".
                str = "V " + (configMain != null ? configMain.versionNumber : null);
            } else {
                str = null;
            }
        } else {
            z2 = false;
            str = null;
        }
        if ((4 & j) != 0) {
            this.aboutdevice.setVisibility(i2);
            this.debug.setVisibility(i5);
            this.drawerBg.setOnClickListener(this.mCallback5);
            // Knox visibility is worked out again here from isKnoxSupported rather than from one
            // of the precomputed ints.
            this.knox.setVisibility(KnoxUtils.isKnoxSupported() ? 0 : 8);
            this.kwLogo.setOnClickListener(this.mCallback6);
            this.kwos.setVisibility(i2);
            this.launchBtn.setOnClickListener(this.mCallback4);
            this.root.setVisibility(i3);
            this.system.setVisibility(i4);
            this.thirdpartyapps.setVisibility(i2);
        }
        if (j3 != 0) {
            // Every header entry and the logo's expandable icon receive the same open state.
            HeaderEntry.setOpen(this.aboutdevice, z2);
            HeaderEntry.setOpen(this.addins, z2);
            HeaderEntry.setOpen(this.advanced, z2);
            HeaderEntry.setOpen(this.attractInactivity, z2);
            HeaderEntry.setOpen(this.audit, z2);
            HeaderEntry.setOpen(this.browser, z2);
            HeaderEntry.setOpen(this.communication, z2);
            HeaderEntry.setOpen(this.debug, z2);
            HeaderEntry.setOpen(this.devices, z2);
            HeaderEntry.setOpen(this.general, z2);
            HeaderEntry.setOpen(this.keyFilter, z2);
            HeaderEntry.setOpen(this.kioskManagement, z2);
            HeaderEntry.setOpen(this.kiotouch, z2);
            HeaderEntry.setOpen(this.knox, z2);
            ExpandableIcon.setExpanded(this.kwLogo, z2);
            HeaderEntry.setOpen(this.kwos, z2);
            HeaderEntry.setOpen(this.license, z2);
            HeaderEntry.setOpen(this.root, z2);
            HeaderEntry.setOpen(this.security, z2);
            HeaderEntry.setOpen(this.system, z2);
            HeaderEntry.setOpen(this.thirdpartyapps, z2);
            HeaderEntry.setOpen(this.userInterface, z2);
            HeaderEntry.setOpen(this.writeAReview, z2);
        }
        if ((j & 6) != 0) {
            TextViewBindingAdapter.setText(this.mboundView26, str);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int i, View view) {
        // Dispatches on the id given to each OnClickListener in the constructor; ids other than 1,
        // 2 and 3 do nothing.
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    ConfigMain configMain = this.mConfigMain;
                    if (configMain != null) {
                        configMain.toggleNavDrawer(true);
                        return;
                    }
                    return;
                }
                return;
            }
            ConfigMain configMain2 = this.mConfigMain;
            if (view != null) {
                view.getAlpha();
                // A drawer background click toggles the drawer only when the view's alpha is
                // exactly 0.5f; at any other alpha the click is ignored.
                if (view.getAlpha() == 0.5f && configMain2 != null) {
                    configMain2.toggleNavDrawer(true);
                }
            }
        } else {
            ConfigMain configMain3 = this.mConfigMain;
            // Launch is skipped when no ConfigMain has been set.
            if (configMain3 != null) {
                configMain3.launchKioWare();
            }
        }
    }
}
