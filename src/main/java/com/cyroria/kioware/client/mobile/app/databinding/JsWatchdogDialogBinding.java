/*
 * Declares the binding for the js_watchdog_dialog layout: it holds that layout's two
 * NumericEditText timeout fields and a bindable JsWatchdogEntry, leaves setEntry to a concrete
 * subclass, and offers static inflate and bind factories that return instances cast to this type.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.JsWatchdogEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.NumericEditText;

public abstract class JsWatchdogDialogBinding extends ViewDataBinding {
  @NonNull
  public final NumericEditText reloadTimeout;

  @NonNull
  public final NumericEditText restartTimeout;

  /**
   * Read through getEntry, which returns whatever was last stored here, or null.
   */
  @Bindable
  protected JsWatchdogEntry mEntry;

  protected JsWatchdogDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NumericEditText reloadTimeout, NumericEditText restartTimeout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.reloadTimeout = reloadTimeout;
    this.restartTimeout = restartTimeout;
  }

  public abstract void setEntry(@Nullable JsWatchdogEntry entry);

  @Nullable
  public JsWatchdogEntry getEntry() {
    return mEntry;
  }

  /**
   * The non-deprecated factories pass DataBindingUtil's default component to the deprecated
   * overloads below.
   */
  @NonNull
  public static JsWatchdogDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must attach the returned root
   * view itself.
   */
  @NonNull
  public static JsWatchdogDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated, without inflating it again.
   */
  @NonNull
  public static JsWatchdogDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static JsWatchdogDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (JsWatchdogDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.js_watchdog_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static JsWatchdogDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (JsWatchdogDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.js_watchdog_dialog, null, false, component);
  }

  @NonNull
  @Deprecated
  public static JsWatchdogDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from js_watchdog_dialog.
    return (JsWatchdogDialogBinding)bind(component, view, R.layout.js_watchdog_dialog);
  }
}
