/*
 * Declares the binding for the day_of_week_of_month_dialog layout and exposes its two Spinner
 * views, dayOfWeek and weekOfMonth, as non-null fields. The inflate and bind overloads all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The overloads
 * without a component argument pass null for it. DayOfWeekOfMonthDialogBindingImpl is a concrete
 * subclass that supplies both spinners.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class DayOfWeekOfMonthDialogBinding extends ViewDataBinding {
    @NonNull
    public final Spinner dayOfWeek;
    @NonNull
    public final Spinner weekOfMonth;
    /**
     * The parameter order is dayOfWeek, then weekOfMonth; both have the same type, so passing them
     * swapped would still compile.
     */
    protected DayOfWeekOfMonthDialogBinding(Object bindingComponent, View root_, int localFieldCount
        , Spinner dayOfWeek, Spinner weekOfMonth) {
        super(bindingComponent, root_, localFieldCount);
        this.dayOfWeek = dayOfWeek;
        this.weekOfMonth = weekOfMonth;
    }
    @NonNull
    public static DayOfWeekOfMonthDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static DayOfWeekOfMonthDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (DayOfWeekOfMonthDialogBinding)ViewDataBinding.<DayOfWeekOfMonthDialogBinding>inflateInternal(inflater, AppResources.layout.day_of_week_of_month_dialog, root, attachToRoot, component);
    }
    @NonNull
    public static DayOfWeekOfMonthDialogBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static DayOfWeekOfMonthDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and attachToRoot false, so the returned binding's root is not
        // attached to any view group.
        return (DayOfWeekOfMonthDialogBinding)ViewDataBinding.<DayOfWeekOfMonthDialogBinding>inflateInternal(inflater, AppResources.layout.day_of_week_of_month_dialog, null, false, component);
    }
    public static DayOfWeekOfMonthDialogBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static DayOfWeekOfMonthDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view tree already inflated from day_of_week_of_month_dialog.
        return (DayOfWeekOfMonthDialogBinding)ViewDataBinding.bind(component, view, AppResources.layout.day_of_week_of_month_dialog);
    }
}
