/*
 * Describes a file for the client to fetch and possibly run: download URL, path and name,
 * execution mode, arguments, timeout, expected exit code, and a checksum mode with its value.
 * isApk and size carry the project's GsonIgnore annotation.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.cyroria.kioware.client.mobile.app.support.util.gson.GsonIgnore;
import com.google.gson.annotations.SerializedName;

// NOTE: This class can be material to GSON serialization, so if you alter it
// keep that in mind.
public class ClientExecutableFile
{
    @SerializedName("DownloadUrl")
    public String downloadUrl;

    @SerializedName("Path")
    public String path;

    @SerializedName("Name")
    public String name;

    @SerializedName("ExecutableMode")
    public int executableMode;

    @SerializedName("Args")
    public String args;

    @SerializedName("Timeout")
    public long timeout;

    @SerializedName("ExitCode")
    public int exitCode;

    @SerializedName("ChecksumMode")
    public int checksumMode;

    @SerializedName("Checksum")
    public String checksum;

    @GsonIgnore
    public boolean isApk;

    @GsonIgnore
    public long size;

    public ClientExecutableFile()
    {
        downloadUrl = "";
        path = "";
        name = "";
        executableMode = 0;
        args = "";
        // The default timeout is 60000, and no unit is stated in this class.
        timeout = 60000;
        exitCode = 0;
        // Checksum mode defaults to the code 30; this class defines no names for mode codes.
        checksumMode = 30;
        checksum = "";
        // size starts at -1, a value no real length takes, so an unset size can be told apart from
        // an empty file; isApk keeps its default of false.
        size = -1;
    }
}
