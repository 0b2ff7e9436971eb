/*
 * Holds a duration as separate day, hour and minute counts in observable ints, which drive both
 * the summary line and data binding. The static getters, setters and listener adapters let two-way
 * binding read and write each value and be told about every change. A click opens a dialog of
 * three number pickers seeded from the current values, and only the OK button copies the pickers
 * back. Whether the dialog is open, and its picker values, are saved to and read from the
 * instance-state bundle so it can reappear after recreation.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.databinding.DurationDialogBinding;

public class DurationPreference extends KWPreference
{
  private static final String DIALOG_DAYS = "dialogDays";
  private static final String DIALOG_HOURS = "dialogHours";
  private static final String DIALOG_MINUTES = "dialogMinutes";
  private static final String IS_DIALOG_SHOWING = "isDialogShowing";

  /**
   * A change to any of these fires the summary callback and every listener added through the
   * set*Listener methods.
   */
  private ObservableInt days = new ObservableInt(0);
  private ObservableInt hours = new ObservableInt(0);
  private ObservableInt minutes = new ObservableInt(0);

  /**
   * Set in onPreferenceClick and cleared on dismiss, so it is non-null only while the dialog is
   * up; onSaveInstanceState relies on this.
   */
  private DurationDialogBinding dialogBinding;

  public DurationPreference(Context context)
  {
    super(context);

    init();
  }

  public DurationPreference(Context context, AttributeSet attrs)
  {
    super(context, attrs);


    // Reads initial values from XML attributes, each defaulting to 0. They are set before init
    // registers the callbacks, so these assignments fire nothing.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DurationPreference, 0, 0);
    try
    {
      days.set(a.getInt(R.styleable.DurationPreference_days, 0));
      hours.set(a.getInt(R.styleable.DurationPreference_hours, 0));
      minutes.set(a.getInt(R.styleable.DurationPreference_minutes, 0));
    }
    finally
    {
      a.recycle();
    }

    init();
  }

  /**
   * These static accessors take the instance as their first argument, the form that data-binding
   * adapters use.
   */
  public static int getDays(DurationPreference instance)
  {
    return instance.days.get();
  }

  public static int getHours(DurationPreference instance)
  {
    return instance.hours.get();
  }

  public static int getMinutes(DurationPreference instance)
  {
    return instance.minutes.get();
  }

  private void init()
  {
    // Rebuilds the whole summary from all three values, whichever one changed. For example, 1, 2
    // and 30 give "1 <day text>  2 <hour text>  30 <minute text>", with two spaces between the
    // groups.
    Observable.OnPropertyChangedCallback callback = new Observable.OnPropertyChangedCallback()
    {
      @Override
      public void onPropertyChanged(Observable observable, int i)
      {
        summary.set(days.get() + " " + getContext().getString(AppResources.string.dayss) + "  " +
            hours.get() + " " + getContext().getString(AppResources.string.hourss) + "  " +
            minutes.get() + " " + getContext().getString(AppResources.string.minutess));
      }
    };
    days.addOnPropertyChangedCallback(callback);
    hours.addOnPropertyChangedCallback(callback);
    minutes.addOnPropertyChangedCallback(callback);

    // Fires the callback once, so the summary shows the initial values before any change happens.
    days.notifyChange();
  }

  public static void setDays(DurationPreference instance, int days)
  {
    instance.days.set(days);
  }

  public static void setDaysListener(final DurationPreference instance, final InverseBindingListener listener) {
    // ObservableInt notifies only when the value actually changes, so setting the same value does
    // not call the listener.
    instance.days.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        listener.onChange();
      }
    });
  }

  public static void setHours(DurationPreference instance, int hours)
  {
    instance.hours.set(hours);
  }

  public static void setHoursListener(final DurationPreference instance, final InverseBindingListener listener) {
    instance.hours.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        listener.onChange();
      }
    });
  }

  public static void setMinutes(DurationPreference instance, int minutes)
  {
    instance.minutes.set(minutes);
  }

  public static void setMinutesListener(final DurationPreference instance, final InverseBindingListener listener) {
    instance.minutes.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        listener.onChange();
      }
    });
  }

  private DialogInterface.OnClickListener onDialogClick = new DialogInterface.OnClickListener()
  {
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
      // Each field that changed fires the summary callback and the binding listeners.
      days.set(dialogBinding.daysPicker.getValue());
      hours.set(dialogBinding.hoursPicker.getValue());
      minutes.set(dialogBinding.minutesPicker.getValue());
    }
  };

  private DialogInterface.OnDismissListener onDialogDismiss = new DialogInterface.OnDismissListener()
  {
    @Override
    public void onDismiss(DialogInterface dialog)
    {
      // This also runs after cancel, so either way the preference counts as having no open dialog.
      dialogBinding = null;
    }
  };

  @Override
  protected void onPreferenceClick(View view)
  {
    // Inflated without a parent because the dialog takes the view through setView.
    dialogBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), AppResources.layout.duration_dialog,
        null, false);

    // The bounds are set before setValue, so the stored value is applied within the picker's
    // range.
    dialogBinding.daysPicker.setMinValue(0);
    dialogBinding.daysPicker.setMaxValue(365);
    dialogBinding.daysPicker.setValue(days.get());

    dialogBinding.hoursPicker.setMinValue(0);
    dialogBinding.hoursPicker.setMaxValue(24);
    dialogBinding.hoursPicker.setValue(hours.get());

    dialogBinding.minutesPicker.setMinValue(0);
    dialogBinding.minutesPicker.setMaxValue(60);
    dialogBinding.minutesPicker.setValue(minutes.get());

    new AlertDialog.Builder(getContext())
        .setTitle((CharSequence) title.get())
        .setView(dialogBinding.getRoot())
        .setPositiveButton(android.R.string.ok, onDialogClick)
        .setNegativeButton(android.R.string.cancel, null)
        .setOnDismissListener(onDialogDismiss)
        .show();

    super.onPreferenceClick(view);
  }

  @Override
  protected void onRestoreInstanceState(Bundle state)
  {
    // Reopens the dialog through onPreferenceClick, which seeds the pickers from the fields, and
    // then overwrites them with the unconfirmed picker values that were saved. Missing keys fall
    // back to 0.
    if (state.getBoolean(IS_DIALOG_SHOWING, false))
    {
      onPreferenceClick(binding.getRoot());

      dialogBinding.daysPicker.setValue(state.getInt(DIALOG_DAYS, 0));
      dialogBinding.hoursPicker.setValue(state.getInt(DIALOG_HOURS, 0));
      dialogBinding.minutesPicker.setValue(state.getInt(DIALOG_MINUTES, 0));
    }
  }

  @Override
  protected void onSaveInstanceState(Bundle state)
  {
    // The flag comes from whether dialogBinding is set, so a dismissed dialog is not restored.
    state.putBoolean(IS_DIALOG_SHOWING, dialogBinding != null);

    if (dialogBinding != null)
    {
      state.putInt(DIALOG_DAYS, dialogBinding.daysPicker.getValue());
      state.putInt(DIALOG_HOURS, dialogBinding.hoursPicker.getValue());
      state.putInt(DIALOG_MINUTES, dialogBinding.minutesPicker.getValue());
    }
  }
}
