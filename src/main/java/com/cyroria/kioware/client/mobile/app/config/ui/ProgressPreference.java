/*
 * Implements a preference row that can show an indeterminate spinning progress bar after its
 * standard contents. The visibility flag is stored apart from the view, so setProgressVisible
 * works both before and after the row's view is created.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class ProgressPreference extends Preference {

    /**
     * Remembers the requested visibility so that a call made before onCreateView is applied when
     * the bar is built.
     */
    private boolean progressVisible = false;
    private ProgressBar progressBar;

    public ProgressPreference(Context context) {
        super(context);
    }

    public ProgressPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LinearLayout layout = (LinearLayout)super.onCreateView(parent);

        // Clears the weight of each existing child, so no child takes the leftover width of the
        // row and the appended bar sits right after them.
        for (int i = 0; i < layout.getChildCount(); ++i) {
            ((LinearLayout.LayoutParams)layout.getChildAt(i).getLayoutParams()).weight = 0;
        }

        // The bar is 25 dp square with 10 dp side margins; at density 1.5 that gives 37 px and 15
        // px.
        int dimens = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,
                getContext().getResources().getDisplayMetrics());

        int margins = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getContext().getResources().getDisplayMetrics());

        progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimens, dimens);
        params.setMargins(margins, 0, margins, 0);
        progressBar.setLayoutParams(params);
        progressBar.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
        layout.addView(progressBar);

        return layout;
    }

    public void setProgressVisible(boolean visible) {
        progressVisible = visible;
        // Until onCreateView has run there is no bar, so only the flag is stored.
        if (progressBar != null) progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
