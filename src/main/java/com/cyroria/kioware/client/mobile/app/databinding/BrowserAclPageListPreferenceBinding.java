/*
 * Abstract binding for the browser_acl_page_list_preference layout. It holds the page list
 * preference view and an AclDomainEntry variable, and offers static methods that either inflate
 * that layout or bind an existing view, then cast the result to this type. Subclasses supply
 * setDomain, which must update mDomain.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class BrowserAclPageListPreferenceBinding extends ViewDataBinding {

    @NonNull
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BrowserAclPageListPreference browserAclPageList;

    /**
     * The entry currently bound, returned by getDomain; null until setDomain is called.
     */
    protected com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry mDomain;

    protected BrowserAclPageListPreferenceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.BrowserAclPageListPreference browserAclPageList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
this.browserAclPageList = browserAclPageList;
    }

    public abstract void setDomain(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry Domain);
    @Nullable
    public com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry getDomain() {
        return mDomain;
    }
    /**
     * Delegates with a null binding component, and attaches the inflated view to root only when
     * attachToRoot is true.
     */
    @NonNull
    public static BrowserAclPageListPreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    /**
     * Inflates the browser_acl_page_list_preference layout and casts the binding. The cast fails
     * if that layout yields a different binding type.
     */
    @NonNull
    @Deprecated
    public static BrowserAclPageListPreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (BrowserAclPageListPreferenceBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.browser_acl_page_list_preference, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, by passing null as the component.
     */
    @NonNull
    public static BrowserAclPageListPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static BrowserAclPageListPreferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (BrowserAclPageListPreferenceBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.browser_acl_page_list_preference, null, false, bindingComponent);
    }
    /**
     * The view must already come from browser_acl_page_list_preference for the cast to succeed.
     */
    public static BrowserAclPageListPreferenceBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static BrowserAclPageListPreferenceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (BrowserAclPageListPreferenceBinding)ViewDataBinding.bind(bindingComponent, view, AppResources.layout.browser_acl_page_list_preference);
    }
}
