/*
 * Abstract binding for the basic_auth_fragment layout. It holds the root ScrollView and the
 * KWCSettings variable, and offers static inflate and bind factories that obtain the concrete
 * binding through ViewDataBinding. Subclasses supply setKwcsettings, which must store its argument
 * in mKwcsettings for getKwcsettings to return it.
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

public abstract class BasicAuthFragmentBinding extends ViewDataBinding {
    @NonNull
    public final ScrollView scrollView;
    @Bindable
    protected KWCSettings mKwcsettings;

    protected BasicAuthFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
    }

    /**
     * Implementations must keep mKwcsettings equal to the argument, since getKwcsettings reads the
     * field directly.
     */
    public abstract void setKwcsettings(@Nullable
    KWCSettings Kwcsettings);

    @Nullable
    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    @NonNull
    public static BasicAuthFragmentBinding inflate(@NonNull
    LayoutInflater inflater, @Nullable
    ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Forwards to the four-argument overload with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static BasicAuthFragmentBinding inflate(@NonNull
    LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static BasicAuthFragmentBinding inflate(@NonNull
    LayoutInflater inflater, @Nullable
    Object component) {
        // No parent is given, so the inflated root comes back unattached, with attachToRoot forced
        // to false.
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.basic_auth_fragment, null, false, component);
    }

    @NonNull
    @Deprecated
    public static BasicAuthFragmentBinding inflate(@NonNull
    LayoutInflater inflater, @Nullable
    ViewGroup root, boolean attachToRoot, @Nullable
    Object component) {
        // The layout id fixes which layout is inflated; the result is typed as this binding class.
        return ViewDataBinding.<BasicAuthFragmentBinding>inflateInternal(inflater, AppResources.layout.basic_auth_fragment, root, attachToRoot, component);
    }

    public static BasicAuthFragmentBinding bind(@NonNull
    View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static BasicAuthFragmentBinding bind(@NonNull
    View view, @Nullable
    Object component) {
        // The result is cast to this type, so view should be the root of a basic_auth_fragment
        // layout.
        return (BasicAuthFragmentBinding)bind(component, view, AppResources.layout.basic_auth_fragment);
    }
}
