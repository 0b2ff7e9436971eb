/*
 * Defines the typed view holder for the about_custom_dialog layout, with seven final TextView
 * fields for the device and revision rows that a concrete subclass fills through the constructor.
 * The static inflate overloads build the view tree from that layout id, and the bind overloads
 * return a holder for a view that is already inflated. The overloads without a component argument
 * call DataBindingUtil.getDefaultComponent, ignore its result, and pass a null component on.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class AboutCustomDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView ctAboutDeviceId;

  @NonNull
  public final TextView ctAboutDevrevisionnumber;

  @NonNull
  public final TextView ctAboutDevrevisionnumberlbl;

  @NonNull
  public final TextView ctAboutMakemodel;

  @NonNull
  public final TextView ctAboutRevisionnumber;

  @NonNull
  public final TextView ctAboutSamrevisionnumber;

  @NonNull
  public final TextView ctAboutSamrevisionnumberlbl;

  /**
   * _localFieldCount goes straight to ViewDataBinding; the subclass passes 0 because this layout
   * observes no fields.
   */
  protected AboutCustomDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView ctAboutDeviceId, TextView ctAboutDevrevisionnumber,
      TextView ctAboutDevrevisionnumberlbl, TextView ctAboutMakemodel,
      TextView ctAboutRevisionnumber, TextView ctAboutSamrevisionnumber,
      TextView ctAboutSamrevisionnumberlbl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctAboutDeviceId = ctAboutDeviceId;
    this.ctAboutDevrevisionnumber = ctAboutDevrevisionnumber;
    this.ctAboutDevrevisionnumberlbl = ctAboutDevrevisionnumberlbl;
    this.ctAboutMakemodel = ctAboutMakemodel;
    this.ctAboutRevisionnumber = ctAboutRevisionnumber;
    this.ctAboutSamrevisionnumber = ctAboutSamrevisionnumber;
    this.ctAboutSamrevisionnumberlbl = ctAboutSamrevisionnumberlbl;
  }

  @NonNull
  public static AboutCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static AboutCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // root supplies layout parameters and, when attachToRoot is true, also receives the inflated
    // view.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static AboutCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<AboutCustomDialogBinding>inflateInternal(inflater, AppResources.layout.about_custom_dialog, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AboutCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AboutCustomDialogBinding>inflateInternal(inflater, AppResources.layout.about_custom_dialog, null, false, component);
  }

  public static AboutCustomDialogBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AboutCustomDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the holder that ViewDataBinding.bind returns for this view and the about_custom_dialog
    // layout id.
    return (AboutCustomDialogBinding)bind(component, view, AppResources.layout.about_custom_dialog);
  }
}
