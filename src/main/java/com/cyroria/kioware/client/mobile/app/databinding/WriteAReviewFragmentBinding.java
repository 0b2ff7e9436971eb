/*
 * Declares the binding type for the write_a_review_fragment layout and exposes its rate-us image,
 * never-show-again checkbox, rate-us text and root scroll view as final fields, set once by the
 * constructor. Its static inflate and bind factories pass the layout id to ViewDataBinding's
 * inflateInternal or bind helpers and cast the result to this type. The overloads that take no
 * component pass null through to the deprecated overloads that accept one.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class WriteAReviewFragmentBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView googlePlayRateUs;
    @NonNull
    public final android.widget.CheckBox neverShowAgain;
    @NonNull
    public final android.widget.TextView rateUs;
    @NonNull
    public final android.widget.ScrollView scrollView;

    protected WriteAReviewFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView googlePlayRateUs
        , android.widget.CheckBox neverShowAgain
        , android.widget.TextView rateUs
        , android.widget.ScrollView scrollView
    ) {
        // _localFieldCount is the number of observable slots the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.googlePlayRateUs = googlePlayRateUs;
        this.neverShowAgain = neverShowAgain;
        this.rateUs = rateUs;
        this.scrollView = scrollView;
    }

    //-------------------------------
    // COMPLETE BINDING LIFECYCLE
    //-------------------------------
    @NonNull
    public static WriteAReviewFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
    // The returned default component is discarded; the call then continues with a null component.
    DataBindingUtil.getDefaultComponent();
        // With two arguments this resolves to the (LayoutInflater, Object) overload, so the view
        // is inflated with no parent and is not attached.
        return inflate(inflater, null);
    }

    @NonNull
    public static WriteAReviewFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    @NonNull
    public static WriteAReviewFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if the binding made for this layout extends this type.
        return (WriteAReviewFragmentBinding)ViewDataBinding.inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.AppResources.layout.write_a_review_fragment, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static WriteAReviewFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (WriteAReviewFragmentBinding)ViewDataBinding.inflateInternal(inflater, com.cyroria.kioware.client.mobile.app.AppResources.layout.write_a_review_fragment, null, false, bindingComponent);
    }
    //-------------------------------
    // SINGLE BINDING LIFECYCLE
    //-------------------------------
    public static WriteAReviewFragmentBinding bind(@NonNull android.view.View view) {
    DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static WriteAReviewFragmentBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        // Uses the inherited ViewDataBinding bind helper with this layout's id, and the cast
        // assumes the view came from write_a_review_fragment.
        return (WriteAReviewFragmentBinding)bind(bindingComponent, view, com.cyroria.kioware.client.mobile.app.AppResources.layout.write_a_review_fragment);
    }

}
