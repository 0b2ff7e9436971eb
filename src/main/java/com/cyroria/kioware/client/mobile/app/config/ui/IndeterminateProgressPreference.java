/*
 * A non-persistent preference row whose widget area holds a spinning progress bar that can be
 * shown or hidden at any time. The requested visibility is kept in showPb, so it applies whether
 * showProgressBar is called before or after the row view exists.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.cyroria.kioware.client.mobile.app.R;

public class IndeterminateProgressPreference extends Preference {
    private ProgressBar pb;
    /**
     * Desired visibility, read by onCreateView each time the row view is rebuilt.
     */
    private boolean showPb = true;

    public IndeterminateProgressPreference(Context context) {
        super(context);
        init();
    }

    public IndeterminateProgressPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndeterminateProgressPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.setPersistent(false);
        this.setWidgetLayoutResource(R.layout.view_pb);
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        View view = super.onCreateView(parent);
        pb = (ProgressBar)view.findViewById(R.id.prefPb);
        pb.setVisibility(showPb ? View.VISIBLE : View.GONE);
        return view;
    }

    public void showProgressBar(boolean show){
        // pb stays null until onCreateView has run, so before that only the flag is stored.
        showPb = show;
        if(pb != null)
            pb.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
