/*
 * Immutable event payload that pairs the downloaded update file list with its total download size.
 * toString serialises it with Gson, and the JSON keys come from the capitalized field names
 * because none of the fields is annotated.
 */
package com.cyroria.kioware.client.mobile.addins;

import com.google.gson.Gson;

public class ContentUpdateFileListDownloadedEventArgs {

    private ContentUpdateStatus.UpdateFileList UpdateList;
    private long   TotalDownloadSize;

    public ContentUpdateFileListDownloadedEventArgs(ContentUpdateStatus.UpdateFileList updateFileList, long totalUpdateSize)
    {
        UpdateList = updateFileList;
        TotalDownloadSize = totalUpdateSize;
    }

    public long getTotalDownloadSize()
    {
        return TotalDownloadSize;
    }

    public ContentUpdateStatus.UpdateFileList getUpdateList()
    {
        return UpdateList;
    }

    @Override
    public String toString()
    {
        return new Gson().toJson(this);
    }
}
