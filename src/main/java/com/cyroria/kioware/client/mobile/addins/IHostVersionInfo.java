/*
 * Reports the host's revision and the add-in library's revision, each both as an int and as a
 * string.
 */
package com.cyroria.kioware.client.mobile.addins;

public interface IHostVersionInfo {

    int getKioWareRevisionNumber();

    String getKioWareRevisionString();

    int getAddinLibRevisionNumber();

    String getAddinLibRevisionString();

}
