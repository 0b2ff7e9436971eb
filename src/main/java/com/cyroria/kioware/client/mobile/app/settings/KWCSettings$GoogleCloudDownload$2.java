/*
 * Handles the status of the request made in onConnected. When e() is true or f() returns 10, it
 * requests contents for mDriveId and passes them to KWCSettings$GoogleCloudDownload$2$1. Any other
 * status fails the download.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.x;
import com.google.android.gms.drive.b;

class KWCSettings$GoogleCloudDownload$2
  implements x<Status>
{
  final KWCSettings$GoogleCloudDownload download;

  KWCSettings$GoogleCloudDownload$2(KWCSettings$GoogleCloudDownload download)
  {
    this.download = download;
  }
  
  public void onResult(Status status)
  {
    if ((status.e()) || (status.f() == 10))
    {
      b.h.a(this.download.mGoogleApiClient, this.download.mDriveId).a(this.download.mGoogleApiClient, 268435456, null).a(new KWCSettings$GoogleCloudDownload$2$1(this));
      return;
    }
    this.download.fail();
  }
}
