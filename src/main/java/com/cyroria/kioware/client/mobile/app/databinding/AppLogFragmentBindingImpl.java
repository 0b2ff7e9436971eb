/*
 * Binds three preference views to KWCSettings in both directions. The switch mboundView1 maps to
 * appLogEnabled, the number picker appLogInterval maps to appLogInterval, and the switch
 * mboundView3 maps to uploadAppLogSessionEnd. Each notified property sets its own dirty bit, and
 * executeBindings reads and pushes only the properties whose bits, or the settings bit 0x1, or the
 * full-rebind bit 0x10, are set. Three listeners each copy one view's edit back into the settings.
 * appLogEnabled also supplies the dependency value for the picker and the upload switch, so those
 * two follow it.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class AppLogFragmentBindingImpl extends AppLogFragmentBinding {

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
   * The switch at bindings index 3 is kept private and bound to uploadAppLogSessionEnd.
   */
  @NonNull
  private final KWSwitchPreference mboundView3;

  // listeners that write edited values back into the settings
  private InverseBindingListener appLogIntervalvalueAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // The picker value is saved as appLogInterval only while a settings object is bound;
      // otherwise the edit is lost.
      int callbackArg_0 = KWNumberPickerPreference.getValue(appLogInterval);
      KWCSettings kwcsettings = mKwcsettings;
      if (kwcsettings != null) {
        kwcsettings.setAppLogInterval(callbackArg_0);
      }
    }
  };

  private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // The checked state of mboundView1 becomes appLogEnabled, and nothing is stored if no
      // settings object is bound.
      boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
      KWCSettings kwcsettings = mKwcsettings;
      if (kwcsettings != null) {
        kwcsettings.setAppLogEnabled(callbackArg_0);
      }
    }
  };

  private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // The checked state of mboundView3 becomes uploadAppLogSessionEnd, under the same rule that
      // it is saved only when settings are bound.
      boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView3);
      KWCSettings kwcsettings = mKwcsettings;
      if (kwcsettings != null) {
        kwcsettings.setUploadAppLogSessionEnd(callbackArg_0);
      }
    }
  };

  // 0x1: settings object, 0x2: appLogEnabled, 0x4: appLogInterval,
  // 0x8: uploadAppLogSessionEnd, 0x10: rebind everything
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AppLogFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Four tagged views are mapped: index 0 is the scroll view, 1 and 3 are the switches, and 2 is
    // the number picker.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private AppLogFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 matches the single observable slot that setKwcsettings registers.
    super(bindingComponent, root, 1
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[2]
        , (android.widget.ScrollView) bindings[0]
        );
    this.appLogInterval.setTag(null);
    this.mboundView1 = (KWSwitchPreference) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (KWSwitchPreference) bindings[3];
    this.mboundView3.setTag(null);
    this.scrollView.setTag(null);
    setRootTag(root);
    // Leaves only 0x10 set, so the first pass reads every property and installs all listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 lies inside every mask used in executeBindings, so assigning it alone still causes
        // a complete update.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the kwcsettings id is accepted, and any other id returns false.
    if (BR.kwcsettings == variableId) {
      setKwcsettings((KWCSettings) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setKwcsettings(@Nullable KWCSettings Kwcsettings) {
    // Slot 0 now observes the new settings, so its property notifications are routed to
    // onChangeKwcsettings.
    updateRegistration(0, Kwcsettings);
    this.mKwcsettings = Kwcsettings;
    synchronized(this) {
      // 0x1 is part of every property mask, so a new object re-reads all three properties.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.kwcsettings);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slot 0 is the only observable slot; other ids return false.
      case 0 :
        return onChangeKwcsettings((KWCSettings) object, fieldId);
    }
    return false;
  }

  private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
    // Maps each notified property to a bit. For example, BR.appLogInterval sets 0x4, which later
    // passes only the 0x15 mask and refreshes the picker value alone. Unknown properties return
    // false and cause no rebind.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.appLogEnabled) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.appLogInterval) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.uploadAppLogSessionEnd) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so flags raised while views update are kept for the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
    int appLogIntervalKwcsettingsInt0 = 0;
    boolean appLogEnabledKwcsettingsBoolean2 = false;
    boolean appLogEnabledKwcsettingsBoolean3 = false;
    boolean uploadAppLogSessionEndKwcsettingsBoolean = false;
    // Each inner mask combines one property bit with 0x1 and 0x10: 0x13 for appLogEnabled, 0x19
    // for the upload flag and 0x15 for the interval. Example: flags 0x8 pass only 0x19, so only
    // uploadAppLogSessionEnd is read.
    if ((dirtyFlags & 0x1fL) != 0) {
        if ((dirtyFlags & 0x13L) != 0) {
            if (kwcsettings != null) {
                // read kwcsettings.appLogEnabled
                appLogEnabledKwcsettingsBoolean2 = kwcsettings.getAppLogEnabled();
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.uploadAppLogSessionEnd
                    uploadAppLogSessionEndKwcsettingsBoolean = kwcsettings.getUploadAppLogSessionEnd();
                }
        }
        if ((dirtyFlags & 0x15L) != 0) {
                if (kwcsettings != null) {
                    // read kwcsettings.appLogInterval
                    appLogIntervalKwcsettingsInt0 = kwcsettings.getAppLogInterval();
                }
        }
      // When settings are null, or the 0x13 read did not run, this copies false.
      appLogEnabledKwcsettingsBoolean3 = appLogEnabledKwcsettingsBoolean2;
    }
    if ((dirtyFlags & 0x13L) != 0) {
      // The same appLogEnabled value checks the switch and is passed as the dependency value to
      // both the picker and the upload switch, so all three change together.
      com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.appLogInterval, appLogEnabledKwcsettingsBoolean3);
      com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, appLogEnabledKwcsettingsBoolean3);
      com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView3, appLogEnabledKwcsettingsBoolean3);
    }
    if ((dirtyFlags & 0x15L) != 0) {
      // A null settings object pushes 0 into the picker.
      com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.appLogInterval, appLogIntervalKwcsettingsInt0);
    }
    if ((dirtyFlags & 0x10L) != 0) {
      // Runs only on a full rebind: the listeners are attached, and mboundView1 receives the fixed
      // permission property 256 and the permission name given by the string below.
      com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.appLogInterval, appLogIntervalvalueAttrChanged);
      com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setPermissionProperty(this.mboundView1, (int) 256);
      com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setPermissionName(this.mboundView1, "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
      com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, mboundView1checkedAttrChanged);
      com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView3, mboundView3checkedAttrChanged);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      // Driven by uploadAppLogSessionEnd and is false when no settings object is bound.
      com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView3, uploadAppLogSessionEndKwcsettingsBoolean);
    }
  }
}
