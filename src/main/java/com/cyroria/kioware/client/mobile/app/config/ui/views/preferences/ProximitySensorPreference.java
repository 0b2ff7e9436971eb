package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.databinding.ProximitySensorDialogBinding;
import com.cyroria.kioware.client.mobile.app.devices.IUserPresenceDevice;
import com.cyroria.kioware.client.mobile.app.devices.IUserPresenceListener;
import com.cyroria.kioware.client.mobile.app.devices.ProximitySensor;

/**
 * A pref that awaits a user presence device. A popup dialog is spawned to allow
 * tuning of the sensor's sensitivity... where zero is no sensitivity.
 */
public class ProximitySensorPreference extends KWPreference implements IUserPresenceListener
{
    /**
     * custom xml attribs
     */
    public ObservableInt sensitivity = new ObservableInt(0);


    /**
     * bundle keys for this preference
     */

    private static final String IS_DIALOG_SHOWING = "isDialogShowing";
    /**
     * Holds the slider position the dialog had when state was saved, so a re-shown dialog can
     * restore an edited but not yet confirmed value.
     */
    private static final String DIALOG_VALUE = "dialogValue";

    /**
     * default attribute values
     */
    private String defTitle = "";

    /**
     * interval for polling the sensor value
     */
    private static final int POLL_INTERVAL = 500; // ms


    /**
     * the user presence device or null if not in use
     */
    private ProximitySensor proximitySensor;


    /**
     * UI handler used for polling the sensor value
     */
    private Handler handler = new Handler();

