/*
 * Observable record of one Bluetooth device, holding an address, an alias and whether
 * communication must be secure. Setters follow a change-only pattern: an equal value returns
 * early, and a new one is stored and announced through notifyPropertyChanged with the field's BR
 * id. copy and equals work field by field on all three values.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;

public class BluetoothDeviceInfo extends KWObservable {

    private String alias = "";
    /**
     * Defaults to true, so a new entry asks for secure communication until it is set otherwise.
     */
    private boolean secureComm = true;
    private String address = "";

    public String getAddress() {
        return address;
    }

    public String getAlias() {
        return alias;
    }

    public boolean getSecureComm() {
        return secureComm;
    }

    public void setAddress(String address) {
        // Equals is called on the argument, so it must be non-null; the same holds for setAlias.
        if (address.equals(this.address)) {
            return;
        }
        this.address = address;
        notifyPropertyChanged(BR.address);
    }

    public void setAlias(String alias) {
        if (alias.equals(this.alias)) {
            return;
        }
        this.alias = alias;
        notifyPropertyChanged(BR.alias);
    }

    public void setSecureComm(boolean secureComm) {
        if (secureComm == this.secureComm) {
            return;
        }
        this.secureComm = secureComm;
        notifyPropertyChanged(BR.secureComm);
    }

    /**
     * Assigns fields directly, so the copy raises no change events.
     */
    public BluetoothDeviceInfo copy() {
        BluetoothDeviceInfo other = new BluetoothDeviceInfo();

        other.alias = alias;
        other.secureComm = secureComm;
        other.address = address;

        return other;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BluetoothDeviceInfo)) {
            return false;
        }
        BluetoothDeviceInfo other = (BluetoothDeviceInfo) obj;

        if (!other.alias.equals(alias)) {
            return false;
        }
        if (other.secureComm != secureComm) {
            return false;
        }
        if (!other.address.equals(address)) {
            return false;
        }

        return true;
    }

    @Override
    protected Object clone() {
        return copy();
    }
}
