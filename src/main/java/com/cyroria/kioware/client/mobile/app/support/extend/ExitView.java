package com.cyroria.kioware.client.mobile.app.support.extend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The view an ExitActivity shows: the passcode field, its message and the buttons.
 */
public abstract class ExitView extends LinearLayout {
	public ExitView(Context context) {
		super(context);
	}

	public ExitView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExitView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public abstract Button getCancelButton();

	public abstract ImageView getFingerprintImageView();

	public abstract TextView getMessageTextView();

	public abstract Button getOKButton();

	public abstract EditText getPasscodeEditText();

	public abstract Button getShutdownButton();
}
