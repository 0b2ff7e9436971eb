/*
 * Base binding type for the exit-passcodes layout. It holds that layout's three views (a scroll
 * view, a passcode field and an additional-passcodes list) and the bound KWCSettings model. Its
 * static inflate and bind methods create or attach a binding through ViewDataBinding using the
 * exit_passcodes_fragment layout. setKwcsettings is left abstract;
 * ExitPasscodesFragmentBindingImpl implements it by storing the model in mKwcsettings and
 * scheduling a rebind.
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

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AdditionalPasscodesPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.PasscodePreference;

public abstract class ExitPasscodesFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AdditionalPasscodesPreference additionalPasscodes;
    @NonNull
    public final PasscodePreference exitPasscode;
    @NonNull
    public final ScrollView scrollView;
    /**
     * Bound model; getKwcsettings returns it directly and it is null until a model is set.
     */
    @Bindable
    protected KWCSettings mKwcsettings;

    /**
     * _localFieldCount tells ViewDataBinding how many observed slots to allocate; the views are
     * fixed here and cannot change afterwards.
     */
    protected ExitPasscodesFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AdditionalPasscodesPreference additionalPasscodes,
        PasscodePreference exitPasscode,
        ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.additionalPasscodes = additionalPasscodes;
        this.exitPasscode = exitPasscode;
        this.scrollView = scrollView;
    }

    public abstract void setKwcsettings(@Nullable KWCSettings Kwcsettings);

    @Nullable
    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    /**
     * These overloads delegate to the deprecated ones below with a null component.
     */
    @NonNull
    public static ExitPasscodesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static ExitPasscodesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    public static ExitPasscodesFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    @Deprecated
    public static ExitPasscodesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns its binding, cast to this type. With
        // attachToRoot false, the root supplies only layout parameters.
        return ((ExitPasscodesFragmentBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.exit_passcodes_fragment, root, attachToRoot, component));
    }

    @NonNull
    @Deprecated
    public static ExitPasscodesFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ((ExitPasscodesFragmentBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.exit_passcodes_fragment, null, false, component));
    }

    @NonNull
    @Deprecated
    public static ExitPasscodesFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return ((ExitPasscodesFragmentBinding)ViewDataBinding.bind(component, view, AppResources.layout.exit_passcodes_fragment));
    }
}
