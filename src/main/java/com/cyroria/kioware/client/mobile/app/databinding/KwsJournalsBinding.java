/*
 * Declares the binding for the kws_journals layout, which exposes a JournalEntryPreference and the
 * scroll view around it and has no bindable variable. Its inflate and bind helpers follow the same
 * pattern as the journal entry binding but name R.layout.kws_journals, and they return the
 * concrete subclass.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.JournalEntryPreference;

public abstract class KwsJournalsBinding extends ViewDataBinding {
  @NonNull
  public final JournalEntryPreference kwsJournals;

  @NonNull
  public final ScrollView scrollView;

  /**
   * The subclass supplies the two views it mapped and its local field count.
   */
  protected KwsJournalsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      JournalEntryPreference kwsJournals, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.kwsJournals = kwsJournals;
    this.scrollView = scrollView;
  }

  @NonNull
  public static KwsJournalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static KwsJournalsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static KwsJournalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; root may be null.
    return ViewDataBinding.<KwsJournalsBinding>inflateInternal(inflater, R.layout.kws_journals, root, attachToRoot, component);
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static KwsJournalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KwsJournalsBinding>inflateInternal(inflater, R.layout.kws_journals, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from kws_journals instead of inflating a new one.
   */
  public static KwsJournalsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static KwsJournalsBinding bind(@NonNull View view, @Nullable Object component) {
    return (KwsJournalsBinding)bind(component, view, R.layout.kws_journals);
  }
}
