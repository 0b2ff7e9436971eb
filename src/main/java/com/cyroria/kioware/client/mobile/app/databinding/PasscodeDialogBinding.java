/*
 * Gives typed access to the passcode and confirmation fields of the passcode_dialog layout. It
 * holds no bound variables. The static inflate and bind methods pass the layout resource to
 * ViewDataBinding to create the concrete binding.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class PasscodeDialogBinding extends ViewDataBinding {
  @NonNull
  public final EditText confirmPasscode;

  @NonNull
  public final EditText passcode;

  /**
   * The constructor takes confirmPasscode before passcode, so implementations must pass the two
   * EditText views in that order.
   */
  protected PasscodeDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText confirmPasscode, EditText passcode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmPasscode = confirmPasscode;
    this.passcode = passcode;
  }

  @NonNull
  public static PasscodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component lookup result is discarded, and a null component is used.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PasscodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // With attachToRoot true the hierarchy is added to root. Otherwise root only supplies layout
    // parameters when it is non-null.
    return ViewDataBinding.<PasscodeDialogBinding>inflateInternal(inflater, AppResources.layout.passcode_dialog, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static PasscodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PasscodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent, the hierarchy is inflated unattached and without parent layout parameters.
    return ViewDataBinding.<PasscodeDialogBinding>inflateInternal(inflater, AppResources.layout.passcode_dialog, null, false, _bindingComponent);
  }

  @NonNull
  public static PasscodeDialogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static PasscodeDialogBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The view passed in must already be inflated from passcode_dialog.
    return ViewDataBinding.<PasscodeDialogBinding>bind(_bindingComponent, view, AppResources.layout.passcode_dialog);
  }
}
