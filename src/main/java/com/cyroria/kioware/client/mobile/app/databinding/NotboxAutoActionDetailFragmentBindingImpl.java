/*
 * Binds one NotboxAutoAction to a scrollable form of ten views, in both directions. Model values
 * are pushed into number-picker, edit-text and options preference widgets, and each inverse
 * listener copies a widget's edited value back through the matching model setter. A new model from
 * setAutoAction, a property change on the model, or invalidateAll sets bits in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits and refreshes only the views
 * whose bits are set. The type and thresType values also decide which widgets are visible, and the
 * pairs dbcMs/dbcMs2 and maxValue/maxValue2 each mirror a single model property.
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
import com.cyroria.kioware.client.mobile.app.config.ui.models.NotboxAutoAction;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWNumberPickerPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;

/**
 * The view fields and mAutoAction are inherited from the superclass. This class fills them from
 * the inflated layout and keeps the dirty-bit bookkeeping that decides what each binding pass
 * rewrites.
 */
public class NotboxAutoActionDetailFragmentBindingImpl extends NotboxAutoActionDetailFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views, so mapBindings locates every bound view by its
        // layout tag alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    private InverseBindingListener dbcMsvalueAttrChanged = new InverseBindingListener () {
        @Override
        public void onChange() {
            // Inverse of KWNumberPickerPreference.getValueLong(dbcMs)
            //         is KWNumberPickerPreference.setValue(dbcMs, (long) localizedStringValue)
            long localizedStringValue = KWNumberPickerPreference.getValueLong(dbcMs);
            // mAutoAction is read when the edit happens, not when the listener is attached, so the
            // same listener keeps writing to whichever model setAutoAction installed last; with no
            // model the edit is simply dropped.
            NotboxAutoAction autoAction = mAutoAction;
            // localize variables for thread safety
            // autoAction != null
            if (autoAction != null) {
                // autoAction.dbcMs
                autoAction.setDbcMs(localizedStringValue);
            }
        }
    };
    /**
     * This picker writes the same dbcMs property as the first one, so either widget edits one
     * shared value; a later BR.dbcMs change sets bit 0x10, which refreshes both pickers together.
     */
    private InverseBindingListener dbcMs2valueAttrChanged = new InverseBindingListener () {
        @Override
        public void onChange() {
            // Inverse of KWNumberPickerPreference.getValueLong(dbcMs2)
            //         is KWNumberPickerPreference.setValue(dbcMs2, (long) localizedStringValue)
            long localizedStringValue = KWNumberPickerPreference.getValueLong(dbcMs2);
            NotboxAutoAction autoAction = mAutoAction;
            // localize variables for thread safety
            // autoAction != null
            if (autoAction != null) {
                // autoAction.dbcMs
                autoAction.setDbcMs(localizedStringValue);
            }
        }
    };
    /**
     * The widget text is read as a double through getTextDouble, so the model only ever receives a
     * number here, never the raw string.
     */
    private InverseBindingListener maxValuetextAttrChanged = new InverseBindingListener () {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getTextDouble(maxValue)
            //         is KWEditTextPreference.setTextDouble(maxValue, (double) localizedStringValue)
            double localizedStringValue = KWEditTextPreference.getTextDouble(maxValue);
            NotboxAutoAction autoAction = mAutoAction;
            // localize variables for thread safety
            // autoAction != null
            if (autoAction != null) {
                // autoAction.maxValue
                autoAction.setMaxValue(localizedStringValue);
            }
        }
    };
    /**
     * Like maxValue, this second edit text feeds setMaxValue, so both widgets hold one shared
     * maximum and thresType decides which of them is visible.
     */
    private InverseBindingListener maxValue2textAttrChanged = new InverseBindingListener () {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getTextDouble(maxValue2)
            //         is KWEditTextPreference.setTextDouble(maxValue2, (double) localizedStringValue)
            double localizedStringValue = KWEditTextPreference.getTextDouble(maxValue2);
            NotboxAutoAction autoAction = mAutoAction;
            // localize variables for thread safety
            // autoAction != null
            if (autoAction != null) {
                // autoAction.maxValue
                autoAction.setMaxValue(localizedStringValue);
            }
        }
    };
    /**
     * The minimum is parsed as a double and stored through setMinValue; its widget is visible only
     * when thresType is 0 or 2.
     */
    private InverseBindingListener minValuetextAttrChanged = new InverseBindingListener () {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getTextDouble(minValue)
            //         is KWEditTextPreference.setTextDouble(minValue, (double) localizedStringValue)
            double localizedStringValue = KWEditTextPreference.getTextDouble(minValue);
            NotboxAutoAction autoAction = mAutoAction;
            // localize variables for thread safety
            // autoAction != null
            if (autoAction != null) {
                // autoAction.minValue
                autoAction.setMinValue(localizedStringValue);
            }
        }
    };
    /**
     * Unlike the numeric fields, the script text is passed to the model as a String with no
     * conversion.
     */
    private InverseBindingListener scripttextAttrChanged = new InverseBindingListener () {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(script)
            //         is KWEditTextPreference.setText(script, (String) localizedStringValue)
            String localizedStringValue = KWEditTextPreference.getText(script);
            NotboxAutoAction autoAction = mAutoAction;
            // localize variables for thread safety
            // autoAction != null
            if (autoAction != null) {
                // autoAction.script
                autoAction.setScript(localizedStringValue);
            }
        }
    };
    /**
     * The selected option arrives as an int; executeBindings treats 0, 1 and 2 as the threshold
     * modes that control which value fields are visible.
     */
    private InverseBindingListener thresTypeselectedValueAttrChanged = new InverseBindingListener () {
        @Override
        public void onChange() {
            // Inverse of KWOptionsPreference.getSelectedValue(thresType)
            //         is KWOptionsPreference.setSelectedValue(thresType, (int) localizedStringValue)
            int localizedStringValue = KWOptionsPreference.getSelectedValue(thresType);
            NotboxAutoAction autoAction = mAutoAction;
            // localize variables for thread safety
            // autoAction != null
            if (autoAction != null) {
                // autoAction.thresType
                autoAction.setThresType(localizedStringValue);
            }
        }
    };
    /**
     * The selected type is stored as an int; executeBindings shows the url field for 0 and the
     * script field for 1.
     */
    private InverseBindingListener typeselectedValueAttrChanged = new InverseBindingListener () {
        @Override
        public void onChange() {
            // Inverse of KWOptionsPreference.getSelectedValue(type)
            //         is KWOptionsPreference.setSelectedValue(type, (int) localizedStringValue)
            int localizedStringValue = KWOptionsPreference.getSelectedValue(type);
            NotboxAutoAction autoAction = mAutoAction;
            // localize variables for thread safety
            // autoAction != null
            if (autoAction != null) {
                // autoAction.type
                autoAction.setType(localizedStringValue);
            }
        }
    };
    /**
     * The url text is stored unchanged as a String through setUrl.
     */
    private InverseBindingListener urltextAttrChanged = new InverseBindingListener () {
        @Override
        public void onChange() {
            // Inverse of KWEditTextPreference.getText(url)
            //         is KWEditTextPreference.setText(url, (String) localizedStringValue)
            String localizedStringValue = KWEditTextPreference.getText(url);
            NotboxAutoAction autoAction = mAutoAction;
            // localize variables for thread safety
            // autoAction != null
            if (autoAction != null) {
                // autoAction.url
                autoAction.setUrl(localizedStringValue);
            }
        }
    };

    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * mapBindings walks the view tree under root and returns an array of the 10 tagged views,
     * indexed as the private constructor expects.
     */
    public NotboxAutoActionDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private NotboxAutoActionDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields; only id 0, the model, is ever registered. Index
        // 0 is the root scroll view, 1 is thresType and 7 is type.
        super(bindingComponent, root, 1
            , (KWNumberPickerPreference) bindings[5]
            , (KWNumberPickerPreference) bindings[6]
            , (KWEditTextPreference) bindings[3]
            , (KWEditTextPreference) bindings[4]
            , (KWEditTextPreference) bindings[2]
            , (KWEditTextPreference) bindings[9]
            , (ScrollView) bindings[0]
            , (KWOptionsPreference) bindings[1]
            , (KWOptionsPreference) bindings[7]
            , (KWEditTextPreference) bindings[8]
            );
        // Clears the layout tags mapBindings used to locate the views, so those tags do not linger
        // on the widgets.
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
        // Attaches this binding to the root view so the root can later be mapped back to it.
        setRootTag(root);
        // Schedules a full first pass, which binds every value and also attaches the inverse
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: bit 0x100 alone is enough because every mask tested in
                // executeBindings includes 0x100, so all reads, all view updates and the listener
                // setup run.
                mDirtyFlags = 0x100L;
        }
        // The actual view updates happen later in executeBindings, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are cleared only at the start of executeBindings, so any bit set since the
            // last pass counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.autoAction is accepted; every other id returns false so the caller knows the
        // variable was not handled here.
        boolean variableSet = true;
        // autoAction
        if (BR.autoAction == variableId) {
            setAutoAction((NotboxAutoAction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAutoAction(@Nullable NotboxAutoAction AutoAction) {
        // Moves the change registration for field id 0 from the previous model to the new one, so
        // property changes arrive through onFieldChange. A null model leaves nothing registered.
        updateRegistration(0, AutoAction);
        this.mAutoAction = AutoAction;
        synchronized(this) {
            // Bit 0x1 is part of every property mask, so a new model re-reads all properties. It
            // does not include 0x100, so the listeners are not attached again; they already read
            // mAutoAction when an edit happens.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that its autoAction variable changed.
        notifyPropertyChanged(BR.autoAction);
        // Coalesces with other pending changes; the views update once the rebind runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 is the only registered field, matching the updateRegistration call in
        // setAutoAction.
        switch (localFieldId) {
            case 0 :
                return onChangeAutoAction((NotboxAutoAction) object, fieldId);
        }
        // Changes from unregistered field ids do not request a rebind.
        return false;
    }
    /**
     * Maps each model property to a dirty bit: 0x1 whole model, 0x2 thresType, 0x4 minValue, 0x8
     * maxValue, 0x10 dbcMs, 0x20 type, 0x40 url and 0x80 script. Returning true tells the caller a
     * rebind is needed.
     */
    private boolean onChangeAutoAction(NotboxAutoAction AutoAction, int fieldId) {
        // whole object
        if (fieldId == BR._all) {
            // A whole-object change uses the same bit as installing a new model, so every property
            // is read again.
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
        // Properties the views do not show leave the flags untouched and return false, so no
        // rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives while the views
        // are being updated sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when the model is null. With a null model,
        // type 0 shows url and hides script, and thresType 0 shows only minValue among the
        // threshold fields.
        long AutoActionDbcMs = 0L;
        double AutoActionMaxValue = 0.0;
        double AutoActionMinValue = 0.0;
        java.lang.String AutoActionUrl = null;
        java.lang.String AutoActionScript = null;
        int AutoActionType = 0;
        int AutoActionThresType = 0;
        boolean typeIsUrl = false;
        boolean typeIsScript = false;
        boolean thresTypeIs0 = false;
        boolean thresTypeIs1 = false;
        boolean thresTypeIs2 = false;
        boolean thresTypeIs0OrIs2 = false;
        int urlVisibility = 0;
        int scriptVisibility = 0;
        int dbcMsVisibility = 0;
        int dbcMs2Visibility = 0;
        int minValueVisibility = 0;

        // The model is read once here, so the whole pass uses a single model even if setAutoAction
        // runs on another thread during it.
        NotboxAutoAction AutoAction = mAutoAction;

        // 0x1ff covers the eight model bits plus the full-invalidate bit 0x100; with none of them
        // set, no property is read.
        if ((dirtyFlags & 0x1ffL) != 0) {

            // Each mask combines the whole-model bit 0x1, the full bit 0x100 and one property bit.
            // Here 0x111 includes 0x10 for dbcMs, so dbcMs is re-read only when its own value
            // could have changed.
            if ((dirtyFlags & 0x111L) != 0) {
                    if (AutoAction != null) {
                        // read AutoAction.dbcMs
                        AutoActionDbcMs = AutoAction.getDbcMs();
                    }
            }
            if ((dirtyFlags & 0x109L) != 0) {
                    if (AutoAction != null) {
                        // read AutoAction.maxValue
                        AutoActionMaxValue = AutoAction.getMaxValue();
                    }
            }
            if ((dirtyFlags & 0x141L) != 0) {
                    if (AutoAction != null) {
                        // read AutoAction.url
                        AutoActionUrl = AutoAction.getUrl();
                    }
            }
            // 0x121 adds the type bit 0x20. The type value drives both the type selector and the
            // url and script visibility.
            if ((dirtyFlags & 0x121L) != 0) {
                    if (AutoAction != null) {
                        // read AutoAction.type
                        AutoActionType = AutoAction.getType();
                    }

                    // Type 0 selects url and type 1 selects script; any other value hides both
                    // fields.
                    typeIsUrl = (AutoActionType) == (0);
                    typeIsScript = (AutoActionType) == (1);
                if((dirtyFlags & 0x121L) != 0) {
                    if(typeIsUrl) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x121L) != 0) {
                    if(typeIsScript) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                    urlVisibility = ((typeIsUrl) ? (View.VISIBLE) : (View.GONE));
                    scriptVisibility = ((typeIsScript) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x103 adds the thresType bit 0x2. The visibilities computed here are applied in the
            // update block further down.
            if ((dirtyFlags & 0x103L) != 0) {
                    if (AutoAction != null) {
                        // read AutoAction.thresType
                        AutoActionThresType = AutoAction.getThresType();
                    }

                    thresTypeIs2 = (AutoActionThresType) == (2);
                    thresTypeIs1 = (AutoActionThresType) == (1);
                    thresTypeIs0 = (AutoActionThresType) == (0);
                if((dirtyFlags & 0x103L) != 0) {
                    if(thresTypeIs2) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x103L) != 0) {
                    if(thresTypeIs1) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                if((dirtyFlags & 0x103L) != 0) {
                    if(thresTypeIs0) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }

                    // Example: thresType 2 makes dbcMs VISIBLE and dbcMs2 GONE, while thresType 1
                    // gives the reverse.
                    dbcMsVisibility = ((thresTypeIs2) ? (View.VISIBLE) : (View.GONE));
                    dbcMs2Visibility = ((thresTypeIs1) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x105L) != 0) {
                    if (AutoAction != null) {
                        // read AutoAction.minValue
                        AutoActionMinValue = AutoAction.getMinValue();
                    }
            }
            // 0x181 adds the script bit 0x80.
            if ((dirtyFlags & 0x181L) != 0) {
                    if (AutoAction != null) {
                        // read AutoAction.script
                        AutoActionScript = AutoAction.getScript();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x103L) != 0) {

                // minValue is shown for thresType 0 or 2
                thresTypeIs0OrIs2 = ((thresTypeIs0) ? (true) : (thresTypeIs2));
            // minValue stays visible for thresType 0 or 2, so only thresType 1 or an unlisted
            // value hides it.
            if((dirtyFlags & 0x103L) != 0) {
                if(thresTypeIs0OrIs2) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                minValueVisibility = ((thresTypeIs0OrIs2) ? (View.VISIBLE) : (View.GONE));
        }
        // maxValue shares dbcMs2's visibility and maxValue2 shares dbcMs's. So thresType 1 shows
        // dbcMs2 and maxValue, thresType 2 shows dbcMs, maxValue2 and minValue, thresType 0 shows
        // only minValue, and any other value hides all five.
        if ((dirtyFlags & 0x103L) != 0) {
            // api target 1

            this.dbcMs.setVisibility(dbcMsVisibility);
            this.dbcMs2.setVisibility(dbcMs2Visibility);
            this.maxValue.setVisibility(dbcMs2Visibility);
            this.maxValue2.setVisibility(dbcMsVisibility);
            this.minValue.setVisibility(minValueVisibility);
            // The selector is written back inside this block so it always matches the value that
            // decided the visibilities above.
            KWOptionsPreference.setSelectedValue(this.thresType, AutoActionThresType);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            // api target 1

            KWNumberPickerPreference.setValue(this.dbcMs, AutoActionDbcMs);
            // Both pickers receive the same dbcMs value, so switching thresType reveals a picker
            // that already holds the current value.
            KWNumberPickerPreference.setValue(this.dbcMs2, AutoActionDbcMs);
        }
        // Listeners are attached only on a full invalidate, which happens once in the constructor
        // and again on any invalidateAll call. A new model sets only 0x1, so the listeners are not
        // attached again.
        if ((dirtyFlags & 0x100L) != 0) {
            // api target 1

            KWNumberPickerPreference.setListener(this.dbcMs, dbcMsvalueAttrChanged);
            KWNumberPickerPreference.setListener(this.dbcMs2, dbcMs2valueAttrChanged);
            KWEditTextPreference.setListener(this.maxValue, maxValuetextAttrChanged);
            KWEditTextPreference.setListener(this.maxValue2, maxValue2textAttrChanged);
            KWEditTextPreference.setListener(this.minValue, minValuetextAttrChanged);
            KWEditTextPreference.setListener(this.script, scripttextAttrChanged);
            KWOptionsPreference.setListener(this.thresType, thresTypeselectedValueAttrChanged);
            KWOptionsPreference.setListener(this.type, typeselectedValueAttrChanged);
            KWEditTextPreference.setListener(this.url, urltextAttrChanged);
        }
        if ((dirtyFlags & 0x109L) != 0) {
            // api target 1

            KWEditTextPreference.setTextDouble(this.maxValue, AutoActionMaxValue);
            // Both maximum fields get the same value, matching the single maxValue property they
            // both edit.
            KWEditTextPreference.setTextDouble(this.maxValue2, AutoActionMaxValue);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            // api target 1

            KWEditTextPreference.setTextDouble(this.minValue, AutoActionMinValue);
        }
        if ((dirtyFlags & 0x121L) != 0) {
            // api target 1

            this.script.setVisibility(scriptVisibility);
            // The selector, the script visibility and the url visibility all come from the one
            // type value read in this pass.
            KWOptionsPreference.setSelectedValue(this.type, AutoActionType);
            this.url.setVisibility(urlVisibility);
        }
        // The script text is rewritten only for a new model, a full pass, or a script change
        // (0x80).
        if ((dirtyFlags & 0x181L) != 0) {
            // api target 1

            KWEditTextPreference.setText(this.script, AutoActionScript);
        }
        // The url text is rewritten only for a new model, a full pass, or a url change (0x40).
        if ((dirtyFlags & 0x141L) != 0) {
            // api target 1

            KWEditTextPreference.setText(this.url, AutoActionUrl);
        }
    }
}
