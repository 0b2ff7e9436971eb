// Stand-in for androidx.databinding:databinding-runtime ObservableInt (not served): a int that tells its callbacks when it changes.
package androidx.databinding;

import java.io.Serializable;

public class ObservableInt extends BaseObservable implements Serializable
{
	private int mValue;

	public ObservableInt()
	{
	}

	public ObservableInt(int value)
	{
		mValue = value;
	}

	public int get()
	{
		return mValue;
	}

	public void set(int value)
	{
		if (value != mValue)
		{
			mValue = value;
			notifyChange();
		}
	}
}
