/*
 * Keeps Bluetooth device entries (name, secure flag and address) in an array that the constructor
 * makes non-null.
 */
package com.cyroria.kioware.client.mobile.app.settings;

public class KWBluetoothList
{
    public static class KWBluetoothEntry
    {
        public String name;
        /**
         * Defaults to true for entries built with the no-argument constructor.
         */
        public Boolean secure = true;
        public String macAddress;

        public KWBluetoothEntry() {

        }

        public KWBluetoothEntry(String _name, Boolean _secure, String _macAddress){
            name = _name;
            secure = _secure;
            macAddress = _macAddress;
        }
    }

    public KWBluetoothEntry mList[] = null;

    /**
     * A null list is replaced by an empty array.
     */
    public KWBluetoothList(KWBluetoothEntry[] list) {
        mList = list;
        if (mList == null) {
            mList = new KWBluetoothEntry[] {};
        }
    }

    public KWBluetoothEntry[] getList() {
        return mList;
    }
}
