/*
 * Declares the typed view references and the auto-action variable for the
 * auto_action_detail_fragment layout, together with static factories that inflate or bind that
 * layout. Every inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.auto_action_detail_fragment. Each result is cast to this type, and a subclass fills the
 * view fields through the protected constructor. A subclass must implement setAutoAction, and
 * getAutoAction returns whatever is held in mAutoAction.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;

public abstract class AutoActionDetailFragmentBinding extends ViewDataBinding {
    /**
     * These references are final, so each is set once by the constructor and stays tied to the
     * same view for the binding's lifetime.
     */
    public final KWEditTextPreference autoActionScript;
    public final KWOptionsPreference autoActionType;
    public final KWEditTextPreference autoActionUrl;
    public final KWEditTextPreference loginFormPass;
    public final KWEditTextPreference loginFormPassId;
    public final KWOptionsPreference loginFormPassRef;
    public final KWEditTextPreference loginFormSubmitId;
    public final KWNumberPickerPreference loginFormSubmitIndex;
    public final KWOptionsPreference loginFormSubmitRef;
    public final KWOptionsPreference loginFormSubmitType;
    public final KWEditTextPreference loginFormUser;
    public final KWEditTextPreference loginFormUserId;
    public final KWOptionsPreference loginFormUserRef;
    public final KWEditTextPreference redirectUrl;
    public final KWOptionsPreference scriptTiming;
    public final ScrollView scrollView;
    /**
     * Backs getAutoAction, and stays null until a value is assigned.
     */
    protected BrowserAutoAction mAutoAction;

    /**
     * The local field count tells the base class how many observable slots to reserve, and the
     * view arguments are stored exactly as passed.
     */
    protected AutoActionDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , KWEditTextPreference autoActionScript, KWOptionsPreference autoActionType,
        KWEditTextPreference autoActionUrl, KWEditTextPreference loginFormPass,
        KWEditTextPreference loginFormPassId, KWOptionsPreference loginFormPassRef,
        KWEditTextPreference loginFormSubmitId, KWNumberPickerPreference loginFormSubmitIndex,
        KWOptionsPreference loginFormSubmitRef, KWOptionsPreference loginFormSubmitType,
        KWEditTextPreference loginFormUser, KWEditTextPreference loginFormUserId,
        KWOptionsPreference loginFormUserRef, KWEditTextPreference redirectUrl,
        KWOptionsPreference scriptTiming, ScrollView scrollView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoActionScript = autoActionScript;
        this.autoActionType = autoActionType;
        this.autoActionUrl = autoActionUrl;
        this.loginFormPass = loginFormPass;
        this.loginFormPassId = loginFormPassId;
        this.loginFormPassRef = loginFormPassRef;
        this.loginFormSubmitId = loginFormSubmitId;
        this.loginFormSubmitIndex = loginFormSubmitIndex;
        this.loginFormSubmitRef = loginFormSubmitRef;
        this.loginFormSubmitType = loginFormSubmitType;
        this.loginFormUser = loginFormUser;
        this.loginFormUserId = loginFormUserId;
        this.loginFormUserRef = loginFormUserRef;
        this.redirectUrl = redirectUrl;
        this.scriptTiming = scriptTiming;
        this.scrollView = scrollView;
    }
    public abstract void setAutoAction(BrowserAutoAction autoAction);

    /**
     * Returns the stored field without reading any view, so edits made in the preference views are
     * not reflected here.
     */
    public BrowserAutoAction getAutoAction() {
        return mAutoAction;
    }
    /**
     * Passes a null component, and attachToParent decides whether the inflated root is added to
     * parent.
     */
    public static AutoActionDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attachToParent, null);
    }
    /**
     * Inflates with no parent, so the root is not attached anywhere and the caller must add the
     * binding's root view itself.
     */
    public static AutoActionDetailFragmentBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }


    @Deprecated
    public static AutoActionDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // The cast assumes that the layout id given to inflateInternal yields a binding of this
        // type.
        return (AutoActionDetailFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.auto_action_detail_fragment, parent, attachToParent, component);
    }
    @Deprecated
    public static AutoActionDetailFragmentBinding inflate(LayoutInflater inflater, Object component) {
        return (AutoActionDetailFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.auto_action_detail_fragment, null, false, component);
    }

    /**
     * Binds views already inflated from this layout instead of inflating new ones, so the view is
     * expected to be that layout's root.
     */
    public static AutoActionDetailFragmentBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static AutoActionDetailFragmentBinding bind(View view, Object component) {
        return (AutoActionDetailFragmentBinding)bind(component, view, R.layout.auto_action_detail_fragment);
    }
}
