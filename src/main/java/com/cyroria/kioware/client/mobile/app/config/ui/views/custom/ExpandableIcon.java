/*
 * Compound view that shows either a small or a large icon and switches between them when the
 * data-bound expanded value changes. The constructors read the two drawables and the starting
 * state from XML. init then inflates the bound layout and sets visibility directly, without
 * animation. Expanding cross-fades the small icon out and the large one in over 150 ms; collapsing
 * swaps them at once.
 */
package com.cyroria.kioware.client.mobile.app.config.ui.views.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.BindingAdapter;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.cyroria.kioware.client.mobile.app.AppResources;
import com.cyroria.kioware.client.mobile.app.R;
import com.cyroria.kioware.client.mobile.app.databinding.ExpandableIconBinding;

public class ExpandableIcon extends RelativeLayout
{
	private static final int ANIMATION_DURATION = 150;
	private ExpandableIconBinding binding;

	public ObservableField<Drawable> smallIcon;
	public ObservableField<Drawable> largeIcon;
	private boolean isExpanded = false;

	private void expand(boolean expand)
	{
		// Does nothing when the requested state already holds, so repeated bindings with the same
		// value start no new animation.
		if (expand == this.isExpanded)
		{
			return;
		}

		if (expand == true)
		{
			this.binding.largeIcon.setVisibility(VISIBLE);
			this.fadeImage(this.binding.smallIcon, false);
			this.fadeImage(this.binding.largeIcon, true);
		}
		else
		{
			// Collapsing is immediate, and alpha is reset to full because an earlier fade-out left
			// the small icon at 0.
			this.binding.largeIcon.setVisibility(GONE);
			this.binding.smallIcon.setVisibility(VISIBLE);
			this.setImageAlpha(this.binding.smallIcon, 1.0f);
		}


		this.isExpanded = expand;
	}

	/**
	 * Animates the image's own alpha from 0 to 1 or from 1 to 0. A faded-out image is set GONE
	 * only when the animation ends, so it stays laid out while it fades.
	 */
	private void fadeImage(ImageView image, boolean fadeIn)
	{
		if (fadeIn)
		{
			image.setVisibility(VISIBLE);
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
				setImageAlpha(image, alpha);
			}
		});
		anim.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				if (!fadeIn)
				{
					image.setVisibility(View.GONE);
				}
			}
		});

		anim.start();

	}

	public ExpandableIcon(Context context)
	{
		super(context);
		smallIcon = new ObservableField<>();
		largeIcon = new ObservableField<>();
		init();
	}


	public ExpandableIcon(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		smallIcon = new ObservableField<>();
		largeIcon = new ObservableField<>();
		TypedArray a = context.getTheme().obtainStyledAttributes(
			attrs,
			R.styleable.ExpandableIcon,
			0, 0);
		try
		{
			this.smallIcon.set(a.getDrawable(R.styleable.ExpandableIcon_smallIcon));
			this.largeIcon.set(a.getDrawable(R.styleable.ExpandableIcon_largeIcon));
			// Read before init so the first layout already matches; expand later compares against
			// this value.
			this.isExpanded = a.getBoolean(R.styleable.ExpandableIcon_expanded, false);
		}
		finally
		{
			a.recycle();
		}
		init();
	}

	@BindingAdapter(value = "expanded")
	public static void setExpanded(ExpandableIcon expandableIcon, boolean isExpanded)
	{
		expandableIcon.expand(isExpanded);
	}

	private void setImageAlpha(ImageView image, float alpha)
	{
		// Maps 0..1 to the ImageView's 0..255 alpha by truncation; for example, 0.5 gives 127.
		image.setImageAlpha((int) (alpha * 255.0f));
	}

	private void init()
	{
		this.binding = DataBindingUtil.inflate(LayoutInflater.from(this.getContext()), AppResources.layout.expandable_icon, this, true);
		this.binding.setExpandableIcon(this);
		this.binding.largeIcon.setVisibility(this.isExpanded ? VISIBLE : GONE);
		this.binding.smallIcon.setVisibility(this.isExpanded ? GONE : VISIBLE);
	}



}
