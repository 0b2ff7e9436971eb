/*
 * Fetches the file named by a DriveId into a destination file and reports the outcome through
 * onFinished: the file on success, null on failure. The constructor fails at once on a null id or
 * when Utils.checkPlayServices returns false. Otherwise it builds a client with this object
 * registered for both callback types and calls b() on it. onConnected starts the request chain
 * through KWCSettings$GoogleCloudDownload$2 and $2$1. onConnectionFailed may hand an account
 * callback to the caller. success and fail share LOCK and clear mOnFinished, so only the first of
 * them reports.
 */
package com.cyroria.kioware.client.mobile.app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.webkit.ValueCallback;

import com.cyroria.kioware.client.mobile.app.Utils;
import com.google.android.gms.common.a_2;
import com.google.android.gms.common.api.p;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;
import com.google.android.gms.common.api.s;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.b;

import java.io.File;

class KWCSettings$GoogleCloudDownload
  implements r, s
{
  File mDest;
  DriveId mDriveId;
  private Context mContext;
  /**
   * Given a callback for the user's account answer; when null, a connection failure fails the
   * download directly.
   */
  private ValueCallback<ValueCallback<Boolean>> mHandleAccountSelection;
  p mGoogleApiClient;
  private final Object LOCK = new Object();
  /**
   * Cleared after the first success or fail, so neither reports a second time.
   */
  private ValueCallback<File> mOnFinished;
  
  public KWCSettings$GoogleCloudDownload(Context context, DriveId driveId, ValueCallback<ValueCallback<Boolean>> handleAccountSelection, File dest, ValueCallback<File> onFinished)
  {
    this.mDriveId = driveId;
    this.mHandleAccountSelection = handleAccountSelection;
    this.mDest = dest;
    this.mOnFinished = onFinished;
    this.mContext = context;
    // fail() here runs before any client exists; disconnect checks for a null client.
    if (this.mDriveId == null)
    {
      fail();
      return;
    }
    if (!Utils.checkPlayServices())
    {
      fail();
      return;
    }
    this.mGoogleApiClient = new q(context).a(b.f).a(b.b).a((r)this).a((s)this).b();
    this.mGoogleApiClient.b();
  }
  
  private void disconnect()
  {
    try
    {
      // c() is only called when d() or e() is true; any exception is logged, so success and fail
      // still finish.
      if ((this.mGoogleApiClient != null) && ((this.mGoogleApiClient.d()) || (this.mGoogleApiClient.e()))) {
        this.mGoogleApiClient.c();
      }
      return;
    }
    catch (Exception e)
    {
      Utils.LogErr(e);
    }
  }
  
  final void fail()
  {
    synchronized (this.LOCK)
    {
      if (this.mOnFinished != null) {
        this.mOnFinished.onReceiveValue(null);
      }
      this.mOnFinished = null;
      disconnect();
      return;
    }
  }
  
  public void onConnected(Bundle bundle)
  {
    synchronized (this.LOCK)
    {
      b.h.b(this.mGoogleApiClient).a(new KWCSettings$GoogleCloudDownload$2(this));
      return;
    }
  }
  
  public void onConnectionFailed(a_2 result)
  {
    // Needs both a handler and result.a() true; otherwise the download fails.
    if ((this.mHandleAccountSelection != null) && (result.a()))
    {
      try
      {
        this.mHandleAccountSelection.onReceiveValue(new KWCSettings$GoogleCloudDownload$1(this));
        // Casts the stored context to Activity, so this path requires the download to have been
        // created with an Activity context.
        result.a((Activity)this.mContext, 356541);
      }
      catch (IntentSender.SendIntentException e)
      {
        Utils.LogErr(e);
        fail();
        // On a send error the download has already failed before the handler receives null.
        this.mHandleAccountSelection.onReceiveValue(null);
      }
      return;
    }
    fail();
  }
  
  public void onConnectionSuspended(int cause)
  {
    synchronized (this.LOCK)
    {
      // Unlike fail, this keeps mOnFinished and the client, so a later success or fail can still
      // deliver a result.
      if (this.mOnFinished != null) {
        this.mOnFinished.onReceiveValue(null);
      }
      return;
    }
  }
  
  final void success(File file)
  {
    synchronized (this.LOCK)
    {
      if (this.mOnFinished != null) {
        this.mOnFinished.onReceiveValue(file);
      }
      this.mOnFinished = null;
      disconnect();
      return;
    }
  }
}
