/*
 * Declares the view references and factory methods for the Wattbox auto-action detail form, which
 * shows one WattboxAutoAction. The eleven final fields are the form's views: ten preference
 * widgets plus a scroll view. They are filled once by the constructor. The static inflate and bind
 * methods create or attach the layout and return the concrete binding. Subclasses implement
 * setAutoAction to push a model into those views and keep it in mAutoAction.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.WattboxAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;

public abstract class WattboxAutoActionDetailFragmentBinding extends ViewDataBinding {

    public final KWNumberPickerPreference dbcMs;

    public final KWNumberPickerPreference dbcMs2;

    public final KWEditTextPreference maxValue;

    public final KWEditTextPreference maxValue2;

    public final KWEditTextPreference minValue;

    public final KWEditTextPreference script;

    public final ScrollView scrollView;

    public final KWOptionsPreference thresType;

    public final KWOptionsPreference triggerType;

    public final KWOptionsPreference type;

    public final KWEditTextPreference url;

    /**
     * The model currently shown. It stays null until setAutoAction stores one, and the subclass
     * reads it both when filling views and when writing edits back.
     */
    protected WattboxAutoAction mAutoAction;

    /**
     * _localFieldCount tells the base class how many observable objects this binding tracks. The
     * view arguments arrive in the order the subclass pulls them from the layout.
     */
    protected WattboxAutoActionDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
        KWNumberPickerPreference dbcMs, KWNumberPickerPreference dbcMs2, KWEditTextPreference maxValue,
        KWEditTextPreference maxValue2, KWEditTextPreference minValue, KWEditTextPreference script,
        ScrollView scrollView, KWOptionsPreference thresType, KWOptionsPreference triggerType,
        KWOptionsPreference type, KWEditTextPreference url) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dbcMs = dbcMs;
        this.dbcMs2 = dbcMs2;
        this.maxValue = maxValue;
        this.maxValue2 = maxValue2;
        this.minValue = minValue;
        this.script = script;
        this.scrollView = scrollView;
        this.thresType = thresType;
        this.triggerType = triggerType;
        this.type = type;
        this.url = url;
    }

    /**
     * Implementations must store the model, start observing it for property changes and schedule a
     * rebind so the views catch up.
     */
    public abstract void setAutoAction(WattboxAutoAction autoAction);

    public WattboxAutoAction getAutoAction() {
      return mAutoAction;
    }

    /**
     * Passes a null binding component to the four-argument overload, so every inflate path ends in
     * the same inflateInternal call.
     */
    public static WattboxAutoActionDetailFragmentBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static WattboxAutoActionDetailFragmentBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object bindingComponent) {
      // Inflates the auto-action detail layout and returns its binding. When attachToRoot is true,
      // the inflated view is also added to root.
      return ViewDataBinding.<WattboxAutoActionDetailFragmentBinding>inflateInternal(inflater, AppResources.layout.wattbox_auto_action_detail_fragment, root, attachToRoot, bindingComponent);
    }

    /**
     * With no parent given, nothing is attached and no parent layout parameters are applied.
     */
    public static WattboxAutoActionDetailFragmentBinding inflate(LayoutInflater inflater) {
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, null);
    }

    @Deprecated
    public static WattboxAutoActionDetailFragmentBinding inflate(LayoutInflater inflater,
        Object bindingComponent) {
      return ViewDataBinding.<WattboxAutoActionDetailFragmentBinding>inflateInternal(inflater, AppResources.layout.wattbox_auto_action_detail_fragment, null, false, bindingComponent);
    }

    /**
     * Wraps a view already inflated from this layout instead of inflating a new one.
     */
    public static WattboxAutoActionDetailFragmentBinding bind(View view) {
      DataBindingUtil.getDefaultComponent();
      return bind(view, null);
    }

    @Deprecated
    public static WattboxAutoActionDetailFragmentBinding bind(View view,
        Object bindingComponent) {
      // The base bind looks the binding up by this layout's resource id, and the result is cast to
      // this type.
      return (WattboxAutoActionDetailFragmentBinding)bind(bindingComponent, view, AppResources.layout.wattbox_auto_action_detail_fragment);
    }
}
