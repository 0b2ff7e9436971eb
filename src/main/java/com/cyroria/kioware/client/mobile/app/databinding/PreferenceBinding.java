/*
 * Holds the views of the preference row layout and three observable values (summary, checked,
 * title) that a subclass pushes into those views. The row's icon, add, edit and text buttons,
 * right arrow, switch, progress bar, item list and root container are kept as final fields. The
 * setters are abstract, and each getter returns the field its setter stored. The static inflate
 * and bind overloads tie the binding to AppResources.layout.preference and leave creation to
 * ViewDataBinding.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;

public abstract class PreferenceBinding extends ViewDataBinding {
  public final ImageView addButton;

  public final ImageView editButton;

  public final ImageView icon;

  public final LinearLayout listItems;

  public final SwitchCompat prefSwitch;

  public final ProgressBar progressBar;

  public final ImageView rightArrow;

  public final Button textButton;

  public final LinearLayout thisPref;

  /**
   * Set only by the subclass setters, so each getter returns null until its setter has run.
   */
  protected ObservableField mSummary;

  protected ObservableBoolean mChecked;

  protected ObservableField mTitle;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to track;
   * PreferenceBindingImpl passes 3, one for each of summary, checked and title.
   */
  protected PreferenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView addButton, ImageView editButton, ImageView icon, LinearLayout listItems,
      SwitchCompat prefSwitch, ProgressBar progressBar, ImageView rightArrow, Button textButton,
      LinearLayout thisPref) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.editButton = editButton;
    this.icon = icon;
    this.listItems = listItems;
    this.prefSwitch = prefSwitch;
    this.progressBar = progressBar;
    this.rightArrow = rightArrow;
    this.textButton = textButton;
    this.thisPref = thisPref;
  }

  /**
   * An implementation must store the value in mSummary, because getSummary reads only that field;
   * the same holds for checked and title below.
   */
  public abstract void setSummary(ObservableField summary);

  public ObservableField getSummary() {
    return mSummary;
  }

  public abstract void setChecked(ObservableBoolean checked);

  public ObservableBoolean getChecked() {
    return mChecked;
  }

  public abstract void setTitle(ObservableField title);

  public ObservableField getTitle() {
    return mTitle;
  }

  /**
   * The result of getDefaultComponent is discarded, and the call goes on with a null component.
   */
  public static PreferenceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * inflateInternal inflates AppResources.layout.preference under root, attaching it only when
   * attachToRoot is true, and returns the binding for the new views.
   */
  @Deprecated
  public static PreferenceBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<PreferenceBinding>inflateInternal(inflater, AppResources.layout.preference, root, attachToRoot, component);
  }

  /**
   * With no parent, the inflated row is not attached to anything.
   */
  public static PreferenceBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static PreferenceBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<PreferenceBinding>inflateInternal(inflater, AppResources.layout.preference, null, false, component);
  }

  /**
   * The view must be the root of a view inflated from the preference layout, because bind looks it
   * up by that layout id.
   */
  public static PreferenceBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PreferenceBinding bind(View view, Object component) {
    return (PreferenceBinding)bind(component, view, AppResources.layout.preference);
  }
}
