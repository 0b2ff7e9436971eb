/*
 * Passcode prompt view that inflates the exit_view layout into itself and hands its parts to the
 * base class through getters. Each constructor runs init, so the layout is inflated whether the
 * view is built in code or from XML. init looks up the child views once and caches them, and the
 * getters only return those cached references.
 */
package com.cyroria.kioware.client.mobile.app.support.extend.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyroria.kioware.client.mobile.app.support.R;

/**
 * A view prompting for the admin passcode.
 */
public class ExitView extends com.cyroria.kioware.client.mobile.app.support.extend.ExitView {
    /**
     * All six fields are set once in init and are null if the layout lacks the matching id.
     */
    private ImageView fingerprintImageView;
    private TextView messageTextView;
    private Button cancelButton;
    private Button shutdownButton;
    private Button okButton;
    private EditText passcodeEditText;

    public ExitView(Context context) {
        super(context);
        this.init(context);
    }

    public ExitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public ExitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init(context);
    }

    private void init(@NonNull Context context) {
        // Inflating with this view as root attaches the layout's children directly to it, which
        // lets the findViewById calls below reach them.
        LayoutInflater.from(context).inflate(R.layout.exit_view, this);

        this.cancelButton = (Button) this.findViewById(R.id.exit_cancel_button);
        this.shutdownButton = (Button) this.findViewById(R.id.exit_shutdown_button);
        this.okButton = (Button) this.findViewById(R.id.exit_ok_button);
        this.passcodeEditText = this.findViewById(R.id.exit_passcode);
        this.messageTextView = this.findViewById(R.id.exit_message);
        this.fingerprintImageView = (ImageView) this.findViewById(R.id.exit_fingerprint_icon);
        final TextView exitVersion = (TextView) this.findViewById(R.id.exit_version);
        // Hides the version label from the layout; if there is no exit_version view, this call
        // throws during construction.
        exitVersion.setVisibility(GONE);
    }

    /**
     * @return The cancel button
     */
    @Override
    public Button getCancelButton() {
        return this.cancelButton;
    }

    /**
     * @return The view used to display the fingerprint icon
     */
    @Override
    public ImageView getFingerprintImageView() {
        return this.fingerprintImageView;
    }

    /**
     * @return The TextView used to display the message
     */
    @Override
    public TextView getMessageTextView() {
        return this.messageTextView;
    }

    /**
     * @return The OK button
     */
    @Override
    public Button getOKButton() {
        return this.okButton;
    }

    /**
     * @return PasscodeEditText
     */
    @Override
    public EditText getPasscodeEditText() {
        return this.passcodeEditText;
    }

    /**
     * @return The shutdown button
     */
    @Override
    public Button getShutdownButton() {
        return this.shutdownButton;
    }
}
