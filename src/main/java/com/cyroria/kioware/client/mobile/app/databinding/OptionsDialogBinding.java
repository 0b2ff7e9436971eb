/*
 * Gives typed access to the message text and radio group of the options_dialog layout. It declares
 * no bound variables, so the two final view fields set in the constructor are its whole state. The
 * static inflate and bind methods pass the layout resource to ViewDataBinding, which builds the
 * concrete binding.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class OptionsDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView message;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * _localFieldCount is the number of observed model slots, and the implementation passes 0
   * because nothing is observed.
   */
  protected OptionsDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView message, RadioGroup radioGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.message = message;
    this.radioGroup = radioGroup;
  }

  @NonNull
  public static OptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component lookup result is discarded, and inflation continues with a null
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static OptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // With attachToRoot true the hierarchy is added to root. Otherwise root only lends layout
    // parameters when it is non-null.
    return ViewDataBinding.<OptionsDialogBinding>inflateInternal(inflater, AppResources.layout.options_dialog, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static OptionsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static OptionsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // With no parent, the hierarchy is inflated unattached and without parent layout parameters.
    return ViewDataBinding.<OptionsDialogBinding>inflateInternal(inflater, AppResources.layout.options_dialog, null, false, _bindingComponent);
  }

  @NonNull
  public static OptionsDialogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static OptionsDialogBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // This wraps an existing view, which must have been inflated from options_dialog.
    return ViewDataBinding.<OptionsDialogBinding>bind(_bindingComponent, view, AppResources.layout.options_dialog);
  }
}
