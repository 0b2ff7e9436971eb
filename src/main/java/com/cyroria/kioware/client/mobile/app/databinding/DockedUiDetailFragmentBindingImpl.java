/*
 * Keeps a docked UI element's detail screen of preference views in two-way sync with a
 * DockedUIElement (name, type, position) and a UIElementDimension (width, height, their units and
 * autofill switches). setDimension, setElement and setVariable register a change observer on the
 * model, mark bits in mDirtyFlags and request a rebind. Property-change callbacks reach
 * onFieldChange and mark only the bit of the changed property. executeBindings then takes and
 * clears the bits, reads only the flagged model properties and pushes them into the views. In the
 * other direction, the InverseBindingListener fields are attached to the views on a full refresh
 * and copy each user edit into whichever model is currently set, while mDirtyFlags is shared by
 * these paths and guarded by synchronizing on the binding.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.models.UIElementDimension;

/**
 * Holds the two switch views itself and passes the other eight mapped views to the superclass
 * constructor, ten views in all.
 */
public class DockedUiDetailFragmentBindingImpl extends DockedUiDetailFragmentBinding  {

    /**
     * Null means the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null means mapBindings finds views only through their binding tags, with no extra views
     * looked up by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView4;
    /**
     * mboundView7 drives dimension.heightAutofill and mboundView4 drives dimension.widthAutofill,
     * as the listeners and executeBindings below show.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView7;
    // Inverse Binding Event Handlers
    private InverseBindingListener elementHeighttextAttrChanged = new InverseBindingListener() {
        // Runs when the height text view reports a change; getTextInt turns the text into an int
        // before it reaches the model.
        @Override
        public void onChange() {
            // Inverse of UIElementDimension.height
            //         is UIElementDimension.setHeight((int) (text))
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getTextInt(elementHeight);
            // localize variables for thread safety
            // dimension
            UIElementDimension dimension = mDimension;
            // dimension != null
            boolean dimensionJavaLangObjectNull = false;



            dimensionJavaLangObjectNull = (dimension) != (null);
            // With no dimension set the edit is simply dropped: the view keeps what the user typed
            // and no model changes.
            if (dimensionJavaLangObjectNull) {




                dimension.setHeight(((int) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener elementNametextAttrChanged = new InverseBindingListener() {
        // The text from getText goes to setName as it is, with no trimming or validation in this
        // class.
        @Override
        public void onChange() {
            // Inverse of element.name
            //         is element.setName((java.lang.String) (text))
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(elementName);
            // localize variables for thread safety
            // element != null
            boolean elementJavaLangObjectNull = false;
            // element
            com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement element = mElement;



            elementJavaLangObjectNull = (element) != (null);
            if (elementJavaLangObjectNull) {




                element.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener elementPositionselectedValueAttrChanged = new InverseBindingListener() {
        // The selected option's int value becomes the element's position; no range check happens
        // here.
        @Override
        public void onChange() {
            // Inverse of element.position
            //         is element.setPosition((int) (selectedValue))
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(elementPosition);
            // localize variables for thread safety
            // element != null
            boolean elementJavaLangObjectNull = false;
            // element
            com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement element = mElement;



            elementJavaLangObjectNull = (element) != (null);
            // As with the other listeners, a missing element means the new position is not stored
            // anywhere.
            if (elementJavaLangObjectNull) {




                element.setPosition(((int) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener elementWidthtextAttrChanged = new InverseBindingListener() {
        // Mirrors the height listener: the width text is read as an int and written to the current
        // dimension only.
        @Override
        public void onChange() {
            // Inverse of UIElementDimension.width
            //         is UIElementDimension.setWidth((int) (text))
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getTextInt(elementWidth);
            // localize variables for thread safety
            // dimension
            UIElementDimension dimension = mDimension;
            // dimension != null
            boolean dimensionJavaLangObjectNull = false;



            dimensionJavaLangObjectNull = (dimension) != (null);
            if (dimensionJavaLangObjectNull) {




                dimension.setWidth(((int) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener heightUnitselectedValueAttrChanged = new InverseBindingListener() {
        // The height unit is taken from the options view's selected value, so any value the view
        // offers is accepted unchanged.
        @Override
        public void onChange() {
            // Inverse of heightUnit.selectedValue
            //         is dimension.setHeightUnit((int) (heightUnit.getSelectedValue()))
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(heightUnit);
            // localize variables for thread safety
            // dimension != null
            boolean dimensionJavaLangObjectNull = false;
            // dimension
            UIElementDimension dimension = mDimension;



            dimensionJavaLangObjectNull = (dimension) != (null);
            if (dimensionJavaLangObjectNull) {




                dimension.setHeightUnit(((int) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
        // Toggling the width switch writes widthAutofill; if the model then reports
        // BR.widthAutofill, onChangeDimension sets 0x4 and the next pass re-applies the width
        // field dependencies.
        @Override
        public void onChange() {
            // Inverse of dimension.widthAutofill
            //         is dimension.setWidthAutofill((boolean) (checked))
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView4);
            // localize variables for thread safety
            // dimension
            UIElementDimension dimension = mDimension;
            // dimension != null
            boolean dimensionJavaLangObjectNull = false;



            dimensionJavaLangObjectNull = (dimension) != (null);
            if (dimensionJavaLangObjectNull) {




                dimension.setWidthAutofill(((boolean) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener mboundView7checkedAttrChanged = new InverseBindingListener() {
        // Same pattern as the width switch, for heightAutofill, which via bit 0x20 re-applies the
        // height field dependencies.
        @Override
        public void onChange() {
            // Inverse of dimension.heightAutofill
            //         is dimension.setHeightAutofill((boolean) (checked))
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView7);
            // localize variables for thread safety
            // dimension
            UIElementDimension dimension = mDimension;
            // dimension != null
            boolean dimensionJavaLangObjectNull = false;



            dimensionJavaLangObjectNull = (dimension) != (null);
            if (dimensionJavaLangObjectNull) {




                dimension.setHeightAutofill(((boolean) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener widthUnitselectedValueAttrChanged = new InverseBindingListener() {
        // The width unit choice goes to the current dimension; with no dimension it is lost.
        @Override
        public void onChange() {
            // Inverse of widthUnit.selectedValue
            //         is dimension.setWidthUnit((int) (widthUnit.getSelectedValue()))
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(widthUnit);
            // localize variables for thread safety
            // dimension != null
            boolean dimensionJavaLangObjectNull = false;
            // dimension
            UIElementDimension dimension = mDimension;



            dimensionJavaLangObjectNull = (dimension) != (null);
            if (dimensionJavaLangObjectNull) {




                dimension.setWidthUnit(((int) (callbackArg_0)));
            }
        }
    };
    // Constructor
    public DockedUiDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the number of bound views, indexes 0 to 9, that mapBindings collects from the
        // tagged layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DockedUiDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observable models, matching local field ids 0 (dimension) and 1
        // (element) used by updateRegistration and onFieldChange; bindings[0] is the root
        // ScrollView.
        super(bindingComponent, root, 2
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[8]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[9]
            , (android.widget.ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[6]
            );
        // The tags used to find views during mapping are cleared once the views are held in
        // fields.
        this.elementHeight.setTag(null);
        this.elementName.setTag(null);
        this.elementPosition.setTag(null);
        this.elementType.setTag(null);
        this.elementWidth.setTag(null);
        this.heightUnit.setTag(null);
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[7];
        this.mboundView7.setTag(null);
        this.scrollView.setTag(null);
        this.widthUnit.setTag(null);
        // Links the root view to this binding so the binding can be found again from its view.
        setRootTag(root);
        // Ensures the first executeBindings fills every view and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is the full-refresh bit: every mask tested in executeBindings includes it,
                // so this one bit runs all bindings, including the listener setup that only 0x800
                // triggers; replacing rather than OR-ing pending bits loses nothing.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a model change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stays true only for the two ids this layout declares; any other id returns false so the
        // caller knows it was ignored.
        boolean variableSet = true;
        if (BR.dimension == variableId) {
            setDimension((com.cyroria.kioware.client.mobile.app.config.ui.models.UIElementDimension) variable);
        }
        else if (BR.element == variableId) {
            setElement((com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDimension(@Nullable UIElementDimension Dimension) {
        // Moves the observer from the previous dimension to the new one, so later edits to the old
        // object no longer mark flags; null just removes it.
        updateRegistration(0, Dimension);
        this.mDimension = Dimension;
        synchronized(this) {
            // Bit 0x1 is part of every dimension mask (0x841, 0x821, 0x881, 0x805, 0x809, 0x811),
            // so all dimension-driven views refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dimension);
        // Only schedules the rebind; executeBindings does not run inside this call.
        super.requestRebind();
    }
    @Override
    public void setElement(@Nullable DockedUIElement Element) {
        // Slot 1 is the element's observer slot, routed to onChangeElement by onFieldChange.
        updateRegistration(1, Element);
        this.mElement = Element;
        synchronized(this) {
            // Bit 0x2 is part of 0x902, 0xc02 and 0xa02, so name, position and the type summary
            // all refresh.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.element);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot id tells which model fired; unknown slots return false and trigger no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDimension((com.cyroria.kioware.client.mobile.app.config.ui.models.UIElementDimension) object, fieldId);
            case 1 :
                return onChangeElement((com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDimension(UIElementDimension Dimension, int fieldId) {
        // BR._all means the whole object changed, so the whole-model bit is set instead of one
        // property bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.widthAutofill) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.width) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.widthUnit) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.heightAutofill) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.height) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.heightUnit) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // Property ids this layout does not bind return false, so no rebind is requested for them.
        return false;
    }
    private boolean onChangeElement(DockedUIElement Element, int fieldId) {
        // A whole-element change sets 0x2, covering name, type and position together.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.type) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.position) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // Unbound element properties are ignored and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means a change arriving while bindings run
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults apply when a model is null: zero sizes and units, unchecked switches, and a
        // null name and summary.
        int dimensionHeight = 0;
        boolean dimensionHeightAutofillBoolean0 = false;
        boolean dimensionHeightAutofillBoolean0False = false;
        int dimensionHeightUnit = 0;
        int dimensionWidth = 0;
        int dimensionWidthUnit = 0;
        boolean dimensionWidthAutofillBoolean0 = false;
        boolean dimensionWidthAutofillBoolean0False = false;
        // Both models are read once into locals so the whole pass works on one consistent pair.
        com.cyroria.kioware.client.mobile.app.config.ui.models.UIElementDimension dimension = mDimension;
        int elementTypeId = 0;
        boolean elementTypeIsToolbar = false;
        boolean elementTypeIsBrowser = false;
        java.lang.String elementTypeBrowserOrSpacer = null;
        java.lang.String elementTypeSummary = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement element = mElement;
        java.lang.String elementName = null;
        int elementPosition = 0;

        // 0x8fd is 0x800 plus every dimension bit (0x1 and 0x4 through 0x80), so element-only
        // changes skip all dimension reads.
        if ((dirtyFlags & 0x8fdL) != 0) {


            // read dimension.height
            if ((dirtyFlags & 0x841L) != 0) {

                    if (dimension != null) {
                        // read dimension.height
                        dimensionHeight = dimension.getHeight();
                    }
            }
            // read dimension.heightAutofill
            if ((dirtyFlags & 0x821L) != 0) {

                    // With no dimension the autofill value stays false and its negation is true.
                    if (dimension != null) {
                        // read dimension.heightAutofill
                        dimensionHeightAutofillBoolean0 = dimension.getHeightAutofill();
                    }


                // read !dimension.heightAutofill
                dimensionHeightAutofillBoolean0False = !dimensionHeightAutofillBoolean0;
            }
            // read dimension.heightUnit
            if ((dirtyFlags & 0x881L) != 0) {

                    if (dimension != null) {
                        // read dimension.heightUnit
                        dimensionHeightUnit = dimension.getHeightUnit();
                    }
            }
            // read dimension.widthAutofill
            if ((dirtyFlags & 0x805L) != 0) {

                    if (dimension != null) {
                        // read dimension.widthAutofill
                        dimensionWidthAutofillBoolean0 = dimension.getWidthAutofill();
                    }


                // read !dimension.widthAutofill
                dimensionWidthAutofillBoolean0False = !dimensionWidthAutofillBoolean0;
            }
            // read dimension.width
            if ((dirtyFlags & 0x809L) != 0) {

                    if (dimension != null) {
                        // read dimension.width
                        dimensionWidth = dimension.getWidth();
                    }
            }
            // read dimension.widthUnit
            if ((dirtyFlags & 0x811L) != 0) {

                    if (dimension != null) {
                        // read dimension.widthUnit
                        dimensionWidthUnit = dimension.getWidthUnit();
                    }
            }
        }
        // 0xf02 is 0x800, 0x2 and the element bits 0x100, 0x200 and 0x400.
        if ((dirtyFlags & 0xf02L) != 0) {


            // read element.type
            if ((dirtyFlags & 0xa02L) != 0) {

                    if (element != null) {
                        // read element.type
                        elementTypeId = element.getType();
                    }


                // read element.type == 1
                elementTypeIsToolbar = elementTypeId == 1;
                // The derived bit is set on the local copy only and chooses which summary branch
                // runs later in this same pass; type 1 sets 0x2000, type 0 or 2 sets 0x1000.
                if (elementTypeIsToolbar) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // read element.name
            if ((dirtyFlags & 0x902L) != 0) {

                    if (element != null) {
                        // read element.name
                        elementName = element.getName();
                    }
            }
            // read element.position
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (element != null) {
                        // read element.position
                        elementPosition = element.getPosition();
                    }
            }
        }
        // non-toolbar elements are either a browser (type 0) or a spacer
        if ((dirtyFlags & 0x1000L) != 0) {

                // read element.type == 0
                elementTypeIsBrowser = elementTypeId == 0;
                // Among non-toolbar types, 0 selects the browser label and any other value, such
                // as 2, selects the spacer label.
                if (elementTypeIsBrowser) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
                // The label comes from the elementType view's resources, so it follows that view's
                // current configuration.
                elementTypeBrowserOrSpacer = this.elementType.getResources().getString(elementTypeIsBrowser ? AppResources.string.docked_ui_element_type_browser : AppResources.string.docked_ui_element_type_spacer);
        }
        if ((dirtyFlags & 0xa02L) != 0) {

                // Type 1 gives the toolbar string; otherwise 0x1000 was set earlier in this pass,
                // so elementTypeBrowserOrSpacer is already filled when it is chosen.
                elementTypeSummary = elementTypeIsToolbar ? this.elementType.getResources().getString(AppResources.string.docked_ui_element_type_toolbar) : elementTypeBrowserOrSpacer;
        }
        if ((dirtyFlags & 0x821L) != 0) {

            // The height text and unit get the negated autofill value while the switch gets the
            // raw one; heightAutofill true gives dependency false on both fields and a checked
            // switch.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.elementHeight, dimensionHeightAutofillBoolean0False);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.heightUnit, dimensionHeightAutofillBoolean0False);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView7, dimensionHeightAutofillBoolean0);
        }
        // Mask 0x841 refreshes the height text on a full refresh, a new dimension or a height
        // change.
        if ((dirtyFlags & 0x841L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setTextInt(this.elementHeight, dimensionHeight);
        }
        // Listeners are attached only on a full refresh; swapping models keeps the same listener
        // objects, which read mDimension and mElement when they fire.
        if ((dirtyFlags & 0x800L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.elementHeight, elementHeighttextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.elementName, elementNametextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.elementPosition, elementPositionselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.elementWidth, elementWidthtextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.heightUnit, heightUnitselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView4, mboundView4checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView7, mboundView7checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.widthUnit, widthUnitselectedValueAttrChanged);
        }
        // Runs on a full refresh, a new element or a name change (0x800, 0x2 or 0x100).
        if ((dirtyFlags & 0x902L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.elementName, elementName);
        }
        // Position is pushed into the options view as its selected value on 0x800, 0x2 or 0x400.
        if ((dirtyFlags & 0xc02L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.elementPosition, elementPosition);
        }
        // The summary is rewritten whenever type or the element changes, using the string chosen
        // above.
        if ((dirtyFlags & 0xa02L) != 0) {

                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setSummary(this.elementType, elementTypeSummary);
        }
        // Width fields get the negated widthAutofill, matching the height handling above; autofill
        // false gives dependency true on both.
        if ((dirtyFlags & 0x805L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.elementWidth, dimensionWidthAutofillBoolean0False);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView4, dimensionWidthAutofillBoolean0);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference.setDependency(this.widthUnit, dimensionWidthAutofillBoolean0False);
        }
        // Mask 0x809 refreshes the width text on 0x800, 0x1 or 0x8.
        if ((dirtyFlags & 0x809L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setTextInt(this.elementWidth, dimensionWidth);
        }
        // The height unit selector is refreshed on 0x800, 0x1 or 0x80.
        if ((dirtyFlags & 0x881L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.heightUnit, dimensionHeightUnit);
        }
        // The width unit selector is refreshed on 0x800, 0x1 or 0x10.
        if ((dirtyFlags & 0x811L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.widthUnit, dimensionWidthUnit);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dimension
        flag 1 (0x2L): element
        flag 2 (0x4L): dimension.widthAutofill
        flag 3 (0x8L): dimension.width
        flag 4 (0x10L): dimension.widthUnit
        flag 5 (0x20L): dimension.heightAutofill
        flag 6 (0x40L): dimension.height
        flag 7 (0x80L): dimension.heightUnit
        flag 8 (0x100L): element.name
        flag 9 (0x200L): element.type
        flag 10 (0x400L): element.position
        flag 11 (0x800L): null
        flag 12 (0x1000L): element.type == 1 is false
        flag 13 (0x2000L): element.type == 1 is true
        flag 14 (0x4000L): element.type == 0 is false
        flag 15 (0x8000L): element.type == 0 is true
    flag mapping end*/
}
