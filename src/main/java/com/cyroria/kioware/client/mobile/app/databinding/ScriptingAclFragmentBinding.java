/*
 * Declares the public part of the scripting ACL screen's binding. It exposes the ScrollView and
 * the ACL list preference, holds the bound KWCSettings, and offers static factories that inflate
 * or bind the scripting_acl_fragment layout. Subclasses supply setKwcsettings and the view
 * updates.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class ScriptingAclFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ScriptingAclDomainListPreference scriptingAclList;
    @NonNull
    public final ScrollView scrollView;
    /**
     * Holds the bound settings; the subclass writes it in setKwcsettings and reads it in its
     * inverse listeners. It is null until set.
     */
    protected com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings mKwcsettings;

    protected ScriptingAclFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ScriptingAclDomainListPreference scriptingAclList
        , ScrollView scrollView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scriptingAclList = scriptingAclList;
        this.scrollView = scrollView;
    }

    public abstract void setKwcsettings(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings Kwcsettings);

    @Nullable
    public com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    @NonNull
    public static ScriptingAclFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Delegates with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static ScriptingAclFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Inflates with no parent and without attaching, so the returned root view stands alone.
        return inflate(inflater, null);
    }
    @Deprecated
    @NonNull
    public static ScriptingAclFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ScriptingAclFragmentBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.scripting_acl_fragment, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ScriptingAclFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal returns a general ViewDataBinding. The cast relies on this layout
        // resolving to a subclass of this type.
        return (ScriptingAclFragmentBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.scripting_acl_fragment, root, attachToRoot, bindingComponent);
    }
    public static ScriptingAclFragmentBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Delegates with a null binding component.
        return bind(view, null);
    }
    @Deprecated
    public static ScriptingAclFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from scripting_acl_fragment. The layout id is passed so
        // the matching binding class is built.
        return (ScriptingAclFragmentBinding)bind(bindingComponent, view, AppResources.layout.scripting_acl_fragment);
    }

}
