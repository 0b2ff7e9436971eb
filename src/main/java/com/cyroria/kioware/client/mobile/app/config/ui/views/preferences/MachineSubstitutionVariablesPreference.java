/*
 * Edits a list of machine-specific substitution variables, each a name and value pair, through a
 * DialogFragment. onAdd and onEdit record the target index in editIndex and hand a fresh or copied
 * variable to MachineSubVarDialog. Pressing OK with both fields non-empty posts a string array
 * [name, value] under RESULT_KEY to the dialog's parent fragment manager. The listener registered
 * in onFinishInflate builds a new variable from that array and either replaces the entry at
 * editIndex or appends it. The listener always applies a result to whatever index the last onAdd
 * or onEdit set.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.preferences;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.config.ui.models.MachineSpecificSubstitutionVariable;
import com.cyroria.kioware.client.mobile.app.databinding.MachineSubstitutionVariableDialogBinding;

public class MachineSubstitutionVariablesPreference extends KWListPreference<MachineSpecificSubstitutionVariable> {
    public static final String RESULT_KEY = "machineSubVarResultKey";
    public static final String RETURN_VALUE ="machineSubVarValue";

    /**
     * -1 means the pending dialog result is a new entry to append; any other value is the list
     * position that the result overwrites.
     */
    private int editIndex = -1;
    private MachineSpecificSubstitutionVariable variable;

    public MachineSubstitutionVariablesPreference(Context context) {
        super(context);
    }

    public MachineSubstitutionVariablesPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void showDialog(int index) {
        // For an edit, the dialog works on the object returned by copy(), and the list changes
        // only through the result listener. For -1, onAdd has already set variable to a new
        // instance.
        if (index != -1) {
            variable = list.get(index).copy();
        }
        MachineSubVarDialog dialog = new MachineSubVarDialog();
        dialog.setVariable(variable);
        dialog.show(getActivity().getSupportFragmentManager(), "machinesubvardialog");
    }

    @Override
    protected String getTitle(int index) {
        // Shown as name::value; for example, a variable STORE with value 12 reads STORE::12.
        return list.get(index).getVariableName() + "::" + list.get(index).getVariableValue();
    }

    @Override
    protected void onAdd() {
        variable = new MachineSpecificSubstitutionVariable();
        onEdit(-1);
    }

    @Override
    protected void onEdit(int index) {
        editIndex = index;
        showDialog(index);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The dialog is shown on this same activity fragment manager, so its
        // getParentFragmentManager().setFragmentResult reaches this listener, which is tied to the
        // activity's lifecycle.
        getActivity().getSupportFragmentManager().setFragmentResultListener(RESULT_KEY, getActivity(), (requestKey, result) -> {
            String[] values = result.getStringArray(RETURN_VALUE);
            MachineSpecificSubstitutionVariable newVariable = new MachineSpecificSubstitutionVariable();
            newVariable.setVariableName(values[0]);
            newVariable.setVariableValue(values[1]);
            // With editIndex 2 the third entry is replaced; with -1 the new variable goes to the
            // end of the list.
            if (editIndex != -1) {
                list.set(editIndex, newVariable);
            } else {
                list.add(newVariable);
            }
        });
    }

    public static class MachineSubVarDialog extends DialogFragment {

        private MachineSubstitutionVariableDialogBinding dialogBinding;

        /**
         * This default instance is used when the system recreates the fragment without setVariable
         * being called; onCreateDialog then fills it from saved state.
         */
        private MachineSpecificSubstitutionVariable variable = new MachineSpecificSubstitutionVariable();

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                // Index 0 is the name and index 1 the value, the same layout that
                // onSaveInstanceState writes and the OK handler sends.
                String[] values = savedInstanceState.getStringArray(RETURN_VALUE);
                variable.setVariableName(values[0]);
                variable.setVariableValue(values[1]);
            }
            LayoutInflater inflater = LayoutInflater.from(getContext());
            dialogBinding = DataBindingUtil.inflate(inflater, R.layout.machine_substitution_variable_dialog, null, false);
            dialogBinding.setVariable(variable);

            AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(dialogBinding.getRoot())
                .setTitle(R.string.configure_sub_var)
                .setPositiveButton(android.R.string.ok, (us, them) -> {
                    // If either field is empty, no result is posted, so the list is left as it
                    // was, just as with Cancel.
                    if (!variable.getVariableName().isEmpty() && !variable.getVariableValue().isEmpty()) {
                        Bundle bundle = new Bundle();
                        bundle.putStringArray(RETURN_VALUE, new String[] {
                            variable.getVariableName(),
                            variable.getVariableValue()
                        });
                        getParentFragmentManager().setFragmentResult(RESULT_KEY, bundle);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();

            return dialog;
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle outState) {
            outState.putStringArray(RETURN_VALUE, new String[] { variable.getVariableName(), variable.getVariableValue() });
            super.onSaveInstanceState(outState);
        }

        public void setVariable(MachineSpecificSubstitutionVariable variable) {
            this.variable = variable;
        }
    }
}
