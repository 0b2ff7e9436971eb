/*
 * Shows a sensitivity range for a USB proximity sensor, with the range appended to the title and
 * an icon plus summary that reflect presence status. The range lives in an ObservableInt exposed
 * through static hooks for two-way binding; each change retitles the item and, if a device is
 * open, restarts it with the new range. A click opens a dialog with a 0–124 slider, a live readout
 * of the slider value and a distance line refreshed on the handler every POLL_INTERVAL ms. OK
 * copies the slider into range, and dismissal stops the polling. startSensor opens the device; its
 * callbacks, posted to the handler, switch the icon between grey, red and green, and updateSummary
 * maps that icon to status text.
 */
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
import com.cyroria.kioware.client.mobile.app.Utils;
import com.cyroria.kioware.client.mobile.app.databinding.ProximitySensorDialogBinding;
import com.cyroria.kioware.client.mobile.deviceSupport.USBOpenListener;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.ProxSonar.ProxSonarDevice;
import com.cyroria.kioware.client.mobile.deviceSupport.devices.ProxSonar.ProxSonarWithinRangeListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Preference for the USB proximity sensor's sensitivity range, with a presence indicator icon
 */
public class ProxSonarPreference extends KWPreference {
  /**
   * Takes the success flag reported by the device's open callback.
   */
  private boolean opened = false;
  /**
   * Non-null from startSensor until stopSensor; the click handler and the range callback use it as
   * the "sensor running" flag.
   */
  private ProxSonarDevice proxSonarDevice;

  /**
   * Base title from the KWPreference title attribute; the range callback appends ": <range>" to
   * it.
   */
  private String defTitle = "";

  /**
   * These drawable ids also serve as the status states that updateSummary compares mCurrentIcon
   * against.
   */
  private final int RED_ICON = R.drawable.aud_notsogood,
                  GREEN_ICON = R.drawable.aud_ok,
                  GREY_ICON = R.drawable.aud_disabled;
  /**
   * getAndSet returns the previous state in one step, which lets updateIndicatorIcon skip work
   * when nothing changed. It starts grey, matching the icon set in init.
   */
  private AtomicInteger mCurrentIcon = new AtomicInteger(GREY_ICON);

  private static final String IS_DIALOG_SHOWING = "isDialogShowing";
  private static final String DIALOG_VALUE = "dialogValue";

  public ObservableInt range = new ObservableInt(0);

  private ProximitySensorDialogBinding dialogBinding;

  /**
   * Created with no Looper argument, so it runs posted work on the thread that constructed the
   * preference; device callbacks and polling reach the views through it.
   */
  private Handler handler = new Handler();

  /**
   * Delay in milliseconds between reschedules of pollSensorValue.
   */
  private static final int POLL_INTERVAL = 500;

  public ProxSonarPreference(Context context) {
    super(context);
    init();
  }

  public ProxSonarPreference(Context context, AttributeSet attrs) {
    super(context, attrs);

    // The title comes from the KWPreference styleable and the range from the ProxSonarPreference
    // styleable; a missing range attribute gives 0.
    TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.KWPreference, 0, 0);
    TypedArray sonarAttributes = context.obtainStyledAttributes(attrs, R.styleable.ProxSonarPreference, 0, 0);

    try {
      String title = attributes.getString(R.styleable.KWPreference_title);
      this.defTitle = (title != null ? title : "");

      this.range.set(sonarAttributes.getInt(R.styleable.ProxSonarPreference_range, 0));
    } finally {
      attributes.recycle();
      sonarAttributes.recycle();
    }

