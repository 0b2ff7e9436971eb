/*
 * Declares the binding for the content_update_fragment layout: it exposes the four views that
 * other code reaches directly and holds the KWCSettings model, whose setter a subclass supplies.
 * The static inflate and bind methods all route to ViewDataBinding.inflateInternal or bind with
 * R.layout.content_update_fragment, using DataBindingUtil's default component when none is passed.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

public abstract class ContentUpdateFragmentBinding extends ViewDataBinding {

    @NonNull
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference contentUpdateInterval;

    @NonNull
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference contentUpdatePath;

    @NonNull
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference scheduleType;

    @NonNull
    public final android.widget.ScrollView scrollView;

    @Bindable
    protected KWCSettings mKwcsettings;

    protected ContentUpdateFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference contentUpdateInterval, com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference contentUpdatePath, com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference scheduleType, android.widget.ScrollView scrollView) {
        // _localFieldCount sets how many observed-field slots ViewDataBinding reserves;
        // ContentUpdateFragmentBindingImpl passes 2.
        super(_bindingComponent, _root, _localFieldCount);
        this.contentUpdateInterval = contentUpdateInterval;
        this.contentUpdatePath = contentUpdatePath;
        this.scheduleType = scheduleType;
        this.scrollView = scrollView;
    }

    /**
     * The implementation shown also registers the model for change tracking, marks it dirty and
     * requests a rebind, not only stores it.
     */
    public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

    @Nullable
    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    @NonNull
    public static ContentUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default component and delegates to the deprecated four-argument overload,
        // which does the inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ContentUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContentUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ContentUpdateFragmentBinding>inflateInternal(inflater, R.layout.content_update_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ContentUpdateFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Never attaches to a parent: root is null and attachToRoot is false, so the caller adds
        // the binding's root view itself.
        return ViewDataBinding.<ContentUpdateFragmentBinding>inflateInternal(inflater, R.layout.content_update_fragment, null, false, component);
    }

    public static ContentUpdateFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ContentUpdateFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on view having been inflated from content_update_fragment.
        return (ContentUpdateFragmentBinding)bind(component, view, R.layout.content_update_fragment);
    }
}
