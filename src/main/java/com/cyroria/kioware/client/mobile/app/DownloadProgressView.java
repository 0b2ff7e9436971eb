/*
 * Builds a download row in code: a cancel image button beside a progress bar with a text line, and
 * a hidden row of Open and Close buttons beneath. setPrompt swaps between the in-progress state,
 * with cancel shown, and the finished prompt, with Open and Close shown, while update moves the
 * bar. All three button clicks go to one OnButtonClickListener, which may be set or replaced at
 * any time because each click checks it for null.
 */
package com.cyroria.kioware.client.mobile.app;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadProgressView extends LinearLayout {

    TextView tv;
    ProgressBar pb;
    ImageButton cancel;
    /**
     * Last max passed to update; -1 never matches, so the first update always sets the bar's max.
     */
    int lastMax = -1;

    /**
     * Callbacks for the cancel image button and for the Open and Close buttons, all invoked from
     * click listeners on the UI thread.
     */
    interface OnButtonClickListener {
        void onCancel();
        void onOpen();
        void onClose();
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.onButtonListener = listener;
    }

    OnButtonClickListener onButtonListener;

    LinearLayout bottom_ll;

    /**
     * true shows Open and Close and hides cancel; false does the reverse.
     */
    public void setPrompt(boolean isPrompt) {
        bottom_ll.setVisibility((isPrompt ? VISIBLE : GONE));
        cancel.setVisibility((isPrompt ? GONE : VISIBLE));
    }

    public void setText(String text) {
        tv.setText(text);
    }

    /**
     * setMax is skipped when max has not changed, so repeated calls only move the progress; for
     * example, update(30, 200) followed by update(60, 200) sets the max once and the progress
     * twice.
     */
    public void update(int count, int max) {
        if (lastMax != max) {
            pb.setMax(max);
            lastMax = max;
        }
        pb.setProgress(count);
    }

    public DownloadProgressView(Context context) {
        super(context);

        setOrientation(VERTICAL);
        setPadding(0,25,0,25);

        LinearLayout top_ll = new LinearLayout(context);
        top_ll.setOrientation(HORIZONTAL);
        LayoutParams ll = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        top_ll.setLayoutParams(ll);

        LinearLayout nested_ll = new LinearLayout(context);
        ll = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ll.gravity = Gravity.CENTER_VERTICAL;
        nested_ll.setLayoutParams(ll);
        nested_ll.setOrientation(VERTICAL);
        nested_ll.setPadding(20,0,0,0);

        // This style attribute gives a horizontal, determinate bar instead of the default spinner.
        pb = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        ll = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        pb.setLayoutParams(ll);
        pb.setIndeterminate(false);
        pb.setMax(100);
        pb.setProgress(0);
        nested_ll.addView(pb);

        tv = new TextView(context);
        ll = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(ll);
        tv.setText("");
        nested_ll.addView(tv);

        cancel = new ImageButton(context);
        ll = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cancel.setLayoutParams(ll);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonListener != null) onButtonListener.onCancel();
            }
        });
        cancel.setBackgroundResource(R.drawable.cameraexit);
        cancel.setScaleType(ImageView.ScaleType.CENTER);

        // Bottom layout
        bottom_ll = new LinearLayout(context);
        ll = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        bottom_ll.setLayoutParams(ll);
        bottom_ll.setOrientation(HORIZONTAL);
        bottom_ll.setPadding(0,20,0,0);
        // A weight sum of 100, with a weight of 50 and zero width for each button, splits the row
        // evenly between Open and Close.
        bottom_ll.setWeightSum(100);
        bottom_ll.setVisibility(GONE);

        Button open = new Button(context);
        Button close = new Button(context);
        open.setText(R.string.open);
        close.setText(R.string.close);
        open.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonListener != null) onButtonListener.onOpen();
            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onButtonListener != null) onButtonListener.onClose();
            }
        });
        LinearLayout.LayoutParams innerLP = new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT);
        innerLP.weight = 50;
        open.setLayoutParams(innerLP);
        close.setLayoutParams(innerLP);
        bottom_ll.addView(open);
        bottom_ll.addView(close);

        // Cancel is added first so it sits to the left of the bar and the text.
        top_ll.addView(cancel);
        top_ll.addView(nested_ll);
        addView(top_ll);
        addView(bottom_ll);
    }

}
