/*
 * A plain fragment that inflates a fixed layout resource and can save its whole root view as an
 * image file under the screenshot name rate.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroria.kioware.client.mobile.app.support.util.screenshot.IScreenshot;
import com.cyroria.kioware.client.mobile.app.support.util.screenshot.ScreenshotUtils;

import java.io.File;

public class RateFragment extends Fragment implements IScreenshot{


    @Override
    public String getScreenshotName() {
       return "rate";
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(2130903088,
                container, false);
    }

    @Override
    public boolean takeScreenshot(File writeDestination, int quality) {
        // Delegates with light grey (238, 238, 238) as the colour argument, matching
        // KWPreferenceFragment.
        return this.takeScreenshot(writeDestination, quality, Color.rgb(238, 238, 238));
    }

    @Override
    public boolean takeScreenshot(File writeDestination, int quality, int color) {
        boolean result = false;
        try {
            // The whole root view is captured rather than a list; a null destination returns false
            // before any capture.
            if (writeDestination == null)
                return false;
            else
                return ScreenshotUtils.screenshot(this.getView(), writeDestination, quality, color);
        } catch (Exception e) {
            // a failed screenshot is reported as false
        }

        return result;
    }

}
