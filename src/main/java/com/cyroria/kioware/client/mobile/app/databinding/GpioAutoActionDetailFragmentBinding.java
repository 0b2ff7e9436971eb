/*
 * Abstract base binding for the gpio_auto_action_detail_fragment layout. It holds a GPIOAutoAction
 * model plus final references to the layout's preference views and scroll view, all handed in by a
 * subclass constructor. The static inflate and bind methods go through ViewDataBinding with that
 * layout id and cast the result to this type. setAutoAction is left to subclasses, and
 * getAutoAction returns whatever is in mAutoAction.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;

public abstract class GpioAutoActionDetailFragmentBinding extends ViewDataBinding {

    @Nullable
    protected GPIOAutoAction mAutoAction;
    @NonNull
    public final KWOptionsPreference actionType;
    @NonNull
    public final KWNumberPickerPreference dbcMs;
    @NonNull
    public final KWNumberPickerPreference dbcMs2;
    @NonNull
    public final KWOptionsPreference digTrig;
    @NonNull
    public final KWEditTextPreference maxVoltage;
    @NonNull
    public final KWEditTextPreference maxVoltage2;
    @NonNull
    public final KWEditTextPreference minVoltage;
    @NonNull
    public final KWNumberPickerPreference pinIndex;
    @NonNull
    public final KWEditTextPreference script;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final KWOptionsPreference triggerType;
    @NonNull
    public final KWEditTextPreference url;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots the subclass tracks. Each
     * view argument comes from the subclass's mapped binding array.
     */
    protected GpioAutoActionDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, KWOptionsPreference actionType, KWNumberPickerPreference dbcMs, KWNumberPickerPreference dbcMs2, KWOptionsPreference digTrig, KWEditTextPreference maxVoltage, KWEditTextPreference maxVoltage2, KWEditTextPreference minVoltage, KWNumberPickerPreference pinIndex, KWEditTextPreference script, ScrollView scrollView, KWOptionsPreference triggerType, KWEditTextPreference url) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionType = actionType;
        this.dbcMs = dbcMs;
        this.dbcMs2 = dbcMs2;
        this.digTrig = digTrig;
        this.maxVoltage = maxVoltage;
        this.maxVoltage2 = maxVoltage2;
        this.minVoltage = minVoltage;
        this.pinIndex = pinIndex;
        this.script = script;
        this.scrollView = scrollView;
        this.triggerType = triggerType;
        this.url = url;
    }

    public abstract void setAutoAction(@Nullable GPIOAutoAction autoAction);
    @Nullable
    public GPIOAutoAction getAutoAction() {
        return mAutoAction;
    }

    @NonNull
    public static GpioAutoActionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // The null component is passed on to the four-argument overload.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static GpioAutoActionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast relies on the binding created for this layout id being a subclass of this
        // class.
        return (GpioAutoActionDetailFragmentBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.gpio_auto_action_detail_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static GpioAutoActionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static GpioAutoActionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attach false inflates the view detached, so the caller must add the
        // root to a hierarchy.
        return (GpioAutoActionDetailFragmentBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.gpio_auto_action_detail_fragment, null, false, bindingComponent);
    }
    @NonNull
    public static GpioAutoActionDetailFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // The null component is passed on to the two-argument bind.
        return bind(view, null);
    }
    @NonNull
    @Deprecated
    public static GpioAutoActionDetailFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an already inflated view of this layout instead of inflating a new one, and casts
        // the result the same way inflate does.
        return (GpioAutoActionDetailFragmentBinding)bind(bindingComponent, view, AppResources.layout.gpio_auto_action_detail_fragment);
    }
}