    init();
  }

  /**
   * Initialize the settings item etc....
   */
  private void init() {
    icon.set(getContext().getResources().getDrawable(R.drawable.aud_disabled));
    binding.icon.setVisibility(View.VISIBLE);

    // Runs on every range change, whether it comes from the dialog's OK, setSensitivity or the
    // notifyChange in init; for example, title "Range" with range 40 becomes "Range: 40".
    this.range.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int opId) {
        ProxSonarPreference.this.title.set(defTitle + ": " + range.get());
        
        // if detecting, restart the sensor with the new range
        if (proxSonarDevice != null) {
          // A restart is needed because the range reaches the device only when startSensor
          // registers the within-range listener.
          stopSensor();
          startSensor();
        }
      }
    });

    // set the current range immediately
    range.notifyChange();
  }

  /**
   * Each call adds one more callback that fires the InverseBindingListener on every range change.
   */
  public static void setListener(ProxSonarPreference preference, InverseBindingListener listener) {
    preference.range.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        listener.onChange();
      }
    });
  }

  static public void setSensitivity(ProxSonarPreference preference, int value) {
    preference.range.set(value);
  }

  static public int getSensitivity(ProxSonarPreference preference) {
    return preference.range.get();
  }

  /**
   * The range is committed only on OK; Cancel leaves range unchanged, even though the sensor may
   * already be running with the slider value.
   */
  private DialogInterface.OnClickListener onDialogClick = new DialogInterface.OnClickListener() {
    @Override
    public void onClick(DialogInterface dialog, int which) {
      ProxSonarPreference.this.range.set(dialogBinding.sensitivitySlider.getProgress());
    }
  };

  /**
   * Stops the polling loop only; the sensor stays open until stopSensor is called.
   */
  private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener() {
    @Override
    public void onDismiss(DialogInterface dialog) {
      handler.removeCallbacks(ProxSonarPreference.this.pollSensorValue);

      dialogBinding = null;
    }
  };

  /**
   * Reschedules itself every POLL_INTERVAL until dismissal removes it. If the device is null it
   * returns without rescheduling, which ends the loop. The "{0}" in the string resource is
   * replaced with the last distance read.
   */
  private Runnable pollSensorValue = new Runnable() {
    @Override
    public void run() {
      if (proxSonarDevice == null) {
        return;
      }

      String value = ProxSonarPreference.this.getResources().getString(R.string.ct_attract_proxsensor_currentvalue).replace("{0}", String.valueOf(proxSonarDevice.getLastReadDistance()));
      dialogBinding.currentValue.setText(value);
      
      handler.postDelayed(this, POLL_INTERVAL);
    }
  };

  @Override
  protected void onPreferenceClick(View view) {
    dialogBinding = (ProximitySensorDialogBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.proximity_sensor_dialog, null, false);
    
    dialogBinding.message.setText(summary.get());
    // The slider spans 0 to 124.
    int max = Math.round(124.0F);
    dialogBinding.sensitivitySlider.setMax(max);
    dialogBinding.sensitivitySlider.setProgress(range.get());

    // start sensor if not already running; after setProgress, as startSensor reads the slider
    if (proxSonarDevice == null) {
      startSensor();
    }

    // The readout starts at range, and the listener below keeps it in step with the slider
    // afterwards, including the programmatic setProgress made during restore.
    dialogBinding.sensitivityReadout.setText(Integer.toString(range.get()));
    dialogBinding.sensitivitySlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        dialogBinding.sensitivityReadout.setText(Integer.toString(progress));
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {}
      @Override public void onStopTrackingTouch(SeekBar seekBar) {}
    });

    // Posted right away, so the first distance line is written before the dialog is shown.
    handler.post(pollSensorValue);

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
  protected void onRestoreInstanceState(Bundle state) {
    boolean isDialogShowing = state.getBoolean(IS_DIALOG_SHOWING, false);
    if (isDialogShowing) {
      // Rebuilds through the click path, which creates dialogBinding and may start the sensor,
      // then moves the slider to the saved value; onProgressChanged refreshes the readout.
      this.onPreferenceClick(this);
      dialogBinding.sensitivitySlider.setProgress(state.getInt(DIALOG_VALUE, 0));
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle state) {
    boolean isDialogShowing = dialogBinding != null;
    state.putBoolean(IS_DIALOG_SHOWING, isDialogShowing);

    if (isDialogShowing) {
      state.putInt(DIALOG_VALUE, dialogBinding.sensitivitySlider.getProgress());
    }
  }

  /**
   * Start up the proximity sensor and set the indicator icon as appropriate
   */
  public void startSensor() {
    // The early return keeps a second device from being opened while one is already held.
    if (proxSonarDevice != null) {
      // already open
      return;
    }

    proxSonarDevice = new ProxSonarDevice(getContext());
    // The open result arrives through a callback, so icon changes are posted to the handler and
    // applied on its thread.
    proxSonarDevice.open(new USBOpenListener() {
      @Override
      public void onOpen(boolean success) {
        // Failure shows grey and logs an error. Success shows red ("not present") until the
        // within-range callback reports otherwise.
        if (!success) {
          handler.post(new Runnable() {
            @Override
            public void run() {
              updateIndicatorIcon(GREY_ICON);
            }
          });
          Utils.LogErr("Failed to open ProxSonar.");
        }

        opened = success;

        if (opened) {
          handler.post(new Runnable() {
            @Override
            public void run() {
              updateIndicatorIcon(RED_ICON);
            }
          });
        }
      }
    });

    // The threshold is the slider value while the dialog is open, so an unconfirmed slider
    // position is used; otherwise it is range.
    proxSonarDevice.setWithinRangeListener(new ProxSonarWithinRangeListener() {
      @Override
      public void onWithinRange(boolean isWithinRange) {
        handler.post(new Runnable() {
          @Override
          public void run() {
            if (isWithinRange) {
              updateIndicatorIcon(GREEN_ICON);
            } else {
              updateIndicatorIcon(RED_ICON);
            }
          }
        });
      }
    }, (this.dialogBinding != null)? this.dialogBinding.sensitivitySlider.getProgress() : this.range.get());
  }

  /**
   * Stop the proximity sensor and set the indicator icon as appropriate
   */
  public void stopSensor() {
    // Clearing the field ends the polling loop on its next run and lets a later click start the
    // sensor again. The grey icon is set directly rather than through updateIndicatorIcon.
    if (proxSonarDevice != null) {
      proxSonarDevice.close();
    }
    proxSonarDevice = null;
    icon.set(getResources().getDrawable(R.drawable.aud_disabled));
  }

  /**
   * Set the appropriate indicator icon image and the summary text
   * @param newIcon - a GREY_ICON, RED_ICON, or GREEN_ICON
   */
  private void updateIndicatorIcon(int newIcon) {
    // The drawable and summary are refreshed only when the state actually changes, so repeated
    // red-to-red reports do nothing.
    int prev = mCurrentIcon.getAndSet(newIcon);
    if (prev != newIcon) {
      icon.set(getResources().getDrawable(newIcon));
      updateSummary();
    }
  }

  private void updateSummary() {
    Context context = getContext();
    // Red maps to "not present", green to "present", and anything else, including grey, to
    // "unknown".
    String status = (mCurrentIcon.get() == RED_ICON) ? context.getResources().getString(R.string.ct_user_presence_status_notpresent) :
                    (mCurrentIcon.get() == GREEN_ICON) ? context.getResources().getString(R.string.ct_user_presence_status_present) :
                    context.getResources().getString(R.string.ct_user_presence_status_unknown);
    // The status text replaces "{0}" in the summary template before it is handed to
    // KWPreference.setSummary.
    String summary = context.getResources().getString(R.string.ct_user_presence_larcousb_status_summary).replace("{0}", status);
    KWPreference.setSummary(this, summary);
  }
}
