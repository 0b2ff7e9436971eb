/*
 * An observable printer entry holding an alias and a connection path, both starting empty. Each
 * setter returns early on an unchanged value and otherwise notifies data-binding listeners with
 * the matching BR id. equals compares both strings, and clone delegates to copy, which builds a
 * new instance with the same two values.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;

public class StarPrinter extends KWObservable {

    private String alias;

    private String connectionPath;

    public StarPrinter() {

        alias = "";
        connectionPath = "";
    }


    @Override
    protected Object clone() {
        return this.copy();
    }

    public StarPrinter copy() {
        StarPrinter result = new StarPrinter();
        result.alias = this.alias;
        result.connectionPath = this.connectionPath;

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof StarPrinter)) return false;

        StarPrinter conf = ((StarPrinter) obj);
        if (!conf.alias.equals(this.alias)) return false;
        if (!conf.connectionPath.equals(connectionPath)) return false;

        return true;
    }

    public String getAlias() {
        return alias;
    }

    public String getConnectionPath() {
        return connectionPath;
    }

    public void setAlias(String alias) {
        // The current alias is the receiver of equals, so a null argument differs and is stored.
        if (this.alias.equals(alias)) return;

        this.alias = alias;
        notifyPropertyChanged(BR.alias);
    }

    public void setConnectionPath(String connectionPath) {
        // Here the argument is the receiver of equals, so passing null throws a
        // NullPointerException before anything changes.
        if(connectionPath.equals(this.connectionPath)) return;

        this.connectionPath = connectionPath;
        notifyPropertyChanged(BR.connectionPath);
    }

}
