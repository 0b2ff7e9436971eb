/*
 * A preference row that appends a button and an indeterminate progress indicator to the base view.
 * Each setter stores its value in a field and applies it to the view only if the view already
 * exists, and onCreateView applies the stored values, so settings can be made before or after the
 * view is built.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class ButtonPreference extends Preference {

	private Button button;
	private View.OnClickListener onButtonClick;
	/**
	 * -1 means no text resource has been set, so the button keeps no text.
	 */
	private int buttonTextRes = -1;
	private boolean buttonEnabled = true;
	private boolean buttonAllCaps = true;
	private ProgressBar progressIndicator;
	private boolean progressVisible = false;

	public ButtonPreference(Context context) {
		super(context);
	}

	public ButtonPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ButtonPreference(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		// The base view is cast to LinearLayout, so the button and progress indicator are added
		// after its existing children.
		LinearLayout layout = (LinearLayout) super.onCreateView(parent);
		button = new Button(getContext());

		if (buttonTextRes != -1)
			button.setText(buttonTextRes);
		button.setEnabled(buttonEnabled);
		button.setAllCaps(buttonAllCaps);
		button.setOnClickListener(onButtonClick);

		// A 20dp start margin and a 25dp square, converted to pixels for this screen.
		int progressMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
				getContext().getResources().getDisplayMetrics());
		int progressSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,
				getContext().getResources().getDisplayMetrics());
		progressIndicator = new ProgressBar(getContext());
		progressIndicator.setIndeterminate(true);
		// GONE, not INVISIBLE, so the hidden indicator takes no space in the row.
		progressIndicator.setVisibility(progressVisible ? View.VISIBLE : View.GONE);
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(progressSize, progressSize);
		progressParams.setMarginStart(progressMargin);
		progressParams.gravity = Gravity.CENTER_VERTICAL;

		progressIndicator.setLayoutParams(progressParams);

		layout.addView(button);
		layout.addView(progressIndicator);
		return layout;
	}

	/**
	 * The field is updated even when no view exists yet, so onCreateView can apply it later.
	 */
	public void setButtonAllCaps(boolean buttonAllCaps) {
		this.buttonAllCaps = buttonAllCaps;
		if (button != null)
			button.setAllCaps(buttonAllCaps);
	}

	public void setButtonEnabled(boolean buttonEnabled) {
		this.buttonEnabled = buttonEnabled;
		if (button != null)
			button.setEnabled(buttonEnabled);
	}

	public void setButtonText(int resid) {
		this.buttonTextRes = resid;
		if (button != null)
			button.setText(resid);
	}

	public void setOnButtonClickListener(View.OnClickListener listener) {
		this.onButtonClick = listener;
		if (button != null)
			button.setOnClickListener(listener);
	}

	/**
	 * Uses the same pattern as the button setters, applied to the progress indicator.
	 */
	public void setProgressVisible(boolean visible) {
		this.progressVisible = visible;
		if (progressIndicator != null)
			progressIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
