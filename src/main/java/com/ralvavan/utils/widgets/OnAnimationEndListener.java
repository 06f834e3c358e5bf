package com.ralvavan.utils.widgets;

import android.view.View;

/**
 * Told when a view has finished appearing or disappearing.
 */
public interface OnAnimationEndListener
{
	public void onFinishedAppear(View sender);

	public void onFinishedDisappear(View sender);
}
