/*
 * Keeps a DockedUIElement and a screen of preference views in step in both directions. setElement
 * and the element's property callbacks set bits in mDirtyFlags under a lock. executeBindings takes
 * and clears those bits, reads only the element properties whose bits are set and pushes them into
 * the views. The InverseBindingListener fields copy view edits back into whichever element is
 * bound at that moment. The element's type also picks which of the browser, toolbar or spacer
 * detail sections is visible, and the constructor ends with invalidateAll, whose 0x400 bit makes
 * the first pass read every property and attach every listener.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;

import java.util.ArrayList;

public class UiTypeDetailFragmentBindingW840dpImpl extends UiTypeDetailFragmentBinding {

    /**
     * No other layouts are included, so mapBindings receives null for the included-layout table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the browser tab preference is located by its id; it lands in slot 13 of the
        // bindings array, which the constructor passes to the superclass.
        sViewsWithIds.put(R.id.browser_tab_preference, 13);
    }

    /**
     * Copies the browser name preference's text into the bound element when the view reports a
     * change; the view is read first, but with no element bound nothing is written. mElement is
     * read at call time, so the listener follows a later setElement without being attached again.
     */
    private InverseBindingListener browserNametextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mElement.getBrowserName()
            String browserNameGetText = KWEditTextPreference.getText(browserName);
            DockedUIElement element = mElement;
            String elementBrowserName = null;
            if (element != null) {
                elementBrowserName = browserNameGetText;
            }
            if (element != null) {
                element.setBrowserName(elementBrowserName);
            }
        }
    };
    /**
     * Writes the selected option back as the element's type; if the element then reports BR.type,
     * bit 0x2 is set and the next pass recomputes which detail section is shown.
     */
    private InverseBindingListener elementTypeselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mElement.getType()
            int elementTypeGetSelectedValue = KWOptionsPreference.getSelectedValue(elementType);
            DockedUIElement element = mElement;
            int elementTypeSelectedValue = 0;
            if (element != null) {
                elementTypeSelectedValue = elementTypeGetSelectedValue;
            }
            if (element != null) {
                element.setType(elementTypeSelectedValue);
            }
        }
    };
    /**
     * Same pattern for the URL preference, writing its text through setUrl.
     */
    private InverseBindingListener elementUrltextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mElement.getUrl()
            String elementUrlGetText = KWEditTextPreference.getText(elementUrl);
            DockedUIElement element = mElement;
            String elementUrlText = null;
            if (element != null) {
                elementUrlText = elementUrlGetText;
            }
            if (element != null) {
                element.setUrl(elementUrlText);
            }
        }
    };
    /**
     * Writes the switch state into evenlySpaceControls; with no element bound the value read from
     * the view is dropped.
     */
    private InverseBindingListener evenlySpaceControlscheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mElement.getEvenlySpaceControls()
            boolean evenlySpaceControlsGetChecked = KWSwitchPreference.getChecked(evenlySpaceControls);
            DockedUIElement element = mElement;
            boolean evenlySpaceControlsIsChecked = false;
            if (element != null) {
                evenlySpaceControlsIsChecked = evenlySpaceControlsGetChecked;
            }
            if (element != null) {
                element.setEvenlySpaceControls(evenlySpaceControlsIsChecked);
            }
        }
    };
    /**
     * mboundView10 is the switch bound to showScrollBar, so its checked state goes to
     * setShowScrollBar.
     */
    private InverseBindingListener mboundView10checkedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mElement.getShowScrollBar()
            boolean mboundView10GetChecked = KWSwitchPreference.getChecked(mboundView10);
            DockedUIElement element = mElement;
            boolean mboundView10IsChecked = false;
            if (element != null) {
                mboundView10IsChecked = mboundView10GetChecked;
            }
            if (element != null) {
                element.setShowScrollBar(mboundView10IsChecked);
            }
        }
    };
    /**
     * mboundView12 carries the spacer image choice; its selected int goes to setSpacerImg.
     */
    private InverseBindingListener mboundView12selectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mElement.getSpacerImg()
            int mboundView12GetSelectedValue = KWOptionsPreference.getSelectedValue(mboundView12);
            DockedUIElement element = mElement;
            int mboundView12SelectedValue = 0;
            if (element != null) {
                mboundView12SelectedValue = mboundView12GetSelectedValue;
            }
            if (element != null) {
                element.setSpacerImg(mboundView12SelectedValue);
            }
        }
    };
    /**
     * mboundView9 carries the user interaction mode; its selected int goes to
     * setUserInteractionMode.
     */
    private InverseBindingListener mboundView9selectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mElement.getUserInteractionMode()
            int mboundView9GetSelectedValue = KWOptionsPreference.getSelectedValue(mboundView9);
            DockedUIElement element = mElement;
            int mboundView9SelectedValue = 0;
            if (element != null) {
                mboundView9SelectedValue = mboundView9GetSelectedValue;
            }
            if (element != null) {
                element.setUserInteractionMode(mboundView9SelectedValue);
            }
        }
    };
    /**
     * Passes whatever list getList returns for the toolbar buttons preference straight to
     * setButtons.
     */
    private InverseBindingListener toolbarButtonslistAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mElement.getButtons()
            ArrayList toolbarButtonsGetList = KWListPreference.getList(toolbarButtons);
            DockedUIElement element = mElement;
            ArrayList toolbarButtonsList = null;
            if (element != null) {
                toolbarButtonsList = toolbarButtonsGetList;
            }
            if (element != null) {
                element.setButtons(toolbarButtonsList);
            }
        }
    };
    /**
     * Same for the toolbar style list, written through setStyles.
     */
    private InverseBindingListener toolbarStyleListlistAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mElement.getStyles()
            ArrayList toolbarStyleListGetList = KWListPreference.getList(toolbarStyleList);
            DockedUIElement element = mElement;
            ArrayList toolbarStyleListList = null;
            if (element != null) {
                toolbarStyleListList = toolbarStyleListGetList;
            }
            if (element != null) {
                element.setStyles(toolbarStyleListList);
            }
        }
    };
    /**
     * Views with no superclass field, kept here so executeBindings can set them and attach their
     * listeners: 10 is a switch, 9 and 12 are option pickers.
     */
    private final KWSwitchPreference mboundView10;
    private final KWOptionsPreference mboundView12;
    private final KWOptionsPreference mboundView9;
    /**
     * Bit layout: 0x1 whole element, 0x2 type, 0x4 url, 0x8 browserName, 0x10 styles, 0x20
     * evenlySpaceControls, 0x40 buttons, 0x80 userInteractionMode, 0x100 showScrollBar, 0x200
     * spacerImg, 0x400 full rebind. It starts as -1, every bit set, until the constructor's
     * invalidateAll replaces it with 0x400.
     */
    private long mDirtyFlags = -1;

    public UiTypeDetailFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 14-slot array, indices 0 to 13, with views from the root; the
        // private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));

    }

    private UiTypeDetailFragmentBindingW840dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable slot, local field 0, which setElement uses for the
        // element.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[8], (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
                , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[13], (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[1]
                , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[2], (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[6]
                , (android.widget.ScrollView) bindings[0], (android.widget.LinearLayout) bindings[11]
                , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ToolbarButtonPreference) bindings[7], (android.widget.LinearLayout) bindings[3]
                , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ToolbarStylePreference) bindings[5]);
        // The tags only served to locate views during mapBindings, so they are cleared here.
        this.browserDetails.setTag(null);
        this.browserName.setTag(null);
        this.elementType.setTag(null);
        this.elementUrl.setTag(null);
        this.evenlySpaceControls.setTag(null);
        this.mboundView10 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView9 = (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[9];
        this.mboundView9.setTag(null);
        this.scrollView.setTag(null);
        this.spacerDetails.setTag(null);
        this.toolbarButtons.setTag(null);
        this.toolbarDetails.setTag(null);
        this.toolbarStyleList.setTag(null);
        // Associates this binding with the root view.
        setRootTag(root);
        // Schedules the first full bind; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Plain assignment replaces any pending bits, which loses nothing because 0x400 is in
        // every property mask that executeBindings tests. The lock guards mDirtyFlags against
        // concurrent writes from setElement and element callbacks.
        synchronized (this) {
            // 0x400 marks a full rebind, which also attaches the listeners
            mDirtyFlags = 0x400L;
        }
        // requestRebind schedules executeBindings rather than running the bind inline here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including the 0x400 set at construction, means a pass is still
            // owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // BR.element is the only variable id handled; other ids return false so the caller can
        // tell the variable was not applied.
        if (BR.element == variableId) {
            setElement((DockedUIElement) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setElement(DockedUIElement Element) {
        // Moves observable slot 0 to the new element, so its property changes arrive in
        // onFieldChange with localFieldId 0 and the previous element's changes no longer do.
        updateRegistration(0, Element);
        this.mElement = Element;
        synchronized (this) {
            // 0x1 is in every property mask, so a new element refreshes all views on the next
            // pass; it does not re-attach listeners, which needs 0x400.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its element variable changed.
        notifyPropertyChanged(BR.element);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable registered.
        switch (localFieldId) {
            case 0:
                return onChangeElement((DockedUIElement) object, fieldId);
        }
        return false;
    }

    private boolean onChangeElement(DockedUIElement Element, int fieldId) {
        // Each recognised property id sets its own bit and returns true so a rebind is scheduled;
        // BR._all sets 0x1 and so refreshes everything. Ids not listed return false and cause no
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.type) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.url) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.browserName) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == BR.styles) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == BR.evenlySpaceControls) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == BR.buttons) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == BR.userInteractionMode) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == BR.showScrollBar) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == BR.spacerImg) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared together under the lock; a change that arrives during
        // this pass sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so all properties in this pass come from the same element. With no element
        // each value keeps its default (null, 0 or false), so type 0 shows the browser section and
        // the text views are set to null.
        DockedUIElement element = mElement;
        java.lang.String browserNameGetBrowserName = null;
        boolean browserNameIsEmpty = false;
        java.lang.String browserNameSummary = null;
        int elementGetType = 0;
        boolean typeIsBrowser = false;
        boolean typeIsToolbar = false;
        boolean typeIsSpacer = false;
        java.lang.String otherTypeUrlSummary = null;
        java.lang.String elementUrlSummary = null;
        int mboundView9UserInteractionMode = 0;
        int spacerImgElementSpacerImg = 0;
        boolean showScrollBarElementShowScrollBar = false;
        ArrayList buttonsElementButtons = null;
        int spacerDetailsVisibility = 0;
        int browserDetailsVisibility = 0;
        int toolbarDetailsVisibility = 0;
        boolean evenlySpaceControlsElementEvenlySpaceControls = false;
        ArrayList stylesElementStyles = null;
        java.lang.String elementUrlElementUrl = null;

        // 0x7ff spans bits 0x1 through 0x400, so any pending change enters here; the inner 0x409
        // test (full rebind, whole element or BR.browserName) narrows it.
        if ((dirtyFlags & 0x7ffL) != 0) {


            if ((dirtyFlags & 0x409L) != 0) {
                if (element != null) {
                    // read mElement.getBrowserName()
                    browserNameGetBrowserName = element.getBrowserName();
                }


                // Null and empty differ: an empty name selects the placeholder summary, while a
                // null name leaves browserNameIsEmpty false, so the summary becomes null too.
                if (browserNameGetBrowserName != null) {
                    // read mElement.getBrowserName().equals("")
                    browserNameIsEmpty = browserNameGetBrowserName.equals("");
                }
                if ((dirtyFlags & 0x409L) != 0) {
                    if (browserNameIsEmpty) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }


                // read mElement.getBrowserName().equals("") ? @string/docked_toolbar_browsername_summary : mElement.getBrowserName()
                browserNameSummary = ((browserNameIsEmpty) ? (browserName.getResources().getString(R.string.docked_toolbar_browsername_summary)) : (browserNameGetBrowserName));
            }
        }
        // Each following block reads one property when its own bit, 0x1 or 0x400 is set; here
        // 0x411 = 0x400 | 0x10 | 0x1 for styles.
        if ((dirtyFlags & 0x411L) != 0) {



            if ((dirtyFlags & 0x411L) != 0) {
                if (element != null) {
                    // read mElement.getStyles()
                    stylesElementStyles = element.getStyles();
                }
            }
        }
        // 0x481 adds bit 0x80 for the user interaction mode, which stays 0 when no element is
        // bound.
        if ((dirtyFlags & 0x481L) != 0) {



            if ((dirtyFlags & 0x481L) != 0) {
                if (element != null) {
                    // read mElement.getUserInteractionMode()
                    mboundView9UserInteractionMode = element.getUserInteractionMode();
                }
            }
        }
        // 0x501 is the show-scroll-bar flag, false when no element is bound.
        if ((dirtyFlags & 0x501L) != 0) {



            if ((dirtyFlags & 0x501L) != 0) {
                if (element != null) {
                    // read mElement.getShowScrollBar()
                    showScrollBarElementShowScrollBar = element.getShowScrollBar();
                }

            }
        }
        // 0x441 is the toolbar buttons list, null when no element is bound.
        if ((dirtyFlags & 0x441L) != 0) {



            if ((dirtyFlags & 0x441L) != 0) {
                if (element != null) {
                    // read mElement.getButtons()
                    buttonsElementButtons = element.getButtons();
                }
            }
        }
        // 0x403 covers the type itself, so visibility, the type picker and the URL summary are
        // recomputed together.
        if ((dirtyFlags & 0x403L) != 0) {



            if ((dirtyFlags & 0x403L) != 0) {
                if (element != null) {
                    // read mElement.getType()
                    elementGetType = element.getType();
                }

                // type 0 shows the browser details, 1 the toolbar details, 2 the spacer details
                typeIsBrowser = ((elementGetType) == (0));
                typeIsToolbar = ((elementGetType) == (1));
                typeIsSpacer = ((elementGetType) == (2));
                if ((dirtyFlags & 0x403L) != 0) {
                    if (typeIsBrowser) {
                        dirtyFlags |= 0x110000L;
                    } else {
                        dirtyFlags |= 0x88000L;
                    }
                }
                if ((dirtyFlags & 0x403L) != 0) {
                    if (typeIsToolbar) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
                if ((dirtyFlags & 0x80000L) != 0) {
                    if (typeIsSpacer) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x403L) != 0) {
                    if (typeIsSpacer) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }


                // Exactly one section is visible for types 0, 1 and 2; type 1, for example, gives
                // toolbar VISIBLE with browser and spacer GONE, while any other value such as 3
                // hides all three.
                browserDetailsVisibility = ((typeIsBrowser) ? (View.VISIBLE) : (View.GONE));
                toolbarDetailsVisibility = ((typeIsToolbar) ? (View.VISIBLE) : (View.GONE));
                spacerDetailsVisibility = ((typeIsSpacer) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // 0x421 is the evenly-space switch state.
        if ((dirtyFlags & 0x421L) != 0) {



            if ((dirtyFlags & 0x421L) != 0) {
                if (element != null) {
                    // read mElement.getEvenlySpaceControls()
                    evenlySpaceControlsElementEvenlySpaceControls = element.getEvenlySpaceControls();
                }
            }
        }
        // 0x405 is the URL text, null when no element is bound.
        if ((dirtyFlags & 0x405L) != 0) {



            if ((dirtyFlags & 0x405L) != 0) {
                if (element != null) {
                    // read mElement.getUrl()
                    elementUrlElementUrl = element.getUrl();
                }
            }
        }
        // 0x601 is the spacer image choice, 0 when no element is bound.
        if ((dirtyFlags & 0x601L) != 0) {



            if ((dirtyFlags & 0x601L) != 0) {
                if (element != null) {
                    // read mElement.getSpacerImg()
                    spacerImgElementSpacerImg = element.getSpacerImg();
                }
            }
        }
        // 0x80000 is only set when the type is not the browser
        if ((dirtyFlags & 0x80000L) != 0) {

            // Type 2 gets the spacer summary; type 1 and any other non-browser value, such as 3,
            // fall through to the toolbar summary.
            if (typeIsSpacer) {
                otherTypeUrlSummary = elementUrl.getResources().getString(R.string.docked_ui_element_url_summary_spacer);
            } else {
                otherTypeUrlSummary = elementUrl.getResources().getString(R.string.docked_ui_element_url_summary_toolbar);
            }
        }
        // For type 0 the browser summary string is used; otherwise otherTypeUrlSummary holds the
        // string chosen above, because 0x80000 was set in this pass for every non-browser type.
        if ((dirtyFlags & 0x403L) != 0) {

            elementUrlSummary = ((typeIsBrowser) ? (elementUrl.getResources().getString(R.string.docked_ui_element_url_summary_browser)) : (otherTypeUrlSummary));
        }
        // The visible section, the type picker and the URL summary are written under the same mask
        // so they reflect the same type after a pass.
        if ((dirtyFlags & 0x403L) != 0) {

            this.browserDetails.setVisibility(browserDetailsVisibility);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.elementType, elementGetType);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setSummary(this.elementUrl, elementUrlSummary);
            this.spacerDetails.setVisibility(spacerDetailsVisibility);
            this.toolbarDetails.setVisibility(toolbarDetailsVisibility);
        }
        // Summary and text of the browser name come from the same read of the element.
        if ((dirtyFlags & 0x409L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setSummary(this.browserName, browserNameSummary);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.browserName, browserNameGetBrowserName);
        }
        // Listeners are attached only on a full rebind; after setElement they stay in place and
        // reach the new element through mElement.
        if ((dirtyFlags & 0x400L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.browserName, browserNametextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.elementType, elementTypeselectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setListener(this.elementUrl, elementUrltextAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.evenlySpaceControls, evenlySpaceControlscheckedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setListener(this.mboundView10, mboundView10checkedAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.mboundView12, mboundView12selectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setListener(this.mboundView9, mboundView9selectedValueAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.toolbarButtons, toolbarButtonslistAttrChanged);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setListener(this.toolbarStyleList, toolbarStyleListlistAttrChanged);
        }
        // The URL text is set apart from its summary, which depends on the type rather than the
        // URL.
        if ((dirtyFlags & 0x405L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.elementUrl, elementUrlElementUrl);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.evenlySpaceControls, evenlySpaceControlsElementEvenlySpaceControls);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView10, showScrollBarElementShowScrollBar);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.mboundView12, spacerImgElementSpacerImg);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.mboundView9, mboundView9UserInteractionMode);
        }
        // Lists are passed as the element returns them, null when no element is bound.
        if ((dirtyFlags & 0x441L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.toolbarButtons, buttonsElementButtons);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.toolbarStyleList, stylesElementStyles);
        }
    }

}
