/*
 * Binds one DockedUIElement model to a scrollable screen of preference views, in both directions.
 * setElement registers the model for property-change callbacks. Each callback, or a full
 * invalidation, sets bits in mDirtyFlags, and requestRebind leads the data binding library to run
 * executeBindings, which reads only the flagged properties and pushes them into the views. The
 * element's type chooses which of the browser, toolbar and spacer detail groups is shown and which
 * URL summary text appears. Nine inverse listeners copy user edits from the views back into the
 * model, and mDirtyFlags is the state these paths share, read and written under
 * synchronized(this).
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyroria.kioware.client.mobile.app.BR;

/**
 * Holds the three views bound at slots 9, 10 and 12 that the superclass constructor does not
 * receive, plus the inverse listeners, and keeps the dirty-bit bookkeeping that decides which
 * views a rebind touches.
 */
public class UiTypeDetailFragmentBindingImpl extends UiTypeDetailFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings creates no nested bindings for this root.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the view with id browser_tab_preference in slot 13 of the bindings array so
        // mapBindings finds it by id; it gets no value bindings below and is only handed to the
        // superclass.
        sViewsWithIds.put(com.cyroria.kioware.client.mobile.app.R.id.browser_tab_preference, 13);
    }
    // views
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference mboundView10;
    /**
     * The mboundView fields hold the views at slots 10, 12 and 9, which are bound to
     * showScrollBar, spacerImg and userInteractionMode respectively.
     */
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference mboundView12;
    @NonNull
    private final com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference mboundView9;
    // listeners
    private androidx.databinding.InverseBindingListener browserNametextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the browserName view reports a text change: it reads the view's current text
        // and writes it into the bound element, and every listener below follows the same
        // read-then-set shape for its own property.
        @Override
        public void onChange() {
            // Inverse of mElement.browserName
            //         is mElement.setBrowserName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(browserName);
            // mElement
            com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement mElement = UiTypeDetailFragmentBindingImpl.this.mElement;
            // mElement != null
            boolean mElementJavaLangObjectNull = false;



            // With no element set the edit is dropped and nothing is stored, since there is no
            // model to receive it until setElement is called.
            mElementJavaLangObjectNull = (mElement) != (null);
            if (mElementJavaLangObjectNull) {


                mElement.setBrowserName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener evenlySpaceControlscheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mElement.evenlySpaceControls
            //         is mElement.setEvenlySpaceControls((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(evenlySpaceControls);
            // mElement
            com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement mElement = UiTypeDetailFragmentBindingImpl.this.mElement;
            // mElement != null
            boolean mElementJavaLangObjectNull = false;



            mElementJavaLangObjectNull = (mElement) != (null);
            if (mElementJavaLangObjectNull) {


                mElement.setEvenlySpaceControls(((boolean) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the chosen type back to the element; on the next rebind the new type decides which
     * detail group is visible, provided the element reports BR.type through its change callbacks.
     */
    private androidx.databinding.InverseBindingListener elementTypeselectedValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mElement.type
            //         is mElement.setType((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(elementType);
            // mElement != null
            boolean mElementJavaLangObjectNull = false;
            // mElement
            com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement mElement = UiTypeDetailFragmentBindingImpl.this.mElement;



            mElementJavaLangObjectNull = (mElement) != (null);
            if (mElementJavaLangObjectNull) {


                mElement.setType(((int) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener elementUrltextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mElement.url
            //         is mElement.setUrl((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.getText(elementUrl);
            // mElement != null
            boolean mElementJavaLangObjectNull = false;
            // mElement
            com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement mElement = UiTypeDetailFragmentBindingImpl.this.mElement;



            mElementJavaLangObjectNull = (mElement) != (null);
            if (mElementJavaLangObjectNull) {


                mElement.setUrl(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView10checkedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mElement.showScrollBar
            //         is mElement.setShowScrollBar((boolean) callbackArg_0)
            boolean callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.getChecked(mboundView10);
            // mElement
            com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement mElement = UiTypeDetailFragmentBindingImpl.this.mElement;
            // mElement != null
            boolean mElementJavaLangObjectNull = false;



            mElementJavaLangObjectNull = (mElement) != (null);
            if (mElementJavaLangObjectNull) {


                mElement.setShowScrollBar(((boolean) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView12selectedValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mElement.spacerImg
            //         is mElement.setSpacerImg((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(mboundView12);
            // mElement
            com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement mElement = UiTypeDetailFragmentBindingImpl.this.mElement;
            // mElement != null
            boolean mElementJavaLangObjectNull = false;



            mElementJavaLangObjectNull = (mElement) != (null);
            if (mElementJavaLangObjectNull) {


                mElement.setSpacerImg(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * userInteractionMode, like spacerImg and type, takes the int straight from the options view,
     * and this binding applies no range check of its own.
     */
    private androidx.databinding.InverseBindingListener mboundView9selectedValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mElement.userInteractionMode
            //         is mElement.setUserInteractionMode((int) callbackArg_0)
            int callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.getSelectedValue(mboundView9);
            // mElement
            com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement mElement = UiTypeDetailFragmentBindingImpl.this.mElement;
            // mElement != null
            boolean mElementJavaLangObjectNull = false;



            mElementJavaLangObjectNull = (mElement) != (null);
            if (mElementJavaLangObjectNull) {


                mElement.setUserInteractionMode(((int) (callbackArg_0)));
            }
        }
    };
    /**
     * The list-valued preferences hand back an ArrayList that is passed to the setter as is; this
     * binding makes no copy of it.
     */
    private androidx.databinding.InverseBindingListener toolbarButtonslistAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mElement.buttons
            //         is mElement.setButtons(callbackArg_0)
            java.util.ArrayList callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.getList(toolbarButtons);
            // mElement
            com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement mElement = UiTypeDetailFragmentBindingImpl.this.mElement;
            // mElement != null
            boolean mElementJavaLangObjectNull = false;



            mElementJavaLangObjectNull = (mElement) != (null);
            if (mElementJavaLangObjectNull) {


                mElement.setButtons(callbackArg_0);
            }
        }
    };
    private androidx.databinding.InverseBindingListener toolbarStyleListlistAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mElement.styles
            //         is mElement.setStyles(callbackArg_0)
            java.util.ArrayList callbackArg_0 = com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.getList(toolbarStyleList);
            // mElement != null
            boolean mElementJavaLangObjectNull = false;
            // mElement
            com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement mElement = UiTypeDetailFragmentBindingImpl.this.mElement;



            mElementJavaLangObjectNull = (mElement) != (null);
            if (mElementJavaLangObjectNull) {


                mElement.setStyles(callbackArg_0);
            }
        }
    };
    /**
     * Pending-work bits: 0x1 element replaced or all properties changed, 0x2 type, 0x4 url, 0x8
     * browserName, 0x10 evenlySpaceControls, 0x20 styles, 0x40 buttons, 0x80 userInteractionMode,
     * 0x100 showScrollBar, 0x200 spacerImg, 0x400 full invalidation. It starts at -1, with every
     * bit set, until the constructor's invalidateAll replaces it with 0x400.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root view and fills a 14-slot array with the tagged views and the
     * id-mapped view; the private constructor then unpacks that array by slot index.
     */
    public UiTypeDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private UiTypeDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class that this binding observes one object, the element registered
        // under local field id 0 in setElement.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[8]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[4]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference) bindings[13]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference) bindings[1]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference) bindings[2]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference) bindings[5]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.LinearLayout) bindings[11]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ToolbarButtonPreference) bindings[7]
            , (android.widget.LinearLayout) bindings[3]
            , (com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ToolbarStylePreference) bindings[6]
            );
        // Clearing the tags removes the layout markers mapBindings used to find each view;
        // afterwards the root is marked with this binding.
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
        setRootTag(root);
        // Schedules the first full bind, which is also what installs the inverse listeners,
        // because only the 0x400 bit enables that block.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x400 is part of every property block's mask in
                // executeBindings, so this one bit refreshes every view and sets the listeners
                // again.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value counts as pending, including the initial -1.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.element is accepted; any other id returns false so the caller knows this layout
        // has no such variable and nothing changed.
        boolean variableSet = true;
        // element
        if (BR.element == variableId) {
            setElement((com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setElement(@Nullable com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement Element) {
        // Registers the new element under local field id 0 before storing it, so that later
        // property changes on it reach onFieldChange.
        updateRegistration(0, Element);
        this.mElement = Element;
        synchronized(this) {
            // Bit 0x1 is in every property mask, so replacing the element refreshes every bound
            // view, but it does not reinstall the listeners, which needs 0x400.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its element variable changed, then asks for a
        // rebind to apply the new bit.
        notifyPropertyChanged(BR.element);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the only registered object; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeElement((com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id from the element to its dirty bit and returns true so the base class
     * schedules a rebind, while unknown ids return false and leave the views alone. BR._all sets
     * 0x1, the same bit as replacing the element, so every view is refreshed.
     */
    private boolean onChangeElement(com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement Element, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // type
        if (fieldId == BR.type) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // url
        if (fieldId == BR.url) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // browserName
        if (fieldId == BR.browserName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // evenlySpaceControls
        if (fieldId == BR.evenlySpaceControls) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // styles
        if (fieldId == BR.styles) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // buttons
        if (fieldId == BR.buttons) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // userInteractionMode
        if (fieldId == BR.userInteractionMode) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // showScrollBar
        if (fieldId == BR.showScrollBar) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // spacerImg
        if (fieldId == BR.spacerImg) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot is taken and cleared under the lock, so changes that arrive while this pass
        // runs set fresh bits in mDirtyFlags and are handled by the next pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String elementUrlGetUrl = null;
        com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement element = mElement;
        // Locals start at defaults, so a null element binds null text, unchecked switches, null
        // lists and type 0; type 0 then shows the browser detail group with the browser URL
        // summary.
        boolean elementEvenlySpaceControls = false;
        java.lang.String elementBrowserName = null;
        int elementType = 0;
        boolean elementType0 = false;
        int elementUserInteractionMode = 0;
        java.util.ArrayList elementStyles = null;
        boolean elementType1 = false;
        java.util.ArrayList elementButtons = null;
        boolean elementType2 = false;
        boolean elementBrowserNameEmpty = false;
        boolean elementShowScrollBar = false;
        int elementSpacerImg = 0;
        int elementTypeBrowserDetailVisibilityVISIBLEViewGONE = 0;
        int elementTypeToolbarDetailVisibilityVISIBLEViewGONE = 0;
        int elementTypeSpacerDetailVisibilityVISIBLEViewGONE = 0;

        // 0x7ff covers bits 0x1 through 0x400, so the model is read only when some property bit or
        // the full-invalidation bit is set.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // 0x409 is browserName (0x8), element replaced (0x1) or full invalidation (0x400);
            // each block below uses the same pattern with its own property bit, for example 0x421
            // for styles.
            if ((dirtyFlags & 0x409L) != 0) {

                    if (element != null) {
                        // read element.browserName
                        elementBrowserName = element.getBrowserName();
                    }


                    // A null name leaves elementBrowserNameEmpty false, so only the empty string
                    // switches to the resource text, and a null name passes through as a null
                    // summary and null text.
                    if (elementBrowserName != null) {
                        // read (elementBrowserName).equals("")
                        elementBrowserNameEmpty = elementBrowserName.equals("");
                    }
                // Records the empty or non-empty choice as bit 0x1000 or 0x800 in the local copy
                // only, because mDirtyFlags was already cleared and this local copy is not written
                // back.
                if((dirtyFlags & 0x409L) != 0) {
                    if(elementBrowserNameEmpty) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }

            if ((dirtyFlags & 0x421L) != 0) {

                    if (element != null) {
                        // read element.styles
                        elementStyles = element.getStyles();
                    }
            }

            if ((dirtyFlags & 0x481L) != 0) {

                    if (element != null) {
                        // read element.userInteractionMode
                        elementUserInteractionMode = element.getUserInteractionMode();
                    }
            }

            if ((dirtyFlags & 0x501L) != 0) {

                    if (element != null) {
                        // read element.showScrollBar
                        elementShowScrollBar = element.getShowScrollBar();
                    }
            }

            if ((dirtyFlags & 0x441L) != 0) {

                    if (element != null) {
                        // read element.buttons
                        elementButtons = element.getButtons();
                    }
            }

            // Type drives three flags at once: types 0, 1 and 2 each make one of them true, while
            // any other value makes all three false, which hides every detail group and falls back
            // to the toolbar URL summary.
            if ((dirtyFlags & 0x403L) != 0) {

                    if (element != null) {
                        // read element.type
                        elementType = element.getType();
                    }


                    // read element.type == 0
                    elementType0 = (elementType) == (0);
                    // read element.type == 1
                    elementType1 = (elementType) == (1);
                    // read element.type == 2
                    elementType2 = (elementType) == (2);
                if((dirtyFlags & 0x403L) != 0) {
                    // When type is not 0, bit 0x80000 is set in the local copy; of the bits set in
                    // this block it is the one tested again later, where it gates the lookup of
                    // the spacer or toolbar summary string.
                    if(elementType0) {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x403L) != 0) {
                    if(elementType1) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                if((dirtyFlags & 0x80000L) != 0) {
                    if(elementType2) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                if((dirtyFlags & 0x403L) != 0) {
                    if(elementType2) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                    // For type 1 the browser and spacer groups become GONE and the toolbar group
                    // VISIBLE; GONE also removes a hidden group from the layout space.
                    if(elementType0) {
                        elementTypeBrowserDetailVisibilityVISIBLEViewGONE = View.VISIBLE;
                    } else {
                        elementTypeBrowserDetailVisibilityVISIBLEViewGONE = View.GONE;
                    }
                    if(elementType1) {
                        elementTypeToolbarDetailVisibilityVISIBLEViewGONE = View.VISIBLE;
                    } else {
                        elementTypeToolbarDetailVisibilityVISIBLEViewGONE = View.GONE;
                    }
                    if(elementType2) {
                        elementTypeSpacerDetailVisibilityVISIBLEViewGONE = View.VISIBLE;
                    } else {
                        elementTypeSpacerDetailVisibilityVISIBLEViewGONE = View.GONE;
                    }
            }

            if ((dirtyFlags & 0x411L) != 0) {

                    if (element != null) {
                        // read element.evenlySpaceControls
                        elementEvenlySpaceControls = element.getEvenlySpaceControls();
                    }
            }

            if ((dirtyFlags & 0x405L) != 0) {

                    if (element != null) {
                        // read element.url
                        elementUrlGetUrl = element.getUrl();
                    }
            }

            if ((dirtyFlags & 0x601L) != 0) {

                    if (element != null) {
                        // read element.spacerImg
                        elementSpacerImg = element.getSpacerImg();
                    }
            }
        }
        // These strings are resolved after the model reads because they depend on the flags and
        // the 0x80000 bit set above.
        java.lang.String browserNameGetResourcesGetStringRString = null;
        java.lang.String urlSummary = null;
        java.lang.String elementUrlGetResourcesGetStringRString = null;

        if ((dirtyFlags & 0x409L) != 0) {

                // With browserName "" the summary becomes the docked_toolbar_browsername_summary
                // resource, while with browserName "Home" the summary is "Home" itself.
                if (elementBrowserNameEmpty) {
                    // read @string/docked_toolbar_browsername_summary
                    browserNameGetResourcesGetStringRString = browserName.getResources().getString(com.cyroria.kioware.client.mobile.app.R.string.docked_toolbar_browsername_summary);
                }
                else {
                    // read (elementBrowserName)
                    browserNameGetResourcesGetStringRString = elementBrowserName;
                }
        }
        // Reached only when type is not 0: type 2 picks the spacer summary and any other non-zero
        // type picks the toolbar summary.
        if ((dirtyFlags & 0x80000L) != 0) {

                if (elementType2) {
                    // read @string/docked_ui_element_url_summary_spacer
                    elementUrlGetResourcesGetStringRString = elementUrl.getResources().getString(com.cyroria.kioware.client.mobile.app.R.string.docked_ui_element_url_summary_spacer);
                }
                else {
                    // read @string/docked_ui_element_url_summary_toolbar
                    elementUrlGetResourcesGetStringRString = elementUrl.getResources().getString(com.cyroria.kioware.client.mobile.app.R.string.docked_ui_element_url_summary_toolbar);
                }
        }
        // Worked cases: type 0 gives the browser summary without reading the other string; type 2
        // sets 0x80000, resolves the spacer string above and copies it here; type 1 copies the
        // toolbar string.
        if ((dirtyFlags & 0x403L) != 0) {

                if (elementType0) {
                    // read @string/docked_ui_element_url_summary_browser
                    urlSummary = elementUrl.getResources().getString(com.cyroria.kioware.client.mobile.app.R.string.docked_ui_element_url_summary_browser);
                }
                else {
                    // read (@string/docked_ui_element_url_summary_spacer) : (@string/docked_ui_element_url_summary_toolbar)
                    urlSummary = elementUrlGetResourcesGetStringRString;
                }
        }
        // A type change updates the selected type option, the URL summary and all three group
        // visibilities in the same pass.
        if ((dirtyFlags & 0x403L) != 0) {

            this.browserDetails.setVisibility(elementTypeBrowserDetailVisibilityVISIBLEViewGONE);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.elementType, elementType);
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setSummary(this.elementUrl, urlSummary);
            this.spacerDetails.setVisibility(elementTypeSpacerDetailVisibilityVISIBLEViewGONE);
            this.toolbarDetails.setVisibility(elementTypeToolbarDetailVisibilityVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x409L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setSummary(this.browserName, browserNameGetResourcesGetStringRString);
            // Summary and text are set separately, so an empty name shows the resource text as its
            // summary while the editable text stays empty.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.browserName, elementBrowserName);
        }
        // Listeners are set only when 0x400 is present, which comes from invalidateAll, including
        // the call in the constructor. Replacing the element keeps the same listener objects
        // working because each one reads mElement when it fires.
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
        if ((dirtyFlags & 0x405L) != 0) {

            // The URL text follows the model's url, while its summary comes from the type block
            // above, so changing only the url leaves the summary as it was.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference.setText(this.elementUrl, elementUrlGetUrl);
        }
        if ((dirtyFlags & 0x411L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.evenlySpaceControls, elementEvenlySpaceControls);
        }
        if ((dirtyFlags & 0x501L) != 0) {

            // The scroll bar switch at slot 10 updates on bit 0x100 and, like every view here,
            // also on 0x1 and 0x400.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference.setChecked(this.mboundView10, elementShowScrollBar);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.mboundView12, elementSpacerImg);
        }
        if ((dirtyFlags & 0x481L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference.setSelectedValue(this.mboundView9, elementUserInteractionMode);
        }
        if ((dirtyFlags & 0x441L) != 0) {

            // The lists are given to the views as the element returns them, and a null element
            // passes null.
            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.toolbarButtons, elementButtons);
        }
        if ((dirtyFlags & 0x421L) != 0) {

            com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWListPreference.setList(this.toolbarStyleList, elementStyles);
        }
    }
}
