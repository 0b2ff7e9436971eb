/*
 * Declares the binding type for the star_printer_fragment layout. It holds the three views found
 * there and the KWCSettings variable, and its static factories either inflate that layout or bind
 * a view already inflated from it. Subclasses supply setKwcsettings and all update logic, while
 * getKwcsettings only returns the stored field.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.StarPrinterListPreference;
import com.cyroria.kioware.client.mobile.app.config.ui.views.preferences.StarPrinterSearchPreference;

public abstract class StarPrinterFragmentBinding extends ViewDataBinding {
    public final StarPrinterSearchPreference availablePrinters;
    public final ScrollView scrollView;
    public final StarPrinterListPreference starPrinters;
    /**
     * Written only by subclass setters; stays null until a settings object is bound.
     */
    protected KWCSettings mKwcsettings;

    /**
     * The view references are final and assigned once here, so they name the same views for the
     * binding's whole life.
     */
    protected StarPrinterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , StarPrinterSearchPreference availablePrinters
        , ScrollView scrollView
        , StarPrinterListPreference starPrinters
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.availablePrinters = availablePrinters;
        this.scrollView = scrollView;
        this.starPrinters = starPrinters;
    }
    public abstract void setKwcsettings(KWCSettings kwcsettings);
    public KWCSettings getKwcsettings() {
        return mKwcsettings;
    }
    /**
     * Delegates with a null binding component and no parent, so the inflated root is returned
     * unattached.
     */
    public static StarPrinterFragmentBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @Deprecated
    public static StarPrinterFragmentBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.star_printer_fragment, null, false, bindingComponent);
    }
    /**
     * When attachToRoot is true, the layout's views are added to root as part of inflation.
     */
    public static StarPrinterFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    public static StarPrinterFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, AppResources.layout.star_printer_fragment, root, attachToRoot, bindingComponent);
    }
    /**
     * Works on a view inflated from star_printer_fragment; the cast expects the binding made for
     * that layout to be this type.
     */
    public static StarPrinterFragmentBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static StarPrinterFragmentBinding bind(View view, Object bindingComponent) {
        return (StarPrinterFragmentBinding)bind(bindingComponent, view, AppResources.layout.star_printer_fragment);
    }
}
