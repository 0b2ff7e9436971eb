/*
 * Gson-mapped description of one pending server command: its id and type, the executable files to
 * run, out-of-service arguments, thumbnail size and the delay before the next command. The list
 * and nested arguments start non-null.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

/**
 * Represents a pending server command
 */
public class ClientServerCommand
{
    @SerializedName("Id")
    long id;

    @SerializedName("Type")
    public int type = 0;

    @SerializedName("ExecutableFiles")
    public LinkedList<ClientExecutableFile> executableFiles = new LinkedList<>();

    @SerializedName("NextCommandDelta")
    public int nextCommandDelta = 0;

    @SerializedName("OutOfServiceArgs")
    public ClientOutOfServiceArgs outOfServiceArgs = new ClientOutOfServiceArgs();

    @SerializedName("ThumbnailDimensions")
    public int thumbnailDimensions;
}
