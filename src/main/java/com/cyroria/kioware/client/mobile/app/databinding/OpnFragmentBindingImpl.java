/*
 * Keeps the opn_fragment views and a KWCSettings object in step in both directions. Property
 * changes on the settings object set bits in mDirtyFlags through onFieldChange, and a scheduled
 * rebind then runs executeBindings, which clears the flags and pushes only the flagged values into
 * the two switches and the Bluetooth preference. In the other direction, three inverse listeners
 * read a view's new value and write it back through the matching setter. Those listeners are
 * installed only on a pass where bit 0x10 is set, so a full invalidation must run before any
 * view-to-model flow.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BluetoothDevicePreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class OpnFragmentBindingImpl extends OpnFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No included layouts and no id-only views exist, so all four bound views are located through
    // their binding tags.
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final KWSwitchPreference mboundView1;
  @NonNull
  private final KWSwitchPreference mboundView2;
  /**
   * Fires when the first switch's checked state changes and copies it into opnEnabled. If no
   * settings object is set, the new state is dropped.
   */
  private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of KWCSettings.opnEnabled
      //         is KWCSettings.setOpnEnabled((boolean) callbackArg_0)
      boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      // kwcsettings
      KWCSettings kwcsettings = mKwcsettings;

      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        kwcsettings.setOpnEnabled(((boolean) (callbackArg_0)));
      }
    }
  };
  /**
   * Applies the same write-back for the second switch, into opnSecureBT.
   */
  private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of KWCSettings.opnSecureBT
      //         is KWCSettings.setOpnSecureBT((boolean) callbackArg_0)
      boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView2);
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      // kwcsettings
      KWCSettings kwcsettings = mKwcsettings;

      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        kwcsettings.setOpnSecureBT(((boolean) (callbackArg_0)));
      }
    }
  };
  /**
   * Copies the preference's selected address into opnBTAddress, again only when a settings object
   * is present.
   */
  private InverseBindingListener opnBtaddressAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of KWCSettings.opnBTAddress
      //         is KWCSettings.setOpnBTAddress((java.lang.String) callbackArg_0)
      String callbackArg_0 = BluetoothDevicePreference.getAddress(opnBt);
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      // kwcsettings
      KWCSettings kwcsettings = mKwcsettings;

      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        kwcsettings.setOpnBTAddress(((String) (callbackArg_0)));
      }
    }
  };

  // StateFields
  private long mDirtyFlags = -1L;

  public OpnFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root hierarchy and fills an array of 4 views indexed by tag number: 0
    // is the scroll view, 1 and 2 are the switches, and 3 is the Bluetooth preference.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private OpnFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed model slots, and slot 0 holds the KWCSettings object.
    super(bindingComponent, root, 1
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BluetoothDevicePreference) bindings[3]
        , (android.widget.ScrollView) bindings[0]
        );
    this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
    // The binding tags are cleared once the views are found, leaving the views' tag slot free.
    this.mboundView1.setTag(null);
    this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
    this.mboundView2.setTag(null);
    this.opnBt.setTag(null);
    this.scrollView.setTag(null);
    // Records this binding on the root so a later bind on the same view can find it.
    setRootTag(root);
    // Marks everything dirty so the first pass installs the listeners and pushes every value.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x10 is set, yet every value is still pushed, because each value mask (0x13, 0x15,
        // 0x19) includes 0x10. For example, 0x10 & 0x13 is 0x10, which is non-zero, so the first
        // switch is updated.
        mDirtyFlags = 0x10L;
    }
    // Schedules the rebind rather than running it, so executeBindings happens later on a frame
    // callback or through executePendingBindings.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, including the initial -1L before the first pass.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.kwcsettings == variableId) {
      setKwcsettings((KWCSettings) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setKwcsettings(@Nullable KWCSettings Kwcsettings) {
    // Moves property-change observation in slot 0 from the previous settings object to this one.
    // Passing null only removes it.
    updateRegistration(0, Kwcsettings);
    this.mKwcsettings = Kwcsettings;
    synchronized(this) {
      // Bit 0x1 means the whole object changed. Every value mask covers it, so all three values
      // are re-read.
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners on this binding itself that the kwcsettings variable changed, before the
    // views are rebound.
    notifyPropertyChanged(BR.kwcsettings);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only observed field, so changes arriving for any other slot are ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeKwcsettings((KWCSettings) object, fieldId);
    }
    return false;
  }
  private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
    // Each property id maps to one bit: _all to 0x1, opnEnabled to 0x2, opnSecureBT to 0x4 and
    // opnBTAddress to 0x8. Returning true makes the base class schedule a rebind, while an unknown
    // id returns false and changes nothing.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.opnEnabled) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.opnSecureBT) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.opnBTAddress) {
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
      // The flags are copied and cleared under the lock, so a change arriving mid-pass sets fresh
      // bits for the next rebind instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // kwcsettings.opnSecureBT
    boolean kwcsettingsOpnSecureBT = false;
    // kwcsettings.opnBTAddress
    String kwcsettingsOpnBTAddress = null;
    // kwcsettings.opnEnabled
    boolean kwcsettingsOpnEnabled = false;
    // kwcsettings
    KWCSettings kwcsettings = mKwcsettings;

    // 0x1f is the union of all five bits, so with none set nothing is read.
    if ((dirtyFlags & 0x1fL) != 0) {



        if (((dirtyFlags & 0x13L) != 0)) {

                // With no settings object the locals keep their defaults of false, null and false,
                // and the views are reset to those.
                if (kwcsettings != null) {
                    // read kwcsettings.opnEnabled
                    kwcsettingsOpnEnabled = kwcsettings.getOpnEnabled();
                }
        }
        // 0x19 is 0x10|0x8|0x1, so the address is re-read for a full invalidation, a whole-object
        // change or an address change. For example, an opnSecureBT change sets only 0x4, and 0x4 &
        // 0x19 is 0, so the address is left alone.
        if (((dirtyFlags & 0x19L) != 0)) {

                if (kwcsettings != null) {
                    // read kwcsettings.opnBTAddress
                    kwcsettingsOpnBTAddress = kwcsettings.getOpnBTAddress();
                }
        }
        if (((dirtyFlags & 0x15L) != 0)) {

                if (kwcsettings != null) {
                    // read kwcsettings.opnSecureBT
                    kwcsettingsOpnSecureBT = kwcsettings.getOpnSecureBT();
                }
        }
    }
    if ((dirtyFlags & 0x13L) != 0) {

        KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsOpnEnabled);
        // opnEnabled drives both the first switch and the dependency state of the second switch
        // and the Bluetooth preference, so all three update together under 0x13.
        KWPreference.setDependency(this.mboundView2, kwcsettingsOpnEnabled);
        KWPreference.setDependency(this.opnBt, kwcsettingsOpnEnabled);
    }
    // Listeners are attached only on a full invalidation, not on ordinary value changes.
    if ((dirtyFlags & 0x10L) != 0) {

        KWSwitchPreference.setListener(this.mboundView1, (androidx.databinding.InverseBindingListener)mboundView1checkedAttrChanged);
        KWSwitchPreference.setListener(this.mboundView2, (androidx.databinding.InverseBindingListener)mboundView2checkedAttrChanged);
        BluetoothDevicePreference.setListener(this.opnBt, (androidx.databinding.InverseBindingListener)opnBtaddressAttrChanged);
    }
    if ((dirtyFlags & 0x15L) != 0) {

        KWSwitchPreference.setChecked(this.mboundView2, kwcsettingsOpnSecureBT);
    }
    if ((dirtyFlags & 0x19L) != 0) {

        // This uses the same 0x19 mask that decided whether the address was read, so the default
        // null is never pushed unless the address was actually re-read.
        BluetoothDevicePreference.setAddress(this.opnBt, kwcsettingsOpnBTAddress);
    }
  }
  /* flag mapping
      flag 0 (0x1L): kwcsettings
      flag 1 (0x2L): kwcsettings.opnEnabled
      flag 2 (0x4L): kwcsettings.opnSecureBT
      flag 3 (0x8L): kwcsettings.opnBTAddress
      flag 4 (0x10L): null
    flag mapping end*/
}
