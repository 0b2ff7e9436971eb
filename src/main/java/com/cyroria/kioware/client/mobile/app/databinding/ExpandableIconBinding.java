/*
 * Base type for the expandable-icon layout. It exposes the large and small ImageViews, holds the
 * bound ExpandableIcon in mExpandableIcon, and provides static factories that inflate
 * expandable_icon or bind an existing view. setExpandableIcon is left to subclasses, and
 * getExpandableIcon returns the stored value. The short overloads forward a null component to the
 * deprecated overloads, which call ViewDataBinding and cast the result.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class ExpandableIconBinding extends ViewDataBinding {
    public final android.widget.ImageView largeIcon;
    public final android.widget.ImageView smallIcon;

    /**
     * Protected, so a subclass can store the icon in setExpandableIcon; the getter reads it
     * directly.
     */
    protected com.cyroria.kioware.client.mobile.app.config.ui.views.custom.ExpandableIcon mExpandableIcon;

    /**
     * Both ImageViews are stored exactly as passed, and _localFieldCount goes to ViewDataBinding
     * as the number of observed objects.
     */
    protected ExpandableIconBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView largeIcon
        , android.widget.ImageView smallIcon
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.largeIcon = largeIcon;
        this.smallIcon = smallIcon;
    }
    public abstract void setExpandableIcon(com.cyroria.kioware.client.mobile.app.config.ui.views.custom.ExpandableIcon expandableIcon);
    public com.cyroria.kioware.client.mobile.app.config.ui.views.custom.ExpandableIcon getExpandableIcon() {
        return mExpandableIcon;
    }

    public static ExpandableIconBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // A null component is passed on, so the deprecated overload does the inflation.
        return inflate(inflater, root, attachToRoot, null);
    }


    public static ExpandableIconBinding inflate(android.view.LayoutInflater inflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Routed through the two-argument overload, which inflates with no parent and does not
        // attach.
        return inflate(inflater, null);
    }

    @Deprecated
    public static ExpandableIconBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, Object component) {
        return (ExpandableIconBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.expandable_icon, root, attachToRoot, component);
    }

    @Deprecated
    public static ExpandableIconBinding inflate(android.view.LayoutInflater inflater, Object component) {
        return (ExpandableIconBinding)ViewDataBinding.inflateInternal(inflater, AppResources.layout.expandable_icon, null, false, component);
    }

    public static ExpandableIconBinding bind(View view) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static ExpandableIconBinding bind(View view, Object component) {
        // Binds the view against the expandable_icon layout id and casts the result to this type.
        return (ExpandableIconBinding)bind(component, view, AppResources.layout.expandable_icon);
    }
}
