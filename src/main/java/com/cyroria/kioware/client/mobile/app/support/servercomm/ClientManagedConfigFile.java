/*
 * Gson data holder for one managed configuration file: its own id, a managedConfigId, a kiosk type
 * code, a minimum client version, a file name, and created and modified stamps.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

import com.cyroria.kioware.client.mobile.app.support.UtilsBase;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class ClientManagedConfigFile
{
    public ClientManagedConfigFile()
    {
        id = 0;
        managedConfigId = 0;
        // Defaults to the integer 2, while ClientManagedConfig keys its files by KioskTypeEnum.
        kioskType = 2;
        clientVersionMin = "";
        fileName = "";
        // Both stamps take the construction time as ISO 8601 strings, from two separate Date
        // objects.
        created = UtilsBase.toISO8601DateFormat(new Date().getTime());
        modified = UtilsBase.toISO8601DateFormat(new Date().getTime());
    }

    @SerializedName("Id")
    public long id;

    @SerializedName("ManagedConfigId")
    public long managedConfigId;

    @SerializedName("KioskType")
    public int kioskType;

    @SerializedName("ClientVersionMin")
    public String clientVersionMin;

    @SerializedName("FileName")
    public String fileName;

    @SerializedName("Created")
    public String created;

    @SerializedName("Modified")
    public String modified;
}
