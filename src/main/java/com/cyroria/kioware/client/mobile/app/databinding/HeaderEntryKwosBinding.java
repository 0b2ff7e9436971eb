/*
 * Declares the public side of the header binding for the header_entry_kwos layout: the icon and
 * text container views, the HeaderEntry held by the binding, and static helpers that inflate the
 * layout or bind an existing view. Each helper without a component argument passes null and
 * forwards to the variant that names the layout resource. A subclass supplies setHeaderEntry and
 * the logic that redraws the views.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.views.custom.HeaderEntry;

public abstract class HeaderEntryKwosBinding extends ViewDataBinding {
    public final ImageView headerIconKwos;
    public final LinearLayout headerTextKwos;
    /**
     * Written by the subclass's setHeaderEntry and returned by getHeaderEntry; it is null until a
     * model is set.
     */
    protected HeaderEntry mHeaderEntry;

    /**
     * _localFieldCount tells the base class how many observable slots the subclass will register.
     */
    protected HeaderEntryKwosBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView headerIconKwos, LinearLayout headerTextKwos) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerIconKwos = headerIconKwos;
        this.headerTextKwos = headerTextKwos;
    }

    public abstract void setHeaderEntry(HeaderEntry headerEntry);

    public HeaderEntry getHeaderEntry() {
        return mHeaderEntry;
    }

    public static HeaderEntryKwosBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static HeaderEntryKwosBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object bindingComponent) {
        // root supplies layout parameters and becomes the parent of the inflated views only when
        // attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.header_entry_kwos, root, attachToRoot, bindingComponent);
    }

    public static HeaderEntryKwosBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @Deprecated
    public static HeaderEntryKwosBinding inflate(LayoutInflater inflater,
            Object bindingComponent) {
        // With no root and attachToRoot false, the inflated views are left unattached for the
        // caller to place.
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.header_entry_kwos, null, false, bindingComponent);
    }

    public static HeaderEntryKwosBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static HeaderEntryKwosBinding bind(View view, Object bindingComponent) {
        // The cast holds only for a view inflated from header_entry_kwos, since
        // ViewDataBinding.bind picks the binding class from that layout id.
        return (HeaderEntryKwosBinding)ViewDataBinding.bind(bindingComponent, view, AppResources.layout.header_entry_kwos);
    }
}
