/*
 * Wraps one PageProgressionOverlayView that fills this frame. The constructor gives it the first
 * page, setModel passes later pages on, and destroy resets its bar and detaches its page-status
 * listeners.
 */
package com.ralvavan.dp.reader.engine.navigation.overlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.ralvavan.dp.reader.model.Page;

/**
 * ProgressBar of the page
 * 
 */
@SuppressLint("ViewConstructor")
public class DefaultLayoutPagerPageOverlay extends AbsLayoutPagerPageOverlay
{
	private PageProgressionOverlayView _progressionOverlay;

	/**
	 * @param context
	 * @param model
	 */
	public DefaultLayoutPagerPageOverlay(Context context, Page model)
	{
		super(context, model);
		_progressionOverlay = new PageProgressionOverlayView(context);
		_progressionOverlay.updateUI(model);
		buildUI();
	}

	/**
	 * Build the layout
	 */
	private void buildUI()
	{
		// This runs after updateUI, so it replaces whatever backdrop updateUI chose for the child;
		// a later showView can dim it again.
		_progressionOverlay.setBackgroundColor(Color.TRANSPARENT);
		LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		this.addView(_progressionOverlay, params);
	}

	@Override
	public void destroy()
	{
		_progressionOverlay.resetProgressBar();
		_progressionOverlay.unbindPagePropertiesListener();
	}

	@Override
	public void setModel(Page model)
	{
		_progressionOverlay.setModel(model);
	}
}
