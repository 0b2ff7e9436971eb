/*
 * Declares the binding for the content_audit_fragment layout. It holds the root scroll view and a
 * KWCSettings variable whose setter is left to the implementing class. The static inflate and bind
 * overloads all delegate to ViewDataBinding with that layout's resource id, and those without an
 * Object argument pass a null binding component.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

public abstract class ContentAuditFragmentBinding extends ViewDataBinding {
    /**
     * Protected so the implementing class can store it in its setter and read it from its view
     * listeners.
     */
    protected KWCSettings mKwcsettings;
    public final ScrollView scrollView;

    public abstract void setKwcsettings(KWCSettings kWCSettings);

    /**
     * i is the number of observable local fields, passed through to ViewDataBinding.
     */
    protected ContentAuditFragmentBinding(Object obj, View view, int i, ScrollView scrollView2) {
        super(obj, view, i);
        this.scrollView = scrollView2;
    }

    public static ContentAuditFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The returned component is not used; null is passed on as the component instead.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, (Object) null);
    }

    @Deprecated
    public static ContentAuditFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (ContentAuditFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, AppResources.layout.content_audit_fragment, viewGroup, z, obj);
    }

    public static ContentAuditFragmentBinding inflate(LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, (Object) null);
    }

    @Deprecated
    public static ContentAuditFragmentBinding inflate(LayoutInflater layoutInflater, Object obj) {
        return (ContentAuditFragmentBinding) ViewDataBinding.inflateInternal(layoutInflater, AppResources.layout.content_audit_fragment, (ViewGroup) null, false, obj);
    }

    /**
     * Binds an already inflated view of this layout instead of inflating a new one.
     */
    public static ContentAuditFragmentBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, (Object) null);
    }

    @Deprecated
    public static ContentAuditFragmentBinding bind(View view, Object obj) {
        return (ContentAuditFragmentBinding) ViewDataBinding.bind(obj, view, AppResources.layout.content_audit_fragment);
    }

    public KWCSettings getKwcsettings() {
        return this.mKwcsettings;
    }
}