    /**
     * dialog data
     */
    private ProximitySensorDialogBinding dialogBinding;
    /**
     * Only the OK button commits the slider position; cancel or dismiss leaves the sensitivity
     * unchanged.
     */
    private DialogInterface.OnClickListener onDialogClick = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick (DialogInterface dialog, int which)
        {
            sensitivity.set(dialogBinding.sensitivitySlider.getProgress());
        }
    };
    private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener()
    {
        @Override
        public void onDismiss (DialogInterface dialog)
        {
            // Stops the poll loop and clears the binding; onSaveInstanceState reads a null binding
            // as "dialog not showing".
            handler.removeCallbacks(pollSensorValue);
            dialogBinding = null;
        }
    };

    /**
     * binding accessors for the sensitivity
     */
    public static int getSensitivity (ProximitySensorPreference preference) {
        return preference.sensitivity.get();
    }
    public static void setSensitivity (ProximitySensorPreference preference, int sensitivity) {
        preference.sensitivity.set(sensitivity);
    }

    /**
     * notifies the binding listener when the sensitivity changes
     */
    public static void setListener (final ProximitySensorPreference preference, final InverseBindingListener listener) {
        // Each call adds another callback and none are removed, so every registered listener fires
        // on each sensitivity change.
        preference.sensitivity.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
        {
            @Override
            public void onPropertyChanged (Observable observable, int i) {
                listener.onChange();
            }
        });
    }

    private Runnable pollSensorValue = new Runnable()
    {
        @Override
        public void run () {
            // The sensor can be stopped while a poll is still queued; returning here also ends the
            // repeating loop.
            if (proximitySensor == null) {
                // sensor no longer running
                return;
            }

            // The readout shows the sensor's latest reading, rounded to the slider's units.
            String currentValue = getResources()
                .getString(R.string.ct_attract_proxsensor_currentvalue)
                .replace("{0}", String.valueOf(Math.round(proximitySensor.getRawSensorValue())));
            dialogBinding.currentValue.setText(currentValue);
            // Reschedules itself every 500 ms until the dismiss listener removes it or the sensor
            // is gone.
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    public ProximitySensorPreference (Context context) {
        super(context);
        init();
    }

    public ProximitySensorPreference (Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = context.getTheme().obtainStyledAttributes(attrs, R.styleable.KWPreference, 0, 0);
        TypedArray tr = context.obtainStyledAttributes(attrs, R.styleable.ProximitySensorPreference, 0, 0);

        try {
            // Falls back to an empty title so the label reads ": 5" rather than "null: 5".
            defTitle = t.getString(R.styleable.KWPreference_title) != null ? t.getString(R.styleable.KWPreference_title) : "";
            // Without the attribute the sensitivity is 0, which startSensor treats as disabled.
            sensitivity.set(tr.getInt(R.styleable.ProximitySensorPreference_sensitivity, 0));
        } finally {
            t.recycle();
            tr.recycle();
        }
        init();
    }

    private void init () {
        // show the disabled icon
    	icon.set(getContext().getResources().getDrawable(R.drawable.aud_disabled));
        binding.icon.setVisibility(View.VISIBLE);

        // setup the title and respond to any data changes to maintain the ui...
        sensitivity.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback()
        {
            @Override
            public void onPropertyChanged (Observable observable, int i) {
                // A sensitivity change restarts a running sensor so it picks up the new threshold;
                // a sensor that is not running stays off.
                title.set(defTitle + ": " + sensitivity.get());

                if (proximitySensor == null)  {
                    // not yet activated
                    return;
                }

                stopSensor();
                startSensor();
            }
        });

        // refresh the value now
        sensitivity.notifyChange();
    }

    @Override
    protected void onPreferenceClick (View view) {
        // Starts the sensor first because the slider maximum below is read from it, and
        // proximitySensor must not be null there.
        if (proximitySensor == null) {
            startSensor();
        }

        // display dialog for tuning
        dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.proximity_sensor_dialog, null, false);
        dialogBinding.message.setText(summary.get());
        // Rounds the sensor's float maximum to the slider's integer range, e.g. 5.0 gives 0 to 5.
        dialogBinding.sensitivitySlider.setMax(Math.round(proximitySensor.getSensorMaxValue()));
        dialogBinding.sensitivitySlider.setProgress(sensitivity.get());
        dialogBinding.sensitivityReadout.setText(Integer.toString((sensitivity.get())));
        dialogBinding.sensitivitySlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged (SeekBar seekBar, int progress, boolean fromUser) {
               dialogBinding.sensitivityReadout.setText(Integer.toString((progress)));
            }
            @Override
            public void onStartTrackingTouch (SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch (SeekBar seekBar) {}
        });


        // start polling the value into the dialog
        handler.post(pollSensorValue);


        // show the dialog
        new AlertDialog.Builder(getContext())
            .setTitle(defTitle)
            .setView(dialogBinding.getRoot())
            .setPositiveButton(android.R.string.ok, onDialogClick)
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener(onDialogDismiss)
            .show();

        super.onPreferenceClick(view);
    }

    @Override
    protected void onRestoreInstanceState (Bundle in) {
        boolean isDialogShowing = in.getBoolean(IS_DIALOG_SHOWING, false);
        if (isDialogShowing)
        {
            // re-show the dialog
            onPreferenceClick(this);
            // Runs after onPreferenceClick has set the slider to the committed value, so the
            // unconfirmed slider value from the saved state wins.
            dialogBinding.sensitivitySlider.setProgress(in.getInt(DIALOG_VALUE, 0));
        }
    }
    @Override
    protected void onSaveInstanceState (Bundle out) {
        out.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);
        if (dialogBinding != null) {
            // save the dialog's data
            out.putInt(DIALOG_VALUE, dialogBinding.sensitivitySlider.getProgress());
        }
    }

    /**
     * called with the presence changes, display the appropriate icon in response
     */
    @Override
    public void onUserPresenceChanged (IUserPresenceDevice device, boolean isUserPresent) {
        // Zero sensitivity always shows the disabled icon, whatever the presence value is.
        icon.set(getContext().getResources().getDrawable(
            sensitivity.get() == 0 ? R.drawable.aud_disabled :
                (isUserPresent ? R.drawable.aud_ok : R.drawable.aud_notsogood)));
    }

    /**
     * activates the proximity device with our current sensitivity for it's threshold
     */
    public void startSensor () {
        if (proximitySensor != null) {
            // already started
            return;
        }
        proximitySensor = new ProximitySensor();
        proximitySensor.addUserPresenceListener(this);
        // A sensitivity of 0 passes Float.MAX_VALUE as the threshold instead of 0.
        proximitySensor.init(
            getContext(), sensitivity.get() == 0 ? Float.MAX_VALUE : (float)sensitivity.get(),
            Float.MAX_VALUE);

        // cause our icon to update
        onUserPresenceChanged(proximitySensor, proximitySensor.getUserPresent());
    }

    /**
     * stops use of the user presence device
     */
    public void stopSensor ()
    {
        if (proximitySensor == null) {
            return;
        }

        // release and update our icon
        proximitySensor.destroy();
        proximitySensor = null;
    	// Resets to the disabled icon because no presence callbacks arrive after destroy.
    	icon.set(getResources().getDrawable(R.drawable.aud_disabled));
    }
}
