/*
 * Declares the binding for the UI type detail fragment layout, exposing its scroll view, three
 * LinearLayout containers and several preference views, plus an element variable of type
 * DockedUIElement. The constructor receives each view from a subclass and assigns it to a final
 * public field, so the references are fixed once the binding is built. The static inflate and bind
 * methods resolve R.layout.ui_type_detail_fragment through ViewDataBinding and cast the result to
 * this type. The short overloads pass a null component to the deprecated ones.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.DockedUIElement;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWEditTextPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWOptionsPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.KWSwitchPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ToolbarButtonPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.ToolbarStylePreference;

@SuppressWarnings("unused")
public abstract class UiTypeDetailFragmentBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout browserDetails;
    @NonNull
    public final KWEditTextPreference browserName;
    @NonNull
    public final KWPreference browserTabPreference;
    @NonNull
    public final KWOptionsPreference elementType;
    @NonNull
    public final KWEditTextPreference elementUrl;
    @NonNull
    public final KWSwitchPreference evenlySpaceControls;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final LinearLayout spacerDetails;
    @NonNull
    public final ToolbarButtonPreference toolbarButtons;
    @NonNull
    public final LinearLayout toolbarDetails;
    @NonNull
    public final ToolbarStylePreference toolbarStyleList;
    /**
     * Read by getElement; assignment is left to subclasses, so it is null until one sets it.
     */
    protected DockedUIElement mElement;

    /**
     * Parameters follow the field order, after the binding component, root view and observed-field
     * count that are passed to ViewDataBinding.
     */
    protected UiTypeDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
                                          , LinearLayout browserDetails
                                          , KWEditTextPreference browserName
                                          , KWPreference browserTabPreference
                                          , KWOptionsPreference elementType
                                          , KWEditTextPreference elementUrl
                                          , KWSwitchPreference evenlySpaceControls
                                          , ScrollView scrollView
                                          , LinearLayout spacerDetails
                                          , ToolbarButtonPreference toolbarButtons
                                          , LinearLayout toolbarDetails
                                          , ToolbarStylePreference toolbarStyleList
                                          ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.browserDetails = browserDetails;
        this.browserName = browserName;
        this.browserTabPreference = browserTabPreference;
        this.elementType = elementType;
        this.elementUrl = elementUrl;
        this.evenlySpaceControls = evenlySpaceControls;
        this.scrollView = scrollView;
        this.spacerDetails = spacerDetails;
        this.toolbarButtons = toolbarButtons;
        this.toolbarDetails = toolbarDetails;
        this.toolbarStyleList = toolbarStyleList;
    }

    /**
     * Subclasses decide how the element is stored and whether setting it schedules a rebind.
     */
    public abstract void setElement(@Nullable DockedUIElement element);

    @Nullable
    public DockedUIElement getElement() {
        return mElement;
    }

    @NonNull
    public static UiTypeDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component's return value is unused; the call delegates with a null
        // component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static UiTypeDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Inflates with no parent, so the view is never attached.
        return inflate(inflater, null);
    }
    @NonNull
    public static UiTypeDetailFragmentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // Binds an existing view instead of inflating a new one, passing a null component.
        return bind(view, null);
    }
    @NonNull
    @Deprecated
    public static UiTypeDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches the inflated view to root only when attachToRoot is true and root is non-null.
        return (UiTypeDetailFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ui_type_detail_fragment, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static UiTypeDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (UiTypeDetailFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.ui_type_detail_fragment, null, false, component);
    }
    @NonNull
    @Deprecated
    public static UiTypeDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // Reuses the given view; the layout id tells ViewDataBinding which binding class to build.
        return (UiTypeDetailFragmentBinding) ViewDataBinding.bind(component, view, R.layout.ui_type_detail_fragment);
    }
}
