/*
 * Declares the abstract binding for the auto-action detail layout. It exposes the layout's ten
 * views as public final fields, keeps the bound NotboxAutoAction in mAutoAction and leaves
 * setAutoAction to a subclass. The static inflate and bind methods end in inflateInternal or the
 * base bind with layout notbox_auto_action_detail_fragment. The overloads without a component pass
 * DataBindingUtil's default component.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;

public abstract class NotboxAutoActionDetailFragmentBinding extends ViewDataBinding {
    @NonNull
    public final KWNumberPickerPreference dbcMs;
    @NonNull
    public final KWNumberPickerPreference dbcMs2;
    @NonNull
    public final KWEditTextPreference maxValue;
    @NonNull
    public final KWEditTextPreference maxValue2;
    @NonNull
    public final KWEditTextPreference minValue;
    @NonNull
    public final KWEditTextPreference script;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final KWOptionsPreference thresType;
    @NonNull
    public final KWOptionsPreference type;
    @NonNull
    public final KWEditTextPreference url;
    protected NotboxAutoAction mAutoAction;

    /**
     * Only stores the views in the order the subclass supplies them. _localFieldCount goes to the
     * base class as the number of observables the subclass watches.
     */
    protected NotboxAutoActionDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        KWNumberPickerPreference dbcMs, KWNumberPickerPreference dbcMs2,
        KWEditTextPreference maxValue, KWEditTextPreference maxValue2, KWEditTextPreference minValue,
        KWEditTextPreference script, ScrollView scrollView, KWOptionsPreference thresType,
        KWOptionsPreference type, KWEditTextPreference url) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dbcMs = dbcMs;
        this.dbcMs2 = dbcMs2;
        this.maxValue = maxValue;
        this.maxValue2 = maxValue2;
        this.minValue = minValue;
        this.script = script;
        this.scrollView = scrollView;
        this.thresType = thresType;
        this.type = type;
        this.url = url;
    }
    public abstract void setAutoAction(@Nullable NotboxAutoAction autoAction);
    @Nullable
    public NotboxAutoAction getAutoAction() {
        return mAutoAction;
    }
    @NonNull
    public static NotboxAutoActionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component. With attachToRoot
        // true, the inflated view is added to root.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static NotboxAutoActionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so layout parameters on the layout's root element are not
        // applied.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Nullable
    public static NotboxAutoActionDetailFragmentBinding bind(@NonNull View view) {
        // Binds a view that was already inflated from this layout, using the default component.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static NotboxAutoActionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The component-taking overloads do the actual work; the non-deprecated forms above route
        // here.
        return ViewDataBinding.<NotboxAutoActionDetailFragmentBinding>inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.AppResources.layout.notbox_auto_action_detail_fragment, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static NotboxAutoActionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<NotboxAutoActionDetailFragmentBinding>inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.AppResources.layout.notbox_auto_action_detail_fragment, null, false, component);
    }
    @Deprecated
    @Nullable
    public static NotboxAutoActionDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the base bind result to this type, which requires view to come from
        // notbox_auto_action_detail_fragment.
        return (NotboxAutoActionDetailFragmentBinding)bind(component, view, com.cyroria.kioware.client.mobile.app.AppResources.layout.notbox_auto_action_detail_fragment);
    }
}
