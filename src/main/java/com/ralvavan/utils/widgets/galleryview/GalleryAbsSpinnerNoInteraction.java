package com.ralvavan.utils.widgets.galleryview;

import android.content.Context;
import android.view.MotionEvent;

/**
 * GalleryAbsSpinner the user cannot touch: it moves only through the code, which can hand it
 * touch events with simulateTouchEvent.
 */
public class GalleryAbsSpinnerNoInteraction extends GalleryAbsSpinner
{
	public GalleryAbsSpinnerNoInteraction(Context context)
	{
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		return false;
	}

	/**
	 * Handles the event as a touch on the strip.
	 */
	public boolean simulateTouchEvent(MotionEvent ev)
	{
		return super.dispatchTouchEvent(ev);
	}
}
