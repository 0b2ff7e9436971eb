/*
 * Describes one Wi-Fi network; two instances are equal whenever their SSIDs match, regardless of
 * the privacy, enterprise and signal-level fields.
 */
package com.cyroria.kioware.client.mobile.app;

class NetInfo {
    public String SSID = "";
    public boolean isPrivate = false;
    public boolean isEnterprise = false;
    public int level = 0;

    @Override
    public boolean equals(Object obj) {
        if(obj.getClass() != this.getClass()) {
            return false;
        }
        NetInfo otherInfo = (NetInfo)obj;
        return SSID.equals(otherInfo.SSID);
    }
}
