/*
 * Derives user presence from the device proximity sensor by polling its latest reading on a
 * private background thread. Sensor events and the poll both run on that thread: onSensorChanged
 * only stores the reading, while tmrPoll runs every 333 ms, compares the reading with the
 * threshold and debounces it. Confirmed changes are posted to the main thread, where the base
 * class updates the wake lock and listeners. Every init and every destroy first tears down the
 * previous thread, handler and sensor registration.
 */
package com.cyroria.kioware.client.mobile.app.devices;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.cyroria.kioware.client.mobile.app.config.ui.models.KWCSettings;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ProximitySensor extends UserPresenceDeviceBase implements SensorEventListener {
    private final int POLLINTERVAL = 333;
    private final AtomicBoolean mIsEnabled = new AtomicBoolean(false);
    /**
     * Set by the first sensor event after init; until then isEnabled is false and the poll does
     * nothing.
     */
    private final AtomicBoolean mDataRecieved = new AtomicBoolean(false);
    /**
     * False until the first presence report after init, so the first settled state is reported
     * even when it matches mUserPresentActual.
     */
    private final AtomicBoolean mEventFired = new AtomicBoolean(false);

    /**
     * State seen by the previous poll; a change is confirmed only when two polls in a row agree.
     */
    private final AtomicBoolean mUserPresentBuffer = new AtomicBoolean(false);
    private final AtomicBoolean mUserPresentActual = new AtomicBoolean(false);
    /**
     * Threshold set by init: readings at or below it count as near.
     */
    private final AtomicReference<Float> mProximityRange = new AtomicReference<>(0f);

    private Context mContext;
    private Handler mMainThreadHandler, mBackgroundHandler;
    private SensorManager mSensorManager;
    private Sensor mProxSensor;
    private HandlerThread mBackgroundThread;

    private final AtomicReference<Float> mProximityMax = new AtomicReference<>(0f);
    private final AtomicReference<Float> mLastProximityValue = new AtomicReference<>(0f);

    @Override
    public UserPresenceDeviceTypes getDeviceType() {
        return UserPresenceDeviceTypes.AndroidProximitySensor;
    }

    public float getRawSensorValue() {
        return mLastProximityValue.get();
    }

    public float getSensorMaxValue() {
        return mProximityMax.get();
    }

    @Override
    public boolean getUserPresent() {
        return mUserPresentActual.get();
    }

    /**
     * Tears down first, so null settings leave the sensor disabled; otherwise the configured
     * sensitivity becomes the threshold.
     */
    @Override
    public void init(Context context, KWCSettings settings) {
        onDestroy();

        if (settings == null) {
            return;
        }

        this.init(context, settings.getProximitySensitivity());
    }

    @Override
    public boolean isEnabled() {
        return mIsEnabled.get() && mDataRecieved.get();
    }

    /**
     * Clearing mIsEnabled first stops a running poll from rescheduling itself in its finally
     * block; the background thread is quit only after its pending callbacks are removed.
     */
    @Override
    protected void onDestroy() {
        mIsEnabled.set(false);

        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }

        mProxSensor = null;

        if (mMainThreadHandler != null) {
            mMainThreadHandler.removeCallbacksAndMessages(null);
            mMainThreadHandler = null;
        }

        if (mBackgroundHandler != null) {
            mBackgroundHandler.removeCallbacks(tmrPoll);
            mBackgroundHandler.removeCallbacksAndMessages(null);
            mBackgroundHandler = null;
        }

        if (mBackgroundThread != null) {
            try {
                mBackgroundThread.quit();
            } catch (Throwable t) {
                // ignore
            }

            mBackgroundThread = null;
        }

        mContext = null;
    }

    /**
     * Example with threshold 3: two polls reading 0 fire true on the second, 333 ms after the
     * first; one far reading then only flips the buffer, and a second far reading fires false. On
     * a fresh instance, a far first poll fires false at once because the buffer starts false and
     * no event has fired.
     */
    private final Runnable tmrPoll = new Runnable() {
        @Override
        public void run() {
            try {
                if (!isEnabled()) {
                    return;
                }

                if (mLastProximityValue.get() <= mProximityRange.get()) {
                    // Something is close; only act once the previous reading was close as well
                    if (mUserPresentBuffer.getAndSet(true)) {
                        // Fire only on a change of state, or if no event has fired yet
                        if (!mUserPresentActual.getAndSet(true) || !mEventFired.getAndSet(true)) {
                            onUserPresenceChanged(true);
                        }
                    }
                } else {
                    if (!mUserPresentBuffer.getAndSet(false)) {
                        if (mUserPresentActual.getAndSet(false) || !mEventFired.getAndSet(true)) {
                            onUserPresenceChanged(false);
                        }
                    }
                }
            } finally {
                // Reschedules even when the poll returned early for lack of data, so polling keeps
                // running until onDestroy clears mIsEnabled.
                if (mIsEnabled.get()) {
                    mBackgroundHandler.postDelayed(this, POLLINTERVAL);
                }
            }
        }
    };

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        //Ignored
    }

    /**
     * Runs on the background thread given at registration; it only records the first value, the
     * distance, and marks data as received.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_PROXIMITY) {
            return;
        }

        float value = event.values[0];
        mLastProximityValue.set(value);

        mDataRecieved.set(true);
    }

    /**
     * Drops the report unless the sensor is enabled with data, then moves it to the main thread,
     * where the base class acquires or releases the wake lock and posts to listeners.
     */
    @Override
    protected void onUserPresenceChanged(final boolean userPresent) {
        if (!isEnabled()) {
            return;
        }

        mMainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                ProximitySensor.super.onUserPresenceChanged(userPresent);
            }
        });
    }

    public void init(Context context, float sensitivity) {
        this.init(context, sensitivity, 0f);
    }

    /**
     * initialValue seeds the stored reading, but the poll ignores it until a sensor event arrives.
     * A sensitivity of zero or less, a null context, or a missing sensor service or proximity
     * sensor leaves the device disabled.
     */
    public void init(Context context, float sensitivity, float initialValue) {
        onDestroy();
        if (sensitivity <= 0) {
            return;
        }

        mContext = context;

        if (mContext == null) { // sanity check
            return;
        }

        mMainThreadHandler = new Handler(Looper.getMainLooper());

        mBackgroundThread = new HandlerThread(UUID.randomUUID().toString());
        mBackgroundThread.start();

        Looper backgroundThreadLooper = mBackgroundThread.getLooper();
        mBackgroundHandler = new Handler(backgroundThreadLooper);

        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        if (mSensorManager == null) {
            return;
        }

        mProxSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

        if (mProxSensor == null) {
            return;
        }

        float maxRange = mProxSensor.getMaximumRange();
        // The threshold is capped just below the sensor's maximum range; with max 5 and
        // sensitivity 8 it falls just under 5, so a far reading at max still counts as far.
        float compSensitivity = Math.min(Math.nextAfter(maxRange, Double.NEGATIVE_INFINITY), sensitivity);

        mLastProximityValue.set(initialValue);
        mDataRecieved.set(false);
        mEventFired.set(false);
        // With a maximum range of 0 the cap is the smallest negative float, so compSensitivity is
        // negative and everything is torn down, just as when registration fails.
        if (compSensitivity <= 0 || !mSensorManager.registerListener(this, mProxSensor, SensorManager.SENSOR_DELAY_NORMAL, mBackgroundHandler)) {
            onDestroy();
            return;
        }

        mProximityMax.set(maxRange);
        mProximityRange.set(compSensitivity);

        mIsEnabled.set(true);

        mBackgroundHandler.post(tmrPoll);
    }
}
