/*
 * Base binding class for the file_browser_fragment layout, exposing typed references to its
 * preference views and scroll view and holding a KWCSettings variable. Each static factory
 * inflates or binds that one layout through ViewDataBinding. The variable's setter is abstract and
 * is implemented by a subclass.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference;

public abstract class FileBrowserFragmentBinding extends ViewDataBinding {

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
     * Written only by the subclass's setKwcsettings. Stays null until that setter runs, which
     * getKwcsettings reflects.
     */
    protected KWCSettings mKwcsettings;

    protected FileBrowserFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        UriPreference defaultBrowsingPath, KWEditTextPreference dirFilter,
        KWEditTextPreference fileBrowserDisplayName, KWEditTextPreference fileFilter,
        ScrollView scrollView) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass may
        // register listeners for.
        super(_bindingComponent, _root, _localFieldCount);
        // The view references are final and assigned once here, so they refer to the same views
        // for the binding's lifetime.
        this.defaultBrowsingPath = defaultBrowsingPath;
        this.dirFilter = dirFilter;
        this.fileBrowserDisplayName = fileBrowserDisplayName;
        this.fileFilter = fileFilter;
        this.scrollView = scrollView;
    }

    public abstract void setKwcsettings(@Nullable KWCSettings kwcsettings);

    @Nullable
    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    @NonNull
    public static FileBrowserFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static FileBrowserFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static FileBrowserFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here with the same layout id, and the result is typed as
        // this binding class.
        return ViewDataBinding.<FileBrowserFragmentBinding>inflateInternal(inflater, R.layout.file_browser_fragment, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static FileBrowserFragmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent and false, so the inflated root is never attached to a container.
        return ViewDataBinding.<FileBrowserFragmentBinding>inflateInternal(inflater, R.layout.file_browser_fragment, null, false, component);
    }

    @NonNull
    public static FileBrowserFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    @Deprecated
    public static FileBrowserFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view rather than inflating one, and casts the result to this
        // binding type.
        return (FileBrowserFragmentBinding)bind(component, view, R.layout.file_browser_fragment);
    }
}
