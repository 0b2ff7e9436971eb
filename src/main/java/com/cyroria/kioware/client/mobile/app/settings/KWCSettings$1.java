/*
 * Handles download-complete broadcasts and, when one matches the pending settings XML download,
 * imports that file into the settings. The id held in settings._xmlDownloadId is compared and
 * cleared while holding that holder's lock, so a request is processed at most once and broadcasts
 * with other ids are ignored. This includes the ones built by KWCSettings$2. Each matched
 * broadcast ends in broadcastLoadComplete with a success flag and a message. On a successful
 * import it also passes the file's SHA-512 hash.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyroria.kioware.client.mobile.app.DownloadManager$DownloadStatus;
import com.cyroria.kioware.client.mobile.app.KioWareClientMobileApp;
import com.cyroria.kioware.client.mobile.app.Utils;

import java.io.File;
import java.util.UUID;

class KWCSettings$1
  extends BroadcastReceiver
{
  final KWCSettings settings;

  KWCSettings$1(KWCSettings settings)
  {
    this.settings = settings;
  }
  
  public void onReceive(Context context, Intent intent)
  {
    if (intent.getAction().equals("com.cyroria.kioware.client.mobile.app.DownloadManager.INTENT_DOWNLOAD_COMPLETE"))
    {
      Bundle extras = intent.getExtras();
      if (extras != null) {
        // Locking the id holder makes compare-and-clear one step, so a repeat broadcast for the
        // same id finds null and is dropped.
        synchronized (this.settings._xmlDownloadId)
        {
          UUID downloadId = (UUID)extras.get("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_ID");
          // When no download is pending, get() returns null and equals fails, so the broadcast is
          // ignored.
          if ((downloadId != null) && (downloadId.equals(this.settings._xmlDownloadId.get())))
          {
            this.settings._xmlDownloadId.set(null);
            DownloadManager$DownloadStatus status = (DownloadManager$DownloadStatus)extras.get("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_STATUS");
            if (!status.equals(DownloadManager$DownloadStatus.SUCCESS))
            {
              this.settings.broadcastLoadComplete(false, KioWareClientMobileApp.getAppContext().getString(2131559373) + " " + status.name(), true, null, downloadId);
            }
            else
            {
              File file = (File)extras.get("com.cyroria.kioware.client.mobile.app.DownloadManager.EXTRA_DOWNLOAD_PATH");
              if (file == null)
              {
                this.settings.broadcastLoadComplete(false, KioWareClientMobileApp.getAppContext().getString(2131559372), true, null, downloadId);
              }
              else
              {
                // The hash is taken before the file is deleted below; it is only reported if the
                // import succeeds.
                String hash = Utils.SHA512(file);
                // Loads the stored values first, so the XML import starts from the current
                // database state.
                this.settings.LoadSettingsFromDatabase();
                boolean loaded = this.settings.LoadSettingsFromXML(file);
                // The downloaded file is removed whether or not the import succeeded.
                file.delete();
                if (loaded) {
                  this.settings.commitCurrentValues();
                }
                else
                {
                  // Restore the stored settings after a failed import
                  this.settings.LoadSettingsFromDatabase();
                  // A failed import reports no hash.
                  hash = null;
                }
                this.settings.broadcastLoadComplete(loaded, KioWareClientMobileApp.getAppContext().getString(2131559374), true, hash, downloadId);
              }
            }
          }
        }
      }
    }
  }
}
