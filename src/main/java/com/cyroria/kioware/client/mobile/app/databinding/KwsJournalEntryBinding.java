/*
 * Declares the binding for the kws_journal_entry layout, with public fields for the summary,
 * details and permissions preferences and the enclosing scroll view, plus a bindable
 * KWSJournalEntry. Each static helper ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.kws_journal_entry, which creates or returns the concrete binding, and setElement is
 * left to that subclass.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.support.servercomm.KWSJournalEntry;

public abstract class KwsJournalEntryBinding extends ViewDataBinding {
  @NonNull
  public final KWEditTextPreference entryDetails;

  @NonNull
  public final KWOptionsPreference entryPermissions;

  @NonNull
  public final KWEditTextPreference entrySummary;

  @NonNull
  public final ScrollView scrollView;

  @Bindable
  protected KWSJournalEntry mElement;

  /**
   * Subclasses pass the views they mapped from the layout; _localFieldCount is the number of
   * observables they will register.
   */
  protected KwsJournalEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWEditTextPreference entryDetails, KWOptionsPreference entryPermissions,
      KWEditTextPreference entrySummary, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.entryDetails = entryDetails;
    this.entryPermissions = entryPermissions;
    this.entrySummary = entrySummary;
    this.scrollView = scrollView;
  }

  public abstract void setElement(@Nullable KWSJournalEntry element);

  @Nullable
  public KWSJournalEntry getElement() {
    return mElement;
  }

  @NonNull
  public static KwsJournalEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static KwsJournalEntryBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static KwsJournalEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root; root may be null.
    return ViewDataBinding.<KwsJournalEntryBinding>inflateInternal(inflater, R.layout.kws_journal_entry, root, attachToRoot, component);
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static KwsJournalEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<KwsJournalEntryBinding>inflateInternal(inflater, R.layout.kws_journal_entry, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from kws_journal_entry instead of inflating a new one.
   */
  public static KwsJournalEntryBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static KwsJournalEntryBinding bind(@NonNull View view, @Nullable Object component) {
    return (KwsJournalEntryBinding)bind(component, view, R.layout.kws_journal_entry);
  }
}
