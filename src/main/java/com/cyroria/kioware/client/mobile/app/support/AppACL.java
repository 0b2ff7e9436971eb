/*
 * Keeps an allow list of apps, where each entry names a package and, optionally, the activity
 * classes allowed inside it. Callers grow the list at runtime with addAppAtRuntime and can clear
 * it. They ask isAppAllowed about a component, or isPackageAllowed about a package. An entry with
 * an empty activity array allows every activity of its package, and the add and lookup methods
 * both respect that rule. The list is held in a plain array that is replaced by a copy one element
 * longer on each addition, so it is not synchronized and callers share the same mList.
 */
package com.cyroria.kioware.client.mobile.app.support;

import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.Comparator;

public class AppACL
{
	// ------------------------------------------------------------------------------------------
	// Data Structures
	// ------------------------------------------------------------------------------------------

	public static class AppACLActivityEntry
	{
		public String mClassName;

		public AppACLActivityEntry()
		{
		}

		public AppACLActivityEntry(String className)
		{
			mClassName = className;
		}
	}

	public static class AppACLEntry
	{
		public AppACLActivityEntry[] mList;
		public String mPackageName;

		public AppACLEntry(AppACLActivityEntry[] list, String packageName)
		{
			mList = list;
			// A null list is normalized to an empty array, which means every activity of the
			// package is allowed, so later loops never meet null.
			if (mList == null)
				mList = new AppACLActivityEntry[0];
			mPackageName = packageName;
		}
	}

	// ------------------------------------------------------------------------------------------
	// Package/class pairs that are always allowed
	private static final String[][] allowedClass = new String[0][];

	// Allowed apps and their allowed activities. An app with no activities allows all of them.
	public AppACLEntry[] mList;

	public AppACL()
	{
		mList = new AppACLEntry[0];
	}

	// ------------------------------------------------------------------------------------------
	// Public APIs related to class.
	// ------------------------------------------------------------------------------------------

	public void addAppAtRuntime(ComponentName[] cnArray)
	{
		// Each component is added in turn, so a package repeated in the array gathers all of its
		// classes under a single entry.
		for (int i = 0; i < cnArray.length; i++)
		{
			addAppAtRuntime(cnArray[i]);
		}
	}

	public void addAppAtRuntime(ComponentName cn)
	{
		addAppAtRuntime(cn.getPackageName(), cn.getClassName());
	}

	public void addAppAtRuntime(String packageName, String className)
	{
		// No check that this package name actually exists.
		for (AppACLEntry entry : mList)
		{
			if (entry.mPackageName.equals(packageName))
			{
				// An empty activity list already allows the whole package, so adding a class here
				// would wrongly narrow it to that one class.
				if (entry.mList.length == 0)
					return;

				for (AppACLActivityEntry item : entry.mList)
				{
					if (item.mClassName.equals(className))
						return;
				}

				AppACLActivityEntry[] acti = Arrays.copyOf(entry.mList, entry.mList.length + 1);
				entry.mList = acti;
				acti[acti.length - 1] = new AppACLActivityEntry(className);

				return;
			}
		}

		// A package not seen before gets an entry holding only this class, so it is restricted
		// from the start rather than fully allowed.
		AppACLEntry[] app = Arrays.copyOf(mList, mList.length + 1);
		mList = app;
		app[app.length - 1] = new AppACLEntry(
				new AppACLActivityEntry[] { new AppACLActivityEntry(className) },
				packageName);
	}

	public void clearAllowedApps()
	{
		mList = new AppACLEntry[0];
	}

	public boolean isAppAllowed(ComponentName cn)
	{
		if (cn == null)
			return false;

		String packageName = cn.getPackageName();
		String className = cn.getClassName();

		// Look at list of always allowed packages/classes
		for (int i = 0; i < allowedClass.length; i++)
		{
			String[] appInfo = allowedClass[i];
			String tempPackageName = appInfo[0];
			String tempClassName = appInfo[1];

			if (tempPackageName.equals(packageName) && tempClassName.equals(className))
				return true;
		}

		// Every entry with a matching package is checked, not only the first, so duplicates passed
		// through the array constructor still count.
		for (AppACLEntry item : mList)
		{
			if (item.mPackageName.equals(packageName))
			{
				if (item.mList.length == 0)
					return true;

				for (AppACLActivityEntry activity : item.mList)
				{
					if (activity.mClassName.equals(className))
						return true;
				}
			}
		}

		return false;
	}

	public boolean isPackageAllowed(String packageName)
	{
		if (packageName == null)
			return false;

		// Membership alone decides here, so a package restricted to a few activities still reports
		// true.
		for (AppACLEntry item : mList)
		{
			if (item.mPackageName.equals(packageName))
			{
				return true;
			}
		}

		return false;
	}

	public void sort(final PackageManager pm)
	{
		// Entries are ordered by the label the PackageManager shows for each package. When the app
		// info or label lookup throws, the package name itself is used as the sort key.
		Arrays.sort(mList, new Comparator<AppACLEntry>()
		{
			public int compare(AppACLEntry a, AppACLEntry b)
			{
				String aStr;
				String bStr;

				aStr = a.mPackageName;
				bStr = b.mPackageName;

				try
				{
					ApplicationInfo ai = pm.getApplicationInfo(aStr, PackageManager.GET_META_DATA);
					aStr = ai.loadLabel(pm).toString();
				} catch (Exception ignored)
				{
				}
				try
				{
					ApplicationInfo ai = pm.getApplicationInfo(b.mPackageName, PackageManager.GET_META_DATA);
					bStr = ai.loadLabel(pm).toString();
				} catch (Exception ignored)
				{
				}

				// Labels differing only in case are ordered case-sensitively
				int diff = aStr.compareToIgnoreCase(bStr);
				// For example, "camera" and "Camera" compare equal ignoring case, so compareTo
				// decides, and 'C' (67) before 'c' (99) places "Camera" first.
				if (diff == 0)
					diff = aStr.compareTo(bStr);

				return diff;
			}
		});
	}
	// ------------------------------------------------------------------------------------------

	public AppACL(AppACLEntry[] app)
	{
		// The caller's array is stored as it is and is not copied, so later changes to it show
		// through this object.
		mList = app;
		if (mList == null)
			mList = new AppACLEntry[0];
	}
}
