/*
 * Data-binding implementation that keeps a docked UI element detail screen and two model objects
 * in sync in both directions. setDimension and setElement store a UIElementDimension and a
 * DockedUIElement, register them for change events and mark bits in mDirtyFlags. Model property
 * changes set finer bits through onFieldChange. executeBindings later snapshots and clears those
 * bits, reads only the model getters whose bits are set, and pushes the values into the preference
 * views. The inverse listeners go the other way: when a view reports an edit, they write its value
 * back into whichever model object is currently stored.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.models.UIElementDimension;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

/**
 * Concrete binding for a layout variant whose views are all reachable by index from mapBindings;
 * fields declared in DockedUiDetailFragmentBinding hold the other views and the mDimension and
 * mElement variables.
 */
public class DockedUiDetailFragmentBindingW840dpImpl extends DockedUiDetailFragmentBinding  {

    /**
     * Both lookup tables are null, so mapBindings gets no included layouts and no extra id-only
     * views to locate.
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
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView4;
    /**
     * mboundView4 and mboundView7 are switches that exist only in this class; their inverse
     * listeners show mboundView4 drives widthAutofill and mboundView7 drives heightAutofill.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView7;
    // listeners
    private InverseBindingListener elementHeighttextAttrChanged = new InverseBindingListener() {
        // Every inverse listener follows this shape: read the view's current value through the
        // preference's static getter, then write it into the model.
        @Override
        public void onChange() {
            // Inverse of elementHeight.getTextInt()
            //         is com.cyroria.kioware.client.mobile.app.config.ui.models.UIElementDimension.setHeight((int) int)
            int callbackArg_0 = KWEditTextPreference.getTextInt(elementHeight);
            // Reading the field into a local once means the null check and the setter both act on
            // the same object, even if setDimension swaps it in between.
            UIElementDimension dimension = mDimension;
            // With no dimension bound, the edited height is dropped rather than stored anywhere.
            if (dimension != null) {
                dimension.setHeight(callbackArg_0);
            }
        }
    };
    /**
     * Copies the edited name text back into the current DockedUIElement; the edit is ignored when
     * no element is set.
     */
    private InverseBindingListener elementNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of elementName.getText()
            //         is com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement.setName((String) java.lang.String)
            java.lang.String callbackArg_0 = KWEditTextPreference.getText(elementName);
            DockedUIElement element = mElement;
            if (element != null) {
                element.setName(callbackArg_0);
            }
        }
    };
    /**
     * Copies the selected position value back into the element.
     */
    private InverseBindingListener elementPositionselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of elementPosition.getSelectedValue()
            //         is com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement.setPosition((int) int)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(elementPosition);
            DockedUIElement element = mElement;
            if (element != null) {
                element.setPosition(callbackArg_0);
            }
        }
    };
    /**
     * Same as the height listener, but for the width value.
     */
    private InverseBindingListener elementWidthtextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of elementWidth.getTextInt()
            //         is com.cyroria.kioware.client.mobile.app.config.ui.models.UIElementDimension.setWidth((int) int)
            int callbackArg_0 = KWEditTextPreference.getTextInt(elementWidth);
            UIElementDimension dimension = mDimension;
            if (dimension != null) {
                dimension.setWidth(callbackArg_0);
            }
        }
    };
    /**
     * Copies the chosen height unit into the dimension.
     */
    private InverseBindingListener heightUnitselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of heightUnit.getSelectedValue()
            //         is com.cyroria.kioware.client.mobile.app.config.ui.models.UIElementDimension.setHeightUnit((int) int)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(heightUnit);
            UIElementDimension dimension = mDimension;
            if (dimension != null) {
                dimension.setHeightUnit(callbackArg_0);
            }
        }
    };
    /**
     * Writes the width-autofill switch state into the dimension.
     */
    private InverseBindingListener mboundView4checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mboundView4.getChecked()
            //         is com.cyroria.kioware.client.mobile.app.config.ui.models.UIElementDimension.setWidthAutofill((boolean) boolean)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView4);
            UIElementDimension dimension = mDimension;
            if (dimension != null) {
                dimension.setWidthAutofill(callbackArg_0);
            }
        }
    };
    /**
     * Writes the height-autofill switch state into the dimension.
     */
    private InverseBindingListener mboundView7checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mboundView7.getChecked()
            //         is com.cyroria.kioware.client.mobile.app.config.ui.models.UIElementDimension.setHeightAutofill((boolean) boolean)
            boolean callbackArg_0 = KWSwitchPreference.getChecked(mboundView7);
            UIElementDimension dimension = mDimension;
            if (dimension != null) {
                dimension.setHeightAutofill(callbackArg_0);
            }
        }
    };
    /**
     * Copies the chosen width unit into the dimension.
     */
    private InverseBindingListener widthUnitselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of widthUnit.getSelectedValue()
            //         is com.cyroria.kioware.client.mobile.app.config.ui.models.UIElementDimension.setWidthUnit((int) int)
            int callbackArg_0 = KWOptionsPreference.getSelectedValue(widthUnit);
            UIElementDimension dimension = mDimension;
            if (dimension != null) {
                dimension.setWidthUnit(callbackArg_0);
            }
        }
    };

    /**
     * The literal 10 is the number of bound views that mapBindings collects into the array,
     * indexes 0 through 9, consumed by the private constructor.
     */
    public DockedUiDetailFragmentBindingW840dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    /**
     * Hands views from the mapped array to the base class in its parameter order, so array indexes
     * and parameter positions must match the layout. For example, index 0 is the root ScrollView
     * and index 8 goes first as elementHeight.
     */
    private DockedUiDetailFragmentBindingW840dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, one slot each for dimension (id 0) and element (id 1),
        // which updateRegistration and onFieldChange rely on.
        super(bindingComponent, root, 2
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[8]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[5]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[9]
            , (ScrollView) bindings[0]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[6]
            );
        // Clearing each view's tag removes the binding markers that mapBindings read.
        this.elementHeight.setTag(null);
        this.elementName.setTag(null);
        this.elementPosition.setTag(null);
        this.elementType.setTag(null);
        this.elementWidth.setTag(null);
        this.heightUnit.setTag(null);
        // The two switches come from indexes 4 and 7, which the base constructor call skips.
        this.mboundView4 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[7];
        this.mboundView7.setTag(null);
        this.scrollView.setTag(null);
        this.widthUnit.setTag(null);
        // Tagging the root lets the binding be found again from the view.
        setRootTag(root);
        // Forces the first binding pass to fill every view and attach the inverse listeners.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with flag 11 (0x800) alone. Every mask tested in executeBindings
     * includes 0x800, so this one bit causes a full refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is also the only bit that makes executeBindings attach the inverse
                // listeners.
                mDirtyFlags = 0x800L;
        }
        // Schedules executeBindings to run instead of running it now.
        requestRebind();
    }

    /**
     * True while any dirty bit is set, so after executeBindings clears the flags it reports false
     * until the next change.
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
     * Routes a generic variable id to the typed setter. The result is true only for dimension and
     * element.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.dimension == variableId) {
                setDimension((com.cyroria.kioware.client.mobile.app.config.ui.models.UIElementDimension) variable);
            }
            else if (BR.element == variableId) {
                setElement((com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement) variable);
            }
            else {
                // Ids this layout does not declare are reported as unhandled and the variable is
                // ignored.
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Order matters. Registering at slot 0 first means later property events from this object
     * reach onChangeDimension. Setting bit 0x1 then marks every dimension-dependent view for
     * refresh.
     */
    @Override
    public void setDimension(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.UIElementDimension Dimension) {
        // Passing null drops the registration for slot 0, and executeBindings then fills the
        // dimension views with 0 and false defaults.
        updateRegistration(0, Dimension);
        this.mDimension = Dimension;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dimension);
        // The rebind is requested even when the same object is set again.
        super.requestRebind();
    }
    /**
     * Same steps as setDimension, for slot 1 and bit 0x2; a null element leaves the name empty,
     * position 0, and the type summary treating type as 0.
     */
    @Override
    public void setElement(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement Element) {
        updateRegistration(1, Element);
        this.mElement = Element;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.element);
        super.requestRebind();
    }

    /**
     * Called for changes on the registered objects. The slot number picks the handler, and a true
     * result means the change affected this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDimension((com.cyroria.kioware.client.mobile.app.config.ui.models.UIElementDimension) object, fieldId);
            case 1 :
                return onChangeElement((com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement) object, fieldId);
        }
        // Slots other than 0 and 1 never occur here, so the change is not handled.
        return false;
    }
    /**
     * Maps each dimension property id to its own bit from the flag table, so only views that read
     * that property are refreshed. For example, a width change sets 0x8, and only the 0x809 check
     * updates the width field. BR._all sets the whole-object bit 0x1 instead.
     */
    private boolean onChangeDimension(UIElementDimension Dimension, int fieldId) {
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
        // Properties not listed, such as any the layout does not use, cause no refresh.
        return false;
    }
    /**
     * Same mapping for the element. BR._all sets 0x2; name, type and position set bits 8, 9 and
     * 10.
     */
    private boolean onChangeElement(DockedUIElement Element, int fieldId) {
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
        return false;
    }

    /**
     * Runs in two phases. First it reads model values only for dirty groups, falling back to 0,
     * false or null. Then it writes only those views whose mask matches the snapshot. Each mask is
     * one property bit plus the whole-object bit plus 0x800.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and triggers another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals give one consistent pair of model objects for the whole pass.
        UIElementDimension dimension = mDimension;
        DockedUIElement element = mElement;
        int dimensionHeight;
        boolean dimensionHeightAutofill;
        boolean dimensionHeightAutofillNot;
        int dimensionHeightUnit;
        boolean dimensionWidthAutofill;
        boolean dimensionWidthAutofillNot;
        int dimensionWidth;
        int dimensionWidthUnit;

        // 0x8fd is the union of every dimension mask, so no dimension getter runs when only
        // element bits are dirty.
        if ((dirtyFlags & 0x8fdL) != 0) {
            // read dimension.height
            dimensionHeight = (dirtyFlags & 0x841L) != 0 && dimension != null ? dimension.getHeight() : 0;
            // The switch state is also negated, because the height field and height unit receive
            // the inverse. When autofill is on, their dependency argument is false.
            if ((dirtyFlags & 0x821L) != 0) {
                if (dimension != null) {
                    // read dimension.heightAutofill
                    dimensionHeightAutofill = dimension.getHeightAutofill();
                } else {
                    dimensionHeightAutofill = false;
                }
                // With a null dimension this yields true, so the dependent height views get true
                // while the switch shows unchecked.
                dimensionHeightAutofillNot = !dimensionHeightAutofill;
            } else {
                dimensionHeightAutofill = false;
                dimensionHeightAutofillNot = false;
            }
            // Each remaining read is gated by its own mask; a skipped or null read falls back to
            // 0, which is only written to a view if that same mask is set.
            if ((dirtyFlags & 0x881L) != 0 && dimension != null) {
                // read dimension.heightUnit
                dimensionHeightUnit = dimension.getHeightUnit();
            } else {
                dimensionHeightUnit = 0;
            }
            // Width autofill mirrors the height case, using bit 0x4 and the negated value for the
            // width field and width unit.
            if ((dirtyFlags & 0x805L) != 0) {
                if (dimension != null) {
                    // read dimension.widthAutofill
                    dimensionWidthAutofill = dimension.getWidthAutofill();
                } else {
                    dimensionWidthAutofill = false;
                }
                dimensionWidthAutofillNot = !dimensionWidthAutofill;
            } else {
                dimensionWidthAutofill = false;
                dimensionWidthAutofillNot = false;
            }
            if ((dirtyFlags & 0x809L) != 0 && dimension != null) {
                // read dimension.width
                dimensionWidth = dimension.getWidth();
            } else {
                dimensionWidth = 0;
            }
            if ((dirtyFlags & 0x811L) != 0 && dimension != null) {
                // read dimension.widthUnit
                dimensionWidthUnit = dimension.getWidthUnit();
            } else {
                dimensionWidthUnit = 0;
            }
        } else {
            // All defaults are unused when nothing in the dimension group is dirty, because every
            // write below is gated by a mask that would then be false.
            dimensionWidthUnit = 0;
            dimensionHeight = 0;
            dimensionHeightAutofill = false;
            dimensionHeightAutofillNot = false;
            dimensionHeightUnit = 0;
            dimensionWidthAutofillNot = false;
            dimensionWidth = 0;
            dimensionWidthAutofill = false;
        }

        int elementTypeValue;
        boolean elementTypeToolbar;
        java.lang.String elementNameText;
        int elementPositionValue;
        // 0xf02 is the union of the element masks for name, type and position, with the
        // whole-object bit and 0x800.
        if ((dirtyFlags & 0xf02L) != 0) {
            if ((dirtyFlags & 0xa02L) != 0) {
                if (element != null) {
                    // read element.type
                    elementTypeValue = element.getType();
                } else {
                    elementTypeValue = 0;
                }
                // Type 1 is treated as toolbar. The result is recorded in the snapshot as bit
                // 0x2000, or 0x1000 when false, so the next step knows whether to work out the
                // browser/spacer name.
                elementTypeToolbar = elementTypeValue == 1;
                if ((dirtyFlags & 0xa02L) != 0) {
                    // These bits exist only in the local copy and never reach mDirtyFlags.
                    dirtyFlags |= elementTypeToolbar ? 0x2000L : 0x1000L;
                }
            } else {
                elementTypeValue = 0;
                elementTypeToolbar = false;
            }
            // read element.name
            elementNameText = (dirtyFlags & 0x902L) != 0 && element != null ? element.getName() : null;
            // Position is read only when bit 10, the element bit or 0x800 is set; otherwise the 0
            // default stays unused.
            if ((dirtyFlags & 0xc02L) != 0 && element != null) {
                // read element.position
                elementPositionValue = element.getPosition();
            } else {
                elementPositionValue = 0;
            }
        } else {
            elementNameText = null;
            elementTypeValue = 0;
            elementTypeToolbar = false;
            elementPositionValue = 0;
        }

        // type 0 is shown as browser, any other non-toolbar type as spacer
        java.lang.String elementTypeName;
        // The browser/spacer choice only matters when the type is not toolbar. Example: type 2
        // sets 0x1000, elementTypeBrowser is false, and the spacer string is chosen; type 0 picks
        // the browser string.
        if ((dirtyFlags & 0x1000L) != 0) {
            boolean elementTypeBrowser = elementTypeValue == 0;
            if ((dirtyFlags & 0x1000L) != 0) {
                // Like 0x1000/0x2000, these bits only record the branch taken in this pass.
                dirtyFlags |= elementTypeBrowser ? 0x8000L : 0x4000L;
            }
            elementTypeName = elementType.getResources()
                    .getString(elementTypeBrowser ? com.cyroria.kioware.client.mobile.app.R.string.docked_ui_element_type_browser
                    : com.cyroria.kioware.client.mobile.app.R.string.docked_ui_element_type_spacer);
        } else {
            elementTypeName = null;
        }
        // Reused below so the summary is computed and written only when the type, the element, or
        // a full refresh is dirty.
        long elementTypeDirty = dirtyFlags & 0xa02L;
        // Type 1 gives the toolbar string; otherwise the browser or spacer name from above is
        // used.
        java.lang.String elementTypeSummary = elementTypeDirty != 0
                ? elementTypeToolbar ? elementType.getResources().getString(com.cyroria.kioware.client.mobile.app.R.string.docked_ui_element_type_toolbar) : elementTypeName
                : null;

        // Height autofill drives three views together: the switch shows the value, while the
        // height field and height unit get its negation.
        if ((dirtyFlags & 0x821L) != 0) {
                KWPreference.setDependency(this.elementHeight, dimensionHeightAutofillNot);
                KWPreference.setDependency(this.heightUnit, dimensionHeightAutofillNot);
                KWSwitchPreference.setChecked(this.mboundView7, dimensionHeightAutofill);
        }
        if ((dirtyFlags & 0x841L) != 0) {
                KWEditTextPreference.setTextInt(this.elementHeight, dimensionHeight);
        }
        // Listeners are attached only on a full refresh (bit 0x800), so ordinary property changes
        // do not re-register them.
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
        // Writes the name, which may be null when no element is bound.
        if ((dirtyFlags & 0x902L) != 0) {
                KWEditTextPreference.setText(this.elementName, elementNameText);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
                com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.elementPosition, elementPositionValue);
        }
        // Uses the type mask computed above, so the summary changes only with the type.
        if (elementTypeDirty != 0) {
                KWPreference.setSummary(this.elementType, elementTypeSummary);
        }
        // Width counterpart of the height-autofill block: the switch gets the value, while the
        // width field and width unit get its negation.
        if ((dirtyFlags & 0x805L) != 0) {
                KWPreference.setDependency(this.elementWidth, dimensionWidthAutofillNot);
                KWSwitchPreference.setChecked(this.mboundView4, dimensionWidthAutofill);
                KWPreference.setDependency(this.widthUnit, dimensionWidthAutofillNot);
        }
        if ((dirtyFlags & 0x809L) != 0) {
                KWEditTextPreference.setTextInt(this.elementWidth, dimensionWidth);
        }
        if ((dirtyFlags & 0x881L) != 0) {
                KWOptionsPreference.setSelectedValue(this.heightUnit, dimensionHeightUnit);
        }
        // Last write of the pass; each view is touched at most once per executeBindings call.
        if ((dirtyFlags & 0x811L) != 0) {
                KWOptionsPreference.setSelectedValue(this.widthUnit, dimensionWidthUnit);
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
