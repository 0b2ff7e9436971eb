/*
 * Declares the abstract binding type for the chromecast_fragment layout. It exposes the two
 * edit-text preferences and the scroll view as final public fields, and it stores the bound
 * KWCSettings in mKwcsettings. Callers get an instance through the static inflate and bind
 * factories, which pass the layout id to the data binding library and cast the result to this
 * type. Subclasses supply setKwcsettings and the actual view updates.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ChromecastFragmentBinding extends ViewDataBinding {

    // fields

    @NonNull
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference chromecastAppId;


    @NonNull
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference chromecastNamespace;


    @NonNull
    public final android.widget.ScrollView scrollView;


    // variable values

    @Nullable
    protected com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings;


    // methods

    protected ChromecastFragmentBinding(@Nullable Object bindingComponent, @NonNull View root,
        int localFieldCount,
        @NonNull com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference chromecastAppId
        , @NonNull com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference chromecastNamespace
        , @NonNull android.widget.ScrollView scrollView
        ) {
        // localFieldCount tells the base class how many observed objects the subclass tracks. The
        // three views are passed in already found.
        super(bindingComponent, root, localFieldCount);
        this.chromecastAppId = chromecastAppId;
        this.chromecastNamespace = chromecastNamespace;
        this.scrollView = scrollView;
    }

    /**
     * In ChromecastFragmentBindingImpl this stores the object and schedules a rebind.
     * getKwcsettings returns the value last stored, or null before any call.
     */
    public abstract void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings);

    public com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    @NonNull
    public static ChromecastFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot) {
        // The result of getDefaultComponent is discarded, and the overload below is then called
        // with a null component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    @Deprecated
    public static ChromecastFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates AppResources.layout.chromecast_fragment and casts the binding created for it.
        // attachToRoot decides whether the new views are added to root.
        return (ChromecastFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.AppResources.layout.chromecast_fragment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChromecastFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static ChromecastFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent, the inflated views are not attached to any parent.
        return (ChromecastFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.AppResources.layout.chromecast_fragment, null, false, bindingComponent);
    }
    @NonNull
    public static ChromecastFragmentBinding bind(@NonNull android.view.View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @NonNull
    @Deprecated
    public static ChromecastFragmentBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // view must be the root of a view tree inflated from chromecast_fragment, or the cast does
        // not apply.
        return (ChromecastFragmentBinding)bind(bindingComponent, view, com.cyroria.kioware.client.mobile.app.AppResources.layout.chromecast_fragment);
    }

}
