/*
 * Holds wedge device entries, each with a device name, alias, start and end sentinel strings and a
 * timeout; the constructor replaces a null array with an empty one, so a new list never starts out
 * null.
 */
package com.cyroria.kioware.client.mobile.app.settings;

public class KWWedgeList {
    public KWWedgeEntry[] mList;

    public KWWedgeList(KWWedgeEntry[] list) {
        mList = list;

        if (mList == null) {
            mList = new KWWedgeEntry[0];
        }
    }

    public KWWedgeEntry[] getList() {
        return mList;
    }

    public static class KWWedgeEntry {
        public String deviceName;
        public String startSentinel;
        public String endSentinel;
        /**
         * Defaults to 100; the full constructor keeps this default when its boxed timeout argument
         * is null.
         */
        public int timeout = 100;
        public String alias;

        public KWWedgeEntry() {
        }

        public KWWedgeEntry(String deviceName, String startSentinel, String endSentinel, Integer timeout, String alias) {
            this.deviceName = deviceName;
            this.startSentinel = startSentinel;
            this.endSentinel = endSentinel;
            if (timeout != null) {
                this.timeout = timeout;
            }
            this.alias = alias;
        }
    }
}
