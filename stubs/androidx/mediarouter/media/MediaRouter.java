// Stand-in for androidx.mediarouter's MediaRouter: the routes (Cast devices) this machine's network offers; addRoute/removeRoute are devices coming and going.
package androidx.mediarouter.media;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MediaRouter
{
	public static final int CALLBACK_FLAG_PERFORM_ACTIVE_SCAN = 1;

	private static final MediaRouter sInstance = new MediaRouter();
	private static final List<RouteInfo> sRoutes = new ArrayList<>();

	private final Map<Callback, MediaRouteSelector> mCallbacks = new LinkedHashMap<>();

	public static MediaRouter getInstance(Context context)
	{
		return sInstance;
	}

	public static void addRoute(RouteInfo route)
	{
		synchronized (sRoutes)
		{
			sRoutes.add(route);
		}
		for (Callback cb : sInstance.matching(route))
			cb.onRouteAdded(sInstance, route);
	}

	public static void removeRoute(RouteInfo route)
	{
		synchronized (sRoutes)
		{
			if (!sRoutes.remove(route))
				return;
		}
		for (Callback cb : sInstance.matching(route))
			cb.onRouteRemoved(sInstance, route);
	}

	private List<Callback> matching(RouteInfo route)
	{
		List<Callback> list = new ArrayList<>();
		synchronized (mCallbacks)
		{
			for (Map.Entry<Callback, MediaRouteSelector> e : mCallbacks.entrySet())
				if (route.matches(e.getValue()))
					list.add(e.getKey());
		}
		return list;
	}

	public List<RouteInfo> getRoutes()
	{
		synchronized (sRoutes)
		{
			return new ArrayList<>(sRoutes);
		}
	}

	public void addCallback(MediaRouteSelector selector, Callback callback, int flags)
	{
		synchronized (mCallbacks)
		{
			mCallbacks.put(callback, selector);
		}
		if ((flags & CALLBACK_FLAG_PERFORM_ACTIVE_SCAN) != 0)
			for (RouteInfo route : getRoutes())
				if (route.matches(selector))
					callback.onRouteAdded(this, route);
	}

	public void removeCallback(Callback callback)
	{
		synchronized (mCallbacks)
		{
			mCallbacks.remove(callback);
		}
	}

	public abstract static class Callback
	{
		public void onRouteAdded(MediaRouter router, RouteInfo route)
		{
		}

		public void onRouteRemoved(MediaRouter router, RouteInfo route)
		{
		}
	}

	public static class RouteInfo
	{
		private final String mId;
		private final String mName;
		private final List<String> mCategories;
		private final Bundle mExtras;

		public RouteInfo(String id, String name, List<String> categories, Bundle extras)
		{
			mId = id;
			mName = name;
			mCategories = categories;
			mExtras = extras;
		}

		boolean matches(MediaRouteSelector selector)
		{
			for (String c : selector.getControlCategories())
				if (mCategories.contains(c))
					return true;
			return false;
		}

		public String getId()
		{
			return mId;
		}

		public String getName()
		{
			return mName;
		}

		public Bundle getExtras()
		{
			return mExtras;
		}
	}
}
