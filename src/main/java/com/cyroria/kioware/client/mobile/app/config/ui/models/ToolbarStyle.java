/*
 * Observable pair of style strings, type and detail, both starting empty. Setters notify only when
 * the value actually changes. copy duplicates both fields without firing notifications.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;

public class ToolbarStyle extends KWObservable {
    private String type = "";
    private String detail = "";

    public ToolbarStyle copy() {
        ToolbarStyle toolbarStyle = new ToolbarStyle();
        toolbarStyle.type = this.type;
        toolbarStyle.detail = this.detail;
        return toolbarStyle;
    }

    public String getDetail() {
        return this.detail;
    }

    public String getType() {
        return this.type;
    }

    /**
     * The argument must be non-null, because equals is called on it. An unchanged value returns
     * without notifying.
     */
    public void setDetail(String detail) {
        if (detail.equals(this.detail)) {
            return;
        }
        this.detail = detail;
        notifyPropertyChanged(BR.detail);
    }

    public void setType(String type) {
        if (type.equals(this.type)) {
            return;
        }
        this.type = type;
        // Uses property id BR.type, the same id ToolbarButton.setType uses.
        notifyPropertyChanged(BR.type);
    }
}
