/*
 * Keeps a GPIOAutoAction model and a scrolling form of preference widgets in step in both
 * directions. Model changes arrive through setAutoAction or through the observable callbacks in
 * onChangeAutoAction. Those only set bits in mDirtyFlags under a lock and request a rebind.
 * executeBindings later takes and clears the bits, reads just the model properties they cover, and
 * pushes values and visibility into the widgets. Edits made in the widgets flow back through one
 * InverseBindingListener per widget, each calling a single setter on the current model and doing
 * nothing while no model is set; those listeners are attached only on a full rebind, which the
 * constructor schedules through invalidateAll.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.GPIOAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;

/**
 * Binds a layout of twelve mapped views, the root ScrollView plus eleven preference widgets, to a
 * single autoAction variable.
 */
public class GpioAutoActionDetailFragmentBindingImpl extends GpioAutoActionDetailFragmentBinding {

    /**
     * Both tables stay null, which tells mapBindings there are no included layouts and no views to
     * map by id alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Pushes the selected actionType option back into the model's type; executeBindings reads type
     * to toggle script and url, so a pick here swaps those two widgets on the next rebind if the
     * model reports BR.type.
     */
    private InverseBindingListener actionTypeselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mAutoAction.type
            //         is mAutoAction.setType((int) callbackArg_0)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(actionType);
            // localize variables for thread safety
            // mAutoAction
            GPIOAutoAction mAutoAction = GpioAutoActionDetailFragmentBindingImpl.this.mAutoAction;
            // mAutoAction != null
            boolean mAutoActionJavaLangObjectNull = false;



            // The model field is read once into a local, and the null check drops the widget's
            // value when the widget fires while no model is set, for example before setAutoAction
            // or after setAutoAction(null).
            mAutoActionJavaLangObjectNull = (mAutoAction) != (null);
            if (mAutoActionJavaLangObjectNull) {


                mAutoAction.setType(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the dbcMs picker value into the model through getValueLong; dbcMs2 feeds the same
     * setter, and executeBindings shows dbcMs when trigType is not 3 and dbcMs2 when it is 3, so
     * exactly one of the two pickers is visible for any trigType.
     */
    private InverseBindingListener dbcMsvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mAutoAction.dbcMs
            //         is mAutoAction.setDbcMs((long) callbackArg_0)
            long callbackArg_0 = KWNumberPickerPreference.getValueLong(dbcMs);
            // localize variables for thread safety
            // mAutoAction != null
            boolean mAutoActionJavaLangObjectNull = false;
            // mAutoAction
            GPIOAutoAction mAutoAction = GpioAutoActionDetailFragmentBindingImpl.this.mAutoAction;



            mAutoActionJavaLangObjectNull = (mAutoAction) != (null);
            if (mAutoActionJavaLangObjectNull) {


                mAutoAction.setDbcMs(((long) (callbackArg_0)));
            }
        }
    };
    /**
     * Second picker for the same dbcMs property, shown for trigType 3; both pickers are refilled
     * from the one model value whenever 0x40 is dirty, so an edit in either appears in the other
     * after that rebind.
     */
    private InverseBindingListener dbcMs2valueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mAutoAction.dbcMs
            //         is mAutoAction.setDbcMs((long) callbackArg_0)
            long callbackArg_0 = KWNumberPickerPreference.getValueLong(dbcMs2);
            // localize variables for thread safety
            // mAutoAction != null
            boolean mAutoActionJavaLangObjectNull = false;
            // mAutoAction
            GPIOAutoAction mAutoAction = GpioAutoActionDetailFragmentBindingImpl.this.mAutoAction;



