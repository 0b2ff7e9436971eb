/*
 * Holds typed references to the schedule detail screen's views: preference widgets for the start
 * date and time, recurrence mode, repeat count, days of week, day of month, day of week of month,
 * duration, description and the shutdown switch, plus the enclosing scroll view. It also keeps the
 * schedule entry bound to them. The static inflate and bind methods build an instance either by
 * inflating the schedule_detail_fragment layout or by wrapping a view that already exists, and the
 * shorter overloads pass a null component to the deprecated ones. A concrete subclass supplies
 * setSchedule, so an instance must exist before a schedule can be assigned.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.ScheduleController;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DayOfWeekOfMonthPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DurationPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public abstract class ScheduleDetailFragmentBinding extends ViewDataBinding {

  @NonNull
  public final KWNumberPickerPreference dayOfMonth;

  @NonNull
  public final DayOfWeekOfMonthPreference dayOfWeekOfMonth;

  @NonNull
  public final BitmaskPreference daysOfWeek;

  @NonNull
  public final KWEditTextPreference description;

  @NonNull
  public final DurationPreference duration;

  @NonNull
  public final KWOptionsPreference recurrenceMode;

  @NonNull
  public final KWNumberPickerPreference repeatCount;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final KWSwitchPreference shutdownWithoutRebooting;

  @NonNull
  public final DateTimePreference startDate;

  @NonNull
  public final DateTimePreference startTime;

  /**
   * Starts as null and changes only through subclass code, since this class never assigns it.
   */
  protected ScheduleController.ScheduleEntry mSchedule;

  /**
   * Takes views that were already found in the layout and stores each one in a final field, so the
   * references stay fixed for the life of the binding.
   */
  protected ScheduleDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      KWNumberPickerPreference dayOfMonth, DayOfWeekOfMonthPreference dayOfWeekOfMonth,
      BitmaskPreference daysOfWeek, KWEditTextPreference description, DurationPreference duration,
      KWOptionsPreference recurrenceMode, KWNumberPickerPreference repeatCount,
      ScrollView scrollView, KWSwitchPreference shutdownWithoutRebooting,
      DateTimePreference startDate, DateTimePreference startTime) {
    // Passes the component, root view and local field count to the base binding, which uses them
    // for its own bookkeeping.
    super(_bindingComponent, _root, _localFieldCount);
    this.dayOfMonth = dayOfMonth;
    this.dayOfWeekOfMonth = dayOfWeekOfMonth;
    this.daysOfWeek = daysOfWeek;
    this.description = description;
    this.duration = duration;
    this.recurrenceMode = recurrenceMode;
    this.repeatCount = repeatCount;
    this.scrollView = scrollView;
    this.shutdownWithoutRebooting = shutdownWithoutRebooting;
    this.startDate = startDate;
    this.startTime = startTime;
  }

  /**
   * Only declared here, so how an entry reaches the widgets depends on the subclass. getSchedule
   * reports only what that code stores in mSchedule.
   */
  public abstract void setSchedule(@Nullable ScheduleController.ScheduleEntry schedule);

  @Nullable
  public ScheduleController.ScheduleEntry getSchedule() {
    // Returns null if no schedule has been stored yet.
    return mSchedule;
  }

  @NonNull
  public static ScheduleDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component, so the layout is inflated with the default binding
    // component.
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  public static ScheduleDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ScheduleDetailFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  @NonNull
  public static ScheduleDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With a non-null parent and attachToParent false, the root takes its layout parameters from
    // the parent but is not added to it. The caller then attaches it, as a fragment's onCreateView
    // normally does.
    return ViewDataBinding.<ScheduleDetailFragmentBinding>inflateInternal(inflater, AppResources.layout.schedule_detail_fragment, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static ScheduleDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and no attaching, so the root has no parent layout parameters until it is
    // added somewhere.
    return ViewDataBinding.<ScheduleDetailFragmentBinding>inflateInternal(inflater, AppResources.layout.schedule_detail_fragment, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ScheduleDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding for the given layout id, so the cast narrows
    // it to this type.
    return (ScheduleDetailFragmentBinding)bind(component, view, AppResources.layout.schedule_detail_fragment);
  }
}
