// Stand-in for androidx.databinding:databinding-runtime PropertyChangeRegistry (not served): hands a property change to each OnPropertyChangedCallback.
package androidx.databinding;

public class PropertyChangeRegistry extends CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void>
{
	private static final CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void> NOTIFIER =
		new CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>()
	{
		@Override
		public void onNotifyCallback(Observable.OnPropertyChangedCallback callback, Observable sender, int propertyId, Void arg)
		{
			callback.onPropertyChanged(sender, propertyId);
		}
	};

	public PropertyChangeRegistry()
	{
		super(NOTIFIER);
	}

	public void notifyChange(Observable observable, int propertyId)
	{
		notifyCallbacks(observable, propertyId, null);
	}
}
