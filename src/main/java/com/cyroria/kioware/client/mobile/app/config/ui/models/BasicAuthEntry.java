/*
 * Observable model of one basic-authentication entry: a host, realm, user name and password, plus
 * a download flag. Each setter returns early when the value is unchanged; otherwise it stores the
 * value and raises a change event for the matching BR id, so bound views refresh only on real
 * edits. The password is held encrypted: setPassword encrypts on the way in and getPassword
 * decrypts on the way out, while copy and equals work on the encrypted form directly.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.models;

import com.cyroria.kioware.client.mobile.app.BR;
import com.cyroria.kioware.client.mobile.app.Utils;

public class BasicAuthEntry extends KWObservable {

    private String host = "";
    private String realm = "";
    private String userName = "";
    /**
     * Starts as encrypted text, like every value setPassword stores, so getPassword decrypts
     * stored ciphertext even before any set.
     */
    private String password = Utils.encrypt("");
    private boolean allowDownloads = false;

    public boolean getAllowDownloads() {
        return allowDownloads;
    }

    public String getHost() {
        return host;
    }

    public String getPassword() {
        return Utils.decrypt(password);
    }

    public String getRealm() {
        return realm;
    }

    public String getUserName() {
        return userName;
    }

    public void setAllowDownloads(boolean allowDownloads) {
        if (allowDownloads == this.allowDownloads) {
            return;
        }
        this.allowDownloads = allowDownloads;
        // The event fires only after the field is updated, so listeners that read
        // getAllowDownloads see the new value.
        notifyPropertyChanged(BR.allowDownloads);
    }

    public void setHost(String host) {
        // Equals is called on the argument, so the string setters need a non-null value; a null
        // throws NullPointerException.
        if (host.equals(this.host)) {
            return;
        }
        this.host = host;
        notifyPropertyChanged(BR.host);
    }

    public void setPassword(String password) {
        // Encrypting first puts both sides of the comparison in ciphertext; an unchanged password
        // is skipped only if encrypting equal text gives an equal string.
        password = Utils.encrypt(password);
        if (password.equals(this.password)) {
            return;
        }
        this.password = password;
        notifyPropertyChanged(BR.password);
    }

    public void setRealm(String realm) {
        if (realm.equals(this.realm)) {
            return;
        }
        this.realm = realm;
        notifyPropertyChanged(BR.realm);
    }

    public void setUserName(String user) {
        if (user.equals(this.userName)) {
            return;
        }
        this.userName = user;
        notifyPropertyChanged(BR.userName);
    }

    /**
     * Assigns fields directly instead of going through the setters, so the copy raises no change
     * events and the password moves as ciphertext with no decrypt and encrypt round trip.
     */
    public BasicAuthEntry copy() {
        BasicAuthEntry other = new BasicAuthEntry();

        other.host = host;
        other.realm = realm;
        other.userName = userName;
        other.password = password;

        other.allowDownloads = allowDownloads;

        return other;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof BasicAuthEntry)) {
            return false;
        }
        BasicAuthEntry other = (BasicAuthEntry) obj;

        if (!other.host.equals(host)) {
            return false;
        }
        if (!other.realm.equals(realm)) {
            return false;
        }
        if (!other.userName.equals(userName)) {
            return false;
        }
        // Passwords are compared as stored ciphertext; all five fields must match for equality.
        if (!other.password.equals(password)) {
            return false;
        }

        if (other.allowDownloads != allowDownloads) {
            return false;
        }

        return true;
    }

    /**
     * Returns copy() instead of calling Object.clone, so there is no Cloneable check and no
     * CloneNotSupportedException.
     */
    @Override
    protected Object clone() {
        return copy();
    }
}
