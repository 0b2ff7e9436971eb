// Stand-in for androidx.databinding:databinding-runtime ViewDataBinding (not served): maps tagged views, watches observables, rebinds on the main looper.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public abstract class ViewDataBinding extends BaseObservable
{
	private static final Handler sUiHandler = new Handler(Looper.getMainLooper());
	private static int sBindingTagKey;

	private final View mRoot;
	private final FieldListener[] mLocalFieldObservers;
	private boolean mPendingRebind;
	private boolean mIsExecutingPendingBindings;
	private boolean mWaitingForAttach;

	private final Runnable mRebindRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			synchronized (ViewDataBinding.this)
			{
				mPendingRebind = false;
			}
			if (!mRoot.isAttachedToWindow())
			{
				// Runs once the root is attached, as the real runtime does.
				if (!mWaitingForAttach)
				{
					mWaitingForAttach = true;
					mRoot.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener()
					{
						@Override
						public void onViewAttachedToWindow(View v)
						{
							v.removeOnAttachStateChangeListener(this);
							mWaitingForAttach = false;
							executePendingBindings();
						}

						@Override
						public void onViewDetachedFromWindow(View v)
						{
						}
					});
				}
				return;
			}
			executePendingBindings();
		}
	};

	/** Included layouts of a binding; no layout of this app includes another, so it stays empty. */
	public static class IncludedLayouts
	{
	}

	protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount)
	{
		mRoot = root;
		mLocalFieldObservers = new FieldListener[localFieldCount];
	}

	public View getRoot()
	{
		return mRoot;
	}

	protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

	public abstract boolean setVariable(int variableId, Object value);

	public abstract void invalidateAll();

	public abstract boolean hasPendingBindings();

	protected abstract void executeBindings();

	public void executePendingBindings()
	{
		if (mIsExecutingPendingBindings)
		{
			requestRebind();
			return;
		}
		if (!hasPendingBindings())
		{
			return;
		}
		mIsExecutingPendingBindings = true;
		try
		{
			executeBindings();
		}
		finally
		{
			mIsExecutingPendingBindings = false;
		}
	}

	protected void requestRebind()
	{
		synchronized (this)
		{
			if (mPendingRebind)
			{
				return;
			}
			mPendingRebind = true;
		}
		sUiHandler.post(mRebindRunnable);
	}

	protected boolean updateRegistration(int localFieldId, Observable observable)
	{
		FieldListener listener = mLocalFieldObservers[localFieldId];
		if (listener != null && listener.target == observable)
		{
			return false;
		}
		if (listener != null)
		{
			listener.target.removeOnPropertyChangedCallback(listener);
			mLocalFieldObservers[localFieldId] = null;
		}
		if (observable == null)
		{
			return listener != null;
		}
		listener = new FieldListener(this, localFieldId, observable);
		mLocalFieldObservers[localFieldId] = listener;
		observable.addOnPropertyChangedCallback(listener);
		return true;
	}

	private void handleFieldChange(int localFieldId, Object sender, int fieldId)
	{
		if (onFieldChange(localFieldId, sender, fieldId))
		{
			requestRebind();
		}
	}

	/** Holds its binding weakly, so a model that outlives a screen doesn't keep the screen. */
	private static class FieldListener extends Observable.OnPropertyChangedCallback
	{
		final WeakReference<ViewDataBinding> binding;
		final int localFieldId;
		final Observable target;

		FieldListener(ViewDataBinding binding, int localFieldId, Observable target)
		{
			this.binding = new WeakReference<ViewDataBinding>(binding);
			this.localFieldId = localFieldId;
			this.target = target;
		}

		@Override
		public void onPropertyChanged(Observable sender, int propertyId)
		{
			ViewDataBinding b = binding.get();
			if (b == null)
			{
				target.removeOnPropertyChangedCallback(this);
			}
			else if (b.mLocalFieldObservers[localFieldId] == this)
			{
				b.handleFieldChange(localFieldId, sender, propertyId);
			}
		}
	}

	protected static boolean safeUnbox(Boolean boxed)
	{
		return boxed == null ? false : boxed;
	}

	protected void setRootTag(View view)
	{
		view.setTag(bindingTagKey(view), this);
	}

	protected void setRootTag(View[] views)
	{
		for (View view : views)
		{
			view.setTag(bindingTagKey(view), this);
		}
	}

	static int bindingTagKey(View view)
	{
		if (sBindingTagKey == 0)
		{
			sBindingTagKey = view.getResources().getIdentifier("dataBinding", "id", view.getContext().getPackageName());
		}
		return sBindingTagKey;
	}

	static ViewDataBinding getBinding(View view)
	{
		Object binding = view.getTag(bindingTagKey(view));
		return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
	}

	protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent)
	{
		return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, bindingComponent);
	}

	protected static <T extends ViewDataBinding> T bind(Object bindingComponent, View view, int layoutId)
	{
		return DataBindingUtil.bind(bindingComponent, view, layoutId);
	}

	protected static Object[] mapBindings(Object bindingComponent, View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds)
	{
		Object[] bindings = new Object[numBindings];
		mapBindings(root, bindings, viewsWithIds, true);
		return bindings;
	}

	protected static Object[] mapBindings(Object bindingComponent, View[] roots, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds)
	{
		Object[] bindings = new Object[numBindings];
		for (View root : roots)
		{
			mapBindings(root, bindings, viewsWithIds, true);
		}
		return bindings;
	}

	/**
	 * A root tagged "layout/..._N" and a view tagged "binding_N" go to index N, another view whose id
	 * viewsWithIds holds goes to that index. Views bound by another binding are left to it.
	 */
	private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot)
	{
		if (getBinding(view) != null)
		{
			return;
		}
		Object tag = view.getTag();
		String tagString = tag instanceof String ? (String) tag : null;
		int index = -1;
		if (isRoot && tagString != null && tagString.startsWith("layout"))
		{
			index = Integer.parseInt(tagString.substring(tagString.lastIndexOf('_') + 1));
		}
		else if (tagString != null && tagString.startsWith("binding_"))
		{
			index = Integer.parseInt(tagString.substring("binding_".length()));
		}
		else if (viewsWithIds != null && view.getId() != View.NO_ID)
		{
			index = viewsWithIds.get(view.getId(), -1);
		}
		if (index >= 0 && bindings[index] == null)
		{
			bindings[index] = view;
		}
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
			}
		}
	}
}
