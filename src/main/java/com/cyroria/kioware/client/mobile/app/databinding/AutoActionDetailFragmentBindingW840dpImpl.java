/*
 * Keeps a BrowserAutoAction model and a form of preference views in step in both directions.
 * setAutoAction registers the model as observed local field 0 and sets dirty bit 0, and the
 * model's property changes reach onFieldChange, which sets one bit per property in mDirtyFlags.
 * executeBindings then takes and clears those bits under the instance lock, re-reads only the
 * affected getters and writes values and visibilities into the views. The other direction runs
 * through one InverseBindingListener per editable view, which reads the view and calls the
 * matching setter on the current model. Listeners are attached only in a pass carrying the
 * invalidate-all bit 0x20000.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

/**
 * Subclass of AutoActionDetailFragmentBinding that hands fifteen preference views and the
 * ScrollView to the parent constructor and keeps seven more views itself: six TextView and
 * LinearLayout views whose visibility follows actionType, and the KWSwitchPreference bound to
 * isRegex.
 */
public class AutoActionDetailFragmentBindingW840dpImpl extends AutoActionDetailFragmentBinding  {

    /**
     * Null because this layout gives mapBindings no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null, so mapBindings receives no table of id-only views; each of the 23 slots it fills is
     * cast and stored by the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final TextView mboundView12;
    /**
     * Together with mboundView12, 17, 18, 7 and 8, this view is shown only while actionType is 0,
     * through loginFormVisibility; these six are held here because the parent constructor receives
     * none of them.
     */
    @NonNull
    private final LinearLayout mboundView13;
    @NonNull
    private final TextView mboundView17;
    @NonNull
    private final LinearLayout mboundView18;
    /**
     * Switch at binding slot 4, bound both ways to isRegex: setChecked writes it in
     * executeBindings and mboundView4checkedAttrChanged copies it back into the model.
     */
    @NonNull
    private final KWSwitchPreference mboundView4;
    @NonNull
    private final TextView mboundView7;
    @NonNull
    private final LinearLayout mboundView8;
    // Inverse Binding Event Handlers
    private InverseBindingListener autoActionScripttextAttrChanged = new InverseBindingListener() {
        // Fires when the script editor reports an edit; reads its text through
        // KWEditTextPreference.getText and stores it with setScript. mAutoAction is read into a
        // local once, so the null check and the setter act on the same model even if setAutoAction
        // replaces it meanwhile.
        @Override
        public void onChange() {
            // Inverse of autoAction.script
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(autoActionScript);
            BrowserAutoAction autoAction = mAutoAction;
            // With no model bound the edit stays in the view only; a later setAutoAction sets bit
            // 0, and the next pass overwrites the view with the new model's value.
            if (autoAction != null) {
                autoAction.setScript(callbackArg_0);
            }
        }
    };
    private InverseBindingListener autoActionTypeselectedValueAttrChanged = new InverseBindingListener() {
        // Reverse path for the action-type selector. If setActionType notifies BR.actionType,
        // onChangeAutoAction sets bit 0x4 and the next pass recomputes which field groups are
        // visible.
        @Override
        public void onChange() {
            // Inverse of autoAction.actionType
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(autoActionType);
            BrowserAutoAction autoAction = mAutoAction;
            if (autoAction != null) {
                autoAction.setActionType(callbackArg_0);
            }
        }
    };
    private InverseBindingListener autoActionUrltextAttrChanged = new InverseBindingListener() {
        // Copies the URL editor's text into setUrl; the listener only touches the model, so the
        // view keeps what the user typed until a pass writes it.
        @Override
        public void onChange() {
            // Inverse of autoAction.url
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(autoActionUrl);
            BrowserAutoAction autoAction = mAutoAction;
            if (autoAction != null) {
                autoAction.setUrl(callbackArg_0);
            }
        }
    };
    private InverseBindingListener loginFormPasstextAttrChanged = new InverseBindingListener() {
        // Password text goes into setPassword as read; the forward path writes getPassword back
        // into the same view under mask 0x20801.
        @Override
        public void onChange() {
            // Inverse of autoAction.password
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(loginFormPass);
            BrowserAutoAction autoAction = mAutoAction;
            if (autoAction != null) {
                autoAction.setPassword(callbackArg_0);
            }
        }
    };
    private InverseBindingListener loginFormPassIdtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.passwordFieldId
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(loginFormPassId);
            BrowserAutoAction autoAction = mAutoAction;
            if (autoAction != null) {
                autoAction.setPasswordFieldId(callbackArg_0);
            }
        }
    };
    private InverseBindingListener loginFormPassRefselectedValueAttrChanged = new InverseBindingListener() {
        // The password-field reference selector's int selection goes to setPasswordFieldRef; the
        // forward path sets it back under mask 0x20401.
        @Override
        public void onChange() {
            // Inverse of autoAction.passwordFieldRef
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(loginFormPassRef);
            BrowserAutoAction autoAction = mAutoAction;
            if (autoAction != null) {
                autoAction.setPasswordFieldRef(callbackArg_0);
            }
        }
    };
    private InverseBindingListener loginFormSubmitIdtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.submitId
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(loginFormSubmitId);
            BrowserAutoAction autoAction = mAutoAction;
            if (autoAction != null) {
                autoAction.setSubmitId(callbackArg_0);
            }
        }
    };
    private InverseBindingListener loginFormSubmitIndexvalueAttrChanged = new InverseBindingListener() {
        // The number picker's value goes to setSubmitIndex. The picker is visible only while
        // submitType is 0, but its listener stays attached whatever the type.
        @Override
        public void onChange() {
            // Inverse of autoAction.submitIndex
            int callbackArg_0 = KWNumberPickerPreference.getValue(loginFormSubmitIndex);
            BrowserAutoAction autoAction = mAutoAction;
            if (autoAction != null) {
                autoAction.setSubmitIndex(callbackArg_0);
            }
        }
    };
    private InverseBindingListener loginFormSubmitRefselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.submitRef
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(loginFormSubmitRef);
            BrowserAutoAction autoAction = mAutoAction;
            if (autoAction != null) {
                autoAction.setSubmitRef(callbackArg_0);
            }
        }
    };
    private InverseBindingListener loginFormSubmitTypeselectedValueAttrChanged = new InverseBindingListener() {
        // A new submit type goes to setSubmitType; if that notifies BR.submitType, bit 0x2000
        // makes the next pass toggle the visibility of the submitId, submitIndex and submitRef
        // views.
        @Override
        public void onChange() {
            // Inverse of autoAction.submitType
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(loginFormSubmitType);
            BrowserAutoAction autoAction = mAutoAction;
            if (autoAction != null) {
                autoAction.setSubmitType(callbackArg_0);
            }
        }
    };
    private InverseBindingListener loginFormUsertextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.userName
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(loginFormUser);
            BrowserAutoAction autoAction = mAutoAction;
            if (autoAction != null) {
                autoAction.setUserName(callbackArg_0);
            }
        }
    };
    private InverseBindingListener loginFormUserIdtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.userNameFieldId
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(loginFormUserId);
            BrowserAutoAction autoAction = mAutoAction;
            if (autoAction != null) {
                autoAction.setUserNameFieldId(callbackArg_0);
            }
        }
    };
    private InverseBindingListener loginFormUserRefselectedValueAttrChanged = new InverseBindingListener() {
        // The user-name-field reference selector feeds setUserNameFieldRef; its forward write uses
        // mask 0x20081.
        @Override
        public void onChange() {
            // Inverse of autoAction.userNameFieldRef
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(loginFormUserRef);
            BrowserAutoAction autoAction = mAutoAction;
            if (autoAction != null) {
                autoAction.setUserNameFieldRef(callbackArg_0);
            }
        }
    };
    private InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
        // The switch's checked state goes to setIsRegex; the switch is mboundView4, one of the
        // views this class keeps itself.
        @Override
        public void onChange() {
            // Inverse of autoAction.isRegex
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView4);
            BrowserAutoAction autoAction = mAutoAction;
            if (autoAction != null) {
                autoAction.setIsRegex(callbackArg_0);
            }
        }
    };
    private InverseBindingListener redirectUrltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.redirectUrl
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(redirectUrl);
            BrowserAutoAction autoAction = mAutoAction;
            if (autoAction != null) {
                autoAction.setRedirectUrl(callbackArg_0);
            }
        }
    };
    private InverseBindingListener scriptTimingselectedValueAttrChanged = new InverseBindingListener() {
        // The script-timing selector feeds setScriptTiming; the selector is shown only while
        // actionType is 3, sharing scriptVisibility with the script editor.
        @Override
        public void onChange() {
            // Inverse of autoAction.scriptTiming
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(scriptTiming);
            BrowserAutoAction autoAction = mAutoAction;
            if (autoAction != null) {
                autoAction.setScriptTiming(callbackArg_0);
            }
        }
    };

    /**
     * mapBindings walks root and returns an array of 23 views indexed by binding slot, which the
     * private constructor casts and stores.
     */
    public AutoActionDetailFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private AutoActionDetailFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; only the model, at local field 0, is ever
        // registered. The casts follow slot numbers, so the argument order must match the parent
        // constructor's parameter order.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[6]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[15]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[16]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[14]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[20]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[21]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[22]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[19]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[10]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[11]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[9]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[3]
            , (ScrollView) bindings[0]
            );
        // Each view's tag is cleared once the view has been found, so the tags used for mapping no
        // longer sit on the views.
        this.autoActionScript.setTag(null);
        this.autoActionType.setTag(null);
        this.autoActionUrl.setTag(null);
        this.loginFormPass.setTag(null);
        this.loginFormPassId.setTag(null);
        this.loginFormPassRef.setTag(null);
        this.loginFormSubmitId.setTag(null);
        this.loginFormSubmitIndex.setTag(null);
        this.loginFormSubmitRef.setTag(null);
        this.loginFormSubmitType.setTag(null);
        this.loginFormUser.setTag(null);
        this.loginFormUserId.setTag(null);
        this.loginFormUserRef.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.redirectUrl.setTag(null);
        this.scriptTiming.setTag(null);
        this.scrollView.setTag(null);
        // Ties root to this binding so the binding can be found again from the root view.
        setRootTag(root);
        // Sets only the invalidate-all bit and schedules the first pass, which writes every value
        // and attaches all sixteen listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: bit 17 is in every mask executeBindings tests, so it
                // alone makes every read, write and listener block run, and earlier bits would add
                // nothing.
                mDirtyFlags = 0x20000L;
        }
        // Schedules executeBindings instead of running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that guards every write to mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // False only after a pass has cleared the flags and nothing has set a bit since.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.autoAction is accepted. A null value with that id is accepted and unbinds the
        // model; any other id returns false and changes nothing.
        boolean variableSet = true;
        if (BR.autoAction == variableId) {
            setAutoAction((com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAutoAction(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction AutoAction) {
        // Registers the new model as local field 0 so its property changes arrive in
        // onFieldChange; this replaces any registration on the previous model, so changes from the
        // old one stop arriving.
        updateRegistration(0, AutoAction);
        this.mAutoAction = AutoAction;
        synchronized(this) {
            // Bit 0 is part of every read and write mask, so a new model makes the next pass
            // re-read and write every property.
            mDirtyFlags |= 0x1L;
        }
        // autoAction variable id
        notifyPropertyChanged(BR.autoAction);
        // Schedules the pass rather than binding now, so several setter calls before it runs end
        // in one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the model, is registered; any other id returns false and schedules
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAutoAction((com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction) object, fieldId);
        }
        return false;
    }
    /**
     * Maps the changed property id to its dirty bit and returns true so a rebind is scheduled. For
     * example a url change sets 0x2; the next pass re-reads getUrl under mask 0x20003 and calls
     * setText on autoActionUrl only. An id not listed returns false.
     */
    private boolean onChangeAutoAction(com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction AutoAction, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            // BR._all sets bit 0 rather than each property bit; since bit 0 is in every mask the
            // result is the same full refresh.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // url
        else if (fieldId == BR.url) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // actionType
        else if (fieldId == BR.actionType) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // scriptTiming
        else if (fieldId == BR.scriptTiming) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // isRegex
        else if (fieldId == BR.isRegex) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // redirectUrl
        else if (fieldId == BR.redirectUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // script
        else if (fieldId == BR.script) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // userNameFieldRef
        else if (fieldId == BR.userNameFieldRef) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // userName
        else if (fieldId == BR.userName) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // userNameFieldId
        else if (fieldId == BR.userNameFieldId) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // passwordFieldRef
        else if (fieldId == BR.passwordFieldRef) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // password
        else if (fieldId == BR.password) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // passwordFieldId
        else if (fieldId == BR.passwordFieldId) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // submitType
        else if (fieldId == BR.submitType) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // submitId
        else if (fieldId == BR.submitId) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // submitIndex
        else if (fieldId == BR.submitIndex) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        // submitRef
        else if (fieldId == BR.submitRef) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // Unknown property ids leave the flags alone and report no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a bit set while this pass runs is
        // kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works on one model even if setAutoAction swaps it.
        com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction autoAction = mAutoAction;
        // These defaults remain when the model is null or a read is skipped: strings null, ints 0,
        // booleans false. With a null model actionType and submitType stay 0, so the views gated
        // on actionType == 0 and submitType == 0 are shown and the rest hidden.
        java.lang.String autoActionPassword = null;
        java.lang.String autoActionScript = null;
        java.lang.String autoActionSubmitId = null;
        int autoActionSubmitType = 0;
        int autoActionUserNameFieldRef = 0;
        boolean autoActionIsRegex = false;
        int autoActionPasswordFieldRef = 0;
        int autoActionActionType = 0;
        java.lang.String autoActionUrl = null;
        java.lang.String autoActionUserName = null;
        int autoActionSubmitIndex = 0;
        java.lang.String autoActionRedirectUrl = null;
        java.lang.String autoActionPasswordFieldId = null;
        java.lang.String autoActionUserNameFieldId = null;
        int autoActionScriptTiming = 0;
        int autoActionSubmitRef = 0;
        boolean isSubmitTypeEqual1 = false;
        boolean isSubmitTypeEqual0 = false;
        boolean isActionTypeEqual1 = false;
        boolean isActionTypeEqual3 = false;
        boolean isActionTypeEqual0 = false;
        // submitType == 1 ? View.VISIBLE : View.GONE
        int submitIdRefVisibility = 0;
        // submitType == 0 ? View.VISIBLE : View.GONE
        int submitIndexVisibility = 0;
        // actionType == 1 ? View.VISIBLE : View.GONE
        int redirectUrlVisibility = 0;
        // actionType == 3 ? View.VISIBLE : View.GONE
        int scriptVisibility = 0;
        // actionType == 0 ? View.VISIBLE : View.GONE
        int loginFormVisibility = 0;

        // 0x3ffff covers bits 0 to 17: the model, each property and invalidate-all. The branch
        // bits 18 to 27 never reach this point, since they are only set further down.
        if ((dirtyFlags & 0x3ffffL) != 0) {


                // Each read mask is 0x20000 plus 0x1 plus the property's own bit; here 0x800 for
                // password, so a password change re-reads only this getter.
                if ((dirtyFlags & 0x20801L) != 0) {

                        if (autoAction != null) {
                            // read autoAction.password
                            autoActionPassword = autoAction.getPassword();
                        }
                }
                if ((dirtyFlags & 0x30001L) != 0) {

                        if (autoAction != null) {
                            // read autoAction.submitRef
                            autoActionSubmitRef = autoAction.getSubmitRef();
                        }
                }
                if ((dirtyFlags & 0x20021L) != 0) {

                        if (autoAction != null) {
                            // read autoAction.redirectUrl
                            autoActionRedirectUrl = autoAction.getRedirectUrl();
                        }
                }
                if ((dirtyFlags & 0x20011L) != 0) {

                        if (autoAction != null) {
                            // read autoAction.isRegex
                            autoActionIsRegex = autoAction.getIsRegex();
                        }
                }
                if ((dirtyFlags & 0x28001L) != 0) {

                        if (autoAction != null) {
                            // read autoAction.submitIndex
                            autoActionSubmitIndex = autoAction.getSubmitIndex();
                        }
                }
                if ((dirtyFlags & 0x20201L) != 0) {

                        if (autoAction != null) {
                            // read autoAction.userNameFieldId
                            autoActionUserNameFieldId = autoAction.getUserNameFieldId();
                        }
                }
                if ((dirtyFlags & 0x20003L) != 0) {

                        if (autoAction != null) {
                            // read autoAction.url
                            autoActionUrl = autoAction.getUrl();
                        }
                }
                if ((dirtyFlags & 0x21001L) != 0) {

                        if (autoAction != null) {
                            // read autoAction.passwordFieldId
                            autoActionPasswordFieldId = autoAction.getPasswordFieldId();
                        }
                }
                if ((dirtyFlags & 0x20401L) != 0) {

                        if (autoAction != null) {
                            // read autoAction.passwordFieldRef
                            autoActionPasswordFieldRef = autoAction.getPasswordFieldRef();
                        }
                }
                // submitType drives two visibilities: 1 shows the submitId and submitRef views, 0
                // shows submitIndex, and any other value, 2 for example, hides all three.
                if ((dirtyFlags & 0x22001L) != 0) {


                    if (autoAction != null) {
                        // read autoAction.submitType
                        autoActionSubmitType = autoAction.getSubmitType();
                    }


                        // read autoAction.submitType == 1
                        isSubmitTypeEqual1 = (autoActionSubmitType) == (1);
                        // read autoAction.submitType == 0
                        isSubmitTypeEqual0 = (autoActionSubmitType) == (0);
                    // Records the branch taken in the local copy only, as bit 25 when submitType
                    // is 1 and bit 24 otherwise, matching the flag mapping.
                    if((dirtyFlags & 0x22001L) != 0) {
                        if(isSubmitTypeEqual1) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                    }
                    // Likewise bit 21 when submitType is 0 and bit 20 otherwise.
                    if((dirtyFlags & 0x22001L) != 0) {
                        if(isSubmitTypeEqual0) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }
                        // read autoAction.submitType == 1 ? View.VISIBLE : View.GONE
                        submitIdRefVisibility = ((isSubmitTypeEqual1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read autoAction.submitType == 0 ? View.VISIBLE : View.GONE
                        submitIndexVisibility = ((isSubmitTypeEqual0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x20101L) != 0) {

                        if (autoAction != null) {
                            // read autoAction.userName
                            autoActionUserName = autoAction.getUserName();
                        }
                }
                if ((dirtyFlags & 0x24001L) != 0) {

                        if (autoAction != null) {
                            // read autoAction.submitId
                            autoActionSubmitId = autoAction.getSubmitId();
                        }
                }
                // actionType picks the visible group: 0 shows the six views on
                // loginFormVisibility, 1 shows redirectUrl, 3 shows autoActionScript and
                // scriptTiming. Any other value, 2 for example, hides all three groups.
                if ((dirtyFlags & 0x20005L) != 0) {


                    if (autoAction != null) {
                        // read autoAction.actionType
                        autoActionActionType = autoAction.getActionType();
                    }


                        // read autoAction.actionType == 1
                        isActionTypeEqual1 = (autoActionActionType) == (1);
                        // read autoAction.actionType == 3
                        isActionTypeEqual3 = (autoActionActionType) == (3);
                        // read autoAction.actionType == 0
                        isActionTypeEqual0 = (autoActionActionType) == (0);
                    // Branch bits 27 or 26 record actionType == 1, 23 or 22 record == 3, and 19 or
                    // 18 record == 0, all in the local copy.
                    if((dirtyFlags & 0x20005L) != 0) {
                        if(isActionTypeEqual1) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }
                    if((dirtyFlags & 0x20005L) != 0) {
                        if(isActionTypeEqual3) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }
                    if((dirtyFlags & 0x20005L) != 0) {
                        if(isActionTypeEqual0) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                        // read autoAction.actionType == 1 ? View.VISIBLE : View.GONE
                        redirectUrlVisibility = ((isActionTypeEqual1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read autoAction.actionType == 3 ? View.VISIBLE : View.GONE
                        scriptVisibility = ((isActionTypeEqual3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read autoAction.actionType == 0 ? View.VISIBLE : View.GONE
                        loginFormVisibility = ((isActionTypeEqual0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                // userNameFieldRef is re-read under mask 0x20081, for bit 0x80 or a full refresh.
                if ((dirtyFlags & 0x20081L) != 0) {

                        if (autoAction != null) {
                            // read autoAction.userNameFieldRef
                            autoActionUserNameFieldRef = autoAction.getUserNameFieldRef();
                        }
                }
                if ((dirtyFlags & 0x20009L) != 0) {

                        if (autoAction != null) {
                            // read autoAction.scriptTiming
                            autoActionScriptTiming = autoAction.getScriptTiming();
                        }
                }
                // The script is re-read for bit 0x40; this local shares the name of the editor
                // field, so the write below uses this. for the view.
                if ((dirtyFlags & 0x20041L) != 0) {

                        if (autoAction != null) {
                            // read autoAction.script
                            autoActionScript = autoAction.getScript();
                        }
                }
        }
        // Mask 0x20005 covers the model, actionType or invalidate-all. The visibilities and the
        // selector are written together because all of them come from the one actionType read.
        if ((dirtyFlags & 0x20005L) != 0) {

            this.autoActionScript.setVisibility(scriptVisibility);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.autoActionType, autoActionActionType);
            this.mboundView12.setVisibility(loginFormVisibility);
            this.mboundView13.setVisibility(loginFormVisibility);
            this.mboundView17.setVisibility(loginFormVisibility);
            this.mboundView18.setVisibility(loginFormVisibility);
            this.mboundView7.setVisibility(loginFormVisibility);
            this.mboundView8.setVisibility(loginFormVisibility);
            this.redirectUrl.setVisibility(redirectUrlVisibility);
            this.scriptTiming.setVisibility(scriptVisibility);
        }
        if ((dirtyFlags & 0x20041L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.autoActionScript, autoActionScript);
        }
        // Listeners are attached only under invalidate-all, not when the model changes; they need
        // no re-attaching since each one reads mAutoAction at the moment of the change.
        if ((dirtyFlags & 0x20000L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.autoActionScript, (InverseBindingListener) autoActionScripttextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.autoActionType, (InverseBindingListener) autoActionTypeselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.autoActionUrl, (InverseBindingListener) autoActionUrltextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.loginFormPass, (InverseBindingListener) loginFormPasstextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.loginFormPassId, (InverseBindingListener) loginFormPassIdtextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.loginFormPassRef, (InverseBindingListener) loginFormPassRefselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.loginFormSubmitId, (InverseBindingListener) loginFormSubmitIdtextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.loginFormSubmitIndex, (InverseBindingListener) loginFormSubmitIndexvalueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.loginFormSubmitRef, (InverseBindingListener) loginFormSubmitRefselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.loginFormSubmitType, (InverseBindingListener) loginFormSubmitTypeselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.loginFormUser, (InverseBindingListener) loginFormUsertextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.loginFormUserId, (InverseBindingListener) loginFormUserIdtextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.loginFormUserRef, (InverseBindingListener) loginFormUserRefselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView4, (InverseBindingListener) mboundView4checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.redirectUrl, (InverseBindingListener) redirectUrltextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.scriptTiming, (InverseBindingListener) scriptTimingselectedValueAttrChanged);
        }
        // Every write uses exactly the mask of its read, so a view is written only in a pass that
        // read its value; otherwise the default null, 0 or false would overwrite what the view
        // shows.
        if ((dirtyFlags & 0x20003L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.autoActionUrl, autoActionUrl);
        }
        if ((dirtyFlags & 0x20801L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.loginFormPass, autoActionPassword);
        }
        if ((dirtyFlags & 0x21001L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.loginFormPassId, autoActionPasswordFieldId);
        }
        if ((dirtyFlags & 0x20401L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.loginFormPassRef, autoActionPasswordFieldRef);
        }
        // The submitId and submitRef views share one visibility, and the submit-type selector is
        // refreshed in the same block since all come from one submitType read.
        if ((dirtyFlags & 0x22001L) != 0) {

            this.loginFormSubmitId.setVisibility(submitIdRefVisibility);
            this.loginFormSubmitIndex.setVisibility(submitIndexVisibility);
            this.loginFormSubmitRef.setVisibility(submitIdRefVisibility);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.loginFormSubmitType, autoActionSubmitType);
        }
        if ((dirtyFlags & 0x24001L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.loginFormSubmitId, autoActionSubmitId);
        }
        if ((dirtyFlags & 0x28001L) != 0) {

            // The index is passed as read from the model; no range check is made at this point.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.loginFormSubmitIndex, autoActionSubmitIndex);
        }
        if ((dirtyFlags & 0x30001L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.loginFormSubmitRef, autoActionSubmitRef);
        }
        if ((dirtyFlags & 0x20101L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.loginFormUser, autoActionUserName);
        }
        if ((dirtyFlags & 0x20201L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.loginFormUserId, autoActionUserNameFieldId);
        }
        if ((dirtyFlags & 0x20081L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.loginFormUserRef, autoActionUserNameFieldRef);
        }
        // isRegex goes to mboundView4, the switch this class keeps for itself.
        if ((dirtyFlags & 0x20011L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView4, autoActionIsRegex);
        }
        if ((dirtyFlags & 0x20021L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.redirectUrl, autoActionRedirectUrl);
        }
        // scriptTiming is written whether or not its selector is currently visible.
        if ((dirtyFlags & 0x20009L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.scriptTiming, autoActionScriptTiming);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): autoAction
        flag 1 (0x2L): autoAction.url
        flag 2 (0x4L): autoAction.actionType
        flag 3 (0x8L): autoAction.scriptTiming
        flag 4 (0x10L): autoAction.isRegex
        flag 5 (0x20L): autoAction.redirectUrl
        flag 6 (0x40L): autoAction.script
        flag 7 (0x80L): autoAction.userNameFieldRef
        flag 8 (0x100L): autoAction.userName
        flag 9 (0x200L): autoAction.userNameFieldId
        flag 10 (0x400L): autoAction.passwordFieldRef
        flag 11 (0x800L): autoAction.password
        flag 12 (0x1000L): autoAction.passwordFieldId
        flag 13 (0x2000L): autoAction.submitType
        flag 14 (0x4000L): autoAction.submitId
        flag 15 (0x8000L): autoAction.submitIndex
        flag 16 (0x10000L): autoAction.submitRef
        flag 17 (0x20000L): invalidate all
        flag 18 (0x40000L): autoAction.actionType == 0 is false
        flag 19 (0x80000L): autoAction.actionType == 0 is true
        flag 20 (0x100000L): autoAction.submitType == 0 is false
        flag 21 (0x200000L): autoAction.submitType == 0 is true
        flag 22 (0x400000L): autoAction.actionType == 3 is false
        flag 23 (0x800000L): autoAction.actionType == 3 is true
        flag 24 (0x1000000L): autoAction.submitType == 1 is false
        flag 25 (0x2000000L): autoAction.submitType == 1 is true
        flag 26 (0x4000000L): autoAction.actionType == 1 is false
        flag 27 (0x8000000L): autoAction.actionType == 1 is true
    flag mapping end*/
}
