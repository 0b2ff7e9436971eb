/*
 * Implements a slider setting backed by the device's proximity sensor, whose row shows a green,
 * red or grey presence icon. startSensor initialises the sensor with the slider value, sets the
 * slider maximum from the sensor, and reports presence through onUserPresenceChanged. stopSensor
 * releases the sensor, and both hold the sensor object's lock. While the dialog is open, a
 * self-rescheduling runnable shows the raw sensor reading every 333 ms. Closing the dialog stops
 * this polling and restarts the sensor only if the value is above zero.
 */
package com.cyroria.kioware.client.mobile.app.config.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.devices.IUserPresenceDevice;
import com.cyroria.kioware.client.mobile.app.devices.IUserPresenceListener;
import com.cyroria.kioware.client.mobile.app.devices.ProximitySensor;
import com.cyroria.kioware.client.mobile.app.support.extend.KioWareApplication;

import java.util.concurrent.atomic.AtomicInteger;

public class ProximitySensorPreference extends SeekBarDialogPreference implements IUserPresenceListener {
    /**
     * The interval is in milliseconds, which gives about three readings per second.
     */
    private final int POLLINTERVAL = 333;
    private ProximitySensor mProxSensor;
    private ImageView mSensStatusImg;
    private TextView mSensValText;

    private final int RED_ICON = R.drawable.aud_notsogood;
    private final int GREEN_ICON = R.drawable.aud_ok;
    private final int GREY_ICON = R.drawable.aud_disabled;
    private AtomicInteger mCurrentIcon = new AtomicInteger(R.drawable.aud_disabled);
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public ProximitySensorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProxSensor = new ProximitySensor();
    }

    // Starts the sensor with the current range and registers for user presence changes.
    private void startSensor() {
        // Locking on the sensor keeps one start and one stop from interleaving.
        synchronized (mProxSensor) {
            mProxSensor.addUserPresenceListener(this);
            // The sensor is set up with the current slider value, and then the slider maximum
            // follows the sensor; for example, a reported maximum of 8.0 gives a maximum of 8.
            mProxSensor.init(KioWareApplication.getAppContext(), mValue, Float.MAX_VALUE);
            setMax(Math.round(mProxSensor.getSensorMaxValue()));
            // The present state is reported right away instead of waiting for the next change; a
            // disabled sensor shows grey.
            if (mProxSensor.isEnabled()) {
                onUserPresenceChanged(mProxSensor, mProxSensor.getUserPresent());
            } else {
                updateIndicatorIcon(GREY_ICON);
            }
        }
    }

    private void stopSensor() {
        synchronized (mProxSensor) {
            mProxSensor.destroy();
            updateIndicatorIcon(GREY_ICON);
        }
    }

    private void updateIndicatorIcon(int icon) {
        // The image changes only when the icon does, and the id is recorded even before the image
        // view exists so onCreateView shows it.
        if (mCurrentIcon.getAndSet(icon) != icon) {
            if (mSensStatusImg != null) {
                mSensStatusImg.setImageResource(icon);
            }
        }
    }

    @Override
    protected View onCreateDialogView() {
        View view = super.onCreateDialogView();

        mSensValText = new TextView(mContext);
        mSensValText.setGravity(Gravity.CENTER_HORIZONTAL);
        mSensValText.setTextSize(24);
        mSensValText.setId(R.id.proximitypref_sensorval);
        // Stays hidden until the poll finds the sensor enabled.
        mSensValText.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ((LinearLayout) view).addView(mSensValText, params);

        return view;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LinearLayout layout = (LinearLayout) super.onCreateView(parent);

        LinearLayout widgetLayout = (LinearLayout) layout.findViewById(android.R.id.widget_frame);
        widgetLayout.setVisibility(View.VISIBLE);
        widgetLayout.setPadding(widgetLayout.getPaddingLeft(), widgetLayout.getPaddingTop(),
                (int) (getContext().getResources().getDisplayMetrics().density *
                        (Build.VERSION.SDK_INT < 14 ? 8 : 5)), widgetLayout.getPaddingBottom());
        mSensStatusImg = new ImageView(mContext);
        mSensStatusImg.setImageResource(mCurrentIcon.get());
        widgetLayout.addView(mSensStatusImg);

        return layout;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Polling stops first, then the sensor restarts only for a value above zero, so 0 leaves
        // it off with a grey icon.
        mHandler.removeCallbacks(tmrPollSensor);
        stopSensor();
        if (mValue > 0) startSensor();
    }

    public void onFragmentStart() {
        if (mValue > 0) {
            startSensor();
        } else {
            updateIndicatorIcon(GREY_ICON);
        }
    }

    public void onFragmentStop() {
        // Always releases the sensor, whatever the value.
        stopSensor();
    }


    @Override
    public void onUserPresenceChanged(IUserPresenceDevice device, boolean present) {
        updateIndicatorIcon(present ? GREEN_ICON : RED_ICON);
    }

    /**
     * The finally block reschedules even on the early return or an exception, so polling runs
     * until onDialogClosed removes it.
     */
    private final Runnable tmrPollSensor = new Runnable() {
        @Override
        public void run() {
            try {
                if (mSensValText == null) return;

                if (!mProxSensor.isEnabled()) {
                    mSensValText.setVisibility(View.GONE);
                } else {
                    // For example, a raw reading of 4.6 rounds to 5 and replaces "{0}", followed
                    // by a space and the suffix when one is set.
                    int val = Math.round(mProxSensor.getRawSensorValue());
                    String txt = getContext().getString(R.string.ct_attract_proxsensor_currentvalue);
                    txt = txt.replace("{0}", (mSuffix == null)
                            ? String.valueOf(val)
                            : (String.valueOf(val) + " " + mSuffix));
                    mSensValText.setText(txt);
                    mSensValText.setVisibility(View.VISIBLE);
                }
            } finally {
                mHandler.postDelayed(tmrPollSensor, POLLINTERVAL);
            }
        }
    };

    @Override
    protected void showDialog(Bundle state) {
        super.showDialog(state);
        // The sensor starts here whatever the value, so a live reading shows while the value is
        // adjusted; then the first poll is queued.
        startSensor();
        mHandler.post(tmrPollSensor);
    }
}
