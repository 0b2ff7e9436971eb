// Stand-in for androidx.databinding:databinding-runtime DataBinderMapper (not served): the app's generated mapper from layout to binding class.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper
{
	public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

	public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);
}
