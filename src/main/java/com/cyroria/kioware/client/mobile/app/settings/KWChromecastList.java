/*
 * Holds the list of Chromecast devices, each entry pairing a device id with a friendly name; the
 * constructor replaces a null array with an empty one, so a freshly built list returns an empty
 * array rather than null.
 */
package com.cyroria.kioware.client.mobile.app.settings;

public class KWChromecastList {
    public KWChromecastEntry[] mList;

    public KWChromecastList(KWChromecastEntry[] list) {
        mList = list;

        if (mList == null) {
            mList = new KWChromecastEntry[0];
        }
    }

    public KWChromecastEntry[] getList() {
        return mList;
    }

    public static class KWChromecastEntry {
        public String deviceId;
        public String friendlyName;

        public KWChromecastEntry() {
        }

        public KWChromecastEntry(String deviceId, String friendlyName) {
            this.deviceId = deviceId;
            this.friendlyName = friendlyName;
        }
    }
}
