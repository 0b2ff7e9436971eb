// Stand-in for androidx.databinding:databinding-adapters TextViewBindingAdapter (not served): sets a TextView's text and reports edits to an InverseBindingListener.
package androidx.databinding.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

public class TextViewBindingAdapter
{
	public interface BeforeTextChanged
	{
		void beforeTextChanged(CharSequence s, int start, int count, int after);
	}

	public interface OnTextChanged
	{
		void onTextChanged(CharSequence s, int start, int before, int count);
	}

	public interface AfterTextChanged
	{
		void afterTextChanged(Editable s);
	}

	/** Leaves the view alone when the text is unchanged, so an edit written back doesn't move the cursor. */
	public static void setText(TextView view, CharSequence text)
	{
		CharSequence oldText = view.getText();
		if (text == oldText || (text == null && oldText.length() == 0))
		{
			return;
		}
		if (text != null && oldText != null && text.toString().equals(oldText.toString()))
		{
			return;
		}
		view.setText(text);
	}

	public static String getTextString(TextView view)
	{
		return view.getText().toString();
	}

	public static void setTextWatcher(TextView view, final BeforeTextChanged before, final OnTextChanged on, final AfterTextChanged after,
		final InverseBindingListener textAttrChanged)
	{
		TextWatcher newWatcher = null;
		if (before != null || on != null || after != null || textAttrChanged != null)
		{
			newWatcher = new TextWatcher()
			{
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int afterCount)
				{
					if (before != null)
					{
						before.beforeTextChanged(s, start, count, afterCount);
					}
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int beforeCount, int count)
				{
					if (on != null)
					{
						on.onTextChanged(s, start, beforeCount, count);
					}
					if (textAttrChanged != null)
					{
						textAttrChanged.onChange();
					}
				}

				@Override
				public void afterTextChanged(Editable s)
				{
					if (after != null)
					{
						after.afterTextChanged(s);
					}
				}
			};
		}
		TextWatcher oldWatcher = (TextWatcher) view.getTag(textWatcherTagKey(view));
		if (oldWatcher != null)
		{
			view.removeTextChangedListener(oldWatcher);
		}
		view.setTag(textWatcherTagKey(view), newWatcher);
		if (newWatcher != null)
		{
			view.addTextChangedListener(newWatcher);
		}
	}

	private static int sTextWatcherTagKey;

	private static int textWatcherTagKey(TextView view)
	{
		if (sTextWatcherTagKey == 0)
		{
			sTextWatcherTagKey = view.getResources().getIdentifier("textWatcher", "id", view.getContext().getPackageName());
		}
		return sTextWatcherTagKey;
	}
}
