/*
 * Keeps a KWCSettings object and two preference views in step in both directions: a switch for
 * enabling content audits and a schedule list. The settings object is observed as local field 0.
 * Replacing it or a whole-object notification sets dirty bit 1, property id 80 sets bit 2, id 79
 * sets bit 4, and a full invalidate sets bit 8. executeBindings pushes the enabled state when bit
 * 1, 2 or 8 is set and the schedule list when bit 1, 4 or 8 is set. Edits made in the views flow
 * back through two InverseBindingListeners into whatever settings object is current at that
 * moment.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ContentAuditSchedulePreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

import java.util.ArrayList;

public class ContentAuditFragmentBindingImpl extends ContentAuditFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Fired by the switch when its checked state changes; attached to the view only on a full
     * rebind.
     */
    private InverseBindingListener mboundView1checkedAttrChanged;
    private final ContentAuditSchedulePreference mboundView2;
    private InverseBindingListener mboundView2listAttrChanged;
    private long mDirtyFlags;
    /**
     * Slots 1 and 2 have no fields in the base class, so they are kept here; slot 0 is the scroll
     * view.
     */
    private final KWSwitchPreference mboundView1;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ContentAuditFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private ContentAuditFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objArr) {
        super(bindingComponent, view, 1, (ScrollView) objArr[0]);
        // Reads the switch's current value and writes it into the settings; if no settings object
        // is set, the edit is dropped.
        this.mboundView1checkedAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                boolean checked = KWSwitchPreference.getChecked(ContentAuditFragmentBindingImpl.this.mboundView1);
                KWCSettings kWCSettings = ContentAuditFragmentBindingImpl.this.mKwcsettings;
                if (kWCSettings != null) {
                    kWCSettings.setContentAuditsEnabled(checked);
                }
            }
        };
        // Same round trip for the schedule list: the view's list is written into the settings, or
        // dropped when none is set.
        this.mboundView2listAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                ArrayList list = KWListPreference.getList(ContentAuditFragmentBindingImpl.this.mboundView2);
                KWCSettings kWCSettings = ContentAuditFragmentBindingImpl.this.mKwcsettings;
                if (kWCSettings != null) {
                    kWCSettings.setContentAuditSchedules(list);
                }
            }
        };
        // -1 sets every bit; invalidateAll below replaces it with 8.
        this.mDirtyFlags = -1;
        KWSwitchPreference kWSwitchPreference = (KWSwitchPreference) objArr[1];
        this.mboundView1 = kWSwitchPreference;
        kWSwitchPreference.setTag((Object) null);
        ContentAuditSchedulePreference contentAuditSchedulePreference = (ContentAuditSchedulePreference) objArr[2];
        this.mboundView2 = contentAuditSchedulePreference;
        contentAuditSchedulePreference.setTag((Object) null);
        this.scrollView.setTag((Object) null);
        setRootTag(view);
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
            // Bit 8 is inside both masks 11 and 13, so a full rebind also refreshes both values as
            // well as attaching the listeners and permission data.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // 241 is the only variable id accepted; any other id returns false and changes nothing.
        if (241 != i) {
            return false;
        }
        setKwcsettings((KWCSettings) obj);
        return true;
    }

    @Override
    public void setKwcsettings(KWCSettings kWCSettings) {
        // Registering before the field is stored moves the change listener from the old settings
        // object to the new one, or removes it when null is passed.
        updateRegistration(0, kWCSettings);
        this.mKwcsettings = kWCSettings;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return onChangeKwcsettings((KWCSettings) obj, i2);
    }

    private boolean onChangeKwcsettings(KWCSettings kWCSettings, int i) {
        // Id 0 marks everything from this object as stale. 80 is the enabled flag, which feeds
        // mask 11 in executeBindings, and 79 is the schedules, which feed mask 13. Any other
        // property id returns false and causes no rebind.
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        } else if (i == 80) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else if (i != 79) {
            return false;
        } else {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long j;
        boolean z;
        ArrayList arrayList;
        synchronized (this) {
            j = this.mDirtyFlags;
            // Snapshot and clear under the lock, so a change made during the view updates gets its
            // own later pass.
            this.mDirtyFlags = 0;
        }
        KWCSettings kWCSettings = this.mKwcsettings;
        // 15 covers all four bits; with none set, nothing below runs.
        if ((15 & j) != 0) {
            arrayList = null;
            // 13 is bits 1, 4 and 8; when the settings object is null the list stays null.
            if ((j & 13) != 0 && kWCSettings != null) {
                arrayList = kWCSettings.getContentAuditSchedules();
            }
            // 11 is bits 1, 2 and 8, and a null settings object gives false. Example: a
            // notification for property 80 alone gives j = 2, so the switch and the schedule
            // dependency are updated but the list is left as it was.
            z = (j & 11) != 0 ? kWCSettings != null ? kWCSettings.getContentAuditsEnabled() : false : false;
        } else {
            z = false;
            arrayList = null;
        }
        if ((j & 8) != 0) {
            // The permission property value and name are fixed, so they are applied only on a full
            // rebind.
            KWSwitchPreference.setPermissionProperty(this.mboundView1, 128);
            KWSwitchPreference.setPermissionName(this.mboundView1, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            KWSwitchPreference.setListener(this.mboundView1, this.mboundView1checkedAttrChanged);
            KWListPreference.setListener(this.mboundView2, this.mboundView2listAttrChanged);
        }
        if ((j & 11) != 0) {
            KWSwitchPreference.setChecked(this.mboundView1, z);
            // The schedule preference's dependency follows the same enabled value pushed to the
            // switch.
            KWPreference.setDependency(this.mboundView2, z);
        }
        if ((j & 13) != 0) {
            KWListPreference.setList(this.mboundView2, arrayList);
        }
    }
}
