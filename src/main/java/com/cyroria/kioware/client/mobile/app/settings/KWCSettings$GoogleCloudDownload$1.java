/*
 * Receives the answer to an account prompt. A non-null true calls b() on the download's client
 * again, while null or false fails the download.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import android.webkit.ValueCallback;

class KWCSettings$GoogleCloudDownload$1
  implements ValueCallback<Boolean>
{
  final KWCSettings$GoogleCloudDownload download;

  KWCSettings$GoogleCloudDownload$1(KWCSettings$GoogleCloudDownload download)
  {
    this.download = download;
  }
  
  public void onReceiveValue(Boolean accountSelected)
  {
    if ((accountSelected != null) && (accountSelected.booleanValue())) {
      this.download.mGoogleApiClient.b();
    }
    else
    {
      this.download.fail();
    }
  }
}
