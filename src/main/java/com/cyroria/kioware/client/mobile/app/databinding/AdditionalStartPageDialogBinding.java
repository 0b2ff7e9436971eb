/*
 * Declares the allowUserClose checkbox field and the start-page variable for the additional start
 * page dialog layout, plus static factories that inflate or bind
 * R.layout.additional_start_page_dialog. The plain inflate and bind overloads forward a null
 * component to the deprecated overloads, which call ViewDataBinding.inflateInternal or bind with
 * that layout id. A subclass such as AdditionalStartPageDialogBindingImpl supplies the view
 * through the protected constructor and implements setStartPage.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalStartPage;

public abstract class AdditionalStartPageDialogBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox allowUserClose;

  /**
   * getStartPage returns this value; setStartPage in AdditionalStartPageDialogBindingImpl assigns
   * it and its binding pass reads it.
   */
  @Bindable
  protected AdditionalStartPage mStartPage;

  /**
   * The checkbox is the only view exposed as a public field; the subclass keeps the others
   * private.
   */
  protected AdditionalStartPageDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox allowUserClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allowUserClose = allowUserClose;
  }

  /**
   * AdditionalStartPageDialogBindingImpl observes the new object, marks it dirty and requests a
   * rebind.
   */
  public abstract void setStartPage(@Nullable AdditionalStartPage startPage);

  @Nullable
  public AdditionalStartPage getStartPage() {
    return mStartPage;
  }

  @NonNull
  public static AdditionalStartPageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component so that the deprecated four-argument overload performs the
    // inflation.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static AdditionalStartPageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static AdditionalStartPageDialogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static AdditionalStartPageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Attaches the inflated layout to root only when attachToRoot is true.
    return ViewDataBinding.<AdditionalStartPageDialogBinding>inflateInternal(inflater, R.layout.additional_start_page_dialog, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static AdditionalStartPageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdditionalStartPageDialogBinding>inflateInternal(inflater, R.layout.additional_start_page_dialog, null, false, component);
  }

  @Deprecated
  @NonNull
  public static AdditionalStartPageDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the view to come from the additional_start_page_dialog layout.
    return (AdditionalStartPageDialogBinding)bind(component, view, R.layout.additional_start_page_dialog);
  }
}
