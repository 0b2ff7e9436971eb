/*
 * Declares the typed binding for the download_manager_fragment layout: eight view references
 * handed in by a generated subclass, one KWCSettings variable whose setter the subclass supplies,
 * and static factories that inflate that layout or bind an existing view of it. Every factory
 * either passes a component or uses null, then ends in ViewDataBinding.inflateInternal or bind
 * with R.layout.download_manager_fragment, so callers get this type without knowing the concrete
 * subclass.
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

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.DownloadListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.MimeFromUrlPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.SelectMimePreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference;

public abstract class DownloadManagerFragmentBinding extends ViewDataBinding {
    @NonNull
    public final KWOptionsPreference downloadBehavior;
    @NonNull
    public final UriPreference downloadDirectory;
    @NonNull
    public final DownloadListPreference downloadList;
    @NonNull
    public final KWNumberPickerPreference downloadWarnTime;
    @NonNull
    public final MimeFromUrlPreference getMime;
    @NonNull
    public final KWOptionsPreference popupMode;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final SelectMimePreference selectMime;

    /**
     * Set by the subclass in setKwcsettings; getKwcsettings returns it and gives null until a
     * value has been set.
     */
    protected KWCSettings mKwcsettings;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks; the views arrive
     * already cast from the array filled by mapBindings.
     */
    protected DownloadManagerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        KWOptionsPreference downloadBehavior, UriPreference downloadDirectory,
        DownloadListPreference downloadList, KWNumberPickerPreference downloadWarnTime,
        MimeFromUrlPreference getMime, KWOptionsPreference popupMode, ScrollView scrollView,
        SelectMimePreference selectMime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.downloadBehavior = downloadBehavior;
        this.downloadDirectory = downloadDirectory;
        this.downloadList = downloadList;
        this.downloadWarnTime = downloadWarnTime;
        this.getMime = getMime;
        this.popupMode = popupMode;
        this.scrollView = scrollView;
        this.selectMime = selectMime;
    }

    /**
     * Implemented by the generated subclass; this class only exposes the stored value through
     * getKwcsettings.
     */
    public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

    @Nullable
    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    /**
     * Inflates into root's layout params; attachToRoot decides whether the inflated view is also
     * added to root, as with LayoutInflater.
     */
    @NonNull
    public static DownloadManagerFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static DownloadManagerFragmentBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        // The concrete binding for this layout id is returned cast to this abstract type.
        return ViewDataBinding.<DownloadManagerFragmentBinding>inflateInternal(inflater, R.layout.download_manager_fragment, root, attachToRoot, component);
    }

    /**
     * With no parent, layout params the root element would take from a parent are not applied.
     */
    @NonNull
    public static DownloadManagerFragmentBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static DownloadManagerFragmentBinding inflate(LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<DownloadManagerFragmentBinding>inflateInternal(inflater, R.layout.download_manager_fragment, null, false, component);
    }

    /**
     * Binds a view already inflated from this layout, using no component.
     */
    public static DownloadManagerFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static DownloadManagerFragmentBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id lets the library pick the binding class that matches the view.
        return (DownloadManagerFragmentBinding)bind(component, view, R.layout.download_manager_fragment);
    }
}
