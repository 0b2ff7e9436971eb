/*
 * Mirrors AdvancedFragmentBindingImpl and binds machineVar to the machine-specific substitution
 * variable list of KWCLocalSettings in both directions. Setting a new settings object, or a
 * notified change on the current one, marks bits in mDirtyFlags and asks for a rebind.
 * executeBindings takes and clears those bits under the lock, writes the list into the view, and
 * attaches the write-back listener only on a full rebind. State shared between calls consists of
 * mKwcLocalSettings and mDirtyFlags.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;

import java.util.ArrayList;

public class AdvancedFragmentBindingW840dpImpl extends AdvancedFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // listeners
  // writes the edited list back into the settings
  private InverseBindingListener machineVarlistAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // The current view list is taken at change time and dropped if no settings object is bound
      // at that moment.
      ArrayList callbackArg_0 = KWListPreference.getList(machineVar);
      KWCLocalSettings kwcLocalSettings = mKwcLocalSettings;
      if (kwcLocalSettings != null) {
        kwcLocalSettings.setMachineSpecificSubstitutionVariableList(callbackArg_0);
      }
    }
  };

  // 0x1: settings object, 0x2: variable list, 0x4: rebind everything
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AdvancedFragmentBindingW840dpImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two tagged views are mapped: the scroll view at index 0 and the preference at index 1, which
    // is the order the private constructor casts them in.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private AdvancedFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 matches the single observable slot used by setKwcLocalSettings.
    super(bindingComponent, root, 1
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.MachineSubstitutionVariablesPreference) bindings[1]
        , (android.widget.ScrollView) bindings[0]
        );
    // The views' lookup tags are cleared after mapping, and the root is then tagged with this
    // binding.
    this.machineVar.setTag(null);
    this.scrollView.setTag(null);
    setRootTag(root);
    // Starts with only the full-rebind bit, so the first pass both fills the list and installs the
    // listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x4 discards other pending bits safely, because 0x4 already passes both the
        // 0x7 mask and the 0x4 mask in executeBindings.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Non-zero flags mean a pass is owed; this holds even before the constructor resets the
        // all-ones start value.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Unknown variable ids are rejected with false and leave the binding unchanged.
    if (BR.kwcLocalSettings == variableId) {
      setKwcLocalSettings((KWCLocalSettings) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setKwcLocalSettings(@Nullable KWCLocalSettings KwcLocalSettings) {
    // Slot 0 now watches the new object, so its notifications arrive through onFieldChange and the
    // old object's notifications are no longer routed to this binding.
    updateRegistration(0, KwcLocalSettings);
    this.mKwcLocalSettings = KwcLocalSettings;
    synchronized(this) {
      // The 0x1 bit forces the list to be re-read from the newly set object.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.kwcLocalSettings);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 exists; anything else reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeKwcLocalSettings((KWCLocalSettings) object, fieldId);
    }
    return false;
  }

  private boolean onChangeKwcLocalSettings(KWCLocalSettings KwcLocalSettings, int fieldId) {
    // A whole-object notification sets 0x1 and a list notification sets 0x2; both return true so a
    // rebind follows. Other properties return false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.machineSpecificSubstitutionVariableList) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are snapshotted and cleared in one locked step, so changes arriving mid-update
      // stay queued for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings kwcLocalSettings = mKwcLocalSettings;
    java.util.ArrayList machineSpecificSubstitutionVariableListKwcLocalSettings = null;
    // Any of the three bits re-reads the list, and a null settings object yields a null list that
    // is still handed to setList.
    if ((dirtyFlags & 0x7L) != 0) {
        if (kwcLocalSettings != null) {
          // read kwcLocalSettings.machineSpecificSubstitutionVariableList
          machineSpecificSubstitutionVariableListKwcLocalSettings = kwcLocalSettings.getMachineSpecificSubstitutionVariableList();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Example: a list notification gives flags 0x2; since 0x2 & 0x7 = 2 the view list is
      // refreshed, and since 0x2 & 0x4 = 0 the listener is left in place.
      com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.machineVar, machineSpecificSubstitutionVariableListKwcLocalSettings);
    }
    // Attached only on a full rebind; because it reads mKwcLocalSettings at call time, swapping
    // settings objects needs no reattachment.
    if ((dirtyFlags & 0x4L) != 0) {
      com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.machineVar, machineVarlistAttrChanged);
    }
  }
}
