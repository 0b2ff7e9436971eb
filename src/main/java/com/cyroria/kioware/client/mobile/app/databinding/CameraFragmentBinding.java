/*
 * Typed binding for the camera settings layout. It holds final references to each preference view
 * and to the scroll container, and keeps the settings model in mKwcsettings, which subclasses
 * assign through setKwcsettings. Every static inflate and bind helper resolves to ViewDataBinding
 * inflating or binding AppResources.layout.camera_fragment. The cast to CameraFragmentBinding
 * holds only because that layout yields this binding type.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.IconPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public abstract class CameraFragmentBinding extends ViewDataBinding {
  public final KWNumberPickerPreference base64Width;

  public final KWSwitchPreference cameraEnabled;

  public final KWNumberPickerPreference cameraTimer;

  public final IconPreference captureButton;

  public final KWOptionsPreference defaultCamera;

  public final IconPreference exitButton;

  public final IconPreference previewButtons;

  public final ScrollView scrollView;

  public final IconPreference switchButton;

  public final IconPreference timerButton;

  public final KWNumberPickerPreference videoDuration;

  /**
   * Null until a subclass assigns it, for example in setKwcsettings, and getKwcsettings returns it
   * unchanged.
   */
  protected KWCSettings mKwcsettings;

  protected CameraFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWNumberPickerPreference base64Width, KWSwitchPreference cameraEnabled,
      KWNumberPickerPreference cameraTimer, IconPreference captureButton,
      KWOptionsPreference defaultCamera, IconPreference exitButton, IconPreference previewButtons,
      ScrollView scrollView, IconPreference switchButton, IconPreference timerButton,
      KWNumberPickerPreference videoDuration) {
    // _localFieldCount tells the base class how many observed objects it tracks; the
    // implementation passes 1, for the settings model alone.
    super(_bindingComponent, _root, _localFieldCount);
    this.base64Width = base64Width;
    this.cameraEnabled = cameraEnabled;
    this.cameraTimer = cameraTimer;
    this.captureButton = captureButton;
    this.defaultCamera = defaultCamera;
    this.exitButton = exitButton;
    this.previewButtons = previewButtons;
    this.scrollView = scrollView;
    this.switchButton = switchButton;
    this.timerButton = timerButton;
    this.videoDuration = videoDuration;
  }

  /**
   * Implementations must store the model and schedule a rebind, because getKwcsettings only reads
   * the stored field.
   */
  public abstract void setKwcsettings(KWCSettings kwcsettings);

  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  public static CameraFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, so inflation goes through inflateInternal with the
    // camera_fragment layout.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static CameraFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true the inflated tree is added to root; with a null root the tree comes
    // back unattached.
    return (CameraFragmentBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.camera_fragment, root, attachToRoot, component);
  }

  public static CameraFragmentBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static CameraFragmentBinding inflate(LayoutInflater inflater,
      Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root
    // view itself.
    return (CameraFragmentBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.camera_fragment, null, false, component);
  }

  public static CameraFragmentBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static CameraFragmentBinding bind(View view, Object component) {
    // Binds a view that is already inflated; the cast succeeds only if that view came from
    // camera_fragment.
    return (CameraFragmentBinding)bind(component, view, AppResources.layout.camera_fragment);
  }
}
