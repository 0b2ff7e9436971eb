/*
 * Gives typed access to the event_log_fragment layout. The layout holds a number picker for the
 * event log interval, a bitmask preference for event log levels, a scroll view, and one bindable
 * KWCSettings variable. The inflate overloads create the layout, and bind wraps an existing view.
 * Each passes the event_log_fragment layout id to ViewDataBinding. A subclass implements
 * setKwcsettings and maintains mKwcsettings, which getKwcsettings returns. The public view fields
 * let callers reach the two preferences and the scroll view without looking them up.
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

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;

public abstract class EventLogFragmentBinding extends ViewDataBinding {
  @NonNull
  public final KWNumberPickerPreference eventLogInterval;

  @NonNull
  public final BitmaskPreference eventLogLevels;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Holds the settings last given to setKwcsettings, and is null before that.
   */
  protected KWCSettings mKwcsettings;

  /**
   * Receives the three views already located by the subclass and stores them in declaration order
   * for direct access.
   */
  protected EventLogFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWNumberPickerPreference eventLogInterval, BitmaskPreference eventLogLevels,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventLogInterval = eventLogInterval;
    this.eventLogLevels = eventLogLevels;
    this.scrollView = scrollView;
  }

  public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

  @Nullable
  public KWCSettings getKwcsettings() {
    return mKwcsettings;
  }

  /**
   * A null component selects the default one. attachToRoot decides whether the inflated view is
   * added to root or only takes its layout parameters.
   */
  @NonNull
  public static EventLogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static EventLogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (EventLogFragmentBinding)ViewDataBinding.<EventLogFragmentBinding>inflateInternal(inflater, AppResources.layout.event_log_fragment, root, attachToRoot, component);
  }

  /**
   * No parent, so the inflated view is not attached and takes no layout parameters from a
   * container.
   */
  @NonNull
  public static EventLogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static EventLogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (EventLogFragmentBinding)ViewDataBinding.<EventLogFragmentBinding>inflateInternal(inflater, AppResources.layout.event_log_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from event_log_fragment instead of creating a new one.
   */
  public static EventLogFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Called by the overload above with a null component. It passes the view and layout id to
   * ViewDataBinding.bind and casts the result.
   */
  @Deprecated
  public static EventLogFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (EventLogFragmentBinding)bind(component, view, AppResources.layout.event_log_fragment);
  }
}
