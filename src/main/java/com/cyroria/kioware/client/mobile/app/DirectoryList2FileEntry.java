/*
 * Extends DirectoryList2Entry with one more long field, s, which starts at zero.
 */
package com.cyroria.kioware.client.mobile.app;

class DirectoryList2FileEntry
        extends DirectoryList2Entry
{
    public long s;

    public DirectoryList2FileEntry()
    {
        s = 0;
    }
}
