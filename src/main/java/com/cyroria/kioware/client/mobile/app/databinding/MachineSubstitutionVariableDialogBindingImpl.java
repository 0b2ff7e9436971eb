/*
 * Keeps the name and value fields and a MachineSpecificSubstitutionVariable in step in both
 * directions. Bit 0x2 of mDirtyFlags means a full refresh and bit 0x1 means a new model was set.
 * executeBindings copies the model's name and value into the fields on either bit, and installs
 * text watchers only on 0x2. Those watchers run the two inverse listeners, which read the field
 * text and write it into the current model, so edits reach the model only after the first pass.
 */
package com.cyroria.kioware.client.mobile.app.databinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.config.ui.models.MachineSpecificSubstitutionVariable;

public class MachineSubstitutionVariableDialogBindingImpl extends MachineSubstitutionVariableDialogBinding  {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * No view is looked up by id; mapBindings fills all three slots from the layout's binding tags.
   */
  private static final SparseIntArray sViewsWithIds = null;

  // Inverse Binding Event Handlers
  private InverseBindingListener nameandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of model.variableName
      String modelVariableName = TextViewBindingAdapter.getTextString(name);
      // MachineSubstitutionVariableDialog.getVariable()
      com.cyroria.kioware.client.mobile.app.config.ui.models.MachineSpecificSubstitutionVariable model = mVariable;
      // MachineSubstitutionVariableDialog.getVariable() != null
      boolean modelJavaLangObjectNull = (model) != (null);
      // With no model set, the typed text is dropped rather than stored.
      if (modelJavaLangObjectNull) {
        model.setVariableName(((String) (modelVariableName)));
      }
    }
  };
  private InverseBindingListener valueandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of model.variableValue
      String modelVariableValue = TextViewBindingAdapter.getTextString(value);
      // MachineSubstitutionVariableDialog.getVariable()
      com.cyroria.kioware.client.mobile.app.config.ui.models.MachineSpecificSubstitutionVariable model = mVariable;
      // MachineSubstitutionVariableDialog.getVariable() != null
      boolean modelJavaLangObjectNull = (model) != (null);
      if (modelJavaLangObjectNull) {
        model.setVariableValue(((String) (modelVariableValue)));
      }
    }
  };

  // Control Flags
  private long mDirtyFlags = -1L;
  // End Control Flags

  public MachineSubstitutionVariableDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Slot 0 is the root ScrollView, slot 1 the name field and slot 2 the value field.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private MachineSubstitutionVariableDialogBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.EditText) bindings[1]
      , (android.widget.ScrollView) bindings[0]
      , (android.widget.EditText) bindings[2]
      );
    this.name.setTag(null);
    this.scrollView.setTag(null);
    this.value.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 2L is the full-refresh bit, the only one that installs the text watchers, so the first
      // pass sets both text and watchers.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (BR.variable == variableId) {
      setVariable((com.cyroria.kioware.client.mobile.app.config.ui.models.MachineSpecificSubstitutionVariable) variable);
    }
    else {
      // Any id other than BR.variable is reported as not handled.
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setVariable(com.cyroria.kioware.client.mobile.app.config.ui.models.MachineSpecificSubstitutionVariable Variable) {
    // The field is stored before the bit is raised, so a pass already queued reads the new model.
    this.mVariable = Variable;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.variable);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        default:
      return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock lets a setVariable that races with this pass leave its
      // bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    java.lang.String variableVariableName = null;
    com.cyroria.kioware.client.mobile.app.config.ui.models.MachineSpecificSubstitutionVariable variable = mVariable;
    java.lang.String variableVariableValue = null;

    // Example: after construction the flags are 2, so 2 & 3 fills both fields and 2 & 2 installs
    // watchers; a later setVariable leaves 1, so 1 & 3 refills the fields and 1 & 2 is 0, skipping
    // the watchers.
    if ((dirtyFlags & 0x3L) != 0) {
        // A null model leaves both strings null, which clears the fields.
        if (variable != null) {
          // read variable.variableName
          variableVariableName = variable.getVariableName();
          // read variable.variableValue
          variableVariableValue = variable.getVariableValue();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.name, variableVariableName);
      TextViewBindingAdapter.setText(this.value, variableVariableValue);
    }
    if ((dirtyFlags & 0x2L) != 0) {
      // Only the inverse listener is given; it runs on each text change and writes the field into
      // the model.
      TextViewBindingAdapter.setTextWatcher(this.name, null, null, null, nameandroidTextAttrChanged);
      TextViewBindingAdapter.setTextWatcher(this.value, null, null, null, valueandroidTextAttrChanged);
    }
  }
}
