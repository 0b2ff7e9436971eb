/*
 * Keeps the machineVar preference and the machine-specific substitution variable list in
 * KWCLocalSettings in step in both directions. A new settings object, or a change notified by the
 * bound one, sets bits in mDirtyFlags and requests a rebind. executeBindings then takes and clears
 * those bits and pushes the list into the view. On a full rebind it also attaches the listener
 * that copies view edits back into the settings. Every read and write of mDirtyFlags is made under
 * synchronized(this).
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

public class AdvancedFragmentBindingImpl extends AdvancedFragmentBinding {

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
      // The list is read from the view at the moment of the change; when no settings object is
      // bound, the edit is not stored anywhere.
      ArrayList callbackArg_0 = KWListPreference.getList(machineVar);
      KWCLocalSettings kwcLocalSettings = mKwcLocalSettings;
      if (kwcLocalSettings != null) {
        kwcLocalSettings.setMachineSpecificSubstitutionVariableList(callbackArg_0);
      }
    }
  };

  // 0x1: settings object, 0x2: variable list, 0x4: rebind everything
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AdvancedFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings gathers the layout's 2 tagged views into an array whose index 0 is the scroll
    // view and index 1 the preference, which matches the casts in the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private AdvancedFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The single local field count matches the one observable slot, slot 0, that
    // setKwcLocalSettings registers.
    super(bindingComponent, root, 1
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.MachineSubstitutionVariablesPreference) bindings[1]
        , (android.widget.ScrollView) bindings[0]
        );
    // Layout tags are cleared once the views are located, and setRootTag marks the root with this
    // binding.
    this.machineVar.setTag(null);
    this.scrollView.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting flags with the full-rebind bit, so the first executeBindings
    // sets both the list and the listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment instead of OR is enough here, because 0x4 alone makes every branch of
        // executeBindings run: 0x4 & 0x7 and 0x4 & 0x4 are both non-zero.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, and this includes the all-ones value held before the
        // constructor calls invalidateAll.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the kwcLocalSettings id is accepted; any other id returns false, telling the caller the
    // variable was not applied.
    if (BR.kwcLocalSettings == variableId) {
      setKwcLocalSettings((KWCLocalSettings) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setKwcLocalSettings(@Nullable KWCLocalSettings KwcLocalSettings) {
    // Registering at slot 0 moves observation to the new object, so its later property
    // notifications reach onFieldChange.
    updateRegistration(0, KwcLocalSettings);
    this.mKwcLocalSettings = KwcLocalSettings;
    synchronized(this) {
      // Bit 0x1 makes the next executeBindings read the list again from the new object.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.kwcLocalSettings);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered observable, so any other id falls through and returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeKwcLocalSettings((KWCLocalSettings) object, fieldId);
    }
    return false;
  }

  private boolean onChangeKwcLocalSettings(KWCLocalSettings KwcLocalSettings, int fieldId) {
    // BR._all is treated like a new settings object (0x1) and a list change sets 0x2; any other
    // property returns false and triggers no rebind.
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
      // Copying and then zeroing under the lock keeps any flag set during the view update for the
      // next pass instead of losing it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings kwcLocalSettings = mKwcLocalSettings;
    java.util.ArrayList machineSpecificSubstitutionVariableListKwcLocalSettings = null;
    // Mask 0x7 covers all three bits, so any pending change re-reads the list; if the settings
    // object is null, the list stays null and null is passed to setList.
    if ((dirtyFlags & 0x7L) != 0) {
        if (kwcLocalSettings != null) {
          // read kwcLocalSettings.machineSpecificSubstitutionVariableList
          machineSpecificSubstitutionVariableListKwcLocalSettings = kwcLocalSettings.getMachineSpecificSubstitutionVariableList();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.machineVar, machineSpecificSubstitutionVariableListKwcLocalSettings);
    }
    // Example: a new settings object gives flags 0x1, and since 0x1 & 0x7 = 1 the list is set,
    // while 0x1 & 0x4 = 0 leaves the listener as it is. The listener still reads mKwcLocalSettings
    // when it is called.
    if ((dirtyFlags & 0x4L) != 0) {
      com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.machineVar, machineVarlistAttrChanged);
    }
  }
}
