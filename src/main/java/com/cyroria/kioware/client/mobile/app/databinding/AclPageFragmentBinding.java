/*
 * Declares the binding for the ACL page form layout. It holds final references to a linear layout,
 * the page URL edit preference and the scroll view, plus the bound AclPageEntry. Every static
 * inflate and bind helper ends in ViewDataBinding with R.layout.acl_page_fragment. setPage is left
 * to a concrete subclass, which is where the entry gets tied to the views.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclPageEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;

public abstract class AclPageFragmentBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout pageEntryLeft;
    @NonNull
    public final KWEditTextPreference pageUrl;
    @NonNull
    public final ScrollView scrollView;
    /**
     * A subclass's setPage assigns this, so getPage returns null until a page has been set.
     */
    @Bindable
    protected AclPageEntry mPage;

    /**
     * _localFieldCount is the number of observable objects a subclass may register. The three
     * views are stored once and stay fixed for the life of the binding.
     */
    protected AclPageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout pageEntryLeft, KWEditTextPreference pageUrl, ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pageEntryLeft = pageEntryLeft;
        this.pageUrl = pageUrl;
        this.scrollView = scrollView;
    }

    public abstract void setPage(@Nullable AclPageEntry page);

    @Nullable
    public AclPageEntry getPage() {
        return mPage;
    }

    /**
     * When attachToRoot is true, the inflated tree is added to root; otherwise root only supplies
     * layout parameters.
     */
    @NonNull
    public static AclPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static AclPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static AclPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Cast to the abstract type because the concrete class depends on which layout variant was
        // inflated.
        return (AclPageFragmentBinding)inflateInternal(inflater, R.layout.acl_page_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AclPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (AclPageFragmentBinding)inflateInternal(inflater, R.layout.acl_page_fragment, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from acl_page_fragment instead of inflating a new one.
     */
    public static AclPageFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static AclPageFragmentBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (AclPageFragmentBinding)bind(component, view, R.layout.acl_page_fragment);
    }
}
