/*
 * Keeps KWCSettings and the camera preference views in step, in both directions. setKwcsettings
 * and property notifications from the model set bits in mDirtyFlags. executeBindings takes a
 * snapshot of those bits, clears them, calls only the matching getters and pushes the values into
 * the views. Each InverseBindingListener is attached on a full rebind and copies its view's value
 * back into the model through a setter, doing nothing while the model is null. The cameraEnabled
 * value also drives setDependency on the other preferences.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public class CameraFragmentBindingImpl extends CameraFragmentBinding {

  /**
   * Both tables are null, so mapBindings finds the views from their binding tags alone and fills
   * the 12 slots the constructor reads.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  // views
  private final KWSwitchPreference mboundView2;
  // listeners
  private InverseBindingListener base64WidthvalueAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      //         is kwcsettings.base64Width = KWNumberPickerPreference.getValue(base64Width)
      int kwNumberPickerPreferenceValue = KWNumberPickerPreference.getValue(base64Width);
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      // kwcsettings
      KWCSettings kwcsettings = mKwcsettings;

      // mKwcsettings is read once into a local, so the null check and the setter act on the same
      // object even if setKwcsettings replaces the model in between.
      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        kwcsettings.setBase64Width(((int) (kwNumberPickerPreferenceValue)));
      }
    }
  };
  /**
   * The master switch; the value it stores later feeds setDependency on every other preference.
   */
  private InverseBindingListener cameraEnabledcheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      //         is kwcsettings.cameraEnabled = KWSwitchPreference.getChecked(cameraEnabled)
      boolean kwSwitchPreferenceChecked = KWSwitchPreference.getChecked(cameraEnabled);
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      // kwcsettings
      KWCSettings kwcsettings = mKwcsettings;

      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        kwcsettings.setCameraEnabled(((boolean) (kwSwitchPreferenceChecked)));
      }
    }
  };
  private InverseBindingListener cameraTimervalueAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      //         is kwcsettings.cameraTimer = KWNumberPickerPreference.getValue(cameraTimer)
      int kwNumberPickerPreferenceValue = KWNumberPickerPreference.getValue(cameraTimer);
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      // kwcsettings
      KWCSettings kwcsettings = mKwcsettings;

      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        kwcsettings.setCameraTimer(((int) (kwNumberPickerPreferenceValue)));
      }
    }
  };
  /**
   * captureButton is declared as an IconPreference, yet it is read and written through the
   * KWSwitchPreference accessors, so it acts as a checked switch in both directions.
   */
  private InverseBindingListener captureButtoncheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      //         is kwcsettings.showCameraCaptureButton = KWSwitchPreference.getChecked(captureButton)
      boolean kwSwitchPreferenceChecked = KWSwitchPreference.getChecked(captureButton);
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      // kwcsettings
      KWCSettings kwcsettings = mKwcsettings;

      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        kwcsettings.setShowCameraCaptureButton(((boolean) (kwSwitchPreferenceChecked)));
      }
    }
  };
  /**
   * The options view reports its choice as an int, which is stored as defaultCamera.
   */
  private InverseBindingListener defaultCameraselectedValueAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      //         is kwcsettings.defaultCamera = KWOptionsPreference.getSelectedValue(defaultCamera)
      int kwOptionsPreferenceSelectedValue = KWOptionsPreference.getSelectedValue(defaultCamera);
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      // kwcsettings
      KWCSettings kwcsettings = mKwcsettings;

      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        kwcsettings.setDefaultCamera(((int) (kwOptionsPreferenceSelectedValue)));
      }
    }
  };
  private InverseBindingListener exitButtoncheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      //         is kwcsettings.showCameraExitButton = KWSwitchPreference.getChecked(exitButton)
      boolean kwSwitchPreferenceChecked = KWSwitchPreference.getChecked(exitButton);
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      // kwcsettings
      KWCSettings kwcsettings = mKwcsettings;

      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        kwcsettings.setShowCameraExitButton(((boolean) (kwSwitchPreferenceChecked)));
      }
    }
  };
  /**
   * Writes cameraClear from mboundView2, the slot 2 view with no public field.
   */
  private InverseBindingListener mboundView2checkedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      //         is kwcsettings.cameraClear = KWSwitchPreference.getChecked(mboundView2)
      boolean kwSwitchPreferenceChecked = KWSwitchPreference.getChecked(mboundView2);
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      // kwcsettings
      KWCSettings kwcsettings = mKwcsettings;

      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        kwcsettings.setCameraClear(((boolean) (kwSwitchPreferenceChecked)));
      }
    }
  };
  /**
   * The view named previewButtons maps to showCameraPreviewScreen.
   */
  private InverseBindingListener previewButtonscheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      //         is kwcsettings.showCameraPreviewScreen = KWSwitchPreference.getChecked(previewButtons)
      boolean kwSwitchPreferenceChecked = KWSwitchPreference.getChecked(previewButtons);
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      // kwcsettings
      KWCSettings kwcsettings = mKwcsettings;

      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        kwcsettings.setShowCameraPreviewScreen(((boolean) (kwSwitchPreferenceChecked)));
      }
    }
  };
  private InverseBindingListener switchButtoncheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      //         is kwcsettings.showCameraSwitchButton = KWSwitchPreference.getChecked(switchButton)
      boolean kwSwitchPreferenceChecked = KWSwitchPreference.getChecked(switchButton);
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      // kwcsettings
      KWCSettings kwcsettings = mKwcsettings;

      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        kwcsettings.setShowCameraSwitchButton(((boolean) (kwSwitchPreferenceChecked)));
      }
    }
  };
  private InverseBindingListener timerButtoncheckedAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      //         is kwcsettings.showCameraTimerButton = KWSwitchPreference.getChecked(timerButton)
      boolean kwSwitchPreferenceChecked = KWSwitchPreference.getChecked(timerButton);
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      // kwcsettings
      KWCSettings kwcsettings = mKwcsettings;

      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        kwcsettings.setShowCameraTimerButton(((boolean) (kwSwitchPreferenceChecked)));
      }
    }
  };
  /**
   * The picker's int value is stored as videoDuration.
   */
  private InverseBindingListener videoDurationvalueAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      //         is kwcsettings.videoDuration = KWNumberPickerPreference.getValue(videoDuration)
      int kwNumberPickerPreferenceValue = KWNumberPickerPreference.getValue(videoDuration);
      // kwcsettings != null
      boolean kwcsettingsJavaLangObjectNull = false;
      // kwcsettings
      KWCSettings kwcsettings = mKwcsettings;

      kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
      if (kwcsettingsJavaLangObjectNull) {




        kwcsettings.setVideoDuration(((int) (kwNumberPickerPreferenceValue)));
      }
    }
  };
  // dirty flag
  private  long mDirtyFlags = -1L;

  public CameraFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 12 is the number of bound views, which fill slots 0 to 11 of the bindings array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private CameraFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 1 stands for the settings model, observed as local field 0. Slot 0 is the
    // root ScrollView; slot 2 is left out here and taken as mboundView2 below.
    super(bindingComponent, root, 1
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[11]
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[1]
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[9]
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.IconPreference) bindings[6]
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[3]
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.IconPreference) bindings[4]
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.IconPreference) bindings[8]
        , (android.widget.ScrollView) bindings[0]
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.IconPreference) bindings[5]
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.IconPreference) bindings[7]
        , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[10]
        );
    // Each view's tag is cleared once it has been mapped; setRootTag then ties the root view to
    // this binding.
    this.base64Width.setTag(null);
    this.cameraEnabled.setTag(null);
    this.cameraTimer.setTag(null);
    this.captureButton.setTag(null);
    this.defaultCamera.setTag(null);
    this.exitButton.setTag(null);
    this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
    this.mboundView2.setTag(null);
    this.previewButtons.setTag(null);
    this.scrollView.setTag(null);
    this.switchButton.setTag(null);
    this.timerButton.setTag(null);
    this.videoDuration.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit, so the first executeBindings pushes every value and attaches every
    // listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, because bit 12 alone already runs every block in
        // executeBindings: each mask there includes 0x1000.
        mDirtyFlags = 0x1000L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending, including the full-rebind bit.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only the kwcsettings variable is accepted; any other id returns false and changes nothing.
    if (BR.kwcsettings == variableId) {
      setKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public void setKwcsettings(KWCSettings kwcsettings) {
    // The model is registered as observed field 0 before it is stored, so its property changes
    // arrive through onFieldChange; passing null drops the registration of the previous model.
    updateRegistration(0, kwcsettings);
    this.mKwcsettings = kwcsettings;
    synchronized(this) {
      // Bit 0 is enough to refresh everything, because every read mask includes 0x1. The listener
      // block needs 0x1000, so the existing listeners stay, and they read mKwcsettings each time
      // they fire.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.kwcsettings);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the only observed object; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeKwcsettings((com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings) object, fieldId);
    }
    return false;
  }
  private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
    // BR._all is treated like a new model and sets bit 0. Each named property sets its own bit;
    // for example cameraTimer sets 0x200, which executeBindings tests with the mask 0x1201.
    // Returning true asks the base class for a rebind; an unknown field returns false and nothing
    // is redrawn.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.cameraEnabled) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.cameraClear) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.defaultCamera) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == BR.showCameraExitButton) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == BR.showCameraSwitchButton) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == BR.showCameraCaptureButton) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == BR.showCameraTimerButton) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == BR.showCameraPreviewScreen) {
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }
      return true;
    }
    else if (fieldId == BR.cameraTimer) {
      synchronized(this) {
          mDirtyFlags |= 0x200L;
      }
      return true;
    }
    else if (fieldId == BR.videoDuration) {
      synchronized(this) {
          mDirtyFlags |= 0x400L;
      }
      return true;
    }
    else if (fieldId == BR.base64Width) {
      synchronized(this) {
          mDirtyFlags |= 0x800L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock, so a change that arrives during this pass
    // sets new bits for a later pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        // The locals default to false or 0, so with a null model every affected view gets these
        // defaults.
        boolean kwcsettingsJavaLangObjectNull = false;
        int cameraTimer = 0;
        int base64Width = 0;
        boolean showCameraExitButton = false;
        boolean cameraEnabled = false;
        boolean showCameraCaptureButton = false;
        int defaultCamera = 0;
        boolean cameraClear = false;
        boolean showCameraTimerButton = false;
        int videoDuration = 0;
        boolean showCameraSwitchButton = false;
        boolean showCameraPreviewScreen = false;
        // kwcsettings
        KWCSettings kwcsettings = mKwcsettings;

    // 0x1fff covers all thirteen bits, so no getter runs when nothing is dirty.
    if ((dirtyFlags & 0x1fffL) != 0) {
        kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);

        // Each mask is the full-rebind bit, plus the model bit, plus one property bit. For example
        // 0x1401 = 0x1000 + 0x400 + 0x1: a videoDuration notification (0x400) calls only
        // getVideoDuration, and only the matching view block below runs.
        if ((dirtyFlags & 0x1401L) != 0 && kwcsettingsJavaLangObjectNull) {
          // read kwcsettings.videoDuration
          videoDuration = kwcsettings.getVideoDuration();
        }
        if ((dirtyFlags & 0x1201L) != 0 && kwcsettingsJavaLangObjectNull) {
          // read kwcsettings.cameraTimer
          cameraTimer = kwcsettings.getCameraTimer();
        }
        // The mask 0x1003 also gates the dependency block, so toggling the master switch applies
        // setDependency again to the ten dependent views.
        if ((dirtyFlags & 0x1003L) != 0 && kwcsettingsJavaLangObjectNull) {
          // read kwcsettings.cameraEnabled
          cameraEnabled = kwcsettings.getCameraEnabled();
        }
        if ((dirtyFlags & 0x1101L) != 0 && kwcsettingsJavaLangObjectNull) {
          // read kwcsettings.showCameraPreviewScreen
          showCameraPreviewScreen = kwcsettings.getShowCameraPreviewScreen();
        }
        if ((dirtyFlags & 0x1081L) != 0 && kwcsettingsJavaLangObjectNull) {
          // read kwcsettings.showCameraTimerButton
          showCameraTimerButton = kwcsettings.getShowCameraTimerButton();
        }
        if ((dirtyFlags & 0x1021L) != 0 && kwcsettingsJavaLangObjectNull) {
          // read kwcsettings.showCameraSwitchButton
          showCameraSwitchButton = kwcsettings.getShowCameraSwitchButton();
        }
        if ((dirtyFlags & 0x1011L) != 0 && kwcsettingsJavaLangObjectNull) {
          // read kwcsettings.showCameraExitButton
          showCameraExitButton = kwcsettings.getShowCameraExitButton();
        }
        if ((dirtyFlags & 0x1041L) != 0 && kwcsettingsJavaLangObjectNull) {
          // read kwcsettings.showCameraCaptureButton
          showCameraCaptureButton = kwcsettings.getShowCameraCaptureButton();
        }
        if ((dirtyFlags & 0x1009L) != 0 && kwcsettingsJavaLangObjectNull) {
          // read kwcsettings.defaultCamera
          defaultCamera = kwcsettings.getDefaultCamera();
        }
        if ((dirtyFlags & 0x1005L) != 0 && kwcsettingsJavaLangObjectNull) {
          // read kwcsettings.cameraClear
          cameraClear = kwcsettings.getCameraClear();
        }
        if ((dirtyFlags & 0x1801L) != 0 && kwcsettingsJavaLangObjectNull) {
          // read kwcsettings.base64Width
          base64Width = kwcsettings.getBase64Width();
        }
    }
    // Pushes the master switch state into its own view and passes it as the dependency of the ten
    // other preference views.
    if ((dirtyFlags & 0x1003L) != 0) {

      KWPreference.setDependency(this.base64Width, cameraEnabled);
      KWSwitchPreference.setChecked(this.cameraEnabled, cameraEnabled);
      KWPreference.setDependency(this.cameraTimer, cameraEnabled);
      KWPreference.setDependency(this.captureButton, cameraEnabled);
      KWPreference.setDependency(this.defaultCamera, cameraEnabled);
      KWPreference.setDependency(this.exitButton, cameraEnabled);
      KWPreference.setDependency(this.mboundView2, cameraEnabled);
      KWPreference.setDependency(this.previewButtons, cameraEnabled);
      KWPreference.setDependency(this.switchButton, cameraEnabled);
      KWPreference.setDependency(this.timerButton, cameraEnabled);
      KWPreference.setDependency(this.videoDuration, cameraEnabled);
    }
    // Runs on a base64Width change, a model replacement or a full rebind.
    if ((dirtyFlags & 0x1801L) != 0) {

      KWNumberPickerPreference.setValue(this.base64Width, base64Width);
    }
    // Listeners are attached only on a full rebind (bit 12), so replacing the model through
    // setKwcsettings keeps the same listener objects.
    if ((dirtyFlags & 0x1000L) != 0) {

      KWNumberPickerPreference.setListener(this.base64Width, base64WidthvalueAttrChanged);
      KWSwitchPreference.setListener(this.cameraEnabled, cameraEnabledcheckedAttrChanged);
      KWNumberPickerPreference.setListener(this.cameraTimer, cameraTimervalueAttrChanged);
      KWSwitchPreference.setListener(this.captureButton, captureButtoncheckedAttrChanged);
      KWOptionsPreference.setListener(this.defaultCamera, defaultCameraselectedValueAttrChanged);
      KWSwitchPreference.setListener(this.exitButton, exitButtoncheckedAttrChanged);
      KWSwitchPreference.setListener(this.mboundView2, mboundView2checkedAttrChanged);
      KWSwitchPreference.setListener(this.previewButtons, previewButtonscheckedAttrChanged);
      KWSwitchPreference.setListener(this.switchButton, switchButtoncheckedAttrChanged);
      KWSwitchPreference.setListener(this.timerButton, timerButtoncheckedAttrChanged);
      KWNumberPickerPreference.setListener(this.videoDuration, videoDurationvalueAttrChanged);
    }
    // The blocks below mirror the reads above, and each one writes one view only when its own mask
    // matches.
    if ((dirtyFlags & 0x1201L) != 0) {

      KWNumberPickerPreference.setValue(this.cameraTimer, cameraTimer);
    }
    if ((dirtyFlags & 0x1041L) != 0) {

      KWSwitchPreference.setChecked(this.captureButton, showCameraCaptureButton);
    }
    if ((dirtyFlags & 0x1009L) != 0) {

      KWOptionsPreference.setSelectedValue(this.defaultCamera, defaultCamera);
    }
    if ((dirtyFlags & 0x1011L) != 0) {

      KWSwitchPreference.setChecked(this.exitButton, showCameraExitButton);
    }
    // cameraClear is shown on mboundView2, the slot 2 switch.
    if ((dirtyFlags & 0x1005L) != 0) {

      KWSwitchPreference.setChecked(this.mboundView2, cameraClear);
    }
    if ((dirtyFlags & 0x1101L) != 0) {

      KWSwitchPreference.setChecked(this.previewButtons, showCameraPreviewScreen);
    }
    if ((dirtyFlags & 0x1021L) != 0) {

      KWSwitchPreference.setChecked(this.switchButton, showCameraSwitchButton);
    }
    if ((dirtyFlags & 0x1081L) != 0) {

      KWSwitchPreference.setChecked(this.timerButton, showCameraTimerButton);
    }
    // Like every block here, this one also runs while the model is null, and then writes the
    // default 0 into the picker.
    if ((dirtyFlags & 0x1401L) != 0) {

      KWNumberPickerPreference.setValue(this.videoDuration, videoDuration);
    }
  }
  /* flag mapping
      flag 0 (0x1L): kwcsettings
      flag 1 (0x2L): kwcsettings.cameraEnabled
      flag 2 (0x4L): kwcsettings.cameraClear
      flag 3 (0x8L): kwcsettings.defaultCamera
      flag 4 (0x10L): kwcsettings.showCameraExitButton
      flag 5 (0x20L): kwcsettings.showCameraSwitchButton
      flag 6 (0x40L): kwcsettings.showCameraCaptureButton
      flag 7 (0x80L): kwcsettings.showCameraTimerButton
      flag 8 (0x100L): kwcsettings.showCameraPreviewScreen
      flag 9 (0x200L): kwcsettings.cameraTimer
      flag 10 (0x400L): kwcsettings.videoDuration
      flag 11 (0x800L): kwcsettings.base64Width
      flag 12 (0x1000L): full rebind
    flag mapping end*/
}
