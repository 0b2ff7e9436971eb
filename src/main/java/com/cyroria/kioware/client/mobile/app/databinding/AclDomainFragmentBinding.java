/*
 * Declares the binding for the ACL domain form layout. It holds final references to the URL edit
 * preference, two linear layouts and the scroll view, plus the bound AclDomainEntry. Every static
 * inflate and bind helper ends in ViewDataBinding with R.layout.acl_domain_fragment. The concrete
 * subclass created for the layout implements setDomain and fills the views.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.AclDomainEntry;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;

public abstract class AclDomainFragmentBinding extends ViewDataBinding {
    @NonNull
    public final KWEditTextPreference domainUrl;
    @NonNull
    public final LinearLayout pageEntryRight;
    @NonNull
    public final LinearLayout pageListParent;
    @NonNull
    public final ScrollView scrollView;
    /**
     * Subclasses assign this in setDomain and read it in both binding directions, so getDomain
     * returns null until a domain is set.
     */
    @Bindable
    protected AclDomainEntry mDomain;

    /**
     * _localFieldCount tells the base class how many observable objects a subclass may register.
     * The view references are stored once and stay fixed for the life of the binding.
     */
    protected AclDomainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        KWEditTextPreference domainUrl, LinearLayout pageEntryRight, LinearLayout pageListParent,
        ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.domainUrl = domainUrl;
        this.pageEntryRight = pageEntryRight;
        this.pageListParent = pageListParent;
        this.scrollView = scrollView;
    }

    public abstract void setDomain(@Nullable AclDomainEntry domain);

    @Nullable
    public AclDomainEntry getDomain() {
        return mDomain;
    }

    /**
     * When attachToRoot is true, the inflated tree is added to root; otherwise root only supplies
     * layout parameters.
     */
    @NonNull
    public static AclDomainFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static AclDomainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    @NonNull
    public static AclDomainFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The result is cast to this abstract type, since the concrete class depends on which
        // layout variant was inflated.
        return (AclDomainFragmentBinding)inflateInternal(inflater, R.layout.acl_domain_fragment, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static AclDomainFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (AclDomainFragmentBinding)inflateInternal(inflater, R.layout.acl_domain_fragment, null, false, component);
    }

    /**
     * Wraps a view tree already inflated from acl_domain_fragment instead of inflating a new one.
     */
    public static AclDomainFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static AclDomainFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        return (AclDomainFragmentBinding)bind(component, view, R.layout.acl_domain_fragment);
    }
}
