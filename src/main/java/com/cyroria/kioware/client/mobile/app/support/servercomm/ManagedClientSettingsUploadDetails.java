/*
 * Gson model pairing a managed config file's details with the URL to upload it to; the URL
 * defaults to empty.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.google.gson.annotations.SerializedName;

public class ManagedClientSettingsUploadDetails {
    @SerializedName("FileDetails")
    public ClientManagedConfigFile fileDetails = new ClientManagedConfigFile();
    @SerializedName("UploadUrl")
    public String uploadUrl = "";
}
