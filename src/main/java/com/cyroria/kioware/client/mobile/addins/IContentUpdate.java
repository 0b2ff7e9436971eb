/*
 * Listener for content update events, with one method per payload type: state changes, per-file
 * progress, the downloaded file list, and the pre-apply poll whose payload carries a pause flag.
 */
package com.cyroria.kioware.client.mobile.addins;

public interface IContentUpdate {

    void onContentUpdateStateChanged(ContentUpdateStateChangedEventArgs updateStateChangedEventArgs);

    void onContentUpdateFileProgress(ContentUpdateFileProgressEventArgs contentUpdateFileProgressEventArgs);

    void onContentUpdateFileListDownloaded(ContentUpdateFileListDownloadedEventArgs updateEventArgs);

    void onContentUpdatePollPreApply(ContentUpdatePollPreApplyEventArgs updateEventArgs);
}
