package com.cyroria.kiotouch;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the session's QR code, with the manual entry url and the session key and PIN below it.
 */
public class QRActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionCredentials credentials = getIntent().getParcelableExtra("com.cyroria.kiotouch.QRActivity.EXTRA_SESSION_CREDENTIALS");
        String qrUrl = getIntent().getStringExtra("com.cyroria.kiotouch.QRActivity.EXTRA_QR_URL");
        String manualEntryUrl = getIntent().getStringExtra("com.cyroria.kiotouch.QRActivity.EXTRA_MANUAL_ENTRY_URL");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        ImageView qr = new ImageView(this);
        qr.setImageDrawable(Utils.getQRCodeDrawable(this, qrUrl, 512, 512));
        layout.addView(qr);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText(manualEntryUrl + (credentials != null ? "\n" + credentials.sessionKey + "  " + credentials.sessionPin : ""));
        layout.addView(text);
        setContentView(layout);
    }
}
