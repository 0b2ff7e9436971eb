/*
 * Pairs a variable name with its value; copy duplicates both strings into a new object, and equals
 * treats two instances as equal when both name and value match. Unlike the observable models in
 * this package, its setters store any value directly with no change notification.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class MachineSpecificSubstitutionVariable {
    private String variableName = "";
    private String variableValue = "";

    public MachineSpecificSubstitutionVariable copy() {
        MachineSpecificSubstitutionVariable variable = new MachineSpecificSubstitutionVariable();

        variable.variableName = this.variableName;
        variable.variableValue = this.variableValue;

        return variable;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MachineSpecificSubstitutionVariable)) {
            return false;
        }

        MachineSpecificSubstitutionVariable other = (MachineSpecificSubstitutionVariable) obj;

        // Setters accept null, but a null field in the other object then makes this comparison
        // throw NullPointerException rather than return false.
        if (!other.variableName.equals(this.variableName)) {
            return false;
        }

        if (!other.variableValue.equals(this.variableValue)) {
            return false;
        }

        return true;
    }

    public String getVariableName() {
        return variableName;
    }

    public String getVariableValue() {
        return variableValue;
    }

    public void setVariableName(String value) {
        this.variableName = value;
    }

    public void setVariableValue(String value) {
        this.variableValue = value;
    }
}
