/*
 * Holds a server's connection and identity values: URL, site, kiosk and unit names, an SSL-error
 * flag, and revision and version strings. Values are stored as given, except that reading the
 * server URL can rewrite it with an https prefix.
 */
package com.cyroria.kioware.client.mobile.app.support.servercomm;

public class ServerConnectionSettings
{
    private String      server_url;
    private String      site_name;
    private String      kiosk_name;
    private String      unit_name;
    private boolean     ignore_ssl_errors;
    private String      svn_revision;
    private String      kioware_version;

    /**
     * All fields stay null or false until they are set.
     */
    public ServerConnectionSettings()
    {

    }

    public ServerConnectionSettings(String _sServerURL, String _sSiteName, String _sKioskName, String _sUnitName, boolean _bIgnoreSSLErrors, String _sSVNRevision, String _sKioWareVersion)
    {
        server_url = _sServerURL;
        site_name = _sSiteName;
        kiosk_name = _sKioskName;
        unit_name = _sUnitName;
        ignore_ssl_errors = _bIgnoreSSLErrors;
        svn_revision = _sSVNRevision;
        kioware_version = _sKioWareVersion;
    }

    public boolean getIgnoreSSLErrors() {
        return ignore_ssl_errors;
    }

    public String getKioWareVersion() {
        return kioware_version;
    }

    public String getKioskName() {
        return kiosk_name;
    }

    public String getSVNRevision() {
        return svn_revision;
    }

    public String getServerURL() {
        if(!server_url.toLowerCase().startsWith("http"))
            server_url = "https://" + server_url;

        return server_url;
    }

    public String getSiteName() {
        return site_name;
    }

    public String getUnitName() {
        return unit_name;
    }

    public void setIgnoreSSLErrors(boolean bIgnoreSSLErrors) {
        this.ignore_ssl_errors = bIgnoreSSLErrors;
    }

    public void setKioWareVersion(String sKioWareVersion) {
        this.kioware_version = sKioWareVersion;
    }

    public void setKioskName(String sKioName) {

        // The field ends up equal to the argument in every case, including null, because a null
        // field is always overwritten and equals returns false for a different or null argument;
        // setUnitName works the same way.
        if (kiosk_name == null || !kiosk_name.equals(sKioName)) {
            kiosk_name = sKioName;
        }

    }

    public void setSVNRevision(String sSVNRevision) {
        this.svn_revision = sSVNRevision;
    }

    public void setServerURL(String sServer_Url) {
        this.server_url = sServer_Url;
    }

    public void setSiteName(String sSiteName) {
        this.site_name = sSiteName;
    }

    public void setUnitName(String sUnitName) {

        if (unit_name == null || !unit_name.equals(sUnitName)) {
            this.unit_name = sUnitName;
        }
    }


}
