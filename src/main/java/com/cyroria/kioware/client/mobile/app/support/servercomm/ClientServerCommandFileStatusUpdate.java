/*
 * Gson-mapped progress report for one command file: its id, status, download percentage and the
 * exit code from running it.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.google.gson.annotations.SerializedName;

class ClientServerCommandFileStatusUpdate
{
    @SerializedName("Id")
    long id;

    @SerializedName("Status")
    ClientServerCommandFileStatus status;

    @SerializedName("DownloadPercent")
    int downloadPercent;

    @SerializedName("ExitCode")
    int exitCode;
}
