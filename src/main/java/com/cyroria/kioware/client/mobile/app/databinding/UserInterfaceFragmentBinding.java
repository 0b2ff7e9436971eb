/*
 * Provides the typed handle for the user_interface_fragment layout: three public view fields, the
 * bound KWCSettings model, and static bind and inflate helpers. Every helper ends in
 * ViewDataBinding.bind or inflateInternal with that layout id and casts the result to this type.
 * The concrete subclass supplies setKwcsettings, which stores the model and drives updates. The
 * overloads without a component parameter call DataBindingUtil.getDefaultComponent() and then
 * delegate with a null component.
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
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

public abstract class UserInterfaceFragmentBinding extends ViewDataBinding {

      public final KWSwitchPreference homeButtonEnabled;

      public final ScrollView scrollView;

      public final KWPreference tabBarSettings;

      /**
       * Holds the model last given to setKwcsettings, and getKwcsettings returns it as is; it is
       * null until one is set.
       */
      protected KWCSettings mKwcsettings;

  protected UserInterfaceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , KWSwitchPreference homeButtonEnabled, ScrollView scrollView, KWPreference tabBarSettings
        ) {
      super(_bindingComponent, _root, _localFieldCount);
    this.homeButtonEnabled = homeButtonEnabled;
    this.scrollView = scrollView;
    this.tabBarSettings = tabBarSettings;
  }


        /**
         * Binds to an already inflated view tree; the view is expected to be the root of a
         * user_interface_fragment layout, because the lookup is keyed by that layout id.
         */
        public static UserInterfaceFragmentBinding bind(View view) {
            DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

        public static UserInterfaceFragmentBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
            DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

      public KWCSettings getKwcsettings() {
          return mKwcsettings;
      }

      /**
       * Implementations store the model, observe it for property changes and schedule a rebind, so
       * views follow it from then on.
       */
      public abstract void setKwcsettings(KWCSettings KWCSettings);

        @Deprecated
        public static UserInterfaceFragmentBinding bind(View view, Object component) {
      return (UserInterfaceFragmentBinding) ViewDataBinding.bind(component, view, AppResources.layout.user_interface_fragment);
    }

        @Deprecated
        public static UserInterfaceFragmentBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
      // attachToRoot follows LayoutInflater: true adds the new tree to root, while false only uses
      // root for layout parameters.
      return (UserInterfaceFragmentBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.user_interface_fragment, root, attachToRoot, component);
    }


        public static UserInterfaceFragmentBinding inflate(LayoutInflater inflater) {
            DataBindingUtil.getDefaultComponent();
    // Passes a null parent, so the returned tree is detached and attachToRoot is false.
    return inflate(inflater, null);
  }

        @Deprecated
        public static UserInterfaceFragmentBinding inflate(LayoutInflater inflater,
        Object component) {
      return (UserInterfaceFragmentBinding) ViewDataBinding.inflateInternal(inflater, AppResources.layout.user_interface_fragment, null, false, component);
    }
}
