/*
 * Keeps a single BrowserAutoAction model and a scroll view of preference widgets in step in both
 * directions. Model to view: setAutoAction observes the model in slot 0. Each property change
 * arrives through onFieldChange and onChangeAutoAction as one bit in mDirtyFlags. executeBindings
 * takes and clears those bits, pushes only the matching values into the widgets, and shows or
 * hides widget groups based on actionType and submitType. View to model: the
 * InverseBindingListener fields are attached only on a full refresh, and each copies its widget's
 * new value into the model through a setter. After construction, mDirtyFlags is read and written
 * only under synchronized(this).
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroria.kioware.client.mobile.app.BR;

public class AutoActionDetailFragmentBindingImpl extends AutoActionDetailFragmentBinding {

    /**
     * Both are null because the layout declares no included layouts and no views found only by id,
     * so mapBindings fills its array solely from the bound views themselves.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView2;
    /**
     * This TextView and LinearLayout, together with mboundView7, mboundView8, mboundView17 and
     * mboundView18, receive no value from the model. Their only binding is visibility, which
     * follows loginFormVisibility, so they are shown only while actionType is 0.
     */
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.LinearLayout mboundView18;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener autoActionScripttextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires when the script editor reports an edit, reads the widget's current text and passes
        // it to the model's setter. The model field is copied into a local once, so the null check
        // and the call act on the same object. With no model bound, the edit is dropped and
        // nothing is stored. This listener only becomes active after executeBindings attaches it
        // during a full refresh.
        @Override
        public void onChange() {
            // Inverse of autoAction.script
            //         is autoAction.setScript((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(autoActionScript);
            // localize variables for thread safety
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction autoAction = mAutoAction;
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {


                autoAction.setScript(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the option chosen in the action type selector into the model as an int. It updates no
     * view itself: the login, redirect and script groups change visibility only when a later
     * executeBindings pass has bit 3 or bit 0 set, which happens if the model reports the
     * actionType change.
     */
    private androidx.databinding.InverseBindingListener autoActionTypeselectedValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.actionType
            //         is autoAction.setActionType((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(autoActionType);
            // localize variables for thread safety
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction autoAction = mAutoAction;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {


                autoAction.setActionType(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the URL editor: its text goes to setUrl on the current model, and is
     * dropped when no model is bound.
     */
    private androidx.databinding.InverseBindingListener autoActionUrltextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.url
            //         is autoAction.setUrl((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(autoActionUrl);
            // localize variables for thread safety
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction autoAction = mAutoAction;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {


                autoAction.setUrl(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the password editor's text into the model. executeBindings later pushes the model's
     * password back into this same widget whenever bit 12, bit 0 or bit 17 is set.
     */
    private androidx.databinding.InverseBindingListener loginFormPasstextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.password
            //         is autoAction.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(loginFormPass);
            // localize variables for thread safety
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction autoAction = mAutoAction;
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {


                autoAction.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Stores the password field id editor's text through setPasswordFieldId. It is paired in
     * executeBindings with mask 0x20801, whose bit 11 is the passwordFieldId property.
     */
    private androidx.databinding.InverseBindingListener loginFormPassIdtextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.passwordFieldId
            //         is autoAction.setPasswordFieldId((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(loginFormPassId);
            // localize variables for thread safety
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction autoAction = mAutoAction;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {


                autoAction.setPasswordFieldId(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Takes the int selected in the password field reference options and stores it with
     * setPasswordFieldRef. The reverse direction uses mask 0x20401 and
     * KWOptionsPreference.setSelectedValue.
     */
    private androidx.databinding.InverseBindingListener loginFormPassRefselectedValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.passwordFieldRef
            //         is autoAction.setPasswordFieldRef((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(loginFormPassRef);
            // localize variables for thread safety
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction autoAction = mAutoAction;
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {


                autoAction.setPasswordFieldRef(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Stores the submit id editor's text via setSubmitId. This widget is visible only while
     * submitType is 1, but the listener stays attached whatever the widget's visibility.
     */
    private androidx.databinding.InverseBindingListener loginFormSubmitIdtextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.submitId
            //         is autoAction.setSubmitId((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(loginFormSubmitId);
            // localize variables for thread safety
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction autoAction = mAutoAction;
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {


                autoAction.setSubmitId(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Reads the number picker's int value for the submit index and stores it with setSubmitIndex.
     * This is the one listener built on KWNumberPickerPreference, and its reverse write in
     * executeBindings uses setValue under mask 0x24001.
     */
    private androidx.databinding.InverseBindingListener loginFormSubmitIndexvalueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.submitIndex
            //         is autoAction.setSubmitIndex((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(loginFormSubmitIndex);
            // localize variables for thread safety
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction autoAction = mAutoAction;
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {


                autoAction.setSubmitIndex(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Stores the selected submit reference option as an int via setSubmitRef. Its widget shares
     * submitIdVisibility with the submit id editor, so both appear and disappear together.
     */
    private androidx.databinding.InverseBindingListener loginFormSubmitRefselectedValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.submitRef
            //         is autoAction.setSubmitRef((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(loginFormSubmitRef);
            // localize variables for thread safety
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction autoAction = mAutoAction;
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {


                autoAction.setSubmitRef(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Stores the chosen submit type. Like the action type listener, it changes no visibility
     * directly: the submit id, index and reference widgets are shown or hidden only when
     * executeBindings later runs with bit 13 or bit 0 set.
     */
    private androidx.databinding.InverseBindingListener loginFormSubmitTypeselectedValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.submitType
            //         is autoAction.setSubmitType((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(loginFormSubmitType);
            // localize variables for thread safety
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction autoAction = mAutoAction;
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {


                autoAction.setSubmitType(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the user name editor's text into the model through setUserName, skipping the write
     * when mAutoAction is null.
     */
    private androidx.databinding.InverseBindingListener loginFormUsertextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.userName
            //         is autoAction.setUserName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(loginFormUser);
            // localize variables for thread safety
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction autoAction = mAutoAction;
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {


                autoAction.setUserName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the user name field id editor's text into the model through setUserNameFieldId. Its
     * model-to-view counterpart is the block guarded by mask 0x20101.
     */
    private androidx.databinding.InverseBindingListener loginFormUserIdtextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.userNameFieldId
            //         is autoAction.setUserNameFieldId((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(loginFormUserId);
            // localize variables for thread safety
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction autoAction = mAutoAction;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {


                autoAction.setUserNameFieldId(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Stores the selected user name field reference option as an int through setUserNameFieldRef,
     * the inverse of the 0x20081 block in executeBindings.
     */
    private androidx.databinding.InverseBindingListener loginFormUserRefselectedValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.userNameFieldRef
            //         is autoAction.setUserNameFieldRef((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(loginFormUserRef);
            // localize variables for thread safety
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction autoAction = mAutoAction;
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {


                autoAction.setUserNameFieldRef(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Reads the checked state of the switch in mboundView2 and stores it through setIsRegex. The
     * switch is a field of this class rather than a view handed to the parent constructor, yet it
     * gets the same attach-on-full-refresh treatment as the other widgets.
     */
    private androidx.databinding.InverseBindingListener mboundView2checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.isRegex
            //         is autoAction.setIsRegex((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView2);
            // localize variables for thread safety
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction autoAction = mAutoAction;
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {


                autoAction.setIsRegex(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the redirect URL editor's text into the model via setRedirectUrl. The editor itself
     * is visible only while actionType is 1.
     */
    private androidx.databinding.InverseBindingListener redirectUrltextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.redirectUrl
            //         is autoAction.setRedirectUrl((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(redirectUrl);
            // localize variables for thread safety
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction autoAction = mAutoAction;
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {


                autoAction.setRedirectUrl(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Stores the selected script timing option through setScriptTiming. This widget is shown
     * together with the script editor only while actionType is 3.
     */
    private androidx.databinding.InverseBindingListener scriptTimingselectedValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.scriptTiming
            //         is autoAction.setScriptTiming((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(scriptTiming);
            // localize variables for thread safety
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction autoAction = mAutoAction;
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {


                autoAction.setScriptTiming(((int) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated root and returns an array of 23 slots, indices 0 to 22. Every
     * index is consumed below, with index 0 taken as the ScrollView.
     */
    public AutoActionDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private AutoActionDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots the parent class keeps; only slot 0, the model,
        // is used by updateRegistration and onFieldChange. The casts must line up with the layout:
        // a view of another type at any of these indices makes construction fail with
        // ClassCastException.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[16]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[15]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[14]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[22]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[20]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[21]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[19]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[11]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[10]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[9]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[6]
            , (android.widget.ScrollView) bindings[0]
            );
        // Each view taken from the bindings array has its tag reset to null, so no bound view
        // keeps the tag it carried in the layout. The views assigned further down are cleared the
        // same way right after assignment.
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
        // The six visibility-only views and the switch are held in this class's own final fields.
        // Their slots, 2, 7, 8, 12, 13, 17 and 18, are exactly the indices not handed to the
        // parent constructor.
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (android.widget.LinearLayout) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView2 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.redirectUrl.setTag(null);
        this.scriptTiming.setTag(null);
        this.scrollView.setTag(null);
        // Links the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // Overwrites the all-ones starting value of mDirtyFlags with just bit 17 and schedules a
        // pass. Every mask tested in executeBindings includes bit 17, so that first pass fills
        // every widget and attaches every inverse listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR discards any pending property bits. Bit 17 alone
                // already makes every block of executeBindings run, including the one that
                // attaches the listeners.
                mDirtyFlags = 0x20000L;
        }
        // Called outside the lock: requestRebind schedules executeBindings, which then takes the
        // flags under the same lock.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether bit 17 from invalidateAll or a single
            // property bit such as 0x1000 for password.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 35: autoAction
        if (BR.autoAction == variableId) {
            // A null variable is passed through and unbinds the model. A non-null object that is
            // not a BrowserAutoAction throws ClassCastException here.
            setAutoAction((com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAutoAction(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction AutoAction) {
        // Moves observation slot 0 to the new model, so its later property changes reach
        // onFieldChange with localFieldId 0. Any previous model in that slot stops being observed.
        updateRegistration(0, AutoAction);
        // The field is assigned before the dirty bit is set, so the pass triggered below reads the
        // new model.
        this.mAutoAction = AutoAction;
        synchronized(this) {
            // Bit 0 is in every value mask of executeBindings but not in the listener mask
            // 0x20000, so a new model refreshes every widget without reattaching listeners. With
            // null, each local keeps its default: texts become null, selected values and the
            // picker 0, the switch off. Since actionType is then 0, the login group is shown.
            mDirtyFlags |= 0x1L;
        }
        // Tells any callback registered on this binding that the autoAction variable changed; the
        // view refresh itself comes from requestRebind.
        notifyPropertyChanged(BR.autoAction);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so every other localFieldId returns false and
        // requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeAutoAction((com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a changed model property to its own dirty bit and returns true so a rebind follows; an
     * unknown fieldId returns false and leaves the flags alone. Example: a userName change ORs in
     * 0x200. In executeBindings only mask 0x20201 contains that bit, so just the user name editor
     * is rewritten.
     */
    private boolean onChangeAutoAction(com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction AutoAction, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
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
        // isRegex
        else if (fieldId == BR.isRegex) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // actionType
        else if (fieldId == BR.actionType) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // redirectUrl
        else if (fieldId == BR.redirectUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // script
        else if (fieldId == BR.script) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // scriptTiming
        else if (fieldId == BR.scriptTiming) {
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
        // userNameFieldId
        else if (fieldId == BR.userNameFieldId) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // userName
        else if (fieldId == BR.userName) {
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
        // passwordFieldId
        else if (fieldId == BR.passwordFieldId) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // password
        else if (fieldId == BR.password) {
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
        // submitIndex
        else if (fieldId == BR.submitIndex) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // submitRef
        else if (fieldId == BR.submitRef) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        // submitId
        else if (fieldId == BR.submitId) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step matters: a bit set by another thread
        // after this point stays in mDirtyFlags and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // autoAction.actionType
        int autoActionActionType = 0;
        // autoAction.submitType
        int autoActionSubmitType = 0;
        // autoAction.script
        java.lang.String autoActionScript = null;
        // autoAction.password
        java.lang.String autoActionPassword = null;
        // autoAction.scriptTiming
        int autoActionScriptTiming = 0;
        // autoAction.isRegex
        boolean autoActionIsRegex = false;
        // autoAction.passwordFieldRef
        int autoActionPasswordFieldRef = 0;
        // autoAction.submitIndex
        int autoActionSubmitIndex = 0;
        // autoAction.submitRef
        int autoActionSubmitRef = 0;
        // autoAction.passwordFieldId
        java.lang.String autoActionPasswordFieldId = null;
        // autoAction.redirectUrl
        java.lang.String autoActionRedirectUrl = null;
        // autoAction.submitId
        java.lang.String autoActionSubmitId = null;
        // autoAction.url
        java.lang.String autoActionUrl = null;
        // autoAction.userNameFieldRef
        int autoActionUserNameFieldRef = 0;
        // autoAction.userNameFieldId
        java.lang.String autoActionUserNameFieldId = null;
        // autoAction.userName
        java.lang.String autoActionUserName = null;
        // visible when actionType == 0
        int loginFormVisibility = 0;
        // visible when actionType == 1
        int redirectUrlVisibility = 0;
        // visible when actionType == 3
        int scriptVisibility = 0;
        // visible when submitType == 1
        int submitIdVisibility = 0;
        // visible when submitType == 0
        int submitIndexVisibility = 0;
        // Read once into a local so every getter below works on the same model, even if
        // setAutoAction swaps it during the pass.
        com.cyroria.kioware.client.mobile.app.config.ui.models.BrowserAutoAction autoAction = mAutoAction;
        // 0x3ffff covers bits 0 to 17, every property bit plus the full-refresh bit, so this
        // guards all reads; each inner block then tests its own mask.
        if ((dirtyFlags & 0x3ffffL) != 0) {

                // read autoAction
                    // read autoAction.password
                    if ((dirtyFlags & 0x21001L) != 0) {
                        // Mask 0x21001 is full refresh 0x20000, password 0x1000 and model 0x1.
                        // With a null model the local stays null, and that null is what the
                        // password editor receives later in this method. Every read block follows
                        // this same pattern.
                        if (autoAction != null) {
                            // read autoAction.password
                            autoActionPassword = autoAction.getPassword();
                        }
                    }
                    // read autoAction.submitRef
                    if ((dirtyFlags & 0x28001L) != 0) {
                        if (autoAction != null) {
                            // read autoAction.submitRef
                            autoActionSubmitRef = autoAction.getSubmitRef();
                        }
                    }
                    // read autoAction.redirectUrl
                    if ((dirtyFlags & 0x20011L) != 0) {
                        if (autoAction != null) {
                            // read autoAction.redirectUrl
                            autoActionRedirectUrl = autoAction.getRedirectUrl();
                        }
                    }
                    // read autoAction.isRegex
                    if ((dirtyFlags & 0x20005L) != 0) {
                        // isRegex keeps its default of false when no model is bound, so the switch
                        // is set unchecked.
                        if (autoAction != null) {
                            // read autoAction.isRegex
                            autoActionIsRegex = autoAction.getIsRegex();
                        }
                    }
                    // read autoAction.submitIndex
                    if ((dirtyFlags & 0x24001L) != 0) {
                        // submitIndex stays 0 with no model, and 0 is what the number picker is
                        // given.
                        if (autoAction != null) {
                            // read autoAction.submitIndex
                            autoActionSubmitIndex = autoAction.getSubmitIndex();
                        }
                    }
                    // read autoAction.userNameFieldId
                    if ((dirtyFlags & 0x20101L) != 0) {
                        if (autoAction != null) {
                            // read autoAction.userNameFieldId
                            autoActionUserNameFieldId = autoAction.getUserNameFieldId();
                        }
                    }
                    // read autoAction.url
                    if ((dirtyFlags & 0x20003L) != 0) {
                        if (autoAction != null) {
                            // read autoAction.url
                            autoActionUrl = autoAction.getUrl();
                        }
                    }
                    // read autoAction.passwordFieldId
                    if ((dirtyFlags & 0x20801L) != 0) {
                        if (autoAction != null) {
                            // read autoAction.passwordFieldId
                            autoActionPasswordFieldId = autoAction.getPasswordFieldId();
                        }
                    }
                    // read autoAction.passwordFieldRef
                    if ((dirtyFlags & 0x20401L) != 0) {
                        if (autoAction != null) {
                            // read autoAction.passwordFieldRef
                            autoActionPasswordFieldRef = autoAction.getPasswordFieldRef();
                        }
                    }
                    // read autoAction.submitType
                    if ((dirtyFlags & 0x22001L) != 0) {
                        // After the read, both submit visibilities are computed even with a null
                        // model. In that case submitType stays 0, so the index picker is shown.
                        if (autoAction != null) {
                            // read autoAction.submitType
                            autoActionSubmitType = autoAction.getSubmitType();
                        }
                        boolean submitTypeIsOne = autoActionSubmitType == 1;
                        boolean submitTypeIsZero = autoActionSubmitType == 0;
                        // record the branch taken in the flag bits above the dirty range
                        if (submitTypeIsOne) {
                            dirtyFlags |= 0x2000000L;
                        }
                        else {
                            dirtyFlags |= 0x1000000L;
                        }
                        if (submitTypeIsZero) {
                            dirtyFlags |= 0x200000L;
                        }
                        else {
                            dirtyFlags |= 0x100000L;
                        }
                        // Example: submitType 1 shows the submit id editor and, through the same
                        // value, the submit reference options, and hides the index picker. 0 does
                        // the reverse, and 2 or any other value hides all three.
                        submitIdVisibility = submitTypeIsOne ? View.VISIBLE : View.GONE;
                        submitIndexVisibility = submitTypeIsZero ? View.VISIBLE : View.GONE;
                    }
                    // read autoAction.userName
                    if ((dirtyFlags & 0x20201L) != 0) {
                        if (autoAction != null) {
                            // read autoAction.userName
                            autoActionUserName = autoAction.getUserName();
                        }
                    }
                    // read autoAction.submitId
                    if ((dirtyFlags & 0x30001L) != 0) {
                        if (autoAction != null) {
                            // read autoAction.submitId
                            autoActionSubmitId = autoAction.getSubmitId();
                        }
                    }
                    // read autoAction.actionType
                    if ((dirtyFlags & 0x20009L) != 0) {
                        // As with submitType, the three visibilities are computed after the read
                        // whether or not a model is bound, so they are ready whenever the matching
                        // 0x20009 apply block runs.
                        if (autoAction != null) {
                            // read autoAction.actionType
                            autoActionActionType = autoAction.getActionType();
                        }
                        // At most one of these is true for a given value. Example: actionType 3
                        // shows the script editor and script timing and hides the login and
                        // redirect groups. actionType 2, or any value other than 0, 1 or 3, hides
                        // all three groups.
                        boolean actionTypeIsOne = autoActionActionType == 1;
                        boolean actionTypeIsThree = autoActionActionType == 3;
                        boolean actionTypeIsZero = autoActionActionType == 0;
                        // record the branch taken in the flag bits above the dirty range
                        if (actionTypeIsOne) {
                            dirtyFlags |= 0x8000000L;
                        }
                        else {
                            dirtyFlags |= 0x4000000L;
                        }
                        if (actionTypeIsThree) {
                            dirtyFlags |= 0x800000L;
                        }
                        else {
                            dirtyFlags |= 0x400000L;
                        }
                        if (actionTypeIsZero) {
                            dirtyFlags |= 0x80000L;
                        }
                        else {
                            dirtyFlags |= 0x40000L;
                        }
                        redirectUrlVisibility = actionTypeIsOne ? View.VISIBLE : View.GONE;
                        scriptVisibility = actionTypeIsThree ? View.VISIBLE : View.GONE;
                        loginFormVisibility = actionTypeIsZero ? View.VISIBLE : View.GONE;
                    }
                    // read autoAction.userNameFieldRef
                    if ((dirtyFlags & 0x20081L) != 0) {
                        if (autoAction != null) {
                            // read autoAction.userNameFieldRef
                            autoActionUserNameFieldRef = autoAction.getUserNameFieldRef();
                        }
                    }
                    // read autoAction.scriptTiming
                    if ((dirtyFlags & 0x20041L) != 0) {
                        if (autoAction != null) {
                            // read autoAction.scriptTiming
                            autoActionScriptTiming = autoAction.getScriptTiming();
                        }
                    }
                    // read autoAction.script
                    if ((dirtyFlags & 0x20021L) != 0) {
                        if (autoAction != null) {
                            // read autoAction.script
                            autoActionScript = autoAction.getScript();
                        }
                    }
        }
        // Uses the same mask as the actionType read block, so the visibility locals are always
        // computed before use. If the two masks drifted apart, the locals would keep their default
        // 0, which equals View.VISIBLE, and hidden groups would appear.
        if ((dirtyFlags & 0x20009L) != 0) {

            // The script editor and script timing share scriptVisibility. The this. prefix is
            // needed because the local String autoActionScript shadows this view field.
            this.autoActionScript.setVisibility(scriptVisibility);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.autoActionType, autoActionActionType);
            // All six views held only in this class follow the login group visibility together.
            this.mboundView12.setVisibility(loginFormVisibility);
            this.mboundView13.setVisibility(loginFormVisibility);
            this.mboundView17.setVisibility(loginFormVisibility);
            this.mboundView18.setVisibility(loginFormVisibility);
            this.mboundView7.setVisibility(loginFormVisibility);
            this.mboundView8.setVisibility(loginFormVisibility);
            this.redirectUrl.setVisibility(redirectUrlVisibility);
            this.scriptTiming.setVisibility(scriptVisibility);
        }
        if ((dirtyFlags & 0x20021L) != 0) {

            // Mask 0x20021 combines full refresh, the script property bit 5 and the model bit. The
            // unqualified autoActionScript here is the String read from the model.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.autoActionScript, autoActionScript);
        }
        // Only bit 17 is tested, so listeners are attached in the first pass after construction
        // and again after invalidateAll, never on a plain property change or model swap. Before
        // that first pass runs, widget edits do not reach the model.
        if ((dirtyFlags & 0x20000L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.autoActionScript, (androidx.databinding.InverseBindingListener) autoActionScripttextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.autoActionType, (androidx.databinding.InverseBindingListener) autoActionTypeselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.autoActionUrl, (androidx.databinding.InverseBindingListener) autoActionUrltextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.loginFormPass, (androidx.databinding.InverseBindingListener) loginFormPasstextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.loginFormPassId, (androidx.databinding.InverseBindingListener) loginFormPassIdtextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.loginFormPassRef, (androidx.databinding.InverseBindingListener) loginFormPassRefselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.loginFormSubmitId, (androidx.databinding.InverseBindingListener) loginFormSubmitIdtextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.loginFormSubmitIndex, (androidx.databinding.InverseBindingListener) loginFormSubmitIndexvalueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.loginFormSubmitRef, (androidx.databinding.InverseBindingListener) loginFormSubmitRefselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.loginFormSubmitType, (androidx.databinding.InverseBindingListener) loginFormSubmitTypeselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.loginFormUser, (androidx.databinding.InverseBindingListener) loginFormUsertextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.loginFormUserId, (androidx.databinding.InverseBindingListener) loginFormUserIdtextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.loginFormUserRef, (androidx.databinding.InverseBindingListener) loginFormUserRefselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView2, (androidx.databinding.InverseBindingListener) mboundView2checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.redirectUrl, (androidx.databinding.InverseBindingListener) redirectUrltextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.scriptTiming, (androidx.databinding.InverseBindingListener) scriptTimingselectedValueAttrChanged);
        }
        // The local autoActionUrl String shadows the view field of the same name, hence
        // this.autoActionUrl for the widget.
        if ((dirtyFlags & 0x20003L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.autoActionUrl, autoActionUrl);
        }
        if ((dirtyFlags & 0x21001L) != 0) {

            // A password change alone (0x1000) matches only this block and the password read; no
            // other widget is touched.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.loginFormPass, autoActionPassword);
        }
        if ((dirtyFlags & 0x20801L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.loginFormPassId, autoActionPasswordFieldId);
        }
        if ((dirtyFlags & 0x20401L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.loginFormPassRef, autoActionPasswordFieldRef);
        }
        // Same mask as the submitType read block, so submitIdVisibility and submitIndexVisibility
        // are already computed here.
        if ((dirtyFlags & 0x22001L) != 0) {

            this.loginFormSubmitId.setVisibility(submitIdVisibility);
            this.loginFormSubmitIndex.setVisibility(submitIndexVisibility);
            // The submit reference options use submitIdVisibility rather than a value of their
            // own, so they are shown exactly when the submit id editor is.
            this.loginFormSubmitRef.setVisibility(submitIdVisibility);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.loginFormSubmitType, autoActionSubmitType);
        }
        if ((dirtyFlags & 0x30001L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.loginFormSubmitId, autoActionSubmitId);
        }
        if ((dirtyFlags & 0x24001L) != 0) {

            // Uses KWNumberPickerPreference.setValue, the counterpart of the getValue call in the
            // submit index listener.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.loginFormSubmitIndex, autoActionSubmitIndex);
        }
        if ((dirtyFlags & 0x28001L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.loginFormSubmitRef, autoActionSubmitRef);
        }
        if ((dirtyFlags & 0x20201L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.loginFormUser, autoActionUserName);
        }
        if ((dirtyFlags & 0x20101L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.loginFormUserId, autoActionUserNameFieldId);
        }
        if ((dirtyFlags & 0x20081L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.loginFormUserRef, autoActionUserNameFieldRef);
        }
        // mboundView2 is the switch; its checked state tracks isRegex under mask 0x20005.
        if ((dirtyFlags & 0x20005L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView2, autoActionIsRegex);
        }
        if ((dirtyFlags & 0x20011L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.redirectUrl, autoActionRedirectUrl);
        }
        // The script timing selector is updated even while hidden, because mask 0x20041 does not
        // depend on actionType.
        if ((dirtyFlags & 0x20041L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.scriptTiming, autoActionScriptTiming);
        }
    }
    /* flag mapping
        flag 0 (0x1L): autoAction
        flag 1 (0x2L): url
        flag 2 (0x4L): isRegex
        flag 3 (0x8L): actionType
        flag 4 (0x10L): redirectUrl
        flag 5 (0x20L): script
        flag 6 (0x40L): scriptTiming
        flag 7 (0x80L): userNameFieldRef
        flag 8 (0x100L): userNameFieldId
        flag 9 (0x200L): userName
        flag 10 (0x400L): passwordFieldRef
        flag 11 (0x800L): passwordFieldId
        flag 12 (0x1000L): password
        flag 13 (0x2000L): submitType
        flag 14 (0x4000L): submitIndex
        flag 15 (0x8000L): submitRef
        flag 16 (0x10000L): submitId
        flag 17 (0x20000L): null
    flag mapping end*/
}
