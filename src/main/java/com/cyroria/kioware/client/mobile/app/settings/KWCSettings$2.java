/*
 * Turns the result of a file fetch into the same download-complete broadcast that KWCSettings$1
 * handles, so fetched files finish through that receiver. A null file maps to status UNKNOWN and
 * any other file to SUCCESS. The path extra is always the preset dest, not the file passed in.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import android.content.Intent;
import android.webkit.ValueCallback;

import com.cyroria.kioware.client.mobile.app.DownloadManager$DownloadStatus;
import com.cyroria.kioware.client.mobile.app.KioWareClientMobileApp;

import java.io.File;
import java.util.UUID;

class KWCSettings$2
  implements ValueCallback<File>
{
  final KWCSettings settings;
  final UUID downloadUUID;
  final File dest;

  KWCSettings$2(KWCSettings settings, UUID downloadUUID, File dest)
  {
    this.settings = settings;
    this.downloadUUID = downloadUUID;
    this.dest = dest;
  }
  
  public void onReceiveValue(File file)
  {
    Intent intent = new Intent();
    intent.setAction("com.cyroria.kioware.client.mobile.app.DownloadManager.INTENT_DOWNLOAD_COMPLETE");
    intent.putExtra("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_MANAGER_ID", UUID.randomUUID());
    intent.putExtra("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_ID", this.downloadUUID);
    DownloadManager$DownloadStatus status = file == null ? DownloadManager$DownloadStatus.UNKNOWN : DownloadManager$DownloadStatus.SUCCESS;
    intent.putExtra("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_STATUS", status);
    intent.putExtra("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_PATH", this.dest);
    // Setting the package limits delivery to receivers in this app.
    intent.setPackage(KioWareClientMobileApp.getAppContext().getPackageName());
    KioWareClientMobileApp.getAppContext().sendBroadcast(intent);
  }
}
