/*
 * Requests a set of Android runtime permissions through an AndroidX activity-result launcher and
 * reports back which ones the user refused. The private constructor registers the launcher on the
 * activity, so an instance must be built before the activity is started. The public constructor
 * then stores the permission names. checkPermissions asks only for permissions not yet granted,
 * while requestMultiplePermissions asks for all of them. In both cases the result lambda filters
 * the grant map down to denials and passes that map to the caller's callback.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.activities;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.webkit.ValueCallback;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cyroria.kioware.client.mobile.app.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to request permissions from the user and handle the result.
 */
public class ElevatedPermissionCheck
{
	ValueCallback<Boolean> onPermissionGranted;


	Activity activity;
	ActivityResultLauncher<String[]> requestMultiplePermissionLauncher;
	String[] permissions;

	/**
	 * If registration throws IllegalStateException, the exception is only logged and the launcher
	 * field is left unassigned.
	 */
	private ElevatedPermissionCheck(AppCompatActivity activity, ValueCallback<Map<String, Boolean>> callback)
	{
		this.activity = activity;

		try
		{
			this.requestMultiplePermissionLauncher = activity.registerForActivityResult(
				new ActivityResultContracts.RequestMultiplePermissions(),
				given ->
				{
					// Holds only the denied entries, each mapped to false; an empty map means
					// every permission in the result was granted.
					Map<String, Boolean> rejections = new HashMap<>();
					Map<String, Boolean> result = given;
					for (String key: result.keySet())
					{
						if (Boolean.FALSE.equals(result.get(key)))
						{

							rejections.put(key, result.get(key));
							Utils.LogWarn("Permission denied: " + Utils.getPermissionLabel(key));
						}
					}

					if (callback != null)
					{
						callback.onReceiveValue(rejections);
					}
				}
			);
		}
		catch (IllegalStateException ex)
		{
			Utils.LogErr(ex);
		}
	}

	public ElevatedPermissionCheck(AppCompatActivity activity, String[] permissions, ValueCallback<Map<String, Boolean>> callback)
	{
		this(activity, callback);
		this.permissions = permissions;
	}

	public void checkPermissions(boolean showMessage)
	{
		ArrayList<String> permissionsList = new ArrayList<String>();
		for(String permission : this.permissions)
		{
			int permissionCheck = ContextCompat.checkSelfPermission(this.activity, permission);
			if(permissionCheck != PackageManager.PERMISSION_GRANTED)
			{
				// With showMessage false, missing permissions are only logged and no prompt is
				// shown.
				if(showMessage)
				{
					permissionsList.add(permission);
				}
				else
				{
					Utils.LogWarn("Permission not granted: " + Utils.getPermissionLabel(permission));
				}
			}
		}
		// Launches only when something is missing; for example, three permissions with two already
		// granted give a one-element request.
		if(permissionsList.size() > 0)
		{
			String[] permissionsArray = new String[permissionsList.size()];
			permissionsList.toArray(permissionsArray);
			this.requestMultiplePermissionLauncher.launch(permissionsArray);
		}
	}

	public void requestMultiplePermissions()
	{
		this.requestMultiplePermissionLauncher.launch(this.permissions);
	}

	public void setOnPermissionGranted(ValueCallback<Boolean> callback)
	{
		this.onPermissionGranted = callback;
	}

	public String[] getPermissions()
	{
		return this.permissions;
	}


	public void setPermissions(String[] permissions)
	{
		// Stores its own copy, so later changes to the caller's array do not affect the request.
		this.permissions = new String[permissions.length];
		System.arraycopy(permissions, 0, this.permissions, 0, permissions.length);
	}

	public void setPermissionsList(ArrayList<String> permissions)
	{
		String[] permissionsArray = new String[permissions.size()];
		permissions.toArray(permissionsArray);
		this.setPermissions(permissionsArray);
	}
}
