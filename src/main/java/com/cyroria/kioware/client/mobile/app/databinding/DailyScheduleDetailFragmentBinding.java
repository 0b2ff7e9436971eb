/*
 * Defines the binding type for the daily schedule detail layout, exposing the days-of-week
 * BitmaskPreference, the schedule time DateTimePreference and the enclosing ScrollView, and
 * holding the DailySchedule being shown. Each inflate and bind overload resolves through
 * AppResources.layout.daily_schedule_detail_fragment, and subclasses implement setSchedule.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DailySchedule;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BitmaskPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DateTimePreference;

public abstract class DailyScheduleDetailFragmentBinding extends ViewDataBinding {

    public final BitmaskPreference daysOfWeek;
    public final DateTimePreference scheduleTime;
    public final ScrollView scrollView;

    protected DailySchedule mSchedule;

    /**
     * _localFieldCount is the number of observable slots the subclass will register. The three
     * view arguments are the views its mapBindings pass located.
     */
    protected DailyScheduleDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,BitmaskPreference daysOfWeek,DateTimePreference scheduleTime,ScrollView scrollView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.daysOfWeek = daysOfWeek;
        this.scheduleTime = scheduleTime;
        this.scrollView = scrollView;
    }

    /**
     * The implementation is expected to store the schedule in mSchedule and schedule a rebind, and
     * getSchedule returns mSchedule as stored.
     */
    public abstract void setSchedule(DailySchedule Schedule);

    public DailySchedule getSchedule() {
        return mSchedule;
    }

    /**
     * Delegates with a null component, so the default binding component is used.
     */
    public static DailyScheduleDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static DailyScheduleDetailFragmentBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static DailyScheduleDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<DailyScheduleDetailFragmentBinding>
            inflateInternal(inflater, AppResources.layout.daily_schedule_detail_fragment, root, attachToRoot, component);
    }

    @Deprecated
    public static DailyScheduleDetailFragmentBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<DailyScheduleDetailFragmentBinding>inflateInternal(inflater, AppResources.layout.daily_schedule_detail_fragment, null, false, component);
    }

    /**
     * Binds a view already inflated from daily_schedule_detail_fragment. Any other layout fails
     * the cast to this type.
     */
    public static DailyScheduleDetailFragmentBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static DailyScheduleDetailFragmentBinding bind(View view, Object component) {
        return (DailyScheduleDetailFragmentBinding)bind(component, view, AppResources.layout.daily_schedule_detail_fragment);
    }
}
