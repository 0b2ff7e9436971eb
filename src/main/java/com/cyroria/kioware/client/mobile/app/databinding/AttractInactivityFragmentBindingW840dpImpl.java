/*
 * Binds a settings screen of preference widgets to a KWCSettings object, a KWCLocalSettings object
 * and a Boolean resource-folder flag, in both directions. Setters and property-change callbacks
 * only OR bits into mDirtyFlags and ask for a rebind. executeBindings later takes and clears those
 * bits, reads just the settings values whose bits are set and pushes them into the widgets. It
 * also shows or hides widgets by the attract screen mode, the folder flag and the license model.
 * In the other direction, each widget gets an InverseBindingListener on the first pass after
 * invalidateAll, which writes the widget's new value back into the current KWCSettings;
 * mDirtyFlags is only touched inside synchronized(this).
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCLocalSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.models.NamedUrl;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.AccessibilityPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.CustomTimeoutPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.UriPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.WebPageListPreference;

import java.util.ArrayList;

public class AttractInactivityFragmentBindingW840dpImpl extends AttractInactivityFragmentBinding  {

    /**
     * Null because this layout includes no other layouts, so mapBindings has nothing to inflate or
     * bind separately.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Tells mapBindings that the view with the accessibility preference id belongs in slot 18 of
     * the bindings array, which the private constructor then hands to the base class as an
     * AccessibilityPreference.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bound views at bindings indexes 3, 4, 5 and 9 are held here rather than passed to the base
     * constructor; executeBindings writes to them and the matching listeners read from them.
     */
    private final KWSwitchPreference mboundView3;
    private final KWPreference mboundView4;
    private final CustomTimeoutPreference mboundView5;
    private final KWSwitchPreference mboundView9;

    static {
        sViewsWithIds.put(AppResources.id.accessibility_pref, 18);
    }

    // listeners
    private InverseBindingListener attractLooperDirurlAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            NamedUrl callbackArg_0 = UriPreference.getUrl(attractLooperDir);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setAttractLooperDir(callbackArg_0);
            }
        }
    };
    /**
     * Stores the selected attract screen mode. If the settings then report BR.attractScreenMode,
     * bit 0x2000 makes the next pass recompute the mode-dependent visibilities.
     */
    private InverseBindingListener attractScreenModeselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(attractScreenMode);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setAttractScreenMode(callbackArg_0);
            }
        }
    };
    /**
     * Copies the number picker's value into the default attract duration; dropped when no settings
     * are bound.
     */
    private InverseBindingListener defaultAttractDurationvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int callbackArg_0 = KWNumberPickerPreference.getValue(defaultAttractDuration);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setDefaultAttractDuration(callbackArg_0);
            }
        }
    };
    /**
     * Copies the picked brightness value into the settings; dropped when no settings are bound.
     */
    private InverseBindingListener defaultBrightnessvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int callbackArg_0 = KWNumberPickerPreference.getValue(defaultBrightness);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setDefaultBrightness(callbackArg_0);
            }
        }
    };
    /**
     * Copies the picked inactivity timer value into the settings; dropped when no settings are
     * bound.
     */
    private InverseBindingListener defaultInactivityTimervalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int callbackArg_0 = KWNumberPickerPreference.getValue(defaultInactivityTimer);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setDefaultInactivityTimer(callbackArg_0);
            }
        }
    };
    /**
     * mboundView3's checked state is stored as the session-end warning flag. The same flag is
     * later passed to sessionEndWarnTime through setDependency.
     */
    private InverseBindingListener mboundView3checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView3);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setSessionEndWarnEnabled(callbackArg_0);
            }
        }
    };
    /**
     * Passes the list read from mboundView5 straight to setCustomTimeouts, exactly as the widget
     * returns it.
     */
    private InverseBindingListener mboundView5listAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ArrayList callbackArg_0 = KWListPreference.getList(mboundView5);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setCustomTimeouts(callbackArg_0);
            }
        }
    };
    /**
     * mboundView9's checked state becomes the reset-brightness flag. executeBindings also feeds
     * that flag to defaultBrightness as its dependency.
     */
    private InverseBindingListener mboundView9checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView9);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setResetBrightness(callbackArg_0);
            }
        }
    };
    /**
     * Stores the edited session-end URL. A null or empty text later yields a false dependency for
     * sessionEndUrlTime.
     */
    private InverseBindingListener sessionEndUrltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = KWEditTextPreference.getText(sessionEndUrl);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setSessionEndUrl(callbackArg_0);
            }
        }
    };
    /**
     * Copies the picked session-end URL time into the settings; dropped when no settings are
     * bound.
     */
    private InverseBindingListener sessionEndUrlTimevalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int callbackArg_0 = KWNumberPickerPreference.getValue(sessionEndUrlTime);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setSessionEndUrlTime(callbackArg_0);
            }
        }
    };
    /**
     * Copies the picked warning time into the settings; dropped when no settings are bound.
     */
    private InverseBindingListener sessionEndWarnTimevalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int callbackArg_0 = KWNumberPickerPreference.getValue(sessionEndWarnTime);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setSessionEndWarnTime(callbackArg_0);
            }
        }
    };
    /**
     * Copies the picked session time limit into the settings; dropped when no settings are bound.
     */
    private InverseBindingListener sessionTimeLimitvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int callbackArg_0 = KWNumberPickerPreference.getValue(sessionTimeLimit);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setSessionTimeLimit(callbackArg_0);
            }
        }
    };
    /**
     * Stores the selected transition animation option; dropped when no settings are bound.
     */
    private InverseBindingListener transitionAnimationselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(transitionAnimation);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setTransitionAnimation(callbackArg_0);
            }
        }
    };
    /**
     * Copies the picked transition duration into the settings; dropped when no settings are bound.
     */
    private InverseBindingListener transitionDurationvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            int callbackArg_0 = KWNumberPickerPreference.getValue(transitionDuration);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setTransitionDuration(callbackArg_0);
            }
        }
    };
    /**
     * Passes the web page list read from the widget to setWebPageList; dropped when no settings
     * are bound.
     */
    private InverseBindingListener webPageListlistAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            ArrayList callbackArg_0 = KWListPreference.getList(webPageList);
            // localize variables for thread safety
            KWCSettings kwcsettings = mKwcsettings;
            if (kwcsettings != null) {
                kwcsettings.setWebPageList(callbackArg_0);
            }
        }
    };

    /**
     * mapBindings walks the root's view tree and collects the 19 bound views into an array. The
     * array index matches the casts in the private constructor, and slot 18 is found through
     * sViewsWithIds.
     */
    public AttractInactivityFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 passed up is the number of observable slots that updateRegistration uses: 0 for
     * settings, 1 for local settings and 2 for the looper folder NamedUrl. Each cast throws
     * ClassCastException if the layout puts a different view type in that slot.
     */
    private AttractInactivityFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (AccessibilityPreference) bindings[18]
            , (KWPreference) bindings[17]
            , (UriPreference) bindings[14]
            , (KWOptionsPreference) bindings[11]
            , (KWNumberPickerPreference) bindings[15]
            , (KWNumberPickerPreference) bindings[10]
            , (KWNumberPickerPreference) bindings[1]
            , (ScrollView) bindings[0]
            , (KWEditTextPreference) bindings[8]
            , (KWNumberPickerPreference) bindings[7]
            , (KWNumberPickerPreference) bindings[2]
            , (KWNumberPickerPreference) bindings[6]
            , (KWOptionsPreference) bindings[13]
            , (KWNumberPickerPreference) bindings[16]
            , (WebPageListPreference) bindings[12]
            );
        // Clears the tag on each bound view once mapBindings has used it to place the view in the
        // array.
        this.attractDirContent.setTag(null);
        this.attractLooperDir.setTag(null);
        this.attractScreenMode.setTag(null);
        this.defaultAttractDuration.setTag(null);
        this.defaultBrightness.setTag(null);
        this.defaultInactivityTimer.setTag(null);
        this.mboundView3 = (KWSwitchPreference) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (KWPreference) bindings[4];
        this.mboundView4.setTag(null);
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
        // Associates the root view with this binding object.
        setRootTag(root);
        // Schedules the first full pass. Bit 0x80000, set by invalidateAll, is what makes
        // executeBindings attach the inverse listeners and configure mboundView9.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags. 0x80000 alone is enough because every mask in
     * executeBindings contains it, so all values are re-read and all widgets rewritten.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    /**
     * True from the moment any change is flagged until executeBindings takes the flags and zeroes
     * them.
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
     * Dispatches on generated BR ids. It returns false for any id this layout does not declare, so
     * the caller can tell the variable was not accepted. A value of the wrong type throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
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
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registering in slot 0 routes the object's property changes to onChangeKwcsettings. Bit 0x1
     * is in every settings mask, so replacing the object re-reads every settings value on the next
     * pass; with null, each widget gets its default instead (0, false or null).
     */
    @Override
    public void setKwcsettings(KWCSettings Kwcsettings) {
        updateRegistration(0, Kwcsettings);
        this.mKwcsettings = Kwcsettings;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
            notifyPropertyChanged(BR.kwcsettings);
            super.requestRebind();
    }
    /**
     * A Boolean cannot be observed, so nothing is registered. Bit 0x8 appears only in masks
     * 0xbfffd and 0x82009, so it re-reads the screen mode and recomputes attractDirContent's
     * visibility and nothing else.
     */
    @Override
    public void setResFolderAvail(Boolean ResFolderAvail) {
        this.mResFolderAvail = ResFolderAvail;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
            notifyPropertyChanged(BR.resFolderAvail);
            super.requestRebind();
    }
    /**
     * Slot 1 observes the local settings. Bit 0x2 is only in mask 0xc0002, so a new object only
     * recomputes mboundView4's visibility.
     */
    @Override
    public void setKwclocalsettings(KWCLocalSettings Kwclocalsettings) {
        updateRegistration(1, Kwclocalsettings);
        this.mKwclocalsettings = Kwclocalsettings;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
            notifyPropertyChanged(BR.kwclocalsettings);
            super.requestRebind();
    }

    /**
     * Routes a notification by the slot its source was registered in. True means a bit was set and
     * a rebind is wanted; an unknown slot returns false.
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
     * Gives each changed property its own bit so the next pass re-reads and rewrites only that
     * widget, while BR._all sets 0x1, which covers everything. Example: a sessionEndUrl change
     * sets 0x200, and mask 0x80201 then re-reads the URL, rewrites the text and recomputes
     * sessionEndUrlTime's dependency.
     */
    private boolean onChangeKwcsettings(KWCSettings Kwcsettings, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.defaultInactivityTimer) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.sessionEndWarnEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.sessionEndWarnTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.customTimeouts) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.sessionTimeLimit) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.sessionEndUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.sessionEndUrlTime) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.resetBrightness) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.defaultBrightness) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.attractScreenMode) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.webPageList) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.transitionAnimation) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.attractLooperDir) {
            // Shares bit 0x4 with notifications from the NamedUrl itself. Either way, the pass
            // re-reads the folder URL and moves the slot-2 registration to whatever object the
            // settings now return.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.defaultAttractDuration) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == BR.transitionDuration) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a whole-object change or field id 248 matters here. 248 sets 0x40000, which like 0x2
     * falls in mask 0xc0002 and so only recomputes mboundView4's visibility.
     */
    private boolean onChangeKwclocalsettings(KWCLocalSettings Kwclocalsettings, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 248) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Watches the NamedUrl object in slot 2; only a whole-object notification counts, and it sets
     * 0x4 so the URL is pushed to the widget again.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes the flags and zeroes them in one locked step. A change flagged while this pass
        // runs sets fresh bits and calls requestRebind, so it is handled by a later pass instead
        // of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        KWCSettings kwcsettings = mKwcsettings;
        Boolean resFolderAvail = mResFolderAvail;
        KWCLocalSettings kwclocalsettings = mKwclocalsettings;
        NamedUrl kwcsettingsAttractLooperDir = null;
        boolean sessionEndUrlNotEmpty;
        int kwcsettingsAttractScreenMode;
        int webPageListVisibility;
        boolean attractScreenModeEquals2;
        boolean kwcsettingsResetBrightness;
        String kwcsettingsSessionEndUrl;
        int kwcsettingsDefaultAttractDuration;
        int kwcsettingsSessionEndWarnTime;
        int kwcsettingsSessionEndUrlTime;
        int kwcsettingsDefaultBrightness;
        int kwcsettingsSessionTimeLimit;
        int kwcsettingsDefaultInactivityTimer;
        ArrayList kwcsettingsWebPageList;
        ArrayList kwcsettingsCustomTimeouts;
        int defaultAttractDurationVisibility;
        int screenMode2Visibility;
        int kwcsettingsTransitionDuration;
        int kwcsettingsTransitionAnimation;
        boolean kwcsettingsSessionEndWarnEnabled;

        // Covers every bit except the local-settings bits 0x2 and 0x40000. When only those are
        // set, no KWCSettings getter runs, and every settings write below is skipped because its
        // mask is clear too.
        if ((dirtyFlags & 0xbfffdL) != 0) {
            if ((dirtyFlags & 0x80201L) != 0) {
                if (kwcsettings != null) {
                    kwcsettingsSessionEndUrl = kwcsettings.getSessionEndUrl();
                } else {
                    kwcsettingsSessionEndUrl = null;
                }
                sessionEndUrlNotEmpty = (kwcsettingsSessionEndUrl != null ? kwcsettingsSessionEndUrl.length() : 0) > 0;
            } else {
                kwcsettingsSessionEndUrl = null;
                sessionEndUrlNotEmpty = false;
            }
            // Each getter runs only when its own bit, 0x1 or 0x80000 is set and settings exist. If
            // the bit is set but settings are null, the default is what gets written, e.g. 0 into
            // defaultAttractDuration.
            if ((dirtyFlags & 0x90001L) != 0 && kwcsettings != null) {
                kwcsettingsDefaultAttractDuration = kwcsettings.getDefaultAttractDuration();
            } else {
                kwcsettingsDefaultAttractDuration = 0;
            }
            if ((dirtyFlags & 0x80041L) != 0 && kwcsettings != null) {
                kwcsettingsSessionEndWarnTime = kwcsettings.getSessionEndWarnTime();
            } else {
                kwcsettingsSessionEndWarnTime = 0;
            }
            if ((dirtyFlags & 0x80401L) != 0 && kwcsettings != null) {
                kwcsettingsSessionEndUrlTime = kwcsettings.getSessionEndUrlTime();
            } else {
                kwcsettingsSessionEndUrlTime = 0;
            }
            if ((dirtyFlags & 0x81001L) != 0 && kwcsettings != null) {
                kwcsettingsDefaultBrightness = kwcsettings.getDefaultBrightness();
            } else {
                kwcsettingsDefaultBrightness = 0;
            }
            if ((dirtyFlags & 0x80101L) != 0 && kwcsettings != null) {
                kwcsettingsSessionTimeLimit = kwcsettings.getSessionTimeLimit();
            } else {
                kwcsettingsSessionTimeLimit = 0;
            }
            if ((dirtyFlags & 0x80011L) != 0 && kwcsettings != null) {
                kwcsettingsDefaultInactivityTimer = kwcsettings.getDefaultInactivityTimer();
            } else {
                kwcsettingsDefaultInactivityTimer = 0;
            }
            if ((dirtyFlags & 0x84001L) != 0 && kwcsettings != null) {
                kwcsettingsWebPageList = kwcsettings.getWebPageList();
            } else {
                kwcsettingsWebPageList = null;
            }
            if ((dirtyFlags & 0x80081L) != 0 && kwcsettings != null) {
                kwcsettingsCustomTimeouts = kwcsettings.getCustomTimeouts();
            } else {
                kwcsettingsCustomTimeouts = null;
            }
            // The mode is also read when only resFolderAvail changed, because attractDirContent
            // needs attractScreenModeEquals2. Null settings count as mode 0.
            if ((dirtyFlags & 0x82009L) != 0) {
                if (kwcsettings != null) {
                    kwcsettingsAttractScreenMode = kwcsettings.getAttractScreenMode();
                } else {
                    kwcsettingsAttractScreenMode = 0;
                }
                if ((dirtyFlags & 0x82001L) != 0) {
                    boolean attractScreenModeEquals1 = kwcsettingsAttractScreenMode == 1;
                    boolean attractScreenModeNotEquals0 = kwcsettingsAttractScreenMode != 0;
                    // record which branch of each conditional was taken
                    dirtyFlags |= attractScreenModeEquals1 ? 0x2000000L : 0x1000000L;
                    if ((dirtyFlags & 0x82001L) != 0) {
                        dirtyFlags |= attractScreenModeNotEquals0 ? 0x200000L : 0x100000L;
                    }
                    // Example: mode 1 shows webPageList and defaultAttractDuration. Mode 2 shows
                    // defaultAttractDuration plus the looper folder and both transition widgets.
                    // Mode 0 hides all of them.
                    webPageListVisibility = attractScreenModeEquals1 ? View.VISIBLE : View.GONE;
                    defaultAttractDurationVisibility = attractScreenModeNotEquals0 ? View.VISIBLE : View.GONE;
                } else {
                    webPageListVisibility = 0;
                    defaultAttractDurationVisibility = 0;
                }
                attractScreenModeEquals2 = kwcsettingsAttractScreenMode == 2;
                if ((dirtyFlags & 0x82001L) != 0) {
                    dirtyFlags |= attractScreenModeEquals2 ? 0x8000000L : 0x4000000L;
                }
                // If only resFolderAvail changed, VISIBLE is computed here but never applied,
                // since the visibility writes below need mask 0x82001.
                if ((dirtyFlags & 0x82001L) != 0 && !attractScreenModeEquals2) {
                    screenMode2Visibility = View.GONE;
                } else {
                    screenMode2Visibility = View.VISIBLE;
                }
            } else {
                kwcsettingsAttractScreenMode = 0;
                webPageListVisibility = 0;
                defaultAttractDurationVisibility = 0;
                attractScreenModeEquals2 = false;
                screenMode2Visibility = 0;
            }
            if ((dirtyFlags & 0xa0001L) != 0 && kwcsettings != null) {
                kwcsettingsTransitionDuration = kwcsettings.getTransitionDuration();
            } else {
                kwcsettingsTransitionDuration = 0;
            }
            if ((dirtyFlags & 0x80021L) != 0 && kwcsettings != null) {
                kwcsettingsSessionEndWarnEnabled = kwcsettings.getSessionEndWarnEnabled();
            } else {
                kwcsettingsSessionEndWarnEnabled = false;
            }
            // Re-reads the folder when 0x4, 0x1 or 0x80000 is set. updateRegistration then moves
            // slot 2 to the new NamedUrl, or to null when settings are absent.
            if ((dirtyFlags & 0x80005L) != 0) {
                if (kwcsettings != null) {
                    kwcsettingsAttractLooperDir = kwcsettings.getAttractLooperDir();
                }
                updateRegistration(2, kwcsettingsAttractLooperDir);
            }
            if ((dirtyFlags & 0x80801L) != 0 && kwcsettings != null) {
                kwcsettingsResetBrightness = kwcsettings.getResetBrightness();
            } else {
                kwcsettingsResetBrightness = false;
            }
            if ((dirtyFlags & 0x88001L) != 0 && kwcsettings != null) {
                kwcsettingsTransitionAnimation = kwcsettings.getTransitionAnimation();
            } else {
                kwcsettingsTransitionAnimation = 0;
            }
        } else {
            kwcsettingsAttractLooperDir = null;
            kwcsettingsCustomTimeouts = null;
            kwcsettingsSessionEndUrl = null;
            kwcsettingsWebPageList = null;
            kwcsettingsSessionEndWarnEnabled = false;
            sessionEndUrlNotEmpty = false;
            kwcsettingsResetBrightness = false;
            kwcsettingsAttractScreenMode = 0;
            webPageListVisibility = 0;
            defaultAttractDurationVisibility = 0;
            screenMode2Visibility = 0;
            kwcsettingsTransitionAnimation = 0;
            attractScreenModeEquals2 = false;
            kwcsettingsDefaultAttractDuration = 0;
            kwcsettingsSessionEndWarnTime = 0;
            kwcsettingsSessionEndUrlTime = 0;
            kwcsettingsDefaultBrightness = 0;
            kwcsettingsSessionTimeLimit = 0;
            kwcsettingsDefaultInactivityTimer = 0;
            kwcsettingsTransitionDuration = 0;
        }
        int attractDirContentVisibility;
        // safeUnbox turns a null flag into false. Example: mode 2 with true gives VISIBLE, while
        // mode 2 with false or null, or any other mode, gives GONE.
        if ((dirtyFlags & 0x82009L) != 0) {
            // the folder content is shown only in screen mode 2 with a resource folder available
            boolean showAttractDirContent = attractScreenModeEquals2 & ViewDataBinding.safeUnbox(resFolderAvail);
            dirtyFlags |= showAttractDirContent ? 0x800000L : 0x400000L;
            attractDirContentVisibility = showAttractDirContent ? View.VISIBLE : View.GONE;
        } else {
            attractDirContentVisibility = 0;
        }
        int mboundView4Visibility;
        // Null local settings count as license model 0. Model 0 hides mboundView4, and any other
        // value, such as 3, shows it.
        if ((dirtyFlags & 0xc0002L) != 0) {
            boolean kwclocalsettingsLicenseModelEquals0 =
                    (kwclocalsettings != null ? kwclocalsettings.getLicenseModel() : 0) == 0;
            dirtyFlags |= kwclocalsettingsLicenseModelEquals0 ? 0x20000000L : 0x10000000L;
            mboundView4Visibility = kwclocalsettingsLicenseModelEquals0 ? View.GONE : View.VISIBLE;
        } else {
            mboundView4Visibility = 0;
        }
        // Each write below uses the same mask as the computation of its value, so a widget is
        // touched only when one of its inputs was flagged.
        if ((dirtyFlags & 0x82009L) != 0) {
            this.attractDirContent.setVisibility(attractDirContentVisibility);
        }
        if ((dirtyFlags & 0x82001L) != 0) {
            this.attractLooperDir.setVisibility(screenMode2Visibility);
            // The same mask also rewrites the selected option, so the widget shows the mode that
            // the visibilities were computed from.
            KWOptionsPreference.setSelectedValue(this.attractScreenMode,
                kwcsettingsAttractScreenMode);
            this.defaultAttractDuration.setVisibility(defaultAttractDurationVisibility);
            this.transitionAnimation.setVisibility(screenMode2Visibility);
            this.transitionDuration.setVisibility(screenMode2Visibility);
            this.webPageList.setVisibility(webPageListVisibility);
        }
        if ((dirtyFlags & 0x80005L) != 0) {
            UriPreference.setUrl(this.attractLooperDir, kwcsettingsAttractLooperDir);
        }
        // Runs only on a pass that follows invalidateAll. It attaches each inverse listener and
        // gives mboundView9 permission property 1 and the Android settings action for the
        // write-settings permission; ordinary property changes never repeat this.
        if ((dirtyFlags & 0x80000L) != 0) {
            UriPreference.setListener(this.attractLooperDir,
                    attractLooperDirurlAttrChanged);
            KWOptionsPreference.setListener(this.attractScreenMode,
                    attractScreenModeselectedValueAttrChanged);
            KWNumberPickerPreference.setListener(this.defaultAttractDuration,
                    defaultAttractDurationvalueAttrChanged);
            KWNumberPickerPreference.setListener(this.defaultBrightness,
                    defaultBrightnessvalueAttrChanged);
            KWNumberPickerPreference.setListener(this.defaultInactivityTimer,
                    defaultInactivityTimervalueAttrChanged);
            KWSwitchPreference.setListener(this.mboundView3,
                    mboundView3checkedAttrChanged);
            KWListPreference.setListener(this.mboundView5,
                    mboundView5listAttrChanged);
            KWSwitchPreference.setPermissionProperty(this.mboundView9,
                    1);
            KWSwitchPreference.setPermissionName(this.mboundView9,
                    "android.settings.action.MANAGE_WRITE_SETTINGS");
            KWSwitchPreference.setListener(this.mboundView9,
                    mboundView9checkedAttrChanged);
            KWEditTextPreference.setListener(this.sessionEndUrl,
                    sessionEndUrltextAttrChanged);
            KWNumberPickerPreference.setListener(this.sessionEndUrlTime,
                    sessionEndUrlTimevalueAttrChanged);
            KWNumberPickerPreference.setListener(this.sessionEndWarnTime,
                    sessionEndWarnTimevalueAttrChanged);
            KWNumberPickerPreference.setListener(this.sessionTimeLimit,
                    sessionTimeLimitvalueAttrChanged);
            KWOptionsPreference.setListener(this.transitionAnimation,
                    transitionAnimationselectedValueAttrChanged);
            KWNumberPickerPreference.setListener(this.transitionDuration,
                    transitionDurationvalueAttrChanged);
            KWListPreference.setListener(this.webPageList,
                    webPageListlistAttrChanged);
        }
        if ((dirtyFlags & 0x90001L) != 0) {
            KWNumberPickerPreference.setValue(this.defaultAttractDuration,
                    kwcsettingsDefaultAttractDuration);
        }
        if ((dirtyFlags & 0x80801L) != 0) {
            // One reset-brightness value drives both the brightness picker's dependency and the
            // switch itself, so the two never disagree after a pass.
            KWPreference.setDependency(this.defaultBrightness,
                    kwcsettingsResetBrightness);
            KWSwitchPreference.setChecked(this.mboundView9,
                    kwcsettingsResetBrightness);
        }
        if ((dirtyFlags & 0x81001L) != 0) {
            KWNumberPickerPreference.setValue(this.defaultBrightness,
                    kwcsettingsDefaultBrightness);
        }
        if ((dirtyFlags & 0x80011L) != 0) {
            KWNumberPickerPreference.setValue(this.defaultInactivityTimer,
                    kwcsettingsDefaultInactivityTimer);
        }
        // The warning switch and the warning-time picker's dependency come from the same flag in
        // one step.
        if ((dirtyFlags & 0x80021L) != 0) {
            KWSwitchPreference.setChecked(this.mboundView3,
                    kwcsettingsSessionEndWarnEnabled);
            KWPreference.setDependency(this.sessionEndWarnTime,
                    kwcsettingsSessionEndWarnEnabled);
        }
        // Applies the license-model visibility computed earlier under the same mask.
        if ((dirtyFlags & 0xc0002L) != 0) {
            this.mboundView4.setVisibility(mboundView4Visibility);
        }
        if ((dirtyFlags & 0x80081L) != 0) {
            // Pushes the custom timeouts list into mboundView5, or null when settings are absent.
            KWListPreference.setList(this.mboundView5,
                    kwcsettingsCustomTimeouts);
        }
        // The URL text and sessionEndUrlTime's dependency update together under mask 0x80201, so
        // emptying the URL turns the dependency false in the same pass.
        if ((dirtyFlags & 0x80201L) != 0) {
            KWEditTextPreference.setText(this.sessionEndUrl,
                    kwcsettingsSessionEndUrl);
            KWPreference.setDependency(this.sessionEndUrlTime,
                    sessionEndUrlNotEmpty);
        }
        if ((dirtyFlags & 0x80401L) != 0) {
            // Writes the session-end URL time, or 0 without settings.
            KWNumberPickerPreference.setValue(this.sessionEndUrlTime,
                    kwcsettingsSessionEndUrlTime);
        }
        if ((dirtyFlags & 0x80041L) != 0) {
            // Writes the warning time, or 0 without settings.
            KWNumberPickerPreference.setValue(this.sessionEndWarnTime,
                    kwcsettingsSessionEndWarnTime);
        }
        if ((dirtyFlags & 0x80101L) != 0) {
            // Writes the session time limit, or 0 without settings.
            KWNumberPickerPreference.setValue(this.sessionTimeLimit,
                    kwcsettingsSessionTimeLimit);
        }
        if ((dirtyFlags & 0x88001L) != 0) {
            // Writes the transition animation selection, or 0 without settings.
            KWOptionsPreference.setSelectedValue(this.transitionAnimation,
                    kwcsettingsTransitionAnimation);
        }
        if ((dirtyFlags & 0xa0001L) != 0) {
            // Writes the transition duration, or 0 without settings.
            KWNumberPickerPreference.setValue(this.transitionDuration,
                    kwcsettingsTransitionDuration);
        }
        // Pushes the web page list into its widget last, or null when settings are absent.
        if ((dirtyFlags & 0x84001L) != 0) {
            KWListPreference.setList(this.webPageList,
                    kwcsettingsWebPageList);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
