package com.ralvavan.utils.widgets;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView the user cannot touch: it moves only through the code, which can hand it touch events
 * with simulateTouchEvent.
 */
public class ListViewNoInteraction extends ListView
{
	public ListViewNoInteraction(Context context)
	{
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		return false;
	}

	/**
	 * Handles the event as a touch on the list.
	 */
	public boolean simulateTouchEvent(MotionEvent ev)
	{
		return super.onTouchEvent(ev);
	}
}
