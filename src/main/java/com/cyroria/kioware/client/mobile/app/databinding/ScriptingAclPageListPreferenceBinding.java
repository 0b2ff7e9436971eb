/*
 * Abstract binding for the scripting_acl_page_list_preference layout: it holds the single list
 * preference view and the AclDomainEntry variable. Its static inflate and bind methods create or
 * attach the concrete binding for that layout. The short forms fetch the default component and
 * pass a null binding component to the deprecated overloads, which do the work.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;

public abstract class ScriptingAclPageListPreferenceBinding extends ViewDataBinding {
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ScriptingAclPageListPreference scriptingAclPageList;

    /**
     * Last entry passed to setDomain and the value getDomain returns; null until one is set.
     */
    protected AclDomainEntry mDomain;

    protected ScriptingAclPageListPreferenceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ScriptingAclPageListPreference scriptingAclPageList
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scriptingAclPageList = scriptingAclPageList;
    }
    /**
     * Implemented by the concrete binding, which also observes the entry and schedules a rebind.
     */
    public abstract void setDomain(AclDomainEntry Domain);

    public AclDomainEntry getDomain() {
        return mDomain;
    }
    public static ScriptingAclPageListPreferenceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    /**
     * Inflates without a parent, so the root view is not attached anywhere.
     */
    public static ScriptingAclPageListPreferenceBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @Deprecated
    public static ScriptingAclPageListPreferenceBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // The cast holds because inflateInternal builds the binding for this layout id.
        return (ScriptingAclPageListPreferenceBinding)inflateInternal(inflater, AppResources.layout.scripting_acl_page_list_preference, null, false, bindingComponent);
    }
    @Deprecated
    public static ScriptingAclPageListPreferenceBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ScriptingAclPageListPreferenceBinding)inflateInternal(inflater, AppResources.layout.scripting_acl_page_list_preference, root, attachToRoot, bindingComponent);
    }
    /**
     * The view must come from this layout, because the result is cast to this binding type.
     */
    public static ScriptingAclPageListPreferenceBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static ScriptingAclPageListPreferenceBinding bind(View view, Object bindingComponent) {
        return (ScriptingAclPageListPreferenceBinding)bind(bindingComponent, view, AppResources.layout.scripting_acl_page_list_preference);
    }
}
