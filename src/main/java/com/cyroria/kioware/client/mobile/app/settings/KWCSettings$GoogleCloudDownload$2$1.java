/*
 * Handles the result of the contents request issued by KWCSettings$GoogleCloudDownload$2. It
 * copies the returned stream into mDest, then reports success or failure to the owning download.
 * If result.b().e() is false, the download fails at once and nothing is written.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.google.android.gms.common.api.x;
import com.google.android.gms.drive.h;
import com.google.android.gms.drive.j;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class KWCSettings$GoogleCloudDownload$2$1
  implements x<h>
{
  final KWCSettings$GoogleCloudDownload$2 callback;

  KWCSettings$GoogleCloudDownload$2$1(KWCSettings$GoogleCloudDownload$2 callback)
  {
    this.callback = callback;
  }
  
  public void onResult(h result)
  {
    if (!result.b().e())
    {
      this.callback.download.fail();
      return;
    }
    boolean succeeded = true;
    j contents = result.a();
    InputStream input = contents.c();
    try
    {
      if (this.callback.download.mDest.exists()) {
        // Any earlier file at mDest is removed before writing.
        this.callback.download.mDest.delete();
      }
      try
      {
        // Copy the downloaded contents into the destination file
        OutputStream output = new FileOutputStream(this.callback.download.mDest);
        try
        {
          // Copies in 1 KB chunks until read returns -1 at end of stream.
          byte[] buffer = new byte[1024];
          int read;
          while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
          }
          output.flush();
        }
        finally
        {
          // Closing in finally releases the file handle even when a read or write throws.
          output.close();
        }
      }
      catch (Exception e)
      {
        // A read or write error is logged and marks the download failed instead of propagating.
        Utils.LogErr(e);
        succeeded = false;
      }
    }
    catch (Throwable e)
    {
      try
      {
        input.close();
      }
      catch (IOException closeError)
      {
        Utils.LogErr(closeError);
      }
      throw e;
    }
    try
    {
      input.close();
    }
    catch (IOException e)
    {
      Utils.LogErr(e);
      // A failure to close the input also counts as a failed download.
      succeeded = false;
    }
    // Runs on every path that reaches this point, before the outcome is reported.
    contents.a(this.callback.download.mGoogleApiClient);
    if (succeeded) {
      this.callback.download.success(this.callback.download.mDest);
    }
    else
    {
      this.callback.download.fail();
    }
  }
}
