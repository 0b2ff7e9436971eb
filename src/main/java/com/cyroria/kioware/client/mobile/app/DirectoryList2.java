/*
 * Holds a root directory string plus separate lists of directory and file entries. All start
 * non-null, with an empty root and empty lists.
 */
package com.cyroria.kioware.client.mobile.app;

import java.util.ArrayList;

class DirectoryList2
{
    public String rootDir;
    public ArrayList<DirectoryList2Entry> dirs;
    public ArrayList<DirectoryList2Entry> files;

    public DirectoryList2()
    {
        rootDir = "";
        dirs = new ArrayList<DirectoryList2Entry>();
        files = new ArrayList<DirectoryList2Entry>();
    }
}
