/*
 * Binds one NotboxAutoAction model to ten preference widgets, in both directions. Model changes
 * arrive through setAutoAction or through onFieldChange on observation slot 0, and each sets bits
 * in mDirtyFlags under a lock. executeBindings later takes a snapshot of those bits, reads only
 * the getters they cover, and pushes values and visibility to the views. Edits made in the widgets
 * flow back through the InverseBindingListener fields, which write into whatever model mAutoAction
 * holds when they fire. The type and thresType values decide which widgets are visible, so paired
 * widgets that share one property are never shown together.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;

/**
 * Concrete binding for the w840dp layout, filling in the views and model declared by
 * NotboxAutoActionDetailFragmentBinding.
 */
public class NotboxAutoActionDetailFragmentBindingW840dpImpl extends NotboxAutoActionDetailFragmentBinding  {

    /**
     * Both tables are null because the layout has no included layouts and no id-only views, so
     * mapBindings collects only the ten tagged views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    private InverseBindingListener dbcMsvalueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.getDbcMs()
            //         is autoAction.setDbcMs((long) value)
            long androidDatabindingCallbackNumberPickerGetValue = KWNumberPickerPreference.getValueLong(dbcMs);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction autoAction = mAutoAction;



            // The widget value is stored only while a model is bound; with no model the edit is
            // not written anywhere.
            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {




                // dbcMs and dbcMs2 both write the same dbcMs property; only one of the two is
                // visible at a time, chosen by thresType.
                autoAction.setDbcMs((androidDatabindingCallbackNumberPickerGetValue));
            }
        }
    };
    /**
     * Second dbcMs picker, shown when thresType is 1; its edits land in the same setDbcMs as the
     * first picker.
     */
    private InverseBindingListener dbcMs2valueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.getDbcMs()
            //         is autoAction.setDbcMs((long) value)
            long androidDatabindingCallbackNumberPickerGetValue = KWNumberPickerPreference.getValueLong(dbcMs2);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction autoAction = mAutoAction;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {




                autoAction.setDbcMs((androidDatabindingCallbackNumberPickerGetValue));
            }
        }
    };
    /**
     * Pushes the text of maxValue, parsed as a double, into the model; this widget is visible only
     * when thresType is 1.
     */
    private InverseBindingListener maxValuetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.getMaxValue()
            //         is autoAction.setMaxValue((double) value)
            double androidDatabindingCallbackEditTextGetTextDouble = KWEditTextPreference.getTextDouble(maxValue);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction autoAction = mAutoAction;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {




                autoAction.setMaxValue((androidDatabindingCallbackEditTextGetTextDouble));
            }
        }
    };
    /**
     * maxValue2 shares the maxValue property with maxValue but is visible only when thresType is
     * 2.
     */
    private InverseBindingListener maxValue2textAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.getMaxValue()
            //         is autoAction.setMaxValue((double) value)
            double androidDatabindingCallbackEditTextGetTextDouble = KWEditTextPreference.getTextDouble(maxValue2);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction autoAction = mAutoAction;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {




                autoAction.setMaxValue((androidDatabindingCallbackEditTextGetTextDouble));
            }
        }
    };
    /**
     * minValue is visible when thresType is 0 or 2, so this listener only sees user edits in those
     * modes.
     */
    private InverseBindingListener minValuetextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.getMinValue()
            //         is autoAction.setMinValue((double) value)
            double androidDatabindingCallbackEditTextGetTextDouble = KWEditTextPreference.getTextDouble(minValue);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction autoAction = mAutoAction;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {




                autoAction.setMinValue((androidDatabindingCallbackEditTextGetTextDouble));
            }
        }
    };
    /**
     * script is shown only when type is 1, so this listener only sees user edits while that mode
     * is active.
     */
    private InverseBindingListener scripttextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.getScript()
            //         is autoAction.setScript((java.lang.String) value)
            java.lang.String androidDatabindingCallbackEditTextGetText = KWEditTextPreference.getText(script);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction autoAction = mAutoAction;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {




                autoAction.setScript((androidDatabindingCallbackEditTextGetText));
            }
        }
    };
    /**
     * A new thresType selection is written into the model; if the model then reports thresType as
     * changed, bit 0x2 is set and the next executeBindings recomputes which threshold widgets are
     * visible.
     */
    private InverseBindingListener thresTypeselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.getThresType()
            //         is autoAction.setThresType((int) value)
            int androidDatabindingCallbackOptionsGetSelectedValue = KWOptionsPreference.getSelectedValue(thresType);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction autoAction = mAutoAction;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {




                autoAction.setThresType((androidDatabindingCallbackOptionsGetSelectedValue));
            }
        }
    };
    /**
     * A new type selection is written into the model; a reported type change sets bit 0x20, which
     * toggles whether url or script is visible.
     */
    private InverseBindingListener typeselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.getType()
            //         is autoAction.setType((int) value)
            int androidDatabindingCallbackOptionsGetSelectedValue = KWOptionsPreference.getSelectedValue(type);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction autoAction = mAutoAction;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {




                autoAction.setType((androidDatabindingCallbackOptionsGetSelectedValue));
            }
        }
    };
    /**
     * url is shown only when type is 0, so this listener only sees user edits while that mode is
     * active.
     */
    private InverseBindingListener urltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of autoAction.getUrl()
            //         is autoAction.setUrl((java.lang.String) value)
            java.lang.String androidDatabindingCallbackEditTextGetText = KWEditTextPreference.getText(url);
            // autoAction != null
            boolean autoActionJavaLangObjectNull = false;
            // autoAction
            com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction autoAction = mAutoAction;



            autoActionJavaLangObjectNull = (autoAction) != (null);
            if (autoActionJavaLangObjectNull) {




                autoAction.setUrl((androidDatabindingCallbackEditTextGetText));
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the inflated tree and returns an array of the 10 tagged views, indexed as
     * the private constructor expects.
     */
    public NotboxAutoActionDetailFragmentBindingW840dpImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super is the number of observable slots, and slot 0 is used for the
     * auto-action model. The array index order (0 scrollView, 1 type, 2 minValue, 3 maxValue, 4
     * maxValue2, 5 dbcMs2, 6 dbcMs, 7 thresType, 8 url, 9 script) must match the layout's tags.
     */
    private NotboxAutoActionDetailFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[6]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[9]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[7]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[8]
            );
        // mapBindings has already located the views by their tags, so the tags are cleared and the
        // views' tag slots are free again.
        this.dbcMs.setTag(null);
        this.dbcMs2.setTag(null);
        this.maxValue.setTag(null);
        this.maxValue2.setTag(null);
        this.minValue.setTag(null);
        this.script.setTag(null);
        this.scrollView.setTag(null);
        this.thresType.setTag(null);
        this.type.setTag(null);
        this.url.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, which fills every widget and installs all inverse
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 replaces any other bits. It appears in every mask in executeBindings, so
                // one pass refreshes every view and is the only case that installs the listeners.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.autoAction is accepted; any other id returns false and leaves the binding
        // unchanged.
        boolean variableSet = true;
        // autoAction
        if (BR.autoAction == variableId) {
            setAutoAction((com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAutoAction(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction AutoAction) {
        // Moves observation slot 0 to the new model, so its property-change callbacks arrive at
        // onFieldChange with localFieldId 0.
        updateRegistration(0, AutoAction);
        this.mAutoAction = AutoAction;
        synchronized(this) {
            // Bit 0x1 stands for the whole model, and every section of executeBindings includes it
            // in its mask, so a model swap re-reads all properties.
            mDirtyFlags |= 0x1L;
        }
        // autoAction
        notifyPropertyChanged(BR.autoAction);
        // requestRebind schedules executeBindings instead of running it, so several setter calls
        // in a row are handled in one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other id returns false and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeAutoAction((com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAutoAction(com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction AutoAction, int fieldId) {
        // Bits per property: _all 0x1, thresType 0x2, minValue 0x4, maxValue 0x8, dbcMs 0x10, type
        // 0x20, url 0x40, script 0x80. Returning true asks for a rebind.
        if (fieldId == com.cyroria.kioware.client.mobile.app.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // thresType
        else if (fieldId == BR.thresType) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // minValue
        else if (fieldId == BR.minValue) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // maxValue
        else if (fieldId == BR.maxValue) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // dbcMs
        else if (fieldId == BR.dbcMs) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // type
        else if (fieldId == BR.type) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // url
        else if (fieldId == BR.url) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // script
        else if (fieldId == BR.script) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Properties not listed here return false, so changes to them never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when mAutoAction is null, so a missing model shows type 0
        // and thresType 0 layouts with zero numbers and null text.
        long autoActionDbcMs = 0;
        java.lang.String autoActionUrl = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction autoAction = mAutoAction;
        double autoActionMaxValue = 0.0;
        int autoActionType = 0;
        double autoActionMinValue = 0.0;
        int autoActionThresType = 0;
        java.lang.String autoActionScript = null;
        boolean thresTypeInt0 = false;
        boolean thresTypeInt2 = false;
        boolean thresTypeInt2OrThresTypeInt0 = false;
        int urlVisibility = 0;
        int scriptVisibility = 0;
        int thresTypeInt1Visibility = 0;
        int thresTypeInt2Visibility = 0;
        int minValueVisibility = 0;


        // 0x1ff covers every model bit plus the full-rebind bit; if none is set, the getters are
        // skipped.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each mask is 0x100 (full rebind), 0x1 (whole model) and one property bit; for
            // example, 0x111 adds dbcMs's 0x10.
            if (((dirtyFlags & 0x111L) != 0)) {
                    if (autoAction != null) {
                        // read autoAction.dbcMs
                        autoActionDbcMs = autoAction.getDbcMs();
                    }
            }
            if (((dirtyFlags & 0x141L) != 0)) {
                    if (autoAction != null) {
                        // read autoAction.url
                        autoActionUrl = autoAction.getUrl();
                    }
            }
            if (((dirtyFlags & 0x109L) != 0)) {
                    if (autoAction != null) {
                        // read autoAction.maxValue
                        autoActionMaxValue = autoAction.getMaxValue();
                    }
            }
            // Example: with type 1, typeInt0 is false and typeInt1 is true, so url becomes GONE
            // and script VISIBLE; any type other than 0 or 1 hides both.
            if (((dirtyFlags & 0x121L) != 0)) {

                    if (autoAction != null) {
                        // read autoAction.type
                        autoActionType = autoAction.getType();
                    }


                    // read (autoAction.type) == (0)
                    boolean typeInt0 = ((autoActionType) == (0));
                    // read (autoAction.type) == (1)
                    boolean typeInt1 = ((autoActionType) == (1));
                if((dirtyFlags & 0x121L) != 0) {
                    if(typeInt0) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x121L) != 0) {
                    if(typeInt1) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read (autoAction.type) == (0) ? View.VISIBLE : View.GONE
                    urlVisibility = ((typeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read (autoAction.type) == (1) ? View.VISIBLE : View.GONE
                    scriptVisibility = ((typeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            }
            // Example: with thresType 2, dbcMs and maxValue2 become VISIBLE, while dbcMs2 and
            // maxValue become GONE.
            if (((dirtyFlags & 0x103L) != 0)) {

                    if (autoAction != null) {
                        // read autoAction.thresType
                        autoActionThresType = autoAction.getThresType();
                    }


                        // read (autoAction.thresType) == (2)
                        thresTypeInt2 = ((autoActionThresType) == (2));
                        // read (autoAction.thresType) == (1)
                        boolean thresTypeInt1 = ((autoActionThresType) == (1));
                        // read (autoAction.thresType) == (0)
                        thresTypeInt0 = ((autoActionThresType) == (0));
                    if((dirtyFlags & 0x103L) != 0) {
                        if(thresTypeInt2) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }
                    if((dirtyFlags & 0x103L) != 0) {
                        if(thresTypeInt1) {
                                dirtyFlags |= 0x10000L;
                        }
                        else {
                                dirtyFlags |= 0x8000L;
                        }
                    }
                    if((dirtyFlags & 0x103L) != 0) {
                        if(thresTypeInt0) {
                                dirtyFlags |= 0x100000L;
                        }
                        else {
                                dirtyFlags |= 0x80000L;
                        }
                    }
                        // read (autoAction.thresType) == (2) ? View.VISIBLE : View.GONE
                        thresTypeInt2Visibility = ((thresTypeInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read (autoAction.thresType) == (1) ? View.VISIBLE : View.GONE
                        thresTypeInt1Visibility = ((thresTypeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            }
            if (((dirtyFlags & 0x105L) != 0)) {
                    if (autoAction != null) {
                        // read autoAction.minValue
                        autoActionMinValue = autoAction.getMinValue();
                    }
            }
            if (((dirtyFlags & 0x181L) != 0)) {
                    if (autoAction != null) {
                        // read autoAction.script
                        autoActionScript = autoAction.getScript();
                    }
            }
        }
        // minValue is needed by thresType 0 and 2 but not by 1, so its visibility is the OR of
        // those two tests. This reuses thresTypeInt0 and thresTypeInt2, which are only set when
        // the 0x103 section above ran.
        if ((dirtyFlags & 0x103L) != 0) {
                // read ((autoAction.thresType) == (2)) || ((autoAction.thresType) == (0))
                thresTypeInt2OrThresTypeInt0 = thresTypeInt2 || thresTypeInt0;
            if((dirtyFlags & 0x103L) != 0) {
                if(thresTypeInt2OrThresTypeInt0) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                minValueVisibility = ((thresTypeInt2OrThresTypeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // Example: with thresType 1, dbcMs2 and maxValue are VISIBLE, and dbcMs, maxValue2 and
        // minValue are GONE. The selector also gets the model value back.
        if ((dirtyFlags & 0x103L) != 0) {
            this.dbcMs.setVisibility(thresTypeInt2Visibility);
            this.dbcMs2.setVisibility(thresTypeInt1Visibility);
            this.maxValue.setVisibility(thresTypeInt1Visibility);
            this.maxValue2.setVisibility(thresTypeInt2Visibility);
            this.minValue.setVisibility(minValueVisibility);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.thresType, autoActionThresType);
        }
        // Both pickers get the same dbcMs value, so switching thresType shows the current value in
        // whichever picker becomes visible.
        if ((dirtyFlags & 0x111L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.dbcMs, autoActionDbcMs);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setValue(this.dbcMs2, autoActionDbcMs);
        }
        // Listeners are installed only on a full rebind. They read mAutoAction when they fire, so
        // later model swaps do not need to install them again.
        if ((dirtyFlags & 0x100L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.dbcMs, dbcMsvalueAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference.setListener(this.dbcMs2, dbcMs2valueAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.maxValue, maxValuetextAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.maxValue2, maxValue2textAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.minValue, minValuetextAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.script, scripttextAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.thresType, thresTypeselectedValueAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.type, typeselectedValueAttrChanged);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.url, urltextAttrChanged);
        }
        // Both max fields mirror one property, the same way the dbcMs pickers do.
        if ((dirtyFlags & 0x109L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setTextDouble(this.maxValue, autoActionMaxValue);
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setTextDouble(this.maxValue2, autoActionMaxValue);
        }
        if ((dirtyFlags & 0x105L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setTextDouble(this.minValue, autoActionMinValue);
        }
        // The type selector and the url/script visibility are updated together, because both come
        // from the same type value.
        if ((dirtyFlags & 0x121L) != 0) {
            this.script.setVisibility(scriptVisibility);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.type, autoActionType);
            this.url.setVisibility(urlVisibility);
        }
        // A null script, as with no model, is passed through to setText unchanged.
        if ((dirtyFlags & 0x181L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.script, autoActionScript);
        }
        if ((dirtyFlags & 0x141L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.url, autoActionUrl);
        }
    }
}
