/*
 * Gson-mapped status report for one command: its id, status, download percentage and per-file
 * updates sent under "Files".
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class ClientServerCommandStatusUpdate
{
    @SerializedName("Id")
    long id;

    @SerializedName("Status")
    ClientServerCommandStatus status;

    @SerializedName("DownloadPercent")
    int downloadPercent;

    @SerializedName("Files")
    ArrayList<ClientServerCommandFileStatusUpdate> files;
}
