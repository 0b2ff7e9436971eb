/*
 * Keeps the arduino_fragment views and a KWCSettings model in sync in both directions. Model
 * changes arrive through setKwcsettings or onChangeKwcsettings, which OR bits into mDirtyFlags and
 * request a rebind. executeBindings then takes and clears those bits under the lock and pushes
 * only the affected values into the preference views. User edits go the other way through the five
 * InverseBindingListener fields, which read a view's value and write it to the current model. The
 * listeners are attached only when bit 0x40 is set, which only invalidateAll does; the constructor
 * calls it last, so the first pass both attaches them and fills every view.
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

public class ArduinoFragmentBindingImpl extends ArduinoFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // flash_firmware has no binding expression, so it is found by id; mapBindings stores it at
    // index 6 of the bindings array, where the constructor reads it for flashFirmware.
    sViewsWithIds.put(AppResources.id.flash_firmware, 6);
  }
  // views
  @NonNull
  private final KWSwitchPreference mboundView1;
  /**
   * Switch bound to kwcsettings.resetArduinoStates; mboundView1 above is the arduinoEnabled
   * switch.
   */
  @NonNull
  private final KWSwitchPreference mboundView4;
  /**
   * List preference bound to kwcsettings.arduinoActions.
   */
  @NonNull
  private final ArduinoAutoActionPreference mboundView5;
  // listeners
  private InverseBindingListener arduinoIoStatesbitmaskAttrChanged = new InverseBindingListener() {
    // Copies the IO bitmask from the view into the model. The model is read once into a local, and
    // an edit made while no model is bound is dropped.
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
  /**
   * Same path for the pin bitmask: the view's mask goes to setArduinoPinStates only when a model
   * is bound.
   */
  private InverseBindingListener arduinoPinStatesbitmaskAttrChanged = new InverseBindingListener() {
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
  /**
   * Runs when the arduinoEnabled switch changes. If the model reports that change back, bit 0x2 is
   * set and the next pass reapplies the dependency state of the other four preferences.
   */
  private InverseBindingListener mboundView1checkedAttrChanged = new InverseBindingListener() {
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
  /**
   * Writes the resetArduinoStates switch state into the model; with no model bound, the toggle is
   * lost.
   */
  private InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of kwcsettings.resetArduinoStates
      //         is kwcsettings.setResetArduinoStates(((boolean) (callbackArg_0)))
      boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView4);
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
  /**
   * The model receives the same ArrayList instance that getList returns from the view.
   */
  private InverseBindingListener mboundView5listAttrChanged = new InverseBindingListener() {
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
   * mapBindings walks the inflated tree into a seven-slot array: slots 0 to 5 hold the bound views
   * and slot 6 holds flash_firmware. The private constructor then casts each slot.
   */
  public ArduinoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ArduinoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observed local fields; only the model, at local id 0, is ever
    // registered.
    super(bindingComponent, root, 1
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[2]
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference) bindings[3]
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[6]
        , (ScrollView) bindings[0]
        );
    // Clears the binding tags mapBindings used to locate each view, now that the views are held in
    // fields.
    this.arduinoIoStates.setTag(null);
    this.arduinoPinStates.setTag(null);
    this.mboundView1 = (KWSwitchPreference) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView4 = (KWSwitchPreference) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (ArduinoAutoActionPreference) bindings[5];
    this.mboundView5.setTag(null);
    this.scrollView.setTag(null);
    // Stores this binding on the root view so that a later bind on the same view can find it.
    setRootTag(root);
    // Must stay last. It sets bit 0x40, so the first executeBindings attaches the listeners to
    // views that are already assigned to their fields.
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
    // Notifies observers of this binding itself, then schedules executeBindings.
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
   * Maps each model property id to its own dirty bit and returns true so the change leads to a
   * rebind. For example, BR.arduinoPinStates sets 0x8, and the next pass updates only the pin
   * bitmask view. Unknown property ids return false.
   */
  private boolean onChangeKwcsettings(KWCSettings KwcsettingsObj, int fieldId) {
    // BR._all sets 0x1, the same bit as replacing the model, so every view value is refreshed.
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
    // arduinoPinStates
    else if (fieldId == BR.arduinoPinStates) {
      synchronized(this) {
              mDirtyFlags |= 0x8L;
      }
      return true;
    }
    // resetArduinoStates
    else if (fieldId == BR.resetArduinoStates) {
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
    // These defaults of 0, false and null are what the views receive when the model is null: the
    // reads below are skipped, but the view updates still run.
    long kwcsettingsArduinoIOStates = 0L;
    boolean kwcsettingsResetArduinoStates = false;
    java.util.ArrayList<com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction> kwcsettingsArduinoActions = null;
    boolean kwcsettingsArduinoEnabled = false;
    com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
    long kwcsettingsArduinoPinStates = 0L;

    // 0x7f covers all seven bits. Each read fires on its property bit, on 0x1 (new model or
    // BR._all) or on 0x40 (invalidateAll). For example, flags of 0x4 match only 0x45, so only
    // getArduinoIOStates is called.
    if ((dirtyFlags & 0x7fL) != 0) {



        if (((dirtyFlags & 0x51L) != 0) && (kwcsettings != null)) {



            kwcsettingsResetArduinoStates = kwcsettings.getResetArduinoStates();
        }
        if (((dirtyFlags & 0x49L) != 0) && (kwcsettings != null)) {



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
    // The enabled flag sets its own switch and is passed to KWPreference.setDependency for the
    // four other bound preferences, so one change updates all five.
    if ((dirtyFlags & 0x43L) != 0) {


          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.arduinoIoStates, kwcsettingsArduinoEnabled);
          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.arduinoPinStates, kwcsettingsArduinoEnabled);
          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView1, kwcsettingsArduinoEnabled);
          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView4, kwcsettingsArduinoEnabled);
          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.mboundView5, kwcsettingsArduinoEnabled);
    }
    // Pushes the IO bitmask when bit 0x4, 0x1 or 0x40 is set.
    if ((dirtyFlags & 0x45L) != 0) {


        com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setBitmask(this.arduinoIoStates, kwcsettingsArduinoIOStates);
    }
    // Runs only for 0x40, so setKwcsettings and property changes never re-attach the listeners.
    if ((dirtyFlags & 0x40L) != 0) {


          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setListener(this.arduinoIoStates, (androidx.databinding.InverseBindingListener)arduinoIoStatesbitmaskAttrChanged);
          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setListener(this.arduinoPinStates, (androidx.databinding.InverseBindingListener)arduinoPinStatesbitmaskAttrChanged);
          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView1, (androidx.databinding.InverseBindingListener)mboundView1checkedAttrChanged);
          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView4, (androidx.databinding.InverseBindingListener)mboundView4checkedAttrChanged);
          com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.mboundView5, (androidx.databinding.InverseBindingListener)mboundView5listAttrChanged);
    }
    // Bit 0x8 is arduinoPinStates in this class.
    if ((dirtyFlags & 0x49L) != 0) {


        com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference.setBitmask(this.arduinoPinStates, kwcsettingsArduinoPinStates);
    }
    // Bit 0x10 is resetArduinoStates, which drives the mboundView4 switch.
    if ((dirtyFlags & 0x51L) != 0) {


        com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView4, kwcsettingsResetArduinoStates);
    }
    // Hands the model's list instance to the view; with no model bound, the view gets null.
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
      flag 3 (0x8L): kwcsettings.arduinoPinStates
      flag 4 (0x10L): kwcsettings.resetArduinoStates
      flag 5 (0x20L): kwcsettings.arduinoActions
      flag 6 (0x40L): null
    flag mapping end*/
}
