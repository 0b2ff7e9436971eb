/*
 * Binds the same three KWCSettings values as the other opn_fragment binding, for the layout
 * variant whose tagged views run switch, Bluetooth preference, switch. Changes on the settings
 * object set bits in mDirtyFlags, and executeBindings clears them and pushes only the flagged
 * values to the views. Inverse listeners installed on a bit-0x10 pass write view changes back
 * through the matching setters. The bit order differs from the other binding: 0x4 is the address
 * and 0x8 is the secure flag, so the masks used for reading and pushing each value differ as well.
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

public class OpnFragmentBindingW840dpImpl extends OpnFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No included layouts and no id-only views exist, so all four views are found through their
    // binding tags.
    sIncludes = null;
    sViewsWithIds = null;
  }

  // views
  @NonNull
  private final KWSwitchPreference mboundView1;
  @NonNull
  private final KWSwitchPreference mboundView3;
  /**
   * Copies the first switch's new checked state into opnEnabled. The change is dropped while no
   * settings object is set.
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
   * The switch at tag index 3 writes back into opnSecureBT under the same null rule.
   */
  private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of KWCSettings.opnSecureBT
      //         is KWCSettings.setOpnSecureBT((boolean) callbackArg_0)
      boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView3);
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
   * Writes the preference's selected address into opnBTAddress when a settings object is present.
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

  public OpnFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array holds 4 views by tag number: 0 is the scroll view, 1 is the first switch, 2 is the
    // Bluetooth preference and 3 is the second switch.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private OpnFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot count 1 covers the KWCSettings object. The preference now comes from index 2 rather
    // than 3, matching this layout's tag order.
    super(bindingComponent, root, 1
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BluetoothDevicePreference) bindings[2]
        , (android.widget.ScrollView) bindings[0]
        );
    this.mboundView1 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1];
    // Clearing each tag after lookup leaves the views' tag slot free.
    this.mboundView1.setTag(null);
    this.mboundView3 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[3];
    this.mboundView3.setTag(null);
    this.opnBt.setTag(null);
    this.scrollView.setTag(null);
    // Records this binding on the root so bind on the same view returns it.
    setRootTag(root);
    // Forces a first pass that installs listeners and pushes all values.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Every value mask (0x13, 0x15, 0x19) contains 0x10, so this single bit still causes all
        // three values to be read and pushed.
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the initial -1L, means a pass is still owed.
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
    // Moves change observation in slot 0 to the new object. A null argument simply stops
    // observation.
    updateRegistration(0, Kwcsettings);
    this.mKwcsettings = Kwcsettings;
    synchronized(this) {
      // Bit 0x1 is included in every value mask, so replacing the object refreshes all three
      // views.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.kwcsettings);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is observed.
    switch (localFieldId) {
      case 0 :
        return onChangeKwcsettings((KWCSettings) object, fieldId);
    }
    return false;
  }
  private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
    // The mapping here is _all to 0x1, opnEnabled to 0x2, opnBTAddress to 0x4 and opnSecureBT to
    // 0x8. A true result asks the base class to schedule a rebind.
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
    else if (fieldId == BR.opnBTAddress) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.opnSecureBT) {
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
      // Taking and zeroing the flags under the lock keeps changes made during the pass for the
      // next one.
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

    // 0x1f covers all five bits.
    if ((dirtyFlags & 0x1fL) != 0) {



        if (((dirtyFlags & 0x13L) != 0)) {

                // When no settings object is set, the locals stay false, null and false, and those
                // defaults are pushed.
                if (kwcsettings != null) {
                    // read kwcsettings.opnEnabled
                    kwcsettingsOpnEnabled = kwcsettings.getOpnEnabled();
                }
        }
        // 0x15 is 0x10|0x4|0x1, which is the address bit in this layout. For example, an
        // opnSecureBT change sets 0x8, and 0x8 & 0x15 is 0, so the address is not re-read.
        if (((dirtyFlags & 0x15L) != 0)) {

                if (kwcsettings != null) {
                    // read kwcsettings.opnBTAddress
                    kwcsettingsOpnBTAddress = kwcsettings.getOpnBTAddress();
                }
        }
        // 0x19 is 0x10|0x8|0x1, which covers the secure flag here.
        if (((dirtyFlags & 0x19L) != 0)) {

                if (kwcsettings != null) {
                    // read kwcsettings.opnSecureBT
                    kwcsettingsOpnSecureBT = kwcsettings.getOpnSecureBT();
                }
        }
    }
    if ((dirtyFlags & 0x13L) != 0) {

        KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsOpnEnabled);
        // opnEnabled sets the first switch and the dependency state of the other switch and the
        // preference in one step.
        KWPreference.setDependency(this.mboundView3, kwcsettingsOpnEnabled);
        KWPreference.setDependency(this.opnBt, kwcsettingsOpnEnabled);
    }
    // Listeners are set only on a full invalidation.
    if ((dirtyFlags & 0x10L) != 0) {

        KWSwitchPreference.setListener(this.mboundView1, (androidx.databinding.InverseBindingListener)mboundView1checkedAttrChanged);
        KWSwitchPreference.setListener(this.mboundView3, (androidx.databinding.InverseBindingListener)mboundView3checkedAttrChanged);
        BluetoothDevicePreference.setListener(this.opnBt, (androidx.databinding.InverseBindingListener)opnBtaddressAttrChanged);
    }
    // Pushing the secure flag under 0x19 matches the read mask, so the switch gets a freshly read
    // value.
    if ((dirtyFlags & 0x19L) != 0) {

        KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsOpnSecureBT);
    }
    // The address push shares 0x15 with its read, so an unread default null is never pushed.
    if ((dirtyFlags & 0x15L) != 0) {

        BluetoothDevicePreference.setAddress(this.opnBt, kwcsettingsOpnBTAddress);
    }
  }
  /* flag mapping
      flag 0 (0x1L): kwcsettings
      flag 1 (0x2L): kwcsettings.opnEnabled
      flag 2 (0x4L): kwcsettings.opnBTAddress
      flag 3 (0x8L): kwcsettings.opnSecureBT
      flag 4 (0x10L): null
    flag mapping end*/
}
