/*
 * Binds the arduino_fragment views to a KWCSettings model in both directions for the W840dp layout
 * variant, whose views sit in a different slot order. Model changes set bits in mDirtyFlags
 * through setKwcsettings or onChangeKwcsettings. executeBindings clears the bits under the lock
 * and updates only the views those bits touch. The five InverseBindingListener fields carry user
 * edits back into the current model. Here bit 0x8 stands for resetArduinoStates and 0x10 for
 * arduinoPinStates, the reverse of ArduinoFragmentBindingImpl, so masks must not be copied between
 * the two classes.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ArduinoAutoActionPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class ArduinoFragmentBindingW840dpImpl extends ArduinoFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // flash_firmware carries no binding expression and is found by id, so mapBindings puts it at
    // index 6 of the bindings array for the flashFirmware field.
    sViewsWithIds.put(AppResources.id.flash_firmware, 6);
  }
  // views
  @NonNull
  private final KWSwitchPreference mboundView1;
  /**
   * In this variant the resetArduinoStates switch is slot 3 and the pin bitmask is slot 4.
   */
  @NonNull
  private final KWSwitchPreference mboundView3;
  /**
   * List preference bound to kwcsettings.arduinoActions.
   */
  @NonNull
  private final ArduinoAutoActionPreference mboundView5;
  // listeners
  private InverseBindingListener arduinoIoStatesbitmaskAttrChanged = new InverseBindingListener() {
    // Reads the IO bitmask from the view and writes it into the model held at this moment; if no
    // model is bound, the edit is discarded.
    @Override
    public void onChange() {
      // Inverse of kwcsettings.arduinoIOStates
      //         is kwcsettings.setArduinoIOStates((long) callbackArg_0)
      long callbackArg_0 = BitmaskPreference.getBitmask(arduinoIoStates);
      // localize variables for thread safety
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      // kwcsettings
      KWCSettings kwcsettings = mKwcsettings;



      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        kwcsettings.setArduinoIOStates(((long) (callbackArg_0)));
      }
    }
  };
  private InverseBindingListener arduinoPinStatesbitmaskAttrChanged = new InverseBindingListener() {
    // Sends the pin bitmask view's value to setArduinoPinStates only while a model is bound.
    @Override
    public void onChange() {
      // Inverse of kwcsettings.arduinoPinStates
      //         is kwcsettings.setArduinoPinStates((long) callbackArg_0)
      long callbackArg_0 = BitmaskPreference.getBitmask(arduinoPinStates);
      // localize variables for thread safety
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      // kwcsettings
      KWCSettings kwcsettings = mKwcsettings;



      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        kwcsettings.setArduinoPinStates(((long) (callbackArg_0)));
      }
    }
  };
  private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
    // Runs on a change of the arduinoEnabled switch. If the model reports the change back, bit 0x2
    // reapplies the dependency state of the other four preferences on the next pass.
    @Override
    public void onChange() {
      // Inverse of kwcsettings.arduinoEnabled
      //         is kwcsettings.setArduinoEnabled(((boolean) (callbackArg_0)))
      boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView1);
      // localize variables for thread safety
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      // kwcsettings
      KWCSettings kwcsettings = mKwcsettings;



      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        kwcsettings.setArduinoEnabled(((boolean) (callbackArg_0)));
      }
    }
  };
  private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
    // Writes the mboundView3 switch state to resetArduinoStates; without a model, the toggle is
    // not kept.
    @Override
    public void onChange() {
      // Inverse of kwcsettings.resetArduinoStates
      //         is kwcsettings.setResetArduinoStates(((boolean) (callbackArg_0)))
      boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView3);
      // localize variables for thread safety
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      // kwcsettings
      KWCSettings kwcsettings = mKwcsettings;



      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        kwcsettings.setResetArduinoStates(((boolean) (callbackArg_0)));
      }
    }
  };
  private InverseBindingListener mboundView5listAttrChanged = new InverseBindingListener() {
    // The model gets the exact ArrayList instance returned by getList.
    @Override
    public void onChange() {
      // Inverse of kwcsettings.arduinoActions
      //         is kwcsettings.setArduinoActions(((java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction>) (callbackArg_0)))
      java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction> callbackArg_0 = KWListPreference.getList(mboundView5);
      // localize variables for thread safety
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      // kwcsettings
      KWCSettings kwcsettings = mKwcsettings;



      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        kwcsettings.setArduinoActions(((java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction>) (callbackArg_0)));
      }
    }
  };

  /**
   * mapBindings fills seven slots from the inflated tree, 0 to 5 from the bound views and 6 from
   * flash_firmware, before the private constructor casts them.
   */
  public ArduinoFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ArduinoFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field: the model, registered at local id 0.
    super(bindingComponent, root, 1
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[2]
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[4]
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[6]
        , (ScrollView) bindings[0]
        );
    // Clears the binding tags mapBindings used to find each view, once the views are stored in
    // fields.
    this.arduinoIoStates.setTag(null);
    this.arduinoPinStates.setTag(null);
    this.mboundView1 = (KWSwitchPreference) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (KWSwitchPreference) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView5 = (ArduinoAutoActionPreference) bindings[5];
    this.mboundView5.setTag(null);
    this.scrollView.setTag(null);
    // Records this binding on the root view so that a later bind of the same view finds it.
    setRootTag(root);
    // Kept last: the 0x40 bit it sets makes the first pass attach listeners to fields that are
    // already assigned.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x40L;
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
    updateRegistration(0, Kwcsettings);
    this.mKwcsettings = Kwcsettings;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells observers of this binding that its variable changed, then schedules a rebind.
    notifyPropertyChanged(BR.kwcsettings);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeKwcsettings((KWCSettings) object, fieldId);
    }
    return false;
  }
  /**
   * Maps each property id to a bit, using this class's order. For example, BR.resetArduinoStates
   * sets 0x8, which matches only the 0x49 masks, so the next pass reads getResetArduinoStates and
   * sets the mboundView3 switch. Unknown ids return false.
   */
  private boolean onChangeKwcsettings(KWCSettings KwcsettingsObj, int fieldId) {
    // BR._all sets 0x1, which is in every value mask, so all views are refreshed but the listeners
    // stay as they are.
    if (fieldId == BR._all) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // arduinoEnabled
    else if (fieldId == BR.arduinoEnabled) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    // arduinoIOStates
    else if (fieldId == BR.arduinoIOStates) {
      synchronized(this) {
              mDirtyFlags |= 0x4L;
      }
      return true;
    }
    // resetArduinoStates
    else if (fieldId == BR.resetArduinoStates) {
      synchronized(this) {
              mDirtyFlags |= 0x8L;
      }
      return true;
    }
    // arduinoPinStates
    else if (fieldId == BR.arduinoPinStates) {
      synchronized(this) {
              mDirtyFlags |= 0x10L;
      }
      return true;
    }
    // arduinoActions
    else if (fieldId == BR.arduinoActions) {
      synchronized(this) {
              mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // With no model bound, these defaults of 0, false and null are still pushed into the views
    // below.
    long kwcsettingsArduinoIOStates = 0L;
    boolean kwcsettingsResetArduinoStates = false;
    java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction> kwcsettingsArduinoActions = null;
    boolean kwcsettingsArduinoEnabled = false;
    com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
    long kwcsettingsArduinoPinStates = 0L;

    // Each read fires on its own bit, on 0x1 or on 0x40. For example, flags of 0x10 match only
    // 0x51, so only getArduinoPinStates is called.
    if ((dirtyFlags & 0x7fL) != 0) {



        if (((dirtyFlags & 0x49L) != 0) && (kwcsettings != null)) {



            kwcsettingsResetArduinoStates = kwcsettings.getResetArduinoStates();
        }
        if (((dirtyFlags & 0x51L) != 0) && (kwcsettings != null)) {



            kwcsettingsArduinoPinStates = kwcsettings.getArduinoPinStates();
        }
        if (((dirtyFlags & 0x61L) != 0) && (kwcsettings != null)) {



            kwcsettingsArduinoActions = kwcsettings.getArduinoActions();
        }
        if (((dirtyFlags & 0x43L) != 0) && (kwcsettings != null)) {



            kwcsettingsArduinoEnabled = kwcsettings.getArduinoEnabled();
        }
        if (((dirtyFlags & 0x45L) != 0) && (kwcsettings != null)) {



            kwcsettingsArduinoIOStates = kwcsettings.getArduinoIOStates();
        }
    }
    // The enabled value checks its own switch and is passed to KWPreference.setDependency for the
    // four other bound preferences.
    if ((dirtyFlags & 0x43L) != 0) {


          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.arduinoIoStates, kwcsettingsArduinoEnabled);
          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.arduinoPinStates, kwcsettingsArduinoEnabled);
          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsArduinoEnabled);
          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView3, kwcsettingsArduinoEnabled);
          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView5, kwcsettingsArduinoEnabled);
    }
    // Pushes the IO bitmask when bit 0x4, 0x1 or 0x40 is set.
    if ((dirtyFlags & 0x45L) != 0) {


        com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setBitmask(this.arduinoIoStates, kwcsettingsArduinoIOStates);
    }
    // Listener attachment depends on 0x40 alone, which only invalidateAll sets.
    if ((dirtyFlags & 0x40L) != 0) {


          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setListener(this.arduinoIoStates, (androidx.databinding.InverseBindingListener)arduinoIoStatesbitmaskAttrChanged);
          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setListener(this.arduinoPinStates, (androidx.databinding.InverseBindingListener)arduinoPinStatesbitmaskAttrChanged);
          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, (androidx.databinding.InverseBindingListener)mboundView1checkedAttrChanged);
          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView3, (androidx.databinding.InverseBindingListener)mboundView3checkedAttrChanged);
          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.mboundView5, (androidx.databinding.InverseBindingListener)mboundView5listAttrChanged);
    }
    // 0x51 combines the pin states bit 0x10 with 0x1 and 0x40.
    if ((dirtyFlags & 0x51L) != 0) {


        com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setBitmask(this.arduinoPinStates, kwcsettingsArduinoPinStates);
    }
    // 0x49 combines the resetArduinoStates bit 0x8 with 0x1 and 0x40.
    if ((dirtyFlags & 0x49L) != 0) {


        com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsResetArduinoStates);
    }
    // Gives the view the model's own list, or null when no model is bound.
    if ((dirtyFlags & 0x61L) != 0) {


        com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.mboundView5, kwcsettingsArduinoActions);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): kwcsettings
      flag 1 (0x2L): kwcsettings.arduinoEnabled
      flag 2 (0x4L): kwcsettings.arduinoIOStates
      flag 3 (0x8L): kwcsettings.resetArduinoStates
      flag 4 (0x10L): kwcsettings.arduinoPinStates
      flag 5 (0x20L): kwcsettings.arduinoActions
      flag 6 (0x40L): null
    flag mapping end*/
}
