/*
 * Holds the list of Star printer entries, each a device name with an alias; the constructor
 * replaces a null array with an empty one, so a freshly built list returns an empty array.
 */
package com.cyroria.kioware.client.mobile.app.settings;

public class KWStarPrinterList {
    public KWStarPrinterEntry[] mList;

    public KWStarPrinterList(KWStarPrinterEntry[] list) {
        mList = list;

        if (mList == null) {
            mList = new KWStarPrinterEntry[0];
        }
    }

    public KWStarPrinterEntry[] getList() {
        return mList;
    }

    public static class KWStarPrinterEntry {
        public String deviceName;
        public String alias;

        public KWStarPrinterEntry() {
        }

        public KWStarPrinterEntry(String deviceName, String alias) {
            this.deviceName = deviceName;
            this.alias = alias;
        }
    }
}
