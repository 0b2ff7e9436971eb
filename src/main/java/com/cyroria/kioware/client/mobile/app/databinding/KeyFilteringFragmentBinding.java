/*
 * Declares the binding for the key filtering fragment layout. It exposes the blocked-key list
 * preference, the hot-key preference and the scroll view, and holds the KWCSettings variable they
 * display. Static inflate and bind helpers create instances for R.layout.key_filtering_fragment;
 * subclasses implement setKwcsettings and the view updates.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.HotKeyPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KeyCombinationPreference;

public abstract class KeyFilteringFragmentBinding extends ViewDataBinding {
    public final KeyCombinationPreference blockedKeyList;
    public final HotKeyPreference hotKey;
    public final ScrollView scrollView;
    /**
     * Subclass listeners write view edits back into this object. It stays null until
     * setKwcsettings is called.
     */
    protected KWCSettings mKwcsettings;

    protected KeyFilteringFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , KeyCombinationPreference blockedKeyList, HotKeyPreference hotKey, ScrollView scrollView
    ) {
        // _localFieldCount is the number of observable objects the subclass can register.
        super(_bindingComponent, _root, _localFieldCount);
        this.blockedKeyList = blockedKeyList;
        this.hotKey = hotKey;
        this.scrollView = scrollView;
    }
    /**
     * Implementations store the value, observe it and schedule a rebind.
     */
    public abstract void setKwcsettings(KWCSettings kwcsettings);
    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }

    public static KeyFilteringFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Passing a null component makes the library fall back to its default binding component.
        return inflate(inflater, root, attachToRoot, null);
    }
    public static KeyFilteringFragmentBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    public static KeyFilteringFragmentBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static KeyFilteringFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // inflateInternal inflates the layout and returns the binding the library maps to it, cast
        // to this type.
        return ViewDataBinding.<KeyFilteringFragmentBinding>inflateInternal(inflater, R.layout.key_filtering_fragment, root, attachToRoot, component);
    }
    @Deprecated
    public static KeyFilteringFragmentBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<KeyFilteringFragmentBinding>inflateInternal(inflater, R.layout.key_filtering_fragment, null, false, component);
    }
    @Deprecated
    public static KeyFilteringFragmentBinding bind(View view, Object component) {
        // Binds a view already inflated from key_filtering_fragment instead of inflating a new
        // one.
        return bind(component, view, R.layout.key_filtering_fragment);
    }
}
