/*
 * Clickable row for a preference header list that shows an icon, title and summary through data
 * binding and asks the hosting preference activity to select it when tapped. The constructors fill
 * the observable fields and the open state from XML. init then inflates one of two layouts
 * depending on SystemAppUtils.DEFAULT.isAvailable(), so exactly one of binding and kwosBinding is
 * set afterwards. The data-bound open value fades the header text in or hides it at once. Click
 * handling is split: init installs an internal listener on the superclass, and setOnClickListener
 * only stores a listener that runs after selection.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.SystemAppUtils;
import com.cyroria.kioware.client.mobile.app.config.ui.views.activities.KWPreferenceActivity;
import com.cyroria.kioware.client.mobile.app.databinding.HeaderEntryBinding;
import com.cyroria.kioware.client.mobile.app.databinding.HeaderEntryKwosBinding;

public class HeaderEntry extends LinearLayout
{
	private static final int ANIMATION_DURATION = 150;
	private HeaderEntryBinding binding;
	private HeaderEntryKwosBinding kwosBinding;

	public ObservableField<String> title;
	public ObservableField<String> summary;
	public ObservableField<Drawable> icon;

	/**
	 * Name of the fragment this header selects; an empty string means a click only runs the stored
	 * listener.
	 */
	public String fragment;

	private boolean isOpen;

	/**
	 * Gravity for the row's children, which defaults to left and vertically centered.
	 */
	private int gravity;

	private View.OnClickListener onClickListener;


	/**
	 * Fades a view in or out. Sets the visibility of the view to VISIBLE if fading in, and GONE if fading out.
	 * @param view The view to fade.
	 * @param fadeIn True to fade in, false to fade out.
	 */
	private void fadeView(View view, boolean fadeIn)
	{
		if (fadeIn)
		{
			view.setVisibility(VISIBLE);
		}
		float start = fadeIn ? 0.0f : 1.0f;
		float end = !fadeIn ? 0.0f : 1.0f;

		ValueAnimator anim = ValueAnimator.ofFloat(start, end);
		anim.setDuration(ANIMATION_DURATION);
		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				float alpha = (float) animation.getAnimatedValue();
				view.setAlpha(alpha);
			}
		});
		anim.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				// Hiding waits for the animation to end, so the view stays visible while its alpha
				// falls to 0.
				if (!fadeIn)
				{
					view.setVisibility(View.GONE);
				}
			}
		});
		anim.start();
	}


	public HeaderEntry(Context context)
	{
		super(context);
		this.title = new ObservableField<>("");
		this.summary = new ObservableField<>("");
		this.icon = new ObservableField<>();
		this.fragment = "";
		this.isOpen = false;
		this.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		this.init();
	}

	public HeaderEntry(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.title = new ObservableField<>("");
		this.summary = new ObservableField<>("");
		this.icon = new ObservableField<>();
		this.fragment = "";
		this.isOpen = false;
		this.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		TypedArray a = context.getTheme().obtainStyledAttributes(
			attrs,
			R.styleable.HeaderEntry,
			0, 0);
		try
		{
			// Taken from the standard android:gravity attribute on the raw AttributeSet rather
			// than from the styleable; without that attribute, the left and centered default
			// stays.
			this.gravity = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "gravity", Gravity.LEFT | Gravity.CENTER_VERTICAL);

			String title = a.getString(R.styleable.HeaderEntry_title);
			String summary = a.getString(R.styleable.HeaderEntry_summary);
			String fragment = a.getString(R.styleable.HeaderEntry_fragment);

			// Missing attributes become empty strings, so the bindings and the fragment length
			// check get no null from XML.
			this.title.set(title != null ? title : "");
			this.summary.set(summary != null ? summary : "");
			this.icon.set(a.getDrawable(R.styleable.HeaderEntry_icon));
			this.isOpen = a.getBoolean(R.styleable.HeaderEntry_open, false);
			this.fragment = fragment != null ? fragment : "";
		}
		finally
		{
			a.recycle();
		}
		this.init();
	}

	private void init()
	{
		this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.setOrientation(HORIZONTAL);
		this.setGravity(this.gravity);

		this.setBackgroundResource(AppResources.drawable.header_background);
		this.setClickable(true);
		this.setFocusable(true);


		if (SystemAppUtils.DEFAULT.isAvailable())
		{
			this.kwosBinding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()),
				AppResources.layout.header_entry_kwos, this, true);
			this.kwosBinding.setHeaderEntry(this);
			// Starting visibility follows the XML open value without animation.
			this.kwosBinding.headerTextKwos.setVisibility(this.isOpen ? VISIBLE : GONE);
		}
		else
		{
			this.binding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), AppResources.layout.header_entry, this, true);
			this.binding.setHeaderEntry(this);
			this.binding.headerText.setVisibility(this.isOpen ? VISIBLE : GONE);
		}

		// Registered on the superclass because this class's setOnClickListener override only
		// stores the external listener.
		super.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onHeaderClick(v);
			}
		});
	}

	private void onHeaderClick(View v)
	{
		// Select this header entry
		if (this.fragment.length() > 0)
		{
			this.getActivity().selectHeader(this, true);
		}

		if (this.onClickListener != null)
		{
			this.onClickListener.onClick(v);
		}
	}

	private void open(boolean open)
	{
		// Returns early when already in the requested state, so rebinding the same value starts no
		// fade.
		if (this.isOpen == open)
		{
			return;
		}

		if (this.binding == null)
		{ // The KWOS layout was inflated
			// Opening fades the text in over 150 ms; closing hides it at once without animation.
			if (open == true)
			{
				this.fadeView(this.kwosBinding.headerTextKwos, true);
			}
			else
			{
				this.kwosBinding.headerTextKwos.setVisibility(GONE);
			}
		}
		else
		{
			if (open == true)
			{
				this.fadeView(this.binding.headerText, true);
			}
			else
			{
				this.binding.headerText.setVisibility(GONE);
			}
		}
		this.isOpen = open;
	}

	@BindingAdapter("open")
	public static void setOpen(HeaderEntry view, boolean open)
	{
		view.open(open);
	}

	protected KWPreferenceActivity getActivity()
	{
		// Walks the ContextWrapper chain, for example a themed wrapper around the activity, until
		// it reaches a KWPreferenceActivity; it returns null if the chain ends first.
		Context context = this.getContext();
		while (context instanceof ContextWrapper)
		{
			if (context instanceof KWPreferenceActivity)
			{
				return (KWPreferenceActivity) context;
			}
			context = ((ContextWrapper) context).getBaseContext();
		}
		return null;
	}

	@Override
	public void setOnClickListener(OnClickListener l)
	{
		// Replaces rather than adds, so only the last listener given is called after selection.
		this.onClickListener = l;
	}
}
