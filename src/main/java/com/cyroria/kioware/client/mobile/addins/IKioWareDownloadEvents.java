/*
 * Callbacks for the download stages, each given a KWDownloadEventArgs.
 */
package com.cyroria.kioware.client.mobile.addins;

public interface IKioWareDownloadEvents {
	void onBeforeDownload(KWDownloadEventArgs args);
	void onDownloadStarted(KWDownloadEventArgs args);
	void onDownloadFinished(KWDownloadEventArgs args);
}
