// Stand-in for androidx.databinding:databinding-runtime DataBindingUtil (not served): inflates a layout and binds it through the app's DataBinderMapperImpl.
package androidx.databinding;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil
{
	private static DataBinderMapper sMapper;
	private static DataBindingComponent sDefaultComponent = null;

	private DataBindingUtil()
	{
	}

	public static DataBindingComponent getDefaultComponent()
	{
		return sDefaultComponent;
	}

	public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent)
	{
		return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
	}

	public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent)
	{
		boolean useChildren = parent != null && attachToParent;
		int startChildren = useChildren ? parent.getChildCount() : 0;
		View view = inflater.inflate(layoutId, parent, attachToParent);
		if (useChildren)
		{
			return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
		}
		return bind(bindingComponent, view, layoutId);
	}

	public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId)
	{
		activity.setContentView(layoutId);
		ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
		return bindToAddedViews(sDefaultComponent, content, 0, layoutId);
	}

	@SuppressWarnings("unchecked")
	static <T extends ViewDataBinding> T bind(Object bindingComponent, View root, int layoutId)
	{
		return (T) mapper(root.getContext()).getDataBinder((DataBindingComponent) bindingComponent, root, layoutId);
	}

	@SuppressWarnings("unchecked")
	static <T extends ViewDataBinding> T bind(Object bindingComponent, View[] roots, int layoutId)
	{
		return (T) mapper(roots[0].getContext()).getDataBinder((DataBindingComponent) bindingComponent, roots, layoutId);
	}

	private static <T extends ViewDataBinding> T bindToAddedViews(Object bindingComponent, ViewGroup parent, int startChildren, int layoutId)
	{
		int endChildren = parent.getChildCount();
		int childrenAdded = endChildren - startChildren;
		if (childrenAdded == 1)
		{
			return bind(bindingComponent, parent.getChildAt(endChildren - 1), layoutId);
		}
		View[] children = new View[childrenAdded];
		for (int i = 0; i < childrenAdded; i++)
		{
			children[i] = parent.getChildAt(i + startChildren);
		}
		return bind(bindingComponent, children, layoutId);
	}

	/** The app's generated mapper is the class DataBinderMapperImpl in its package. */
	private static synchronized DataBinderMapper mapper(Context context)
	{
		if (sMapper == null)
		{
			try
			{
				sMapper = (DataBinderMapper) Class.forName(context.getPackageName() + ".DataBinderMapperImpl").getDeclaredConstructor().newInstance();
			}
			catch (ReflectiveOperationException e)
			{
				throw new IllegalStateException("no DataBinderMapperImpl in " + context.getPackageName(), e);
			}
		}
		return sMapper;
	}
}
