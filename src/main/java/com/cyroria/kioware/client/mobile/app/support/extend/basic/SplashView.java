/*
 * Splash content for the boot overlay that inflates the splash_view layout into this
 * RelativeLayout and fills in its version label.
 */
package com.cyroria.kioware.client.mobile.app.support.extend.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyroria.kioware.client.mobile.app.support.R;

/**
 * A simple view showing the KioWare boot overlay window.
 */
public class SplashView extends RelativeLayout {

    public SplashView(Context context) {
        super(context);
        // Each constructor runs init, so views built in code and from XML both get the layout.
        init(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.splash_view, this);

        // The label text is fixed in code and does not follow the installed app version.
        String version = "Version: 1.0";
        // If the layout has no exit_version view, setText below throws during construction.
        final TextView exitVersion = (TextView) this.findViewById(R.id.exit_version);
        exitVersion.setText(version);
    }
}
