/*
 * Binds the machine_substitution_variable_dialog layout: a ScrollView holding name and value text
 * fields, plus one layout variable of type MachineSpecificSubstitutionVariable. The concrete
 * subclass's setVariable stores the model in mVariable and schedules a rebind; getVariable returns
 * that field and is null until something is set. The static factories inflate or wrap views
 * through ViewDataBinding keyed by this layout id, and the overloads without a component call
 * DataBindingUtil.getDefaultComponent() and pass null.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.config.ui.models.MachineSpecificSubstitutionVariable;

public abstract class MachineSubstitutionVariableDialogBinding extends ViewDataBinding {
  public final EditText name;

  public final ScrollView scrollView;

  public final EditText value;

  /**
   * Shared with the subclass: its binding pass reads this model to fill the fields, and its text
   * listeners write edits back into it.
   */
  protected MachineSpecificSubstitutionVariable mVariable;

  protected MachineSubstitutionVariableDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditText name, ScrollView scrollView, EditText value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
    this.scrollView = scrollView;
    this.value = value;
  }

  /**
   * The implementation stores the model, raises a dirty bit and schedules a rebind so the fields
   * show its values.
   */
  public abstract void setVariable(MachineSpecificSubstitutionVariable variable);

  public MachineSpecificSubstitutionVariable getVariable() {
    return mVariable;
  }

  public static MachineSubstitutionVariableDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static MachineSubstitutionVariableDialogBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // With two arguments this resolves to the component overload, so the dialog content is
    // inflated without a parent.
    return inflate(inflater, null);
  }

  @Deprecated
  public static MachineSubstitutionVariableDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ViewDataBinding.<MachineSubstitutionVariableDialogBinding>inflateInternal(inflater, AppResources.layout.machine_substitution_variable_dialog, root, attachToRoot, component);
  }

  @Deprecated
  public static MachineSubstitutionVariableDialogBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<MachineSubstitutionVariableDialogBinding>inflateInternal(inflater, AppResources.layout.machine_substitution_variable_dialog, null, false, component);
  }

  public static MachineSubstitutionVariableDialogBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static MachineSubstitutionVariableDialogBinding bind(View view,
      Object component) {
    // The view must come from machine_substitution_variable_dialog; the binding for it is
    // returned.
    return ViewDataBinding.<MachineSubstitutionVariableDialogBinding>bind(component, view, AppResources.layout.machine_substitution_variable_dialog);
  }
}
