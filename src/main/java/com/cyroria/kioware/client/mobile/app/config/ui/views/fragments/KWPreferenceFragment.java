/*
 * Common base for settings screens. Subclasses supply a title, summary, icon and screenshot name.
 * The base keeps the vertical scroll offset of the view with id scroll_view across state saves,
 * and captures that view as an image for IScreenshot. Screens without such a view skip the scroll
 * saving and restoring.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.support.util.screenshot.IScreenshot;
import com.cyroria.kioware.client.mobile.app.support.util.screenshot.ScreenshotUtils;

import java.io.File;

public abstract class KWPreferenceFragment extends Fragment implements IScreenshot
{
    private final static String SCROLL_POSITION = "scrollPosition";
    public abstract int getTitleRes();

    @Override
    public abstract String getScreenshotName();


    public abstract int getSummaryRes();

    public abstract int getIconRes();

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        if (getView() != null) {
            ScrollView v = getView().findViewById(R.id.scroll_view);
            if (v != null) {
                // Only scrollY is stored, under the key scrollPosition. Layouts without a
                // ScrollView of that id save nothing.
                savedInstanceState.putInt(SCROLL_POSITION, v.getScrollY());
            }
        }
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            ScrollView v = getView().findViewById(R.id.scroll_view);
            if (v != null) {
                // Defaults to 0, the top, when the bundle holds no saved offset.
                v.setScrollY(savedInstanceState.getInt(SCROLL_POSITION, 0));
            }
        }
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public boolean takeScreenshot(File destination, int desiredSize) {
        // Uses light grey, RGB 238, 238, 238, as the default background.
        return takeScreenshot(destination, desiredSize, Color.rgb(238, 238, 238));
    }

    @Override
    public boolean takeScreenshot(File destination, int desiredSize, int backgroundColor) {

        if (destination == null) {
            return false;
        }

        // Any exception, such as one from a missing view, makes the capture return false instead
        // of propagating.
        try {

            ScrollView v = (ScrollView)getView().findViewById(R.id.scroll_view);

            boolean success = ScreenshotUtils.screenshot(v, destination, desiredSize);
            return success;
        } catch (Exception e) {
        }
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent event)
    {
        return false;
    }
}
