/*
 * Holds a toolbar button together with a mode and a category string. A new instance starts with a
 * fresh ToolbarButton, mode -1 and an empty category.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

public class SetupWizardButton {
    private ToolbarButton button = new ToolbarButton();
    private int mode = -1;
    private String category = "";

    public ToolbarButton getButton() {
        return button;
    }

    public String getCategory() {
        return category;
    }

    public int getMode() {
        return mode;
    }

    public void setButton(ToolbarButton button) {
        this.button = button;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
