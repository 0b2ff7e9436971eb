/*
 * Abstract data binding for the header_entry layout. It holds the headerIcon and headerText views
 * and the HeaderEntry that a subclass stores through setHeaderEntry. Its static inflate and bind
 * helpers create or find the binding through ViewDataBinding using
 * AppResources.layout.header_entry. The non-deprecated overloads call getDefaultComponent, then
 * pass a null component to the deprecated overloads.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry;

public abstract class HeaderEntryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView headerIcon;
    @NonNull
    public final LinearLayout headerText;
    /**
     * Null until a subclass's setHeaderEntry stores an entry. getHeaderEntry returns it unchanged.
     */
    protected HeaderEntry mHeaderEntry;

    protected HeaderEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView headerIcon, LinearLayout headerText) {
      super(_bindingComponent, _root, _localFieldCount);
    this.headerIcon = headerIcon;
    this.headerText = headerText;
  }

  public abstract void setHeaderEntry(@Nullable HeaderEntry headerEntry);

  @Nullable
  public HeaderEntry getHeaderEntry() {
    return mHeaderEntry;
  }

  /**
   * Inflates header_entry into root, or only uses root for layout parameters when attachToRoot is
   * false.
   */
  @NonNull
  public static HeaderEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static HeaderEntryBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static HeaderEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HeaderEntryBinding>inflateInternal(inflater, AppResources.layout.header_entry, root, attachToRoot, component);
}

  @NonNull
  @Deprecated
  public static HeaderEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<HeaderEntryBinding>inflateInternal(inflater, AppResources.layout.header_entry, null, false, component);
}

  /**
   * Expects a view already inflated from header_entry and casts the generic binding to
   * HeaderEntryBinding.
   */
  public static HeaderEntryBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static HeaderEntryBinding bind(@NonNull View view, @Nullable Object component) {
    return (HeaderEntryBinding)bind(component, view, AppResources.layout.header_entry);
  }
}
