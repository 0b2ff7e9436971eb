/*
 * Declares the abstract binding for the hot_key_dailog layout. Its ten views are public final
 * fields set once by the constructor, and the bound HotKey is held for subclasses to manage
 * through setHotkey. The static inflate and bind overloads either pass a null component to their
 * fuller form or call ViewDataBinding.inflateInternal or bind with the hot_key_dailog layout. The
 * result is then cast to this type.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.HotKey;
import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedSpinner;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;

@SuppressWarnings("unchecked")
public abstract class HotKeyDailogBinding extends ViewDataBinding {
  @NonNull
  public final IndexedSpinner hotKeyAction;

  @NonNull
  public final KWEditTextPreference hotKeyScript;

  @NonNull
  public final KWEditTextPreference hotKeyUrl;

  @NonNull
  public final IndexedSpinner hotkeySpinner;

  @NonNull
  public final CheckBox metaAltOn;

  @NonNull
  public final CheckBox metaCapsLockOn;

  @NonNull
  public final CheckBox metaCntlOn;

  @NonNull
  public final CheckBox metaNumLockOn;

  @NonNull
  public final CheckBox metaShiftOn;

  @NonNull
  public final LinearLayout modifierKeys;

  /**
   * Set by the subclass's setHotkey and returned by getHotkey; null until a hot key is bound.
   */
  protected HotKey mHotkey;

  protected HotKeyDailogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndexedSpinner hotKeyAction, KWEditTextPreference hotKeyScript,
      KWEditTextPreference hotKeyUrl, IndexedSpinner hotkeySpinner, CheckBox metaAltOn,
      CheckBox metaCapsLockOn, CheckBox metaCntlOn, CheckBox metaNumLockOn, CheckBox metaShiftOn,
      LinearLayout modifierKeys) {
    // _localFieldCount is the number of observable model slots the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.hotKeyAction = hotKeyAction;
    this.hotKeyScript = hotKeyScript;
    this.hotKeyUrl = hotKeyUrl;
    this.hotkeySpinner = hotkeySpinner;
    this.metaAltOn = metaAltOn;
    this.metaCapsLockOn = metaCapsLockOn;
    this.metaCntlOn = metaCntlOn;
    this.metaNumLockOn = metaNumLockOn;
    this.metaShiftOn = metaShiftOn;
    this.modifierKeys = modifierKeys;
  }

  public abstract void setHotkey(@Nullable HotKey hotkey);

  @Nullable
  public HotKey getHotkey() {
    return mHotkey;
  }

  @NonNull
  public static HotKeyDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The returned component is discarded; this overload then delegates with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static HotKeyDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because the hot_key_dailog layout is bound by a HotKeyDailogBinding subclass;
    // attachToRoot decides whether the inflated view is added to root.
    return (HotKeyDailogBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.hot_key_dailog, root, attachToRoot, component);
  }

  @NonNull
  public static HotKeyDailogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static HotKeyDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return (HotKeyDailogBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.hot_key_dailog, null, false, component);
  }

  public static HotKeyDailogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static HotKeyDailogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of the hot_key_dailog layout instead of inflating a new one.
    return (HotKeyDailogBinding)bind(component, view, AppResources.layout.hot_key_dailog);
  }
}
