/*
 * Holds three public fields, n, f and d, which default to an empty string and zeros.
 */
package com.cyroria.kioware.client.mobile.app;

class DirectoryList2Entry
{
    public String n;
    public int f;
    public long d;

    public DirectoryList2Entry()
    {
        n = "";
        f = 0;
        d = 0;
    }
}
