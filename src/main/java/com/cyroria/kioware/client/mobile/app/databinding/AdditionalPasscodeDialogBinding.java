/*
 * Declares the typed view fields and the passcode variable for the additional passcode dialog
 * layout, plus static factories that inflate or bind R.layout.additional_passcode_dialog. The
 * non-deprecated inflate and bind overloads pass a null component on to the deprecated ones. Those
 * call ViewDataBinding.inflateInternal or bind with the layout id. A subclass such as
 * AdditionalPasscodeDialogBindingImpl fills the fields through the protected constructor and
 * implements setPasscode.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalPasscode;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;

public abstract class AdditionalPasscodeDialogBinding extends ViewDataBinding {
  @NonNull
  public final KWEditTextPreference autoActionScript;

  @NonNull
  public final EditText confirmPasscode;

  @NonNull
  public final KWEditTextPreference redirectUrl;

  /**
   * getPasscode returns this value, and the subclass's binding pass reads it; setPasscode in
   * AdditionalPasscodeDialogBindingImpl assigns it.
   */
  @Bindable
  protected AdditionalPasscode mPasscode;

  /**
   * _localFieldCount is the number of observable slots the base class tracks;
   * AdditionalPasscodeDialogBindingImpl passes 1, for the passcode model.
   */
  protected AdditionalPasscodeDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, KWEditTextPreference autoActionScript, EditText confirmPasscode,
      KWEditTextPreference redirectUrl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.autoActionScript = autoActionScript;
    this.confirmPasscode = confirmPasscode;
    this.redirectUrl = redirectUrl;
  }

  /**
   * AdditionalPasscodeDialogBindingImpl registers the object for change callbacks, marks it dirty
   * and requests a rebind.
   */
  public abstract void setPasscode(@Nullable AdditionalPasscode passcode);

  @Nullable
  public AdditionalPasscode getPasscode() {
    return mPasscode;
  }

  @NonNull
  public static AdditionalPasscodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component, so the deprecated four-argument overload does the inflation.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static AdditionalPasscodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static AdditionalPasscodeDialogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static AdditionalPasscodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
    // and returns the binding typed as this class.
    return ViewDataBinding.<AdditionalPasscodeDialogBinding>inflateInternal(inflater, R.layout.additional_passcode_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdditionalPasscodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned root view is standalone.
    return ViewDataBinding.<AdditionalPasscodeDialogBinding>inflateInternal(inflater, R.layout.additional_passcode_dialog, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AdditionalPasscodeDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the view to have been inflated from the additional_passcode_dialog layout.
    return (AdditionalPasscodeDialogBinding)bind(component, view, R.layout.additional_passcode_dialog);
  }
}
