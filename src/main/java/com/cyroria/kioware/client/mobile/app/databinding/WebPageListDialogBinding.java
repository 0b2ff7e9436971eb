/*
 * Holds the duration picker, the type radio group and the list-entry variable for the web page
 * list dialog layout, and offers static ways to inflate or bind it. Each overload without a
 * component calls DataBindingUtil.getDefaultComponent, ignores its result and passes null to the
 * matching deprecated overload. That overload hands the layout id to inflateInternal or bind.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AttractScreen;
import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.IndexedRadioGroup;

public abstract class WebPageListDialogBinding extends ViewDataBinding {

  public final NumberPicker duration;

  public final IndexedRadioGroup type;

  // Variable
  protected AttractScreen mListEntry;

  protected WebPageListDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NumberPicker duration, IndexedRadioGroup type) {
    super(_bindingComponent, _root, _localFieldCount);

    this.duration = duration;
    this.type = type;
  }

  /**
   * getListEntry only returns mListEntry; nothing in this class assigns it.
   */
  public abstract void setListEntry(AttractScreen ListEntry);

  public AttractScreen getListEntry() {
    return mListEntry;
  }

  public static WebPageListDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * With no parent, the view is inflated without being attached, since attachToRoot is passed as
   * false.
   */
  public static WebPageListDialogBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  public static WebPageListDialogBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static WebPageListDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return ViewDataBinding.<WebPageListDialogBinding>inflateInternal(inflater, AppResources.layout.web_page_list_dialog, root, attachToRoot, component);
  }

  @Deprecated
  public static WebPageListDialogBinding inflate(LayoutInflater inflater, Object component) {
    return ViewDataBinding.<WebPageListDialogBinding>inflateInternal(inflater, AppResources.layout.web_page_list_dialog, null, false, component);
  }

  @Deprecated
  public static WebPageListDialogBinding bind(View view, Object component) {
    // The result of bind is cast to this type with the web page list dialog layout id supplied.
    return (WebPageListDialogBinding)bind(component, view, AppResources.layout.web_page_list_dialog);
  }
}
