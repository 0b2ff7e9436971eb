/*
 * Keeps a settings screen of preference views in step with a KWCSettings object, a
 * KWCLocalSettings object and a nullable Boolean resFolderAvail, in both directions. Setters and
 * observer callbacks only record which properties changed, as bits in mDirtyFlags, and ask for a
 * rebind. executeBindings later takes and clears those bits, calls only the getters whose bits are
 * set, and pushes values and visibility into the views. Going the other way, each
 * InverseBindingListener is installed on a full rebind; it reads a view's current value and writes
 * it into the KWCSettings object when one is set. attractScreenMode, resFolderAvail and
 * licenseModel decide which rows are visible.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AccessibilityPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.CustomTimeoutPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.WebPageListPreference;

import java.util.ArrayList;

/**
 * Bit layout of mDirtyFlags: 0x1 whole KWCSettings, 0x2 whole KWCLocalSettings, 0x4
 * attractLooperDir, 0x8 resFolderAvail, 0x10 through 0x20000 one KWCSettings property each,
 * 0x40000 licenseModel, and 0x80000 a full rebind. Every mask in executeBindings includes 0x80000,
 * so a full rebind refreshes every view.
 */
public class AttractInactivityFragmentBindingImpl extends AttractInactivityFragmentBinding  {

    /**
     * Null because this layout pulls in no included layouts, so mapBindings has no nested bindings
     * to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression get their slot in the bindings array from
     * this table rather than from a tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 18 is the last of the 19 slots passed to mapBindings. It becomes the
        // AccessibilityPreference handed to the base class, and no expression in executeBindings
        // touches it.
        sViewsWithIds.put(R.id.accessibility_pref, 18);
    }
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference mboundView2;
    /**
     * Switch whose checked state is bound two-way to sessionEndWarnEnabled. Its value also gates
     * sessionEndWarnTime through setDependency.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView3;
    /**
     * List row bound two-way to customTimeouts through the KWListPreference static helpers.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.CustomTimeoutPreference mboundView5;
    /**
     * Switch bound two-way to resetBrightness. A full rebind also gives it a fixed permission
     * property and permission name, and its value gates defaultBrightness.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView9;
    // Inverse Binding Event Handlers
    private InverseBindingListener attractLooperDirurlAttrChanged = new InverseBindingListener() {
        // Runs when the looper-directory row reports a change. It reads the row's NamedUrl through
        // the static getter and passes it to setAttractLooperDir on the current settings object.
        // The setter is the model's own, so any change notification it raises comes back through
        // onFieldChange as the 0x4 bit.
        @Override
        public void onChange() {
            // Inverse of kwcsettings.attractLooperDir
            //         is kwcsettings.setAttractLooperDir((com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl) value)
            NamedUrl url = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference.getUrl(attractLooperDir);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            // mKwcsettings is read once into a local, so a concurrent setKwcsettings cannot swap
            // the object between the check and the write. When no settings object is bound, the
            // edit is simply dropped and the view keeps its own value.
            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setAttractLooperDir(url);
            }
        }
    };
    /**
     * Writes the option row's selected int into attractScreenMode. Because that property drives
     * several visibilities, a change notification from the model leads to the 0x2000 bit, and the
     * next pass shows or hides the looper, transition, duration and web-page rows.
     */
    private InverseBindingListener attractScreenModeselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.attractScreenMode
            //         is kwcsettings.setAttractScreenMode((int) value)
            int attractScreenModeSelectedValue = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(attractScreenMode);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setAttractScreenMode(attractScreenModeSelectedValue);
            }
        }
    };
    /**
     * Copies the number picker's value into defaultAttractDuration. It follows the same
     * null-guarded pattern as the other listeners and does no range checking, so limits are left
     * to the picker or the model.
     */
    private InverseBindingListener defaultAttractDurationvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.defaultAttractDuration
            //         is kwcsettings.setDefaultAttractDuration((int) value)
            int defaultAttractDurationValue = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(defaultAttractDuration);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setDefaultAttractDuration(defaultAttractDurationValue);
            }
        }
    };
    /**
     * Copies the brightness picker's value into defaultBrightness. The picker stays editable only
     * as far as its dependency on resetBrightness allows.
     */
    private InverseBindingListener defaultBrightnessvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.defaultBrightness
            //         is kwcsettings.setDefaultBrightness((int) value)
            int defaultBrightnessValue = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(defaultBrightness);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setDefaultBrightness(defaultBrightnessValue);
            }
        }
    };
    /**
     * Copies the inactivity-timer picker's value into defaultInactivityTimer when a settings
     * object is bound.
     */
    private InverseBindingListener defaultInactivityTimervalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.defaultInactivityTimer
            //         is kwcsettings.setDefaultInactivityTimer((int) value)
            int defaultInactivityTimerValue = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(defaultInactivityTimer);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setDefaultInactivityTimer(defaultInactivityTimerValue);
            }
        }
    };
    /**
     * Copies the switch's checked state into sessionEndWarnEnabled. The forward pass then feeds
     * that same boolean to setDependency on sessionEndWarnTime.
     */
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sessionEndWarnEnabled
            //         is kwcsettings.setSessionEndWarnEnabled((boolean) value)
            boolean mboundView3Checked = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView3);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setSessionEndWarnEnabled(mboundView3Checked);
            }
        }
    };
    /**
     * Reads the whole list from the custom-timeout row and hands that ArrayList to
     * setCustomTimeouts. The getter call is left as it stands; what the model does with the list
     * is up to its setter.
     */
    private InverseBindingListener mboundView5listAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.customTimeouts
            //         is kwcsettings.setCustomTimeouts((java.util.ArrayList) value)
            ArrayList mboundView5List = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.getList(mboundView5);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setCustomTimeouts(mboundView5List);
            }
        }
    };
    /**
     * Copies the switch's checked state into resetBrightness. In the forward pass this value both
     * checks the switch and gates the brightness picker.
     */
    private InverseBindingListener mboundView9checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.resetBrightness
            //         is kwcsettings.setResetBrightness((boolean) value)
            boolean mboundView9Checked = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView9);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setResetBrightness(mboundView9Checked);
            }
        }
    };
    /**
     * Copies the edit-text row's String into sessionEndUrl. An empty string turns off the
     * dependency of sessionEndUrlTime on the next pass, because only a length above zero enables
     * it.
     */
    private InverseBindingListener sessionEndUrltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sessionEndUrl
            //         is kwcsettings.setSessionEndUrl((java.lang.String) value)
            java.lang.String sessionEndUrlText = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(sessionEndUrl);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setSessionEndUrl(sessionEndUrlText);
            }
        }
    };
    /**
     * Copies the picker value into sessionEndUrlTime when a settings object is bound.
     */
    private InverseBindingListener sessionEndUrlTimevalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sessionEndUrlTime
            //         is kwcsettings.setSessionEndUrlTime((int) value)
            int sessionEndUrlTimeValue = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(sessionEndUrlTime);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setSessionEndUrlTime(sessionEndUrlTimeValue);
            }
        }
    };
    /**
     * Copies the picker value into sessionEndWarnTime when a settings object is bound.
     */
    private InverseBindingListener sessionEndWarnTimevalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sessionEndWarnTime
            //         is kwcsettings.setSessionEndWarnTime((int) value)
            int sessionEndWarnTimeValue = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(sessionEndWarnTime);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setSessionEndWarnTime(sessionEndWarnTimeValue);
            }
        }
    };
    /**
     * Copies the picker value into sessionTimeLimit when a settings object is bound.
     */
    private InverseBindingListener sessionTimeLimitvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.sessionTimeLimit
            //         is kwcsettings.setSessionTimeLimit((int) value)
            int sessionTimeLimitValue = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(sessionTimeLimit);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setSessionTimeLimit(sessionTimeLimitValue);
            }
        }
    };
    /**
     * Copies the option row's selected int into transitionAnimation. The row is visible only when
     * attractScreenMode is 2.
     */
    private InverseBindingListener transitionAnimationselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.transitionAnimation
            //         is kwcsettings.setTransitionAnimation((int) value)
            int transitionAnimationSelectedValue = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(transitionAnimation);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setTransitionAnimation(transitionAnimationSelectedValue);
            }
        }
    };
    /**
     * Copies the picker value into transitionDuration. Like the animation row, it is shown only in
     * mode 2.
     */
    private InverseBindingListener transitionDurationvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.transitionDuration
            //         is kwcsettings.setTransitionDuration((int) value)
            int transitionDurationValue = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(transitionDuration);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setTransitionDuration(transitionDurationValue);
            }
        }
    };
    /**
     * Copies the web-page list from its row into webPageList. The row is visible only when
     * attractScreenMode is 1.
     */
    private InverseBindingListener webPageListlistAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of kwcsettings.webPageList
            //         is kwcsettings.setWebPageList((java.util.ArrayList) value)
            ArrayList webPageListList = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.getList(webPageList);
            // kwcsettings != null
            boolean kwcsettingsJavaLangObjectNull = false;
            // kwcsettings
            KWCSettings kwcsettings = mKwcsettings;



            kwcsettingsJavaLangObjectNull = (kwcsettings) != (null);
            if (kwcsettingsJavaLangObjectNull) {


                kwcsettings.setWebPageList(webPageListList);
            }
        }
    };
    // ViewDataBinding
    private long mDirtyFlags = -1L;

    /**
     * Public entry point. mapBindings walks the inflated root and fills an array of 19 slots,
     * placing tagged views by their tag and accessibility_pref by the sViewsWithIds table.
     */
    public AttractInactivityFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 given to the base class is the number of observable slots that updateRegistration
     * uses: 0 for KWCSettings, 1 for KWCLocalSettings, 2 for the NamedUrl.
     */
    private AttractInactivityFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are matched to base-class fields by position, not by slot number. Slot 0 is the
        // ScrollView root, and slots 2, 3, 5 and 9 are held in this class instead.
        super(bindingComponent, root, 3
            , (AccessibilityPreference) bindings[18]
            , (KWPreference) bindings[17]
            , (UriPreference) bindings[16]
            , (KWOptionsPreference) bindings[11]
            , (KWNumberPickerPreference) bindings[12]
            , (KWNumberPickerPreference) bindings[10]
            , (KWNumberPickerPreference) bindings[1]
            , (ScrollView) bindings[0]
            , (KWEditTextPreference) bindings[7]
            , (KWNumberPickerPreference) bindings[8]
            , (KWNumberPickerPreference) bindings[4]
            , (KWNumberPickerPreference) bindings[6]
            , (KWOptionsPreference) bindings[14]
            , (KWNumberPickerPreference) bindings[15]
            , (WebPageListPreference) bindings[13]
            );
        // Clearing each view's tag removes the binding marker that mapBindings used to locate it,
        // so the tag is free for other use afterwards.
        this.attractDirContent.setTag(null);
        this.attractLooperDir.setTag(null);
        this.attractScreenMode.setTag(null);
        this.defaultAttractDuration.setTag(null);
        this.defaultBrightness.setTag(null);
        this.defaultInactivityTimer.setTag(null);
        // These four views get no named field in the base class, so they are taken from the array
        // here before their tags are cleared.
        this.mboundView2 = (KWPreference) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (CustomTimeoutPreference) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView9 = (KWSwitchPreference) bindings[9];
        this.mboundView9.setTag(null);
        this.scrollView.setTag(null);
        this.sessionEndUrl.setTag(null);
        this.sessionEndUrlTime.setTag(null);
        this.sessionEndWarnTime.setTag(null);
        this.sessionTimeLimit.setTag(null);
        this.transitionAnimation.setTag(null);
        this.transitionDuration.setTag(null);
        this.webPageList.setTag(null);
        // Associates the root view with this binding so it can be looked up later from the view.
        setRootTag(root);
        // Starts the first pass with only the full-rebind bit set. Because every block in
        // executeBindings tests 0x80000, all values are pushed and all inverse listeners are
        // installed.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x80000, dropping any pending bits. Nothing is lost, because the
     * full-rebind bit alone selects every block.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80000L;
        }
        // requestRebind schedules executeBindings rather than running it here, so several setter
        // calls before the frame collapse into one pass.
        requestRebind();
    }

    /**
     * Reports true while any dirty bit, including the full-rebind bit, is waiting for
     * executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a variable id to the typed setter. A value of the wrong type fails on the cast
     * with ClassCastException rather than being ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.kwcsettings == variableId) {
            setKwcsettings((KWCSettings) variable);
        }
        else if (BR.resFolderAvail == variableId) {
            setResFolderAvail((Boolean) variable);
        }
        else if (BR.kwclocalsettings == variableId) {
            setKwclocalsettings((KWCLocalSettings) variable);
        }
        else {
            // An unknown id returns false and changes no state, so the caller can tell that this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Switching the settings object moves observation to the new one: slot 0 stops listening to
     * the old object and starts on the new one, which may be null.
     */
    @Override
    public void setKwcsettings(@Nullable KWCSettings Kwcsettings) {
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            // Only the whole-object bit is set. Every KWCSettings read tests 0x1, so all dependent
            // views refresh.
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding itself learn that the variable changed before the rebind
        // runs.
        notifyPropertyChanged(BR.kwcsettings);
        super.requestRebind();
    }
    /**
     * A plain Boolean cannot be observed, so no registration is made. Only the 0x8 bit is raised,
     * which touches only the attract-directory visibility.
     */
    @Override
    public void setResFolderAvail(@Nullable Boolean ResFolderAvail) {
        this.mResFolderAvail = ResFolderAvail;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.resFolderAvail);
        super.requestRebind();
    }
    @Override
    public void setKwclocalsettings(@Nullable KWCLocalSettings Kwclocalsettings) {
        // Slot 1 observes the local settings, so a licenseModel change comes back through
        // onFieldChange case 1.
        updateRegistration(1, Kwclocalsettings);
        this.mKwclocalsettings = Kwclocalsettings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.kwclocalsettings);
        super.requestRebind();
    }

    /**
     * Called by the observers registered in slots 0 to 2. The return value says whether the change
     * matters; true leads to a rebind, while false for unknown slots or fields leaves the views
     * untouched.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeKwcsettings((KWCSettings) object, fieldId);
            case 1 :
                return onChangeKwclocalsettings((KWCLocalSettings) object, fieldId);
            case 2 :
                return onChangeKwcsettingsAttractLooperDir((NamedUrl) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each KWCSettings property id to its own bit, so a single property change refreshes only
     * the views that read it. An unknown property id returns false.
     */
    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        // whole object
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // defaultInactivityTimer
        else if (fieldId == BR.defaultInactivityTimer) {
            // Only the inactivity picker's block in executeBindings tests this bit along with 0x1
            // and 0x80000.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // sessionEndWarnEnabled
        else if (fieldId == BR.sessionEndWarnEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // sessionEndWarnTime
        else if (fieldId == BR.sessionEndWarnTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // customTimeouts
        else if (fieldId == BR.customTimeouts) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // sessionTimeLimit
        else if (fieldId == BR.sessionTimeLimit) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // sessionEndUrl
        else if (fieldId == BR.sessionEndUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // sessionEndUrlTime
        else if (fieldId == BR.sessionEndUrlTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // resetBrightness
        else if (fieldId == BR.resetBrightness) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // defaultBrightness
        else if (fieldId == BR.defaultBrightness) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // attractScreenMode
        else if (fieldId == BR.attractScreenMode) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // defaultAttractDuration
        else if (fieldId == BR.defaultAttractDuration) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // webPageList
        else if (fieldId == BR.webPageList) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        // transitionAnimation
        else if (fieldId == BR.transitionAnimation) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // transitionDuration
        else if (fieldId == BR.transitionDuration) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        // attractLooperDir
        else if (fieldId == BR.attractLooperDir) {
            // Shares bit 0x4 with a change inside the NamedUrl itself, so replacing the URL object
            // and editing it lead to the same refresh.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Observes the NamedUrl registered in slot 2. Any change inside it is treated as a whole
     * change of the looper directory.
     */
    private boolean onChangeKwcsettingsAttractLooperDir(NamedUrl AttractLooperDir, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only licenseModel among the local settings affects this screen. Any other property id
     * returns false, and no rebind happens.
     */
    private boolean onChangeKwclocalsettings(KWCLocalSettings Kwclocalsettings, int fieldId) {
        // whole object
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // licenseModel
        else if (fieldId == 248) {
            // This bit feeds only the visibility of the row held as mboundView2.
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the UI pass after requestRebind. It works in three stages: it takes the bits, reads
     * the model into locals, then writes the views, so each getter runs at most once per pass.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and zeroing under the lock means a change arriving while the views are
        // being written sets fresh bits and schedules another pass, instead of being cleared by
        // this one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are copied once so every read in this pass sees the same objects, even if
        // a setter runs on another thread.
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings kwcsettings = mKwcsettings;
        java.lang.Boolean resFolderAvail = mResFolderAvail;
        com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings kwclocalsettings = mKwclocalsettings;
        java.lang.String kwcsettingsSessionEndUrl = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl kwcsettingsAttractLooperDir = null;
        boolean kwcsettingsResetBrightness = false;
        ArrayList kwcsettingsCustomTimeouts = null;
        ArrayList kwcsettingsWebPageList = null;
        int kwcsettingsAttractScreenMode = 0;
        boolean kwcsettingsAttractScreenModeOne = false;
        boolean kwcsettingsAttractScreenModeNotZero = false;
        boolean kwcsettingsAttractScreenModeKioQualifierLooper = false;
        boolean kwcsettingsAttractScreenModeKioQualifierLooperAndResFolderAvail = false;
        int kwcsettingsDefaultAttractDuration = 0;
        int kwcsettingsTransitionDuration = 0;
        int kwcsettingsSessionTimeLimit = 0;
        int kwcsettingsTransitionAnimation = 0;
        int kwclocalsettingsLicenseModel = 0;
        boolean kwcsettingsSessionEndWarnEnabled = false;
        boolean kwclocalsettingsLicenseModelOpen = false;
        int kwcsettingsSessionEndWarnTime = 0;
        int attractScreenModeJavaLangIntegerKioQualifierLooperViewVISIBLEViewGONE = 0;
        int kwcsettingsAttractScreenModeOneViewVISIBLEViewGONE = 0;
        int kwcsettingsAttractScreenModeNotZeroViewVISIBLEViewGONE = 0;
        int kclocalsettingsLicenseModelOpenViewGONEViewVISIBLE = 0;
        int kwcsettingsDefaultInactivityTimer = 0;
        int androidxDatabindingViewDataBindingSafeUnboxKwcsettingsAttractScreenModeKioQualifierLooperViewVISIBLEViewGONE = 0;
        int kwcsettingsDefaultBrightness = 0;
        int kwcsettingsSessionEndUrlLength = 0;
        boolean kwcsettingsSessionEndUrlLengthGt0 = false;
        int kwcsettingsSessionEndUrlTime = 0;

        // Skips all KWCSettings reads when only local-settings bits are set. The mask leaves out
        // 0x2 and 0x40000.
        if ((dirtyFlags & 0xbfffdL) != 0) {


                // With a null settings object or a null URL, the length stays 0, so the dependency
                // is false. For example, "" gives length 0 and false, and "a" gives 1 and true.
                if ((dirtyFlags & 0x80201L) != 0) {
                        if (kwcsettings != null) {
                            // read kwcsettings.sessionEndUrl
                            kwcsettingsSessionEndUrl = kwcsettings.getSessionEndUrl();
                        }
                        if (kwcsettingsSessionEndUrl != null) {
                            // read kwcsettings.sessionEndUrl.length()
                            kwcsettingsSessionEndUrlLength = kwcsettingsSessionEndUrl.length();
                        }


                        // read kwcsettings.sessionEndUrl.length() > 0
                        kwcsettingsSessionEndUrlLengthGt0 = (kwcsettingsSessionEndUrlLength) > (0);
                }
                // Each block from here on reads one property only when its own bit, the
                // whole-object bit or the full-rebind bit is set. Unread locals keep defaults of
                // 0, false or null.
                if ((dirtyFlags & 0x84001L) != 0) {




                        if (kwcsettings != null) {
                            // read kwcsettings.defaultAttractDuration
                            kwcsettingsDefaultAttractDuration = kwcsettings.getDefaultAttractDuration();
                        }
                }
                if ((dirtyFlags & 0x80041L) != 0) {




                        if (kwcsettings != null) {
                            // read kwcsettings.sessionEndWarnTime
                            kwcsettingsSessionEndWarnTime = kwcsettings.getSessionEndWarnTime();
                        }
                }
                if ((dirtyFlags & 0x80401L) != 0) {




                        if (kwcsettings != null) {
                            // read kwcsettings.sessionEndUrlTime
                            kwcsettingsSessionEndUrlTime = kwcsettings.getSessionEndUrlTime();
                        }
                }
                if ((dirtyFlags & 0x81001L) != 0) {




                        if (kwcsettings != null) {
                            // read kwcsettings.defaultBrightness
                            kwcsettingsDefaultBrightness = kwcsettings.getDefaultBrightness();
                        }
                }
                if ((dirtyFlags & 0x80101L) != 0) {




                        if (kwcsettings != null) {
                            // read kwcsettings.sessionTimeLimit
                            kwcsettingsSessionTimeLimit = kwcsettings.getSessionTimeLimit();
                        }
                }
                if ((dirtyFlags & 0x80011L) != 0) {




                        if (kwcsettings != null) {
                            // read kwcsettings.defaultInactivityTimer
                            kwcsettingsDefaultInactivityTimer = kwcsettings.getDefaultInactivityTimer();
                        }
                }
                if ((dirtyFlags & 0x88001L) != 0) {




                        if (kwcsettings != null) {
                            // read kwcsettings.webPageList
                            kwcsettingsWebPageList = kwcsettings.getWebPageList();
                        }
                }
                if ((dirtyFlags & 0x80081L) != 0) {




                        if (kwcsettings != null) {
                            // read kwcsettings.customTimeouts
                            kwcsettingsCustomTimeouts = kwcsettings.getCustomTimeouts();
                        }
                }
                // The 0x8 bit is included because resFolderAvail alone still needs the mode value
                // to compute the attract-directory visibility further down.
                if ((dirtyFlags & 0x82009L) != 0) {


                    if (kwcsettings != null) {
                        // read kwcsettings.attractScreenMode
                        kwcsettingsAttractScreenMode = kwcsettings.getAttractScreenMode();
                    }
                    // The inner mask leaves out 0x8, so a resFolderAvail-only change skips
                    // recomputing the mode 1 and nonzero visibilities, which do not depend on it.
                    if((dirtyFlags & 0x82001L) != 0) {
                        // Examples: mode 1 shows the web-page list and the duration row. Mode 0
                        // hides both, and a null settings object reads as mode 0.
                        kwcsettingsAttractScreenModeOne = (kwcsettingsAttractScreenMode) == (1);
                        kwcsettingsAttractScreenModeNotZero = (kwcsettingsAttractScreenMode) != (0);
                        if(kwcsettingsAttractScreenModeOne) {
                                dirtyFlags |= 0x2000000L;
                        }
                        else {
                                dirtyFlags |= 0x1000000L;
                        }
                        if((dirtyFlags & 0x82001L) != 0) {
                            if(kwcsettingsAttractScreenModeNotZero) {
                                    dirtyFlags |= 0x200000L;
                            }
                            else {
                                    dirtyFlags |= 0x100000L;
                            }
                        }

                        // read attractScreenMode == 1 ? View.VISIBLE : View.GONE
                        kwcsettingsAttractScreenModeOneViewVISIBLEViewGONE = ((kwcsettingsAttractScreenModeOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read attractScreenMode != 0 ? View.VISIBLE : View.GONE
                        kwcsettingsAttractScreenModeNotZeroViewVISIBLEViewGONE = ((kwcsettingsAttractScreenModeNotZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }

                        // read attractScreenMode == 2
                        kwcsettingsAttractScreenModeKioQualifierLooper = (kwcsettingsAttractScreenMode) == (2);

                    // The mode-2 test just above sits outside this guard, so it is valid even when
                    // only 0x8 is set, for the AND with resFolderAvail that follows.
                    if((dirtyFlags & 0x82001L) != 0) {
                        if(kwcsettingsAttractScreenModeKioQualifierLooper) {
                                dirtyFlags |= 0x8000000L;
                        }
                        else {
                                dirtyFlags |= 0x4000000L;
                        }
                    }

                    // In mode 2 this value makes the looper-directory, transition-animation and
                    // transition-duration rows visible; any other mode hides all three.
                    if((dirtyFlags & 0x82001L) != 0) {
                        // read attractScreenMode == 2 ? View.VISIBLE : View.GONE
                        attractScreenModeJavaLangIntegerKioQualifierLooperViewVISIBLEViewGONE = ((kwcsettingsAttractScreenModeKioQualifierLooper) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    }
                }
                if ((dirtyFlags & 0xa0001L) != 0) {




                        if (kwcsettings != null) {
                            // read kwcsettings.transitionDuration
                            kwcsettingsTransitionDuration = kwcsettings.getTransitionDuration();
                        }
                }
                if ((dirtyFlags & 0x80021L) != 0) {




                        if (kwcsettings != null) {
                            // read kwcsettings.sessionEndWarnEnabled
                            kwcsettingsSessionEndWarnEnabled = kwcsettings.getSessionEndWarnEnabled();
                        }
                }
                // Runs when the settings object or its looper directory changed, and reads the
                // current NamedUrl.
                if ((dirtyFlags & 0x80005L) != 0) {


                        if (kwcsettings != null) {
                            // read kwcsettings.attractLooperDir
                            kwcsettingsAttractLooperDir = kwcsettings.getAttractLooperDir();
                        }
                        // Moves slot 2's observer to whatever NamedUrl is now held, which may be
                        // null, so edits inside the new object set 0x4 and the old object no
                        // longer triggers rebinds.
                        updateRegistration(2, kwcsettingsAttractLooperDir);
                }
                if ((dirtyFlags & 0x80801L) != 0) {




                        if (kwcsettings != null) {
                            // read kwcsettings.resetBrightness
                            kwcsettingsResetBrightness = kwcsettings.getResetBrightness();
                        }
                }
                if ((dirtyFlags & 0x90001L) != 0) {




                        if (kwcsettings != null) {
                            // read kwcsettings.transitionAnimation
                            kwcsettingsTransitionAnimation = kwcsettings.getTransitionAnimation();
                        }
                }
        }
        if ((dirtyFlags & 0x82009L) != 0) {
                // attract directory content is shown only in mode 2 with an available resource folder
                kwcsettingsAttractScreenModeKioQualifierLooperAndResFolderAvail = kwcsettingsAttractScreenModeKioQualifierLooper & ViewDataBinding.safeUnbox(resFolderAvail);
                // Reached on a mode change, on resFolderAvail, or on a full rebind. safeUnbox
                // turns a null resFolderAvail into false, so the directory content stays hidden
                // until the flag is known to be true.
                if ((dirtyFlags & 0x82009L) != 0) {
                    if (kwcsettingsAttractScreenModeKioQualifierLooperAndResFolderAvail) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                // Example: mode 2 with resFolderAvail true gives VISIBLE; mode 2 with null or
                // false, or any other mode, gives GONE.
                androidxDatabindingViewDataBindingSafeUnboxKwcsettingsAttractScreenModeKioQualifierLooperViewVISIBLEViewGONE = ((kwcsettingsAttractScreenModeKioQualifierLooperAndResFolderAvail) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // A null KWCLocalSettings leaves licenseModel at 0, the same as a real 0, which hides the
        // row.
        if ((dirtyFlags & 0xc0002L) != 0) {
                if (kwclocalsettings != null) {
                    // read kwclocalsettings.licenseModel
                    kwclocalsettingsLicenseModel = kwclocalsettings.getLicenseModel();
                }
                // read kwclocalsettings.licenseModel == 0
                kwclocalsettingsLicenseModelOpen = (kwclocalsettingsLicenseModel) == (0);
                // licenseModel 0 gives GONE for the row held as mboundView2; any other value, such
                // as 1, gives VISIBLE.
                if ((dirtyFlags & 0xc0002L) != 0) {
                    if (kwclocalsettingsLicenseModelOpen) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                // read kwclocalsettings.licenseModel == 0 ? View.GONE : View.VISIBLE
                kclocalsettingsLicenseModelOpenViewGONEViewVISIBLE = ((kwclocalsettingsLicenseModelOpen) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // From here on, views are written only for bits that were set, using the locals computed
        // above, so the view calls follow the same bit tests as the reads.
        if ((dirtyFlags & 0x82009L) != 0) {
                this.attractDirContent.setVisibility(androidxDatabindingViewDataBindingSafeUnboxKwcsettingsAttractScreenModeKioQualifierLooperViewVISIBLEViewGONE);
        }
        // The looper, animation and duration rows share one visibility value. The option row is
        // set to the current mode here as well, so its display matches the model.
        if ((dirtyFlags & 0x82001L) != 0) {
                this.attractLooperDir.setVisibility(attractScreenModeJavaLangIntegerKioQualifierLooperViewVISIBLEViewGONE);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.attractScreenMode, kwcsettingsAttractScreenMode);
                this.defaultAttractDuration.setVisibility(kwcsettingsAttractScreenModeNotZeroViewVISIBLEViewGONE);
                this.transitionAnimation.setVisibility(attractScreenModeJavaLangIntegerKioQualifierLooperViewVISIBLEViewGONE);
                this.transitionDuration.setVisibility(attractScreenModeJavaLangIntegerKioQualifierLooperViewVISIBLEViewGONE);
                this.webPageList.setVisibility(kwcsettingsAttractScreenModeOneViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x80005L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference.setUrl(this.attractLooperDir, kwcsettingsAttractLooperDir);
        }
        // Listeners and the fixed switch attributes are applied only on a full rebind. Later
        // partial passes never reinstall them, and they stay attached to the same views for the
        // binding's lifetime.
        if ((dirtyFlags & 0x80000L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference.setListener(this.attractLooperDir, attractLooperDirurlAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.attractScreenMode, attractScreenModeselectedValueAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.defaultAttractDuration, defaultAttractDurationvalueAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.defaultBrightness, defaultBrightnessvalueAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.defaultInactivityTimer, defaultInactivityTimervalueAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView3, mboundView3checkedAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.mboundView5, mboundView5listAttrChanged);
                // These fixed values are applied only in this full-rebind block. What the switch
                // does with a permission property of 1 and this action name is up to
                // KWSwitchPreference.
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setPermissionProperty(this.mboundView9, 1);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setPermissionName(this.mboundView9, "android.settings.action.MANAGE_WRITE_SETTINGS");
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView9, mboundView9checkedAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.sessionEndUrl, sessionEndUrltextAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.sessionEndUrlTime, sessionEndUrlTimevalueAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.sessionEndWarnTime, sessionEndWarnTimevalueAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.sessionTimeLimit, sessionTimeLimitvalueAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.transitionAnimation, transitionAnimationselectedValueAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.transitionDuration, transitionDurationvalueAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.webPageList, webPageListlistAttrChanged);
        }
        // Pushes the duration value even while the row is hidden, so it is current when the mode
        // makes it visible.
        if ((dirtyFlags & 0x84001L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.defaultAttractDuration, kwcsettingsDefaultAttractDuration);
        }
        // resetBrightness does two things: it checks the switch and passes the same boolean to
        // setDependency on the brightness picker.
        if ((dirtyFlags & 0x80801L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.defaultBrightness, kwcsettingsResetBrightness);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView9, kwcsettingsResetBrightness);
        }
        if ((dirtyFlags & 0x81001L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.defaultBrightness, kwcsettingsDefaultBrightness);
        }
        if ((dirtyFlags & 0x80011L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.defaultInactivityTimer, kwcsettingsDefaultInactivityTimer);
        }
        // Depends only on local-settings bits, so a KWCSettings change never alters this row's
        // visibility.
        if ((dirtyFlags & 0xc0002L) != 0) {
                this.mboundView2.setVisibility(kclocalsettingsLicenseModelOpenViewGONEViewVISIBLE);
        }
        // The warning switch and the dependency of the warning-time picker are refreshed together
        // from one read, so they cannot disagree after a pass.
        if ((dirtyFlags & 0x80021L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView3, kwcsettingsSessionEndWarnEnabled);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.sessionEndWarnTime, kwcsettingsSessionEndWarnEnabled);
        }
        if ((dirtyFlags & 0x80081L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.mboundView5, kwcsettingsCustomTimeouts);
        }
        // The URL text and the URL-time dependency come from the same read. Clearing the text
        // therefore passes false to setDependency on the time picker in the same pass.
        if ((dirtyFlags & 0x80201L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.sessionEndUrl, kwcsettingsSessionEndUrl);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.sessionEndUrlTime, kwcsettingsSessionEndUrlLengthGt0);
        }
        if ((dirtyFlags & 0x80401L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.sessionEndUrlTime, kwcsettingsSessionEndUrlTime);
        }
        if ((dirtyFlags & 0x80041L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.sessionEndWarnTime, kwcsettingsSessionEndWarnTime);
        }
        if ((dirtyFlags & 0x80101L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.sessionTimeLimit, kwcsettingsSessionTimeLimit);
        }
        // Selects the stored animation in its option row whenever transitionAnimation, the whole
        // object or a full rebind is dirty.
        if ((dirtyFlags & 0x90001L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.transitionAnimation, kwcsettingsTransitionAnimation);
        }
        if ((dirtyFlags & 0xa0001L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.transitionDuration, kwcsettingsTransitionDuration);
        }
        if ((dirtyFlags & 0x88001L) != 0) {
                // Last write of the pass. The list is pushed even in modes where the row is
                // hidden, so it is ready when mode 1 shows it.
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.webPageList, kwcsettingsWebPageList);
        }
    }
}
