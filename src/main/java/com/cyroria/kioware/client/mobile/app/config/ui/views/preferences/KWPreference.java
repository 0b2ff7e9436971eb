/*
 * Builds a clickable, padded vertical row that inflates the preference layout and binds its title,
 * summary and icon observables to it, as the base for the other preference views. A click first
 * runs any listener given through setOnClickListener, then, when a fragment name is set, asks the
 * enclosing KWPreferenceActivity to push that fragment. Enabling or disabling the row reaches
 * every leaf view inside it, and setDependency toggles that unless setEnabled with an override
 * flag has locked it. View state is saved as a Bundle wrapping the LinearLayout state, with
 * Bundle-typed hooks that subclasses override to add their own keys.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.KWPreferenceActivity;
import com.cyroria.kioware.client.mobile.app.databinding.PreferenceBinding;

public class KWPreference extends LinearLayout {
    /**
     * Key of the LinearLayout state inside the saved bundle; subclass keys must not reuse it.
     */
    private static final String PARENT_STATE = "parentState";

    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> summary = new ObservableField<>("");
    public ObservableField<Drawable> icon = new ObservableField<>(null);
    /**
     * Set by init in both constructors, so subclasses can use it from their own constructor bodies
     * onward.
     */
    protected PreferenceBinding binding;
    protected String fragment = "";
    protected OnClickListener clickListener;

    /**
     * While true, setDependency calls are ignored.
     */
    protected boolean dependencyOverride = false;
    protected boolean showRightArrow = false;

    public KWPreference(Context context) {
        super(context);
        init();
    }

    public KWPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray preferenceAttributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.KWPreference, 0, 0);
        try {
            String title = preferenceAttributes.getString(R.styleable.KWPreference_title);
            String summary = preferenceAttributes.getString(R.styleable.KWPreference_summary);
            String fragment = preferenceAttributes.getString(R.styleable.KWPreference_fragment);

            this.title.set((title != null) ? title : "");
            this.summary.set((summary != null) ? summary : "");
            // getDrawable yields null when the icon attribute is missing, which hides the icon
            // view.
            this.icon.set(preferenceAttributes.getDrawable(R.styleable.KWPreference_icon));

            this.fragment = ((fragment != null) ? fragment : "");

            // The dependency attribute gives the initial enabled state, defaulting to enabled.
            this.setEnabled(preferenceAttributes.getBoolean(R.styleable.KWPreference_dependency, true));

            this.showRightArrow = preferenceAttributes.getBoolean(R.styleable.KWPreference_showRightArrow, false);
        }
        finally {
            preferenceAttributes.recycle();
        }
        // init comes after the attributes because it reads fragment and showRightArrow to decide
        // on the arrow.
        init();
    }

    private void init() {
        int deviceMargin = getResources().getDimensionPixelSize(AppResources.dimen.preference_padding);
        this.setOrientation(VERTICAL);
        this.setPadding(deviceMargin, deviceMargin, deviceMargin, deviceMargin);
        this.setBackgroundResource(AppResources.drawable.preference_background);

        this.setClickable(true);
        this.setFocusable(true);

        // Inflate the contents of the preference
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(KWPreference.this.getContext()),
                        AppResources.layout.preference, this, true);
        // The observables themselves are bound, so later set calls update the layout without
        // rebinding.
        binding.setTitle(this.title);
        binding.setSummary(this.summary);

        // The arrow is only switched on here; otherwise it keeps the layout's own visibility.
        if (this.fragment.length() > 0 || this.showRightArrow) {
            binding.rightArrow.setVisibility(View.VISIBLE);
        }

        this.icon.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A null drawable hides the icon view with GONE, so it leaves no empty space.
                if (KWPreference.this.icon.get() == null) {
                    KWPreference.this.binding.icon.setVisibility(GONE);
                }
                else {
                    KWPreference.this.binding.icon.setVisibility(VISIBLE);
                    KWPreference.this.binding.icon.setImageDrawable(KWPreference.this.icon.get());
                }
            }
        });
        // Applies the initial icon, which may hide the icon view.
        this.icon.notifyChange();

        // The internal handler goes through super because this class's setOnClickListener only
        // stores the external listener, so callers cannot replace the click routing.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                KWPreference.this.onPreferenceClick(view);
            }
        });
    }

    /**
     * Only leaf views get setEnabled; nested ViewGroups keep their own state while their leaves
     * change.
     */
    private void setChildViewsEnabled(ViewGroup layout, boolean enabled) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);

            // Recursively set '.setEnabled()' for view groups
            if (child instanceof ViewGroup) {
                this.setChildViewsEnabled((ViewGroup) child, enabled);
            }
            else {
                child.setEnabled(enabled);
            }
        }
    }

    protected KWPreferenceActivity getActivity() {
        Context context = this.getContext();
        // Walks the wrapper chain because a view's context may wrap the activity; returns null
        // when no KWPreferenceActivity is found.
        while (context instanceof ContextWrapper) {
            if (context instanceof KWPreferenceActivity) {
                return (KWPreferenceActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static void setDependency(KWPreference preference, boolean dependancyMet) {
        if (preference.dependencyOverride) return;
        preference.setEnabled(dependancyMet);
    }

    public static void setIcon(KWPreference preference, Drawable icon) { preference.icon.set(icon); }
    public static void setSummary(KWPreference preference, String summary) { preference.summary.set(summary); }
    public static void setTitle(KWPreference preference, String title) { preference.title.set(title); }

    /**
     * The listener runs before navigation; a non-empty fragment requires getActivity to find a
     * KWPreferenceActivity.
     */
    protected void onPreferenceClick(View view) {
        if (this.clickListener != null) {
            this.clickListener.onClick(view);
        }
        if (this.fragment.length() == 0) {
            return;
        }
        this.getActivity().pushFragment(this.fragment, true);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Spreads to the whole subtree so the inner text and icon views are disabled too.
        this.setChildViewsEnabled(this, enabled);
    }

    public void setEnabled(boolean enabled, boolean dependencyOverride) {
        // Passing true makes setDependency ignore later calls; passing false lets it work again.
        this.dependencyOverride = dependencyOverride;
        this.setEnabled(enabled);
    }

    /**
     * Empty hooks that subclasses override to store and reload their own keys.
     */
    protected void onRestoreInstanceState(Bundle bundle) {}
    protected void onSaveInstanceState(Bundle bundle) {}

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The state must be the Bundle built by onSaveInstanceState.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable(PARENT_STATE));
        // The Bundle-typed local makes Java choose the Bundle overload here instead of calling
        // this method again.
        this.onRestoreInstanceState(bundle);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The LinearLayout state goes in first, and subclass keys are added next to it in the same
        // bundle.
        bundle.putParcelable(PARENT_STATE, super.onSaveInstanceState());
        this.onSaveInstanceState(bundle);
        return bundle;
    }
}
