// Stand-in for androidx.databinding:databinding-runtime ObservableLong (not served): a long that tells its callbacks when it changes.
package androidx.databinding;

import java.io.Serializable;

public class ObservableLong extends BaseObservable implements Serializable
{
	private long mValue;

	public ObservableLong()
	{
	}

	public ObservableLong(long value)
	{
		mValue = value;
	}

	public long get()
	{
		return mValue;
	}

	public void set(long value)
	{
		if (value != mValue)
		{
			mValue = value;
			notifyChange();
		}
	}
}
