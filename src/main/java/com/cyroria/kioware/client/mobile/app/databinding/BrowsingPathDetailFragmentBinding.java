/*
 * Declares the typed view fields and factory methods for the browsing-path detail layout, which a
 * subclass binds to an AdditionalBrowsingPath. Every inflate and bind overload reaches the same
 * layout resource. The overloads without a component argument pass null on to the deprecated ones.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.AdditionalBrowsingPath;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference;

public abstract class BrowsingPathDetailFragmentBinding extends ViewDataBinding {

    /**
     * Holds the bound path; it is null until a subclass sets it through setBrowsingPath.
     */
    @Bindable
    protected AdditionalBrowsingPath mBrowsingPath;

    @NonNull
    public final UriPreference defaultBrowsingPath;
    @NonNull
    public final KWEditTextPreference dirFilter;
    @NonNull
    public final KWEditTextPreference fileBrowserDisplayName;
    @NonNull
    public final KWEditTextPreference fileFilter;
    @NonNull
    public final ScrollView scrollView;

    /**
     * _localFieldCount tells the base class how many observable fields a subclass may register.
     * The view arguments are stored as given.
     */
    protected BrowsingPathDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , UriPreference defaultBrowsingPath, KWEditTextPreference dirFilter
        , KWEditTextPreference fileBrowserDisplayName
        , KWEditTextPreference fileFilter, ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.defaultBrowsingPath = defaultBrowsingPath;
        this.dirFilter = dirFilter;
        this.fileBrowserDisplayName = fileBrowserDisplayName;
        this.fileFilter = fileFilter;
        this.scrollView = scrollView;
    }

    public abstract void setBrowsingPath(@Nullable AdditionalBrowsingPath browsingPath);

    public AdditionalBrowsingPath getBrowsingPath() {
        // May return null if no path has been bound.
        return mBrowsingPath;
    }

    @NonNull
    public static BrowsingPathDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The returned default component is discarded, and null is passed on regardless.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static BrowsingPathDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot false, root supplies only layout parameters, and the inflated view is
        // not added to it.
        return inflateInternal(inflater, AppResources.layout.browsing_path_detail_fragment, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static BrowsingPathDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static BrowsingPathDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent container, so the root view gets no layout parameters from one.
        return inflateInternal(inflater, AppResources.layout.browsing_path_detail_fragment, null, false, bindingComponent);
    }

    public static BrowsingPathDetailFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static BrowsingPathDetailFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that was already inflated from this layout, and casts the result to this
        // type.
        return (BrowsingPathDetailFragmentBinding)bind(bindingComponent, view, AppResources.layout.browsing_path_detail_fragment);
    }
}
