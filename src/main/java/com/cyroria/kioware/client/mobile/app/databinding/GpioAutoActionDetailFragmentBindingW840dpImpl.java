/*
 * Binds one GPIOAutoAction model to a scroll view of preference widgets in both directions, for
 * the w840dp layout. Setting the model, or the model reporting a property change, sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings then snapshots and clears those bits, reads
 * only the properties whose bits are set, works out widget visibility from trigType and type, and
 * writes values and visibility into the widgets. Each InverseBindingListener goes the other way:
 * it reads a widget's current value and stores it in mAutoAction, and does nothing while no model
 * is set. The listeners are attached only on a full pass, flagged by 0x400.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;

public class GpioAutoActionDetailFragmentBindingW840dpImpl extends GpioAutoActionDetailFragmentBinding  {

    /**
     * Both tables are null, so mapBindings is given no included layouts and no views that are
     * found by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener actionTypeselectedValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the action-type option widget reports a change. The widget's selected value is
        // copied into autoAction.type. With no model set, the value is dropped and the widget
        // keeps what the user chose.
        @Override
        public void onChange() {
            // Inverse of autoAction.type
            int autoActionTypeInt = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(actionType);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction autoAction = mAutoAction;

            // mAutoAction is read once into a local, so the null check and the setter act on the
            // same object.
            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {
                autoAction.setType(((int) (autoActionTypeInt)));
            }
        }
    };
    /**
     * Copies the first debounce picker's long value into autoAction.dbcMs.
     */
    private androidx.databinding.InverseBindingListener dbcMsvalueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.dbcMs
            long autoActionDbcMsLong = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValueLong(dbcMs);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction autoAction = mAutoAction;

            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {
                autoAction.setDbcMs(autoActionDbcMsLong);
            }
        }
    };
    /**
     * The second picker writes the same dbcMs field as dbcMs. An edit in either picker reaches the
     * other only when the model reports BR.dbcMs, which sets 0x40 and makes the next pass write
     * the value into both.
     */
    private androidx.databinding.InverseBindingListener dbcMs2valueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.dbcMs
            long autoActionDbcMsLong = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValueLong(dbcMs2);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction autoAction = mAutoAction;

            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {
                autoAction.setDbcMs(autoActionDbcMsLong);
            }
        }
    };
    /**
     * Copies the digital-trigger option into autoAction.digTrig.
     */
    private androidx.databinding.InverseBindingListener digTrigselectedValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.digTrig
            int autoActionDigTrigInt = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(digTrig);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction autoAction = mAutoAction;

            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {
                autoAction.setDigTrig(((int) (autoActionDigTrigInt)));
            }
        }
    };
    /**
     * maxVoltage and maxVoltage2 both write analogMax. Whichever widget changed last sets the
     * model value.
     */
    private androidx.databinding.InverseBindingListener maxVoltagetextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.analogMax
            double autoActionAnalogMaxDouble = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getTextDouble(maxVoltage);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction autoAction = mAutoAction;

            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {
                autoAction.setAnalogMax(((double) (autoActionAnalogMaxDouble)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener maxVoltage2textAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.analogMax
            double autoActionAnalogMaxDouble = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getTextDouble(maxVoltage2);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction autoAction = mAutoAction;

            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {
                autoAction.setAnalogMax(((double) (autoActionAnalogMaxDouble)));
            }
        }
    };
    /**
     * Parses the minimum-voltage text with getTextDouble and stores it as analogMin.
     */
    private androidx.databinding.InverseBindingListener minVoltagetextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.analogMin
            double autoActionAnalogMinDouble = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getTextDouble(minVoltage);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction autoAction = mAutoAction;

            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {
                autoAction.setAnalogMin(((double) (autoActionAnalogMinDouble)));
            }
        }
    };
    /**
     * The pin picker is read with getValue as an int, while the dbcMs pickers use getValueLong.
     */
    private androidx.databinding.InverseBindingListener pinIndexvalueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.pin
            int autoActionPinInt = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.getValue(pinIndex);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction autoAction = mAutoAction;

            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {
                autoAction.setPin(((int) (autoActionPinInt)));
            }
        }
    };
    /**
     * Stores the script text as given. How empty text maps to a value is left to
     * KWEditTextPreference.getText.
     */
    private androidx.databinding.InverseBindingListener scripttextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.script
            String autoActionScriptString = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(script);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction autoAction = mAutoAction;

            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {
                autoAction.setScript(((String) (autoActionScriptString)));
            }
        }
    };
    /**
     * Copies the trigger-type option into trigType. When the model reports BR.trigType, the next
     * pass recomputes which voltage and debounce widgets are visible.
     */
    private androidx.databinding.InverseBindingListener triggerTypeselectedValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.trigType
            int autoActionTrigTypeInt = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(triggerType);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction autoAction = mAutoAction;

            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {
                autoAction.setTrigType(((int) (autoActionTrigTypeInt)));
            }
        }
    };
    /**
     * Stores the url widget's text in autoAction.navUrl.
     */
    private androidx.databinding.InverseBindingListener urltextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.navUrl
            String autoActionNavUrlString = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(url);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction autoAction = mAutoAction;

            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {
                autoAction.setNavUrl(((String) (autoActionNavUrlString)));
            }
        }
    };
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): autoAction
        flag 1 (0x2L): autoAction.pin
        flag 2 (0x4L): autoAction.trigType
        flag 3 (0x8L): autoAction.digTrig
        flag 4 (0x10L): autoAction.analogMin
        flag 5 (0x20L): autoAction.analogMax
        flag 6 (0x40L): autoAction.dbcMs
        flag 7 (0x80L): autoAction.type
        flag 8 (0x100L): autoAction.script
        flag 9 (0x200L): autoAction.navUrl
        flag 10 (0x400L): null
    flag mapping end*/
    private long mDirtyFlags = -1;
    /**
     * mapBindings collects the tagged views under root into an array of 12 slots, which the
     * private constructor hands to the base class.
     */
    public GpioAutoActionDetailFragmentBindingW840dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count of 1 means one observable is tracked, autoAction, under local field id
     * 0. The array slots follow the layout's binding indexes, not the order of the parameters.
     */
    private GpioAutoActionDetailFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1

            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[9]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[8]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[10]
            , (ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[6]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[11]
            );
        // Clears the tag on each bound view, since mapBindings has already used those tags to find
        // the views.
        this.actionType.setTag(null);
        this.dbcMs.setTag(null);
        this.dbcMs2.setTag(null);
        this.digTrig.setTag(null);
        this.maxVoltage.setTag(null);
        this.maxVoltage2.setTag(null);
        this.minVoltage.setTag(null);
        this.pinIndex.setTag(null);
        this.script.setTag(null);
        this.scrollView.setTag(null);
        this.triggerType.setTag(null);
        this.url.setTag(null);
        // Tags the root with this binding so the binding can later be found again from the root
        // view.
        setRootTag(root);
        // Sets the full-pass bit, so the first executeBindings reads every property and attaches
        // all inverse listeners.
        invalidateAll();
    }

    /**
     * Assigns 0x400 instead of OR-ing it in. That is enough, because every mask tested in
     * executeBindings includes 0x400, so this bit alone selects every read and every write.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set. There are no child bindings to check.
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
     * Accepts only BR.autoAction. Any other id returns false so the caller knows the variable is
     * not in this layout. A value of the wrong type fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // autoAction
        if (BR.autoAction == variableId) {
            setAutoAction((com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(0, ...) moves observation from any previous model to the new one, so its
     * change events arrive in onFieldChange as local field 0. Bit 0x1 is part of every property
     * mask, so a new or null model rereads everything. A null model leaves all reads skipped, so
     * the defaults are written: 0, 0.0 and null.
     */
    @Override
    public void setAutoAction(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction AutoAction) {
        updateRegistration(0, AutoAction);
        this.mAutoAction = AutoAction;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its autoAction variable changed. The view work
        // itself waits for requestRebind.
        notifyPropertyChanged(BR.autoAction);
        super.requestRebind();
    }

    /**
     * Only local field 0, the model, is registered. Any other id reports that no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAutoAction((com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a BR property id to its dirty bit and returns true to request a rebind. BR._all sets
     * 0x1, which rereads every property. An id not listed returns false, so no rebind follows.
     */
    private boolean onChangeAutoAction(com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction AutoAction, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // autoAction.pin
        if (fieldId == BR.pin) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // autoAction.trigType
        if (fieldId == BR.trigType) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // autoAction.digTrig
        if (fieldId == BR.digTrig) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // autoAction.analogMin
        if (fieldId == BR.analogMin) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // autoAction.analogMax
        if (fieldId == BR.analogMax) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // autoAction.dbcMs
        if (fieldId == BR.dbcMs) {
            // A dbcMs change marks a single bit, which the pass applies to both dbcMs and dbcMs2.
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // autoAction.type
        if (fieldId == BR.type) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // autoAction.script
        if (fieldId == BR.script) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // autoAction.navUrl
        if (fieldId == BR.navUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed under the lock. Changes that arrive while the pass runs then
     * set fresh bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the widgets receive when mAutoAction is null. trigType 0 shows
        // digTrig and dbcMs only, and type 0 shows url and hides script.
        double autoActionAnalogMax = 0.0;
        java.lang.String autoActionScript = null;
        // Despite its name, this holds trigType == 2, which selects maxVoltage.
        boolean autoActionTrigTypeInt = false;
        int autoActionType = 0;
        com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction autoAction = mAutoAction;
        int autoActionDigTrig = 0;
        int autoActionTrigType = 0;
        boolean autoActionTrigTypeInt3 = false;
        int autoActionPin = 0;
        java.lang.String autoActionNavUrl = null;
        boolean autoActionTrigTypeInt1 = false;
        double autoActionAnalogMin = 0.0;
        long autoActionDbcMs = 0;
        boolean autoActionTypeInt0 = false;
        boolean autoActionTrigTypeNot = false;
        boolean autoActionTrigTypeInt0 = false;
        boolean autoActionTrigTypeInt1OrInt3 = false;
        int autoActionVISIBLEScript = 0;
        int autoActionVISIBLENavUrl = 0;
        int autoActionVISIBLEDigTrig1 = 0;
        int autoActionVISIBLEAnalogMiI = 0;
        int autoActionVISIBLECommon = 0;
        int autoActionVISIBLECommon0 = 0;
        int autoActionVISIBLEMinVoltage = 0;
        boolean autoActionTypeType1 = false;

        // 0x7ff covers bits 0 through 10, so any model-related bit enters this block.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Each property's mask is its own bit, plus 0x1 for a model swap, plus 0x400 for a
            // full pass. For example, 0x409 is 0x400 | 0x8 | 0x1 for digTrig.
            if ((dirtyFlags & 0x409L) != 0) {

                    if (autoAction != null) {
                        // read autoAction.digTrig
                        autoActionDigTrig = autoAction.getDigTrig();
                    }
            }
            if ((dirtyFlags & 0x421L) != 0) {

                    if (autoAction != null) {
                        // read autoAction.analogMax
                        autoActionAnalogMax = autoAction.getAnalogMax();
                    }
            }
            if ((dirtyFlags & 0x441L) != 0) {

                    if (autoAction != null) {
                        // read autoAction.dbcMs
                        autoActionDbcMs = autoAction.getDbcMs();
                    }
            }
            // The trigType mask 0x405 drives six visibility values and the trigger selector. A
            // null model keeps trigType at 0.
            if ((dirtyFlags & 0x405L) != 0) {


                    if (autoAction != null) {
                        // read autoAction.trigType
                        autoActionTrigType = autoAction.getTrigType();
                    }


                    // read autoAction.trigType == 0
                    autoActionTrigTypeInt0 = (autoActionTrigType) == (0);
                    // read autoAction.trigType == 2
                    autoActionTrigTypeInt = (autoActionTrigType) == (2);
                    // read autoAction.trigType == 1
                    autoActionTrigTypeInt1 = (autoActionTrigType) == (1);
                    // read autoAction.trigType == 3
                    autoActionTrigTypeInt3 = (autoActionTrigType) == (3);
                    // read autoAction.trigType != 3
                    autoActionTrigTypeNot = (autoActionTrigType) != (3);
                // These branches set bits from 0x800 upward in the local copy only, one per
                // outcome of each comparison. They never reach mDirtyFlags, and this pass tests no
                // mask that includes them.
                if((dirtyFlags & 0x405L) != 0) {
                    if(autoActionTrigTypeInt0) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x405L) != 0) {
                    if(autoActionTrigTypeInt) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x405L) != 0) {
                    if(autoActionTrigTypeInt1) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x405L) != 0) {
                    if(autoActionTrigTypeInt3) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x405L) != 0) {
                    if(autoActionTrigTypeNot) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }

                    // read autoAction.trigType == 0 ? View.VISIBLE : View.GONE
                    autoActionVISIBLECommon = ((autoActionTrigTypeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read autoAction.trigType == 2 ? View.VISIBLE : View.GONE
                    autoActionVISIBLECommon0 = ((autoActionTrigTypeInt) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read autoAction.trigType == 3 ? View.VISIBLE : View.GONE
                    autoActionVISIBLEDigTrig1 = ((autoActionTrigTypeInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read autoAction.trigType != 3 ? View.VISIBLE : View.GONE
                    autoActionVISIBLEAnalogMiI = ((autoActionTrigTypeNot) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // type 0 shows url and type 1 shows script. Any other value, for example 2, hides
            // both.
            if ((dirtyFlags & 0x481L) != 0) {


                    if (autoAction != null) {
                        // read autoAction.type
                        autoActionType = autoAction.getType();
                    }


                    // read autoAction.type == 0
                    autoActionTypeInt0 = (autoActionType) == (0);
                    // read autoAction.type == 1
                    autoActionTypeType1 = (autoActionType) == (1);
                if((dirtyFlags & 0x481L) != 0) {
                    if(autoActionTypeInt0) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x481L) != 0) {
                    if(autoActionTypeType1) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }

                    // read autoAction.type == 0 ? View.VISIBLE : View.GONE
                    autoActionVISIBLENavUrl = ((autoActionTypeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read autoAction.type == 1 ? View.VISIBLE : View.GONE
                    autoActionVISIBLEScript = ((autoActionTypeType1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x601 is navUrl 0x200, plus 0x400 and 0x1.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (autoAction != null) {
                        // read autoAction.navUrl
                        autoActionNavUrl = autoAction.getNavUrl();
                    }
            }
            // Mask 0x403 is pin 0x2, plus the full and model bits.
            if ((dirtyFlags & 0x403L) != 0) {

                    if (autoAction != null) {
                        // read autoAction.pin
                        autoActionPin = autoAction.getPin();
                    }
            }
            if ((dirtyFlags & 0x411L) != 0) {

                    if (autoAction != null) {
                        // read autoAction.analogMin
                        autoActionAnalogMin = autoAction.getAnalogMin();
                    }
            }
            if ((dirtyFlags & 0x501L) != 0) {

                    if (autoAction != null) {
                        // read autoAction.script
                        autoActionScript = autoAction.getScript();
                    }
            }
        }
        // Evaluated outside the 0x7ff block but under the same mask, so the trigType comparisons
        // above are already set. Tracing trigType 1: minVoltage and dbcMs are visible, while
        // digTrig, maxVoltage, maxVoltage2 and dbcMs2 are gone. Tracing trigType 3: dbcMs2,
        // maxVoltage2 and minVoltage are visible, while dbcMs, digTrig and maxVoltage are gone.
        if ((dirtyFlags & 0x405L) != 0) {

                // read autoAction.trigType == 1 || autoAction.trigType == 3
                autoActionTrigTypeInt1OrInt3 = ((autoActionTrigTypeInt1) ? (true) : (autoActionTrigTypeInt3));
            if((dirtyFlags & 0x405L) != 0) {
                if(autoActionTrigTypeInt1OrInt3) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }

                // read autoAction.trigType == 1 || autoAction.trigType == 3 ? View.VISIBLE : View.GONE
                autoActionVISIBLEMinVoltage = ((autoActionTrigTypeInt1OrInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Within one pass, this write to actionType comes before the listeners are attached below.
        // All later value writes come after.
        if ((dirtyFlags & 0x481L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.actionType, autoActionType);
            this.script.setVisibility(autoActionVISIBLEScript);
            this.url.setVisibility(autoActionVISIBLENavUrl);
        }
        // Listeners are attached only when 0x400 is set, by the constructor's invalidateAll or a
        // later call to it. Swapping the model with setAutoAction does not reattach them.
        if ((dirtyFlags & 0x400L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.actionType, (androidx.databinding.InverseBindingListener) actionTypeselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.dbcMs, (androidx.databinding.InverseBindingListener) dbcMsvalueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.dbcMs2, (androidx.databinding.InverseBindingListener) dbcMs2valueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.digTrig, (androidx.databinding.InverseBindingListener) digTrigselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.maxVoltage, (androidx.databinding.InverseBindingListener) maxVoltagetextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.maxVoltage2, (androidx.databinding.InverseBindingListener) maxVoltage2textAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.minVoltage, (androidx.databinding.InverseBindingListener) minVoltagetextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.pinIndex, (androidx.databinding.InverseBindingListener) pinIndexvalueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.script, (androidx.databinding.InverseBindingListener) scripttextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.triggerType, (androidx.databinding.InverseBindingListener) triggerTypeselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.url, (androidx.databinding.InverseBindingListener) urltextAttrChanged);
        }
        // Applies the trigType visibilities worked out above and selects the trigger type in its
        // widget.
        if ((dirtyFlags & 0x405L) != 0) {

            this.dbcMs.setVisibility(autoActionVISIBLEAnalogMiI);
            this.dbcMs2.setVisibility(autoActionVISIBLEDigTrig1);
            this.digTrig.setVisibility(autoActionVISIBLECommon);
            this.maxVoltage.setVisibility(autoActionVISIBLECommon0);
            this.maxVoltage2.setVisibility(autoActionVISIBLEDigTrig1);
            this.minVoltage.setVisibility(autoActionVISIBLEMinVoltage);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.triggerType, autoActionTrigType);
        }
        // Both debounce pickers always show the same dbcMs value. Only one of them is visible at a
        // time: dbcMs2 when trigType is 3, dbcMs otherwise.
        if ((dirtyFlags & 0x441L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.dbcMs, autoActionDbcMs);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.dbcMs2, autoActionDbcMs);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.digTrig, autoActionDigTrig);
        }
        // Both max-voltage fields get analogMax. maxVoltage is visible for trigType 2 and
        // maxVoltage2 for trigType 3.
        if ((dirtyFlags & 0x421L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setTextDouble(this.maxVoltage, autoActionAnalogMax);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setTextDouble(this.maxVoltage2, autoActionAnalogMax);
        }
        // minVoltage is written on every matching pass, even while it is hidden because trigType
        // is 0 or 2.
        if ((dirtyFlags & 0x411L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setTextDouble(this.minVoltage, autoActionAnalogMin);
        }
        if ((dirtyFlags & 0x403L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.pinIndex, autoActionPin);
        }
        // With a null model the script widget is given null text.
        if ((dirtyFlags & 0x501L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.script, autoActionScript);
        }
        // Writes navUrl into url whether or not type makes it visible.
        if ((dirtyFlags & 0x601L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.url, autoActionNavUrl);
        }
    }
}
