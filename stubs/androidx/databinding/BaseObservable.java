// Stand-in for androidx.databinding:databinding-runtime BaseObservable (not served): an Observable that keeps its callbacks in a PropertyChangeRegistry.
package androidx.databinding;

public class BaseObservable implements Observable
{
	private transient PropertyChangeRegistry mCallbacks;

	public BaseObservable()
	{
	}

	@Override
	public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback)
	{
		synchronized (this)
		{
			if (mCallbacks == null)
			{
				mCallbacks = new PropertyChangeRegistry();
			}
		}
		mCallbacks.add(callback);
	}

	@Override
	public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback)
	{
		synchronized (this)
		{
			if (mCallbacks == null)
			{
				return;
			}
		}
		mCallbacks.remove(callback);
	}

	/** Tells the callbacks that every property changed. */
	public void notifyChange()
	{
		notifyPropertyChanged(0);
	}

	public void notifyPropertyChanged(int fieldId)
	{
		synchronized (this)
		{
			if (mCallbacks == null)
			{
				return;
			}
		}
		mCallbacks.notifyCallbacks(this, fieldId, null);
	}
}
