/*
 * Concrete exit activity that gives its base class the basic ExitView and a timeout of 0.
 */
package com.cyroria.kioware.client.mobile.app.support.extend.basic;

import android.content.Context;

/**
 * An Activity that shows an ExitView.
 */
public class ExitActivity extends com.cyroria.kioware.client.mobile.app.support.extend.ExitActivity {

    @Override
    public ExitView getExitView(Context context) {
        return new ExitView(context);
    }

    @Override
    public int getTimeout() {
        return 0;
    }
}
