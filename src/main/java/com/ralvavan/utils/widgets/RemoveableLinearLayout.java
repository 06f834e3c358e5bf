package com.ralvavan.utils.widgets;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.ralvavan.utils.DisplayStateType;

/**
 * LinearLayout that fades in when displayed in a parent and fades out, then leaves its parent,
 * when hidden; the listener is told at the end of each.
 */
public class RemoveableLinearLayout extends android.widget.LinearLayout
{
	private static final long FADE_DURATION = 300;

	private OnAnimationEndListener _onAnimationEnd;

	public RemoveableLinearLayout(Context context)
	{
		super(context);
	}

	public void setOnAnimationEnd(OnAnimationEndListener listener)
	{
		_onAnimationEnd = listener;
	}

	public DisplayStateType getDisplayStateType()
	{
		return getParent() != null ? DisplayStateType.ADDED : DisplayStateType.REMOVED;
	}

	/**
	 * Adds this layout to parent, if not there yet, and fades it in.
	 */
	public void display(ViewGroup parent)
	{
		if (getParent() == null)
		{
			parent.addView(this);
		}
		if (getAnimation() != null)
			getAnimation().setAnimationListener(null);
		clearAnimation();
		AlphaAnimation in = new AlphaAnimation(0f, 1f);
		in.setDuration(FADE_DURATION);
		in.setAnimationListener(new EndListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				if (_onAnimationEnd != null)
					_onAnimationEnd.onFinishedAppear(RemoveableLinearLayout.this);
			}
		});
		startAnimation(in);
	}

	/**
	 * Fades this layout out, then removes it from its parent.
	 */
	public void hide()
	{
		clearAnimation();
		AlphaAnimation out = new AlphaAnimation(1f, 0f);
		out.setDuration(FADE_DURATION);
		out.setFillAfter(true);
		out.setAnimationListener(new EndListener()
		{
			@Override
			public void onAnimationEnd(Animation animation)
			{
				// Removed after the current drawing pass, which is still running the animation.
				post(new Runnable()
				{
					@Override
					public void run()
					{
						clearAnimation();
						removeFromParentView();
						if (_onAnimationEnd != null)
							_onAnimationEnd.onFinishedDisappear(RemoveableLinearLayout.this);
					}
				});
			}
		});
		startAnimation(out);
	}

	public void toggleVisibility(ViewGroup parent)
	{
		if (getDisplayStateType() == DisplayStateType.ADDED)
			hide();
		else
			display(parent);
	}

	/**
	 * Leaves the parent at once, without animation.
	 */
	public void removeFromParentView()
	{
		if (getParent() instanceof ViewGroup)
		{
			((ViewGroup) getParent()).removeView(this);
		}
	}

	private static abstract class EndListener implements Animation.AnimationListener
	{
		@Override
		public void onAnimationStart(Animation animation)
		{
		}

		@Override
		public void onAnimationRepeat(Animation animation)
		{
		}
	}
}
