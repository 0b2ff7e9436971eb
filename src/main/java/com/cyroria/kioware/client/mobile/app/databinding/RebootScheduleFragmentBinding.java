/*
 * Declares the bound scroll view and the settings variable for the reboot schedule layout, and
 * offers static ways to inflate that layout or bind an existing view. Each overload ends in
 * inflateInternal or bind with the reboot_schedule_fragment layout id and casts the result to this
 * type, while subclasses supply setKwcsettings.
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

public abstract class RebootScheduleFragmentBinding extends ViewDataBinding {
    // views
    public final ScrollView scrollView;
    // variables
    protected KWCSettings mKwcsettings;
    /**
     * The local field count is handed to ViewDataBinding as the number of observable slots the
     * subclass will use.
     */
    protected RebootScheduleFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ScrollView scrollView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.scrollView = scrollView;
    }
    @Deprecated
    public static RebootScheduleFragmentBinding bind(View root, Object bindingComponent) {
        // The layout id tells the lookup which layout the binding must come from; note that root
        // and component swap order in this call.
        return (RebootScheduleFragmentBinding)bind(bindingComponent, root, AppResources.layout.reboot_schedule_fragment);
    }
    public static RebootScheduleFragmentBinding inflate(LayoutInflater inflater) {
        // the default component is looked up, but a null component is passed on
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, (Object) null);
    }
    public static RebootScheduleFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Takes the same null-component path as the one-argument inflate, but the caller chooses
        // the parent and whether to attach to it.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    public static RebootScheduleFragmentBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return (RebootScheduleFragmentBinding)inflateInternal(inflater, AppResources.layout.reboot_schedule_fragment,null, false, bindingComponent);
    }
    @Deprecated
    public static RebootScheduleFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (RebootScheduleFragmentBinding)inflateInternal(inflater, AppResources.layout.reboot_schedule_fragment, root, attachToRoot, bindingComponent);
    }
    public static RebootScheduleFragmentBinding bind(View root) {
        DataBindingUtil.getDefaultComponent();
        // Resolves to the deprecated bind(View, Object) with a null component.
        return bind(root, null);
    }
    public com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings getKwcsettings() {
        // Returns the protected field that subclasses fill, which stays null until one assigns it.
        return mKwcsettings;
    }
    public abstract void setKwcsettings(com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings);
}
