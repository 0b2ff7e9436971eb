/*
 * A preference row that shows the base layout's text button. init makes the button visible, and
 * the setters pass caption, caps, enabled state, click listener and progress-bar visibility
 * through to the bound views.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A preference that is rendered as a button
 */
public class KWButtonPreference extends KWPreference
{
    //region Constructor
    @SuppressWarnings("unused")
    public KWButtonPreference(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    @SuppressWarnings("unused")
    public KWButtonPreference(Context context)
    {
        super(context);
        init();
    }

    /**
     * Both constructors call this after super returns, so every instance shows the button
     * regardless of how it was created.
     */
    private void init()
    {
        binding.textButton.setVisibility(View.VISIBLE);
    }
    //endregion

    //region Control Operation
    @SuppressWarnings("unused")
    public void setButtonAllCaps(boolean isAllCaps)
    {
        binding.textButton.setAllCaps(isAllCaps);
    }

    @SuppressWarnings("unused")
    public void setButtonEnabled(boolean isEnabled)
    {
        binding.textButton.setEnabled(isEnabled);
    }

    @SuppressWarnings("unused")
    public void setButtonText(String btnTxt)
    {
        binding.textButton.setText(btnTxt);
    }

    @SuppressWarnings("unused")
    public void setOnButtonClickListener(View.OnClickListener listener)
    {
        binding.textButton.setOnClickListener(listener);
    }

    @SuppressWarnings("unused")
    public void setProgressVisible(boolean isProgressVisible)
    {
        // GONE rather than INVISIBLE, so a hidden progress bar takes up no layout space.
        binding.progressBar.setVisibility(isProgressVisible? View.VISIBLE :View.GONE );
    }
    //endregion
}
