/*
 * Base binding for the download detail layout. It holds the three preference views and the root
 * ScrollView, plus a DownloadListEntry variable that a generated subclass fills through setEntry.
 * The static inflate and bind factories create the binding from the layout or from an existing
 * view and cast the result to this type.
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

/**
 * An abstract class implementation of Binding.
 */
public abstract class DownloadDetailFragmentBinding extends ViewDataBinding {
    /**
     * The views are handed in once by the subclass constructor and never change; the entry is the
     * only mutable state.
     */
    @Nullable
    // views
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference downloadAction;
    @NonNull
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference mimeType;
    @NonNull
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference openWithApp;
    @NonNull
    public final ScrollView scrollView;
    // variables
    @Nullable
    protected com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry mEntry;

    /**
     * The subclass passes its own local field count and the views it located in the inflated
     * layout, in this parameter order.
     */
    protected DownloadDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference downloadAction
        , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference mimeType
        , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AppSelectPreference openWithApp
        , ScrollView scrollView
        ) {
        // The base class needs the field count to size its table of observed objects.
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadAction = downloadAction;
        this.mimeType = mimeType;
        this.openWithApp = openWithApp;
        this.scrollView = scrollView;
    }
    /**
     * Implemented by the generated subclass, which stores the value in mEntry and triggers a
     * rebind.
     */
    public abstract void setEntry(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry Entry);
    /**
     * Returns whatever setEntry last stored; null before any entry is set.
     */
    @Nullable
    public com.cyroria.kioware.client.mobile.app.config.ui.models.DownloadListEntry getEntry() {
        return mEntry;
    }

    /**
     * Asks for the default component without using the result, then delegates with a null
     * component.
     */
    @NonNull
    public static DownloadDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The result is discarded; the call appears in each factory that has no component
        // parameter.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    /**
     * All inflate paths end here or at the two-argument overload and load the
     * download_detail_fragment layout, casting the binding created for it.
     */
    @NonNull
    @Deprecated
    public static DownloadDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the layout maps to a subclass of this type.
        return (DownloadDetailFragmentBinding) ViewDataBinding.inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.R.layout.download_detail_fragment, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent, so the root is not attached anywhere.
     */
    @NonNull
    public static DownloadDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static DownloadDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (DownloadDetailFragmentBinding) ViewDataBinding.inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.R.layout.download_detail_fragment, null, false, component);
    }
    /**
     * Wraps a view already inflated from download_detail_fragment; the default component is
     * queried but a null component is passed.
     */
    @NonNull
    public static DownloadDetailFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @NonNull
    @Deprecated
    public static DownloadDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id lets the library pick the matching binding class for the given view.
        return (DownloadDetailFragmentBinding) ViewDataBinding.bind(component, view, com.cyroria.kioware.client.mobile.app.R.layout.download_detail_fragment);
    }
}
