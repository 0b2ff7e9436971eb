/*
 * Keeps the auto-action detail form and a WattboxAutoAction in two-way sync. Model to view:
 * setAutoAction or a property notification from the model sets bits in mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits, reads only the dirty getters, and
 * pushes the values and derived visibilities into the preference views. View to model: the
 * InverseBindingListener fields are attached on a full rebind. When a view's value changes, its
 * listener reads that value and writes it to whatever model is bound at that moment. Field
 * visibility follows the model's type and thresType values.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.WattboxAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;

public class WattboxAutoActionDetailFragmentBindingImpl extends WattboxAutoActionDetailFragmentBinding  {

    /**
     * With no included layouts and no extra id-only views, mapBindings locates all eleven views
     * through their binding tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Runs when the first debounce picker reports a new value. It reads the long value and stores
     * it with setDbcMs, and does nothing while no model is bound.
     */
    private InverseBindingListener dbcMsvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of dbcMs.getValueLong()
            long allDbcMsGetValueLong = KWNumberPickerPreference.getValueLong(WattboxAutoActionDetailFragmentBindingImpl.this.dbcMs);
            WattboxAutoAction allMAutoAction = WattboxAutoActionDetailFragmentBindingImpl.this.mAutoAction;

            if (allMAutoAction != null) {
                allMAutoAction.setDbcMs(allDbcMsGetValueLong);
            }
        }
    };

    /**
     * Writes the same dbcMs property as the first picker, so both pickers edit one value.
     * executeBindings likewise copies getDbcMs into both.
     */
    private InverseBindingListener dbcMs2valueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of dbcMs2.getValueLong()
            long allDbcMs2GetValueLong = KWNumberPickerPreference.getValueLong(WattboxAutoActionDetailFragmentBindingImpl.this.dbcMs2);
            WattboxAutoAction allMAutoAction = WattboxAutoActionDetailFragmentBindingImpl.this.mAutoAction;

            if (allMAutoAction != null) {
                allMAutoAction.setDbcMs(allDbcMs2GetValueLong);
            }
        }
    };

    /**
     * Reads the field through the getTextDouble adapter and stores the double with setMaxValue.
     */
    private InverseBindingListener maxValuetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of maxValue.getTextDouble()
            double allMaxValueGetTextDouble = KWEditTextPreference.getTextDouble(WattboxAutoActionDetailFragmentBindingImpl.this.maxValue);
            WattboxAutoAction allMAutoAction = WattboxAutoActionDetailFragmentBindingImpl.this.mAutoAction;

            if (allMAutoAction != null) {
                allMAutoAction.setMaxValue(allMaxValueGetTextDouble);
            }
        }
    };

    /**
     * Shares the maxValue property with the first maximum field, matching executeBindings, which
     * fills both fields from getMaxValue.
     */
    private InverseBindingListener maxValue2textAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of maxValue2.getTextDouble()
            double allMaxValue2GetTextDouble = KWEditTextPreference.getTextDouble(WattboxAutoActionDetailFragmentBindingImpl.this.maxValue2);
            WattboxAutoAction allMAutoAction = WattboxAutoActionDetailFragmentBindingImpl.this.mAutoAction;

            if (allMAutoAction != null) {
                allMAutoAction.setMaxValue(allMaxValue2GetTextDouble);
            }
        }
    };

    /**
     * Stores the parsed double from the minimum field with setMinValue, or does nothing without a
     * model.
     */
    private InverseBindingListener minValuetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of minValue.getTextDouble()
            double allMinValueGetTextDouble = KWEditTextPreference.getTextDouble(WattboxAutoActionDetailFragmentBindingImpl.this.minValue);
            WattboxAutoAction allMAutoAction = WattboxAutoActionDetailFragmentBindingImpl.this.mAutoAction;

            if (allMAutoAction != null) {
                allMAutoAction.setMinValue(allMinValueGetTextDouble);
            }
        }
    };

    /**
     * Copies the script field's text unchanged into the model's script property.
     */
    private InverseBindingListener scripttextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of script.getText()
            String allScriptGetText = KWEditTextPreference.getText(WattboxAutoActionDetailFragmentBindingImpl.this.script);
            WattboxAutoAction allMAutoAction = WattboxAutoActionDetailFragmentBindingImpl.this.mAutoAction;

            if (allMAutoAction != null) {
                allMAutoAction.setScript(allScriptGetText);
            }
        }
    };

    /**
     * Stores the chosen threshold option as an int. Visibilities change only if the model then
     * notifies BR.thresType, which leads to the 0x4 bit and the visibility pass.
     */
    private InverseBindingListener thresTypeselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of thresType.getSelectedValue()
            int allThresTypeGetSelectedValue = KWOptionsPreference.getSelectedValue(WattboxAutoActionDetailFragmentBindingImpl.this.thresType);
            WattboxAutoAction allMAutoAction = WattboxAutoActionDetailFragmentBindingImpl.this.mAutoAction;

            if (allMAutoAction != null) {
                allMAutoAction.setThresType(allThresTypeGetSelectedValue);
            }
        }
    };

    /**
     * The triggerType view maps to the model's trigType property, written with setTrigType.
     */
    private InverseBindingListener triggerTypeselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of triggerType.getSelectedValue()
            int allTriggerTypeGetSelectedValue = KWOptionsPreference.getSelectedValue(WattboxAutoActionDetailFragmentBindingImpl.this.triggerType);
            WattboxAutoAction allMAutoAction = WattboxAutoActionDetailFragmentBindingImpl.this.mAutoAction;

            if (allMAutoAction != null) {
                allMAutoAction.setTrigType(allTriggerTypeGetSelectedValue);
            }
        }
    };

    /**
     * Stores the chosen action type. After a BR.type notification, this drives whether the url or
     * script field is shown.
     */
    private InverseBindingListener typeselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of type.getSelectedValue()
            int allTypeGetSelectedValue = KWOptionsPreference.getSelectedValue(WattboxAutoActionDetailFragmentBindingImpl.this.type);
            WattboxAutoAction allMAutoAction = WattboxAutoActionDetailFragmentBindingImpl.this.mAutoAction;

            if (allMAutoAction != null) {
                allMAutoAction.setType(allTypeGetSelectedValue);
            }
        }
    };

    /**
     * Copies the url field's text into the model with setUrl.
     */
    private InverseBindingListener urltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of url.getText()
            String allUrlGetText = KWEditTextPreference.getText(WattboxAutoActionDetailFragmentBindingImpl.this.url);
            WattboxAutoAction allMAutoAction = WattboxAutoActionDetailFragmentBindingImpl.this.mAutoAction;

            if (allMAutoAction != null) {
                allMAutoAction.setUrl(allUrlGetText);
            }
        }
    };

    /**
     * One bit per pending update: 0x1 new model or all properties, 0x2 trigType, 0x4 thresType,
     * 0x8 minValue, 0x10 maxValue, 0x20 dbcMs, 0x40 type, 0x80 url, 0x100 script, 0x200 full
     * rebind including listener setup. It starts with every bit set until the constructor's
     * invalidateAll replaces it with 0x200, and every access holds the lock on this.
     */
    private long mDirtyFlags = -1L;

    public WattboxAutoActionDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings scans root for 11 tagged views and returns them in an array indexed by tag
        // number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private WattboxAutoActionDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed object, the model at local field id 0. Array indices map to
        // views: 0 scroll view, 1 triggerType, 2 thresType, 3 minValue, 4 maxValue, 5 maxValue2, 6
        // dbcMs, 7 dbcMs2, 8 type, 9 url, 10 script.
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[6]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[10]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[8]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[9]
            );
        // The views are now held in fields, so the tags used to find them are cleared.
        this.dbcMs.setTag(null);
        this.dbcMs2.setTag(null);
        this.maxValue.setTag(null);
        this.maxValue2.setTag(null);
        this.minValue.setTag(null);
        this.script.setTag(null);
        this.scrollView.setTag(null);
        this.thresType.setTag(null);
        this.triggerType.setTag(null);
        this.type.setTag(null);
        this.url.setTag(null);
        // Records this binding on the root view.
        setRootTag(root);
        // Schedules the first full pass, which fills every view and attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Bit 0x200 is part of every mask in executeBindings, so
                // this one bit refreshes all views and reattaches all listeners.
                mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, whether it comes from the constructor, setAutoAction or a model
            // notification not yet executed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 35: id of the autoAction variable
        if (BR.autoAction == variableId) {
            setAutoAction((com.cyroria.kioware.client.mobile.app.config.ui.models.WattboxAutoAction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAutoAction(com.cyroria.kioware.client.mobile.app.config.ui.models.WattboxAutoAction AutoAction) {
        // Moves property-change observation to the new model under local field id 0. Its
        // notifications then reach onFieldChange.
        updateRegistration(0, AutoAction);
        this.mAutoAction = AutoAction;
        synchronized(this) {
            // Bit 0x1 is part of every property mask, so a new model refreshes every field, not
            // just one.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its own autoAction property changed.
        notifyPropertyChanged(BR.autoAction);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the model registered in setAutoAction, and it is the only observed
            // field.
            case 0 :
                return onChangeAutoAction((com.cyroria.kioware.client.mobile.app.config.ui.models.WattboxAutoAction) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a notified property id to its dirty bit. Returning true asks the base class for a
     * rebind, and false ignores the event. Example: BR.minValue sets 0x8, which only the 0x209
     * mask contains, so the next pass rewrites just the minimum field.
     */
    private boolean onChangeAutoAction(com.cyroria.kioware.client.mobile.app.config.ui.models.WattboxAutoAction AutoAction, int fieldId) {
        // any property
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // trigType
        else if (fieldId == BR.trigType) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // thresType
        else if (fieldId == BR.thresType) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // minValue
        else if (fieldId == BR.minValue) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // maxValue
        else if (fieldId == BR.maxValue) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // dbcMs
        else if (fieldId == BR.dbcMs) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // type
        else if (fieldId == BR.type) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // url
        else if (fieldId == BR.url) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // script
        else if (fieldId == BR.script) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // Ids this layout does not show return false, so they trigger no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock. A change that arrives during this pass sets fresh
        // bits and schedules another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once for the whole pass. When it is null, the locals keep 0, 0.0 and null, so the
        // form shows zeros and empty text, with the visibilities of type 0 and thresType 0.
        WattboxAutoAction autoAction = mAutoAction;
        long autoActionDbcMs = 0;
        int autoActionTrigType = 0;
        double autoActionMaxValue = 0.0;
        double autoActionMinValue = 0.0;
        String autoActionUrl = null;
        String autoActionScript = null;
        int autoActionType = 0;
        int autoActionThresType = 0;
        int urlVisibility = 0;
        int scriptVisibility = 0;
        boolean thresTypeEquals0 = false;
        boolean thresTypeEquals2 = false;
        int thresTypeEquals1Visibility = 0;
        int thresTypeEquals2Visibility = 0;
        int thresTypeNotEquals2Visibility = 0;
        int minValueVisibility = 0;

        // 0x3ff covers bits 0 through 9, meaning any property, model or full-rebind change.
        if ((dirtyFlags & 0x3ffL) != 0) {
            // Each mask is one property bit plus 0x1 (new model) plus 0x200 (full rebind). For
            // example, 0x221 is dbcMs 0x20 + 0x1 + 0x200.
            if ((dirtyFlags & 0x221L) != 0 && autoAction != null) {
                autoActionDbcMs = autoAction.getDbcMs();
            }
            if ((dirtyFlags & 0x203L) != 0 && autoAction != null) {
                autoActionTrigType = autoAction.getTrigType();
            }
            if ((dirtyFlags & 0x211L) != 0 && autoAction != null) {
                autoActionMaxValue = autoAction.getMaxValue();
            }
            if ((dirtyFlags & 0x281L) != 0 && autoAction != null) {
                autoActionUrl = autoAction.getUrl();
            }
            if ((dirtyFlags & 0x241L) != 0) {
                if (autoAction != null) {
                    autoActionType = autoAction.getType();
                }
                boolean typeEquals0 = autoActionType == 0;
                boolean typeEquals1 = autoActionType == 1;
                // record which branch of each condition was taken
                if ((dirtyFlags & 0x241L) != 0) {
                    dirtyFlags |= typeEquals0 ? 0x80000L : 0x40000L;
                }
                if ((dirtyFlags & 0x241L) != 0) {
                    dirtyFlags |= typeEquals1 ? 0x8000L : 0x4000L;
                }
                // Example: type 0 shows url and hides script, type 1 does the reverse, and any
                // other value hides both.
                urlVisibility = typeEquals0 ? View.VISIBLE : View.GONE;
                scriptVisibility = typeEquals1 ? View.VISIBLE : View.GONE;
            }
            // Derives the threshold-dependent visibilities whenever thresType, the model or
            // everything is dirty.
            if ((dirtyFlags & 0x205L) != 0) {
                if (autoAction != null) {
                    autoActionThresType = autoAction.getThresType();
                }
                boolean thresTypeEquals1 = autoActionThresType == 1;
                thresTypeEquals2 = autoActionThresType == 2;
                thresTypeEquals0 = autoActionThresType == 0;
                boolean thresTypeNotEquals2 = autoActionThresType != 2;
                if ((dirtyFlags & 0x205L) != 0) {
                    dirtyFlags |= thresTypeEquals1 ? 0x800000L : 0x400000L;
                }
                if ((dirtyFlags & 0x205L) != 0) {
                    dirtyFlags |= thresTypeEquals2 ? 0x20000L : 0x10000L;
                }
                if ((dirtyFlags & 0x205L) != 0) {
                    dirtyFlags |= thresTypeEquals0 ? 0x2000L : 0x1000L;
                }
                if ((dirtyFlags & 0x205L) != 0) {
                    dirtyFlags |= thresTypeNotEquals2 ? 0x200000L : 0x100000L;
                }
                // Worked values: thresType 1 shows maxValue and dbcMs2 and hides dbcMs and
                // maxValue2. thresType 2 shows dbcMs and maxValue2 and hides maxValue and dbcMs2.
                // Any value other than 0, 1 or 2 leaves only dbcMs2 shown.
                thresTypeEquals1Visibility = thresTypeEquals1 ? View.VISIBLE : View.GONE;
                thresTypeEquals2Visibility = thresTypeEquals2 ? View.VISIBLE : View.GONE;
                thresTypeNotEquals2Visibility = thresTypeNotEquals2 ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x209L) != 0 && autoAction != null) {
                autoActionMinValue = autoAction.getMinValue();
            }
            if ((dirtyFlags & 0x301L) != 0 && autoAction != null) {
                autoActionScript = autoAction.getScript();
            }
        }
        // Example: thresType 0 shows minValue and dbcMs2 and hides every maximum field and dbcMs,
        // while 2 also shows minValue.
        if ((dirtyFlags & 0x205L) != 0) {
            // the minimum value is shown for threshold types 0 and 2
            boolean thresTypeEquals0Or2 = thresTypeEquals0 || thresTypeEquals2;
            if ((dirtyFlags & 0x205L) != 0) {
                dirtyFlags |= thresTypeEquals0Or2 ? 0x800L : 0x400L;
            }
            minValueVisibility = thresTypeEquals0Or2 ? View.VISIBLE : View.GONE;
        }
        // Visibilities and the threshold selection are applied under the same mask, so the shown
        // fields always match the shown selection.
        if ((dirtyFlags & 0x205L) != 0) {
            this.dbcMs.setVisibility(thresTypeEquals2Visibility);
            this.dbcMs2.setVisibility(thresTypeNotEquals2Visibility);
            this.maxValue.setVisibility(thresTypeEquals1Visibility);
            this.maxValue2.setVisibility(thresTypeEquals2Visibility);
            this.minValue.setVisibility(minValueVisibility);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.thresType, autoActionThresType);
        }
        // Both pickers always display the one dbcMs value.
        if ((dirtyFlags & 0x221L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.dbcMs, autoActionDbcMs);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.dbcMs2, autoActionDbcMs);
        }
        // Listeners are attached only on a full rebind (construction or invalidateAll), not on
        // each model change. They read mAutoAction when they fire, so they follow a model swap
        // without being reattached.
        if ((dirtyFlags & 0x200L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.dbcMs, dbcMsvalueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.dbcMs2, dbcMs2valueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.maxValue, maxValuetextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.maxValue2, maxValue2textAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.minValue, minValuetextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.script, scripttextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.thresType, thresTypeselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.triggerType, triggerTypeselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.type, typeselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.url, urltextAttrChanged);
        }
        // Both maximum fields display the one maxValue value, whichever of them is visible.
        if ((dirtyFlags & 0x211L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setTextDouble(this.maxValue, autoActionMaxValue);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setTextDouble(this.maxValue2, autoActionMaxValue);
        }
        if ((dirtyFlags & 0x209L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setTextDouble(this.minValue, autoActionMinValue);
        }
        // The type selection and the url and script visibilities derived from it are applied
        // together.
        if ((dirtyFlags & 0x241L) != 0) {
            this.script.setVisibility(scriptVisibility);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.type, autoActionType);
            this.url.setVisibility(urlVisibility);
        }
        // Runs on a script change, a new model or a full rebind, and may write null text when no
        // model is bound.
        if ((dirtyFlags & 0x301L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.script, autoActionScript);
        }
        // The model's trigType is shown in the triggerType options view.
        if ((dirtyFlags & 0x203L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.triggerType, autoActionTrigType);
        }
        // Last step: the url text, null when no model is bound.
        if ((dirtyFlags & 0x281L) != 0) {
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.url, autoActionUrl);
        }
    }
}
