/*
 * Handles the result of opening the Drive file chosen in savetofile. If result.b().e() is false,
 * it fails at once. Otherwise it copies activity.tempFile into the stream from contents.d(). On
 * success it calls contents.a(client, null) and registers GoogleDriveExportActivity$6$1 on it. On
 * failure it calls contents.a(client) and then fail.
 */
package com.cyroria.kioware.client.mobile.app.settings.cloudproviders;

import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.Utils;
import com.google.android.gms.common.api.x;
import com.google.android.gms.drive.h;
import com.google.android.gms.drive.j;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class GoogleDriveExportActivity$6 implements x<h> 
{
	final GoogleDriveExportActivity activity;


	GoogleDriveExportActivity$6(final GoogleDriveExportActivity activity) 
	{
		this.activity = activity;
	}

	@Override
	public void onResult(h result) 
	{
		if (!result.b().e() ) 
		{
			Utils.LogErr("Failed to open contents.");
			activity.fail();                	
		} 
		else 
		{
			activity.showBusyIndicator(activity.getString(R.string.export_google_drive_copyingbusy));
	
			// This one flag collects errors from the copy and from closing both streams, so a
			// failure at any of these points takes the else branch below.
			boolean success = true;
			j contents = result.a();
			File source = activity.tempFile;
			OutputStream os = null;
			InputStream is = null;
			try 
			{
				os = contents.d();
				is = new FileInputStream(source);
				// Copies in 1024-byte chunks until read returns -1. An empty source writes nothing
				// and still counts as success.
				byte[] buffer = new byte[1024];
				int length;
				while ((length = is.read(buffer)) != -1)
				{
					os.write(buffer, 0, length);
				}
				os.flush();
			} 
			catch (Exception e) 
			{
				Utils.LogErr(e);
				success = false;
			}
			finally
			{
				// Each stream is closed in its own try, so an error closing os does not stop is
				// from being closed.
				if ( os != null) 
				try 
				{ 
					os.close(); 
				} 
				catch (IOException e) 
				{
					Utils.LogErr(e);
					success = false;
				}
				if (is != null) 
				try  
				{	
					is.close(); 
				} 
				catch (IOException e) 
				{
					Utils.LogErr(e);
					success = false;
				}
			}
			
			if (success) 
			{
				activity.showBusyIndicator(activity.getString(R.string.export_google_drive_commitingbusy));
				contents.a(activity.mGoogleApiClient,null).a(new GoogleDriveExportActivity$6$1(this,success));
			}
			else 
			{
				activity.showBusyIndicator(activity.getString(R.string.export_google_drive_cleaningbusy));
				contents.a(activity.mGoogleApiClient);
				Utils.LogErr("Failed to discard contents.");
				activity.fail();
			}
		}
	}
}