            mAutoActionJavaLangObjectNull = (mAutoAction) != (null);
            if (mAutoActionJavaLangObjectNull) {


                mAutoAction.setDbcMs(((long) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the digTrig option back into the model; executeBindings shows this widget only while
     * trigType is 0.
     */
    private InverseBindingListener digTrigselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mAutoAction.digTrig
            //         is mAutoAction.setDigTrig((int) callbackArg_0)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(digTrig);
            // localize variables for thread safety
            // mAutoAction != null
            boolean mAutoActionJavaLangObjectNull = false;
            // mAutoAction
            GPIOAutoAction mAutoAction = GpioAutoActionDetailFragmentBindingImpl.this.mAutoAction;



            mAutoActionJavaLangObjectNull = (mAutoAction) != (null);
            if (mAutoActionJavaLangObjectNull) {


                mAutoAction.setDigTrig(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Parses maxVoltage's text with getTextDouble and stores it as analogMax; this widget is
     * visible only for trigType 2 while maxVoltage2, bound to the same property, is visible only
     * for trigType 3, so for trigType 0 or 1 neither is shown.
     */
    private InverseBindingListener maxVoltagetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mAutoAction.analogMax
            //         is mAutoAction.setAnalogMax((double) callbackArg_0)
            double callbackArg_0 = KWEditTextPreference.getTextDouble(maxVoltage);
            // localize variables for thread safety
            // mAutoAction != null
            boolean mAutoActionJavaLangObjectNull = false;
            // mAutoAction
            GPIOAutoAction mAutoAction = GpioAutoActionDetailFragmentBindingImpl.this.mAutoAction;



            mAutoActionJavaLangObjectNull = (mAutoAction) != (null);
            if (mAutoActionJavaLangObjectNull) {


                mAutoAction.setAnalogMax(((double) (callbackArg_0)));
            }
        }
    };
    /**
     * trigType-3 twin of maxVoltage; both widgets call setAnalogMax and both are refilled from the
     * same analogMax whenever bit 0x20 or a full rebind is pending.
     */
    private InverseBindingListener maxVoltage2textAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mAutoAction.analogMax
            //         is mAutoAction.setAnalogMax((double) callbackArg_0)
            double callbackArg_0 = KWEditTextPreference.getTextDouble(maxVoltage2);
            // localize variables for thread safety
            // mAutoAction != null
            boolean mAutoActionJavaLangObjectNull = false;
            // mAutoAction
            GPIOAutoAction mAutoAction = GpioAutoActionDetailFragmentBindingImpl.this.mAutoAction;



            mAutoActionJavaLangObjectNull = (mAutoAction) != (null);
            if (mAutoActionJavaLangObjectNull) {


                mAutoAction.setAnalogMax(((double) (callbackArg_0)));
            }
        }
    };
    /**
     * Stores minVoltage's parsed text as analogMin; the field is shown for trigType 1 or 3, the
     * one visibility in executeBindings built from two comparisons.
     */
    private InverseBindingListener minVoltagetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mAutoAction.analogMin
            //         is mAutoAction.setAnalogMin((double) callbackArg_0)
            double callbackArg_0 = KWEditTextPreference.getTextDouble(minVoltage);
            // localize variables for thread safety
            // mAutoAction != null
            boolean mAutoActionJavaLangObjectNull = false;
            // mAutoAction
            GPIOAutoAction mAutoAction = GpioAutoActionDetailFragmentBindingImpl.this.mAutoAction;



            mAutoActionJavaLangObjectNull = (mAutoAction) != (null);
            if (mAutoActionJavaLangObjectNull) {


                mAutoAction.setAnalogMin(((double) (callbackArg_0)));
            }
        }
    };
    /**
     * Reads the pin picker with the int getValue, unlike the two dbcMs pickers that use
     * getValueLong, and passes it to setPin.
     */
    private InverseBindingListener pinIndexvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mAutoAction.pin
            //         is mAutoAction.setPin((int) callbackArg_0)
            int callbackArg_0 = KWNumberPickerPreference.getValue(pinIndex);
            // localize variables for thread safety
            // mAutoAction != null
            boolean mAutoActionJavaLangObjectNull = false;
            // mAutoAction
            GPIOAutoAction mAutoAction = GpioAutoActionDetailFragmentBindingImpl.this.mAutoAction;



            mAutoActionJavaLangObjectNull = (mAutoAction) != (null);
            if (mAutoActionJavaLangObjectNull) {


                mAutoAction.setPin(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the script text into the model as a String; the widget is visible only when type is
     * 1.
     */
    private InverseBindingListener scripttextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mAutoAction.script
            //         is mAutoAction.setScript((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(script);
            // localize variables for thread safety
            // mAutoAction != null
            boolean mAutoActionJavaLangObjectNull = false;
            // mAutoAction
            GPIOAutoAction mAutoAction = GpioAutoActionDetailFragmentBindingImpl.this.mAutoAction;



            mAutoActionJavaLangObjectNull = (mAutoAction) != (null);
            if (mAutoActionJavaLangObjectNull) {


                mAutoAction.setScript(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the selected trigger option into trigType, the value that decides the visibility of
     * six widgets in executeBindings.
     */
    private InverseBindingListener triggerTypeselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mAutoAction.trigType
            //         is mAutoAction.setTrigType((int) callbackArg_0)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(triggerType);
            // localize variables for thread safety
            // mAutoAction != null
            boolean mAutoActionJavaLangObjectNull = false;
            // mAutoAction
            GPIOAutoAction mAutoAction = GpioAutoActionDetailFragmentBindingImpl.this.mAutoAction;



            mAutoActionJavaLangObjectNull = (mAutoAction) != (null);
            if (mAutoActionJavaLangObjectNull) {


                mAutoAction.setTrigType(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the url text into navUrl; the widget is visible only when type is 0, so with no model
     * set, where type is taken as 0, url is shown and script hidden.
     */
    private InverseBindingListener urltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mAutoAction.navUrl
            //         is mAutoAction.setNavUrl((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(url);
            // localize variables for thread safety
            // mAutoAction != null
            boolean mAutoActionJavaLangObjectNull = false;
            // mAutoAction
            GPIOAutoAction mAutoAction = GpioAutoActionDetailFragmentBindingImpl.this.mAutoAction;



            mAutoActionJavaLangObjectNull = (mAutoAction) != (null);
            if (mAutoActionJavaLangObjectNull) {


                mAutoAction.setNavUrl(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // runtime flag for DATA BINDING NODES: bits 0x1-0x200 track autoAction and its properties, 0x400 a full rebind
    private long mDirtyFlags = -1;

    /**
     * mapBindings walks the root for the 12 tagged views and returns them in an array indexed by
     * tag order, which the private constructor unpacks.
     */
    public GpioAutoActionDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to the base class is the number of observed local fields, matching the single
     * id 0 that setAutoAction registers and onFieldChange handles.
     */
    private GpioAutoActionDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (KWOptionsPreference) bindings[9]
            , (KWNumberPickerPreference) bindings[7]
            , (KWNumberPickerPreference) bindings[8]
            , (KWOptionsPreference) bindings[3]
            , (KWEditTextPreference) bindings[5]
            , (KWEditTextPreference) bindings[6]
            , (KWEditTextPreference) bindings[4]
            , (KWNumberPickerPreference) bindings[1]
            , (KWEditTextPreference) bindings[10]
            , (ScrollView) bindings[0]
            , (KWOptionsPreference) bindings[2]
            , (KWEditTextPreference) bindings[11]
            );
        // The tags only served mapBindings to locate the views; they are cleared once each view is
        // held in a typed field, and setRootTag then ties the root to this binding.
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
        setRootTag(root);
        // Schedules the first pass as a full rebind (0x400), which is the only kind of pass that
        // attaches the inverse listeners.
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs into, any pending bits with 0x400; every mask tested in
     * executeBindings includes 0x400, so the full rebind still refreshes everything the replaced
     * bits asked for.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    /**
     * Reports pending work whenever any dirty bit is set, including the -1 the field holds before
     * the constructor's invalidateAll runs.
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
     * Lets generic binding code set variables by BR id; only BR.autoAction is accepted, any other
     * id leaves state untouched and returns false, and an object of another type under that id
     * fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // autoAction
        if (BR.autoAction == variableId) {
            setAutoAction((GPIOAutoAction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAutoAction(GPIOAutoAction AutoAction) {
        // Registering at local field id 0 moves the property-change listener from any previous
        // model to the new one, or removes it for null, so later callbacks reach onFieldChange
        // case 0 for the current object only.
        updateRegistration(0, AutoAction);
        this.mAutoAction = AutoAction;
        synchronized(this) {
            // Bit 0x1 is part of every property mask, so a new model refreshes all widget values
            // and visibilities on the next pass, while the listeners wait for 0x400.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that autoAction changed, and the rebind request defers
        // the view updates to a later pass rather than running them inside this call.
        notifyPropertyChanged(BR.autoAction);
        super.requestRebind();
    }

    /**
     * A true return tells the base class the change matters so a rebind follows; any local field
     * id other than 0 is ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAutoAction((GPIOAutoAction) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id the model reports to its own dirty bit so only that property is
     * reread. Example: a BR.pin notification sets 0x2, which among the property masks only 0x403
     * contains, so just pinIndex is refreshed.
     */
    private boolean onChangeAutoAction(GPIOAutoAction AutoAction, int fieldId) {
        // whole object
        if (fieldId == BR._all) {
            // A BR._all notification sets the same bit as assigning a new model, refreshing every
            // bound property.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // pin
        else if (fieldId == BR.pin) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // trigType
        else if (fieldId == BR.trigType) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // digTrig
        else if (fieldId == BR.digTrig) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // analogMin
        else if (fieldId == BR.analogMin) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // analogMax
        else if (fieldId == BR.analogMax) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // dbcMs
        else if (fieldId == BR.dbcMs) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // type
        else if (fieldId == BR.type) {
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
        // navUrl
        else if (fieldId == BR.navUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // Ids not listed here return false, so the base class schedules no rebind for them.
        return false;
    }

    /**
     * Snapshots the flags, reads the model properties whose bits are dirty, derives visibilities,
     * then writes the widgets. When the model is null every local keeps its default, so the form
     * shows 0, 0.0 and null values, with trigType and type both treated as 0.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags in one locked step means a change arriving while the views
        // are being written sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // mAutoAction.trigType
        int mAutoActionTrigType = 0;
        // mAutoAction
        GPIOAutoAction mAutoAction = this.mAutoAction;
        // mAutoAction.trigType == 0 ? VISIBLE : GONE
        int trigType0 = 0;
        // mAutoAction.navUrl
        java.lang.String mAutoActionNavUrl = null;
        // mAutoAction.trigType != 3 ? VISIBLE : GONE
        int trigType1 = 0;
        // mAutoAction.trigType == 2 ? VISIBLE : GONE
        int trigType2 = 0;
        // mAutoAction.trigType == 3 ? VISIBLE : GONE
        int trigType3 = 0;
        // (mAutoAction.trigType == 1 || mAutoAction.trigType == 3) ? VISIBLE : GONE
        int minVoltageVisibility = 0;
        // mAutoAction.type == 0 ? VISIBLE : GONE
        int type0 = 0;
        // mAutoAction.type == 1 ? VISIBLE : GONE
        int type1 = 0;
        // mAutoAction.type
        int mAutoActionType = 0;
        // mAutoAction.pin
        int mAutoActionPin = 0;
        // mAutoAction.analogMax
        double mAutoActionAnalogMax = 0.0;
        // mAutoAction.analogMin
        double mAutoActionAnalogMin = 0.0;
        // mAutoAction.script
        java.lang.String mAutoActionScript = null;
        // mAutoAction.digTrig
        int mAutoActionDigTrig = 0;
        // mAutoAction.dbcMs
        long mAutoActionDbcMs = 0;
        // mAutoAction.trigType == 0
        boolean mAutoActionTrigTypeInt0 = false;
        // mAutoAction.trigType == 2
        boolean mAutoActionTrigTypeInt2 = false;
        // mAutoAction.trigType == 1
        boolean mAutoActionTrigTypeInt1 = false;
        // mAutoAction.trigType == 3
        boolean mAutoActionTrigTypeInt3 = false;
        // mAutoAction.trigType != 3
        boolean mAutoActionTrigTypeNotInt3 = false;
        // mAutoAction.trigType == 1 || mAutoAction.trigType == 3
        boolean trigTypeInt1OrInt3 = false;
        // mAutoAction.type == 0
        boolean mAutoActionTypeInt0 = false;
        // mAutoAction.type == 1
        boolean mAutoActionTypeInt1 = false;

        // 0x7ff covers every tracked bit from 0x1 to 0x400; when none is set, all model reads are
        // skipped and so is each write block below.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // Each mask is 0x400 plus 0x1 plus the property's own bit, here 0x8 for digTrig, so
            // the value is reread on a full rebind, a new model or a digTrig notification.
            if ((dirtyFlags & 0x409L) != 0) {

                    if (mAutoAction != null) {
                        // read mAutoAction.digTrig
                        mAutoActionDigTrig = mAutoAction.getDigTrig();
                    }
            }
            if ((dirtyFlags & 0x421L) != 0) {

                    if (mAutoAction != null) {
                        // read mAutoAction.analogMax
                        mAutoActionAnalogMax = mAutoAction.getAnalogMax();
                    }
            }
            if ((dirtyFlags & 0x441L) != 0) {

                    if (mAutoAction != null) {
                        // read mAutoAction.dbcMs
                        mAutoActionDbcMs = mAutoAction.getDbcMs();
                    }
            }
            // The trigType group, mask 0x405, derives four visibilities from one read. Worked
            // case: trigType 2 gives trigType0 GONE, trigType2 VISIBLE, trigType3 GONE and
            // trigType1 VISIBLE, so dbcMs and maxVoltage show while dbcMs2, maxVoltage2 and
            // digTrig hide.
            if ((dirtyFlags & 0x405L) != 0) {

                    if (mAutoAction != null) {
                        // read mAutoAction.trigType
                        mAutoActionTrigType = mAutoAction.getTrigType();
                    }


                    // read mAutoAction.trigType == 0
                    mAutoActionTrigTypeInt0 = (mAutoActionTrigType) == (0);
                    // read mAutoAction.trigType == 2
                    mAutoActionTrigTypeInt2 = (mAutoActionTrigType) == (2);
                    // read mAutoAction.trigType == 1
                    mAutoActionTrigTypeInt1 = (mAutoActionTrigType) == (1);
                    // read mAutoAction.trigType == 3
                    mAutoActionTrigTypeInt3 = (mAutoActionTrigType) == (3);
                    // read mAutoAction.trigType != 3
                    mAutoActionTrigTypeNotInt3 = (mAutoActionTrigType) != (3);
                if((dirtyFlags & 0x405L) != 0) {
                    if(mAutoActionTrigTypeInt0) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x405L) != 0) {
                    if(mAutoActionTrigTypeInt2) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x405L) != 0) {
                    if(mAutoActionTrigTypeInt1) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                if((dirtyFlags & 0x405L) != 0) {
                    if(mAutoActionTrigTypeInt3) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x405L) != 0) {
                    if(mAutoActionTrigTypeNotInt3) {
                            dirtyFlags |= 0x4000000L;
                    }
                    else {
                            dirtyFlags |= 0x2000000L;
                    }
                }


                    // read mAutoAction.trigType == 0 ? VISIBLE : GONE
                    trigType0 = ((mAutoActionTrigTypeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read mAutoAction.trigType == 2 ? VISIBLE : GONE
                    trigType2 = ((mAutoActionTrigTypeInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read mAutoAction.trigType == 3 ? VISIBLE : GONE
                    trigType3 = ((mAutoActionTrigTypeInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read mAutoAction.trigType != 3 ? VISIBLE : GONE
                    trigType1 = ((mAutoActionTrigTypeNotInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // type 0 shows url and hides script, type 1 the reverse; any other type hides both,
            // since each visibility tests one exact value.
            if ((dirtyFlags & 0x481L) != 0) {

                    if (mAutoAction != null) {
                        // read mAutoAction.type
                        mAutoActionType = mAutoAction.getType();
                    }


                    // read mAutoAction.type == 0
                    mAutoActionTypeInt0 = (mAutoActionType) == (0);
                    // read mAutoAction.type == 1
                    mAutoActionTypeInt1 = (mAutoActionType) == (1);
                if((dirtyFlags & 0x481L) != 0) {
                    if(mAutoActionTypeInt0) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x481L) != 0) {
                    if(mAutoActionTypeInt1) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read mAutoAction.type == 0 ? VISIBLE : GONE
                    type0 = ((mAutoActionTypeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read mAutoAction.type == 1 ? VISIBLE : GONE
                    type1 = ((mAutoActionTypeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // navUrl uses bit 0x200; the blocks for pin (0x403), analogMin (0x411) and script
            // (0x501) follow the same read-if-dirty pattern.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (mAutoAction != null) {
                        // read mAutoAction.navUrl
                        mAutoActionNavUrl = mAutoAction.getNavUrl();
                    }
            }
            if ((dirtyFlags & 0x403L) != 0) {

                    if (mAutoAction != null) {
                        // read mAutoAction.pin
                        mAutoActionPin = mAutoAction.getPin();
                    }
            }
            if ((dirtyFlags & 0x411L) != 0) {

                    if (mAutoAction != null) {
                        // read mAutoAction.analogMin
                        mAutoActionAnalogMin = mAutoAction.getAnalogMin();
                    }
            }
            if ((dirtyFlags & 0x501L) != 0) {

                    if (mAutoAction != null) {
                        // read mAutoAction.script
                        mAutoActionScript = mAutoAction.getScript();
                    }
            }
        }
        // Runs outside the 0x7ff block but relies on the comparisons made inside it, which always
        // ran because 0x405 lies within 0x7ff. Worked case: trigType 3 gives true and minVoltage
        // VISIBLE; trigType 0 gives false and minVoltage GONE.
        if ((dirtyFlags & 0x405L) != 0) {

                // read mAutoAction.trigType == 1 ? true : mAutoAction.trigType == 3
                trigTypeInt1OrInt3 = ((mAutoActionTrigTypeInt1) ? (true) : (mAutoActionTrigTypeInt3));
            if((dirtyFlags & 0x405L) != 0) {
                if(trigTypeInt1OrInt3) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }


                // read (mAutoAction.trigType == 1 || mAutoAction.trigType == 3) ? VISIBLE : GONE
                minVoltageVisibility = ((trigTypeInt1OrInt3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The actionType selection and the script and url visibilities all refresh together from
        // the type group.
        if ((dirtyFlags & 0x481L) != 0) {

            KWOptionsPreference.setSelectedValue(this.actionType, mAutoActionType);
            this.script.setVisibility(type1);
            this.url.setVisibility(type0);
        }
        // Attaches the eleven inverse listeners only on a full rebind; a new model or a property
        // change alone never reattaches them.
        if ((dirtyFlags & 0x400L) != 0) {

            KWOptionsPreference.setListener(this.actionType, (InverseBindingListener)actionTypeselectedValueAttrChanged);
            KWNumberPickerPreference.setListener(this.dbcMs, (InverseBindingListener)dbcMsvalueAttrChanged);
            KWNumberPickerPreference.setListener(this.dbcMs2, (InverseBindingListener)dbcMs2valueAttrChanged);
            KWOptionsPreference.setListener(this.digTrig, (InverseBindingListener)digTrigselectedValueAttrChanged);
            KWEditTextPreference.setListener(this.maxVoltage, (InverseBindingListener)maxVoltagetextAttrChanged);
            KWEditTextPreference.setListener(this.maxVoltage2, (InverseBindingListener)maxVoltage2textAttrChanged);
            KWEditTextPreference.setListener(this.minVoltage, (InverseBindingListener)minVoltagetextAttrChanged);
            KWNumberPickerPreference.setListener(this.pinIndex, (InverseBindingListener)pinIndexvalueAttrChanged);
            KWEditTextPreference.setListener(this.script, (InverseBindingListener)scripttextAttrChanged);
            KWOptionsPreference.setListener(this.triggerType, (InverseBindingListener)triggerTypeselectedValueAttrChanged);
            KWEditTextPreference.setListener(this.url, (InverseBindingListener)urltextAttrChanged);
        }
        // Worked case for trigType 3: dbcMs GONE, dbcMs2 VISIBLE, digTrig GONE, maxVoltage GONE,
        // maxVoltage2 VISIBLE and minVoltage VISIBLE, with triggerType selecting option 3.
        if ((dirtyFlags & 0x405L) != 0) {

            this.dbcMs.setVisibility(trigType1);
            this.dbcMs2.setVisibility(trigType3);
            this.digTrig.setVisibility(trigType0);
            this.maxVoltage.setVisibility(trigType2);
            this.maxVoltage2.setVisibility(trigType3);
            this.minVoltage.setVisibility(minVoltageVisibility);
            KWOptionsPreference.setSelectedValue(this.triggerType, mAutoActionTrigType);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            // Both dbcMs pickers receive the same value, so whichever one is visible for the
            // current trigType starts from the model's dbcMs.
            KWNumberPickerPreference.setValue(this.dbcMs, (long) mAutoActionDbcMs);
            KWNumberPickerPreference.setValue(this.dbcMs2, (long) mAutoActionDbcMs);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            KWOptionsPreference.setSelectedValue(this.digTrig, mAutoActionDigTrig);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            // Both max voltage fields are filled from the one analogMax, mirroring the two
            // listeners that write it back.
            KWEditTextPreference.setTextDouble(this.maxVoltage, (double) mAutoActionAnalogMax);
            KWEditTextPreference.setTextDouble(this.maxVoltage2, (double) mAutoActionAnalogMax);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            KWEditTextPreference.setTextDouble(this.minVoltage, (double) mAutoActionAnalogMin);
        }
        // pinIndex receives the int pin through setValue, with no long cast as the dbcMs pickers
        // use.
        if ((dirtyFlags & 0x403L) != 0) {

            KWNumberPickerPreference.setValue(this.pinIndex, mAutoActionPin);
        }
        // With no model set, script is given a null String.
        if ((dirtyFlags & 0x501L) != 0) {

            KWEditTextPreference.setText(this.script, mAutoActionScript);
        }
        // url is filled from navUrl, which is null when no model is set.
        if ((dirtyFlags & 0x601L) != 0) {

            KWEditTextPreference.setText(this.url, mAutoActionNavUrl);
        }
    }
}
