/*
 * Holds per-participant display state for a call: the uid, mute flag, video size and either a
 * caller-supplied SurfaceView or a placeholder. getView returns the surface when one has been set
 * and otherwise a lazily built black frame holding a no-video icon. The border and padding setters
 * build that placeholder on first use, so they can be called before or after getView.
 */
package com.cyroria.kioware.client.mobile.app.KioCall;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.Utils;

class AgoraUserData
{
    private final Context mContext;
    /**
     * Outer frame of the placeholder; its background shows around the image as a border once
     * padding is applied.
     */
    private FrameLayout mNoVideoLayout;
    private ImageView mNoVideoView;
    private SurfaceView mSurfaceView;

    /**
     * Starts true, so a participant counts as muted until something clears it.
     */
    public boolean muted = true;
    public final int uid;
    public Utils.Size videoSize;
    public boolean swapWidthAndHeight = false;

    public AgoraUserData(Context context, int uid)
    {
        mContext = context;
        this.uid = uid;
        // Starts as 0 by 0 until a real size is known.
        this.videoSize = new Utils.Size(0, 0);
    }

    /**
     * Builds the image view and frame only once and reuses them after that, so every call returns
     * the same frame instance.
     */
    private FrameLayout getNoVideo()
    {
        if (mNoVideoView == null)
        {
            mNoVideoView = new ImageView(mContext);
            mNoVideoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mNoVideoView.setBackgroundColor(Color.BLACK);

            VectorDrawableCompat drawable = VectorDrawableCompat.create(mContext.getResources(), AppResources.drawable.ic_novideo, null);
            mNoVideoView.setImageDrawable(drawable);
        }

        if (mNoVideoLayout == null)
        {
            mNoVideoLayout = new FrameLayout(mContext);
            mNoVideoLayout.addView(mNoVideoView);
            mNoVideoLayout.setPadding(0, 0, 0, 0);
            mNoVideoLayout.setBackgroundColor(Color.BLACK);
        }

        return mNoVideoLayout;
    }

    public SurfaceView getSurfaceView()
    {
        return mSurfaceView;
    }

    /**
     * Setting the surface back to null makes this fall back to the placeholder frame.
     */
    public View getView()
    {
        if (mSurfaceView != null)
        {
            return mSurfaceView;
        }
        else
        {
            return getNoVideo();
        }
    }

    /**
     * Calls getNoVideo first so mNoVideoLayout exists before it is dereferenced; for example,
     * width 4 with red gives a 4-pixel red frame around the black image.
     */
    public void setNoVideoBorder(int color, int width)
    {
        getNoVideo();
        mNoVideoLayout.setBackgroundColor(color);
        mNoVideoLayout.setPadding(width, width, width, width);
    }

    public void setNoVideoPadding(int left, int top, int right, int bottom)
    {
        // Padding goes on the inner image view, shrinking the icon inside its black background,
        // unlike the border setter which pads the outer frame.
        getNoVideo();
        mNoVideoView.setPadding(left, top, right, bottom);
    }

    public void setSurfaceView(SurfaceView view)
    {
        mSurfaceView = view;
    }
}
