/*
 * Gson data holder for a managed configuration: id, site, name, created and modified stamps, and a
 * map from kiosk type to its file. The constructor stamps created and modified with the current
 * time as ISO 8601 strings. Each stamp comes from its own new Date, so the two can differ
 * slightly.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.cyroria.kioware.client.mobile.app.support.UtilsBase;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.HashMap;

public class ClientManagedConfig
{
    public ClientManagedConfig()
    {
        id = 0;
        siteId = new LocationId();
        name = "";
        created = UtilsBase.toISO8601DateFormat(new Date().getTime());
        modified = UtilsBase.toISO8601DateFormat(new Date().getTime());
        // A HashMap keeps one file per KioskTypeEnum key; putting a second file for the same type
        // replaces the first.
        files = new HashMap<KioskTypeEnum, ClientManagedConfigFile>();
    }

    @SerializedName("Id")
    public long id;

    @SerializedName("SiteId")
    public LocationId siteId;

    @SerializedName("Name")
    public String name;

    @SerializedName("Created")
    public String created;

    @SerializedName("Modified")
    public String modified;

    @SerializedName("Files")
    public HashMap<KioskTypeEnum, ClientManagedConfigFile> files;
}
