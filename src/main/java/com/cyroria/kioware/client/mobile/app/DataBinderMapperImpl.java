package com.cyroria.kioware.client.mobile.app;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.lang.reflect.InvocationTargetException;

/**
 * Picks the binding class of a layout from the tag on its root, "<folder>/<layout>_0": layout
 * about_device_fragment in layout-w840dp gives databinding.AboutDeviceFragmentBindingW840dpImpl.
 * Merge layouts are bound over all their root views.
 */
public class DataBinderMapperImpl extends DataBinderMapper
{
	private static final String BINDINGS = "com.cyroria.kioware.client.mobile.app.databinding.";

	private static boolean isMerge(int layoutId)
	{
		return layoutId == R.layout.preference || layoutId == R.layout.header_entry || layoutId == R.layout.header_entry_kwos
			|| layoutId == R.layout.expandable_icon;
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId)
	{
		if (isMerge(layoutId))
		{
			return getDataBinder(component, new View[] {view}, layoutId);
		}
		return create(component, view, View.class, view, layoutId);
	}

	@Override
	public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId)
	{
		if (views == null || views.length == 0 || !isMerge(layoutId))
		{
			return null;
		}
		return create(component, views, View[].class, views[0], layoutId);
	}

	private static ViewDataBinding create(DataBindingComponent component, Object roots, Class<?> rootsType, View first, int layoutId)
	{
		String layout = first.getResources().getResourceEntryName(layoutId);
		Object tag = first.getTag();
		String variant = null;
		for (String folder : new String[] {"layout", "layout-w840dp", "layout-w600dp"})
		{
			if ((folder + "/" + layout + "_0").equals(tag))
			{
				variant = folder;
			}
		}
		if (variant == null)
		{
			throw new IllegalArgumentException("The tag for " + layout + " is invalid. Received: " + tag);
		}
		StringBuilder name = new StringBuilder(BINDINGS);
		for (String part : layout.split("_"))
		{
			name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
		}
		name.append("Binding").append(variant.equals("layout-w840dp") ? "W840dp" : variant.equals("layout-w600dp") ? "W600dp" : "").append("Impl");
		try
		{
			return (ViewDataBinding) Class.forName(name.toString()).getConstructor(DataBindingComponent.class, rootsType).newInstance(component, roots);
		}
		catch (InvocationTargetException e)
		{
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException("no binding " + name + " for layout " + layout, e);
		}
	}
}
