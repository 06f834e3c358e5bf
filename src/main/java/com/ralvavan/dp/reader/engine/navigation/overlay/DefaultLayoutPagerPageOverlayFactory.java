package com.ralvavan.dp.reader.engine.navigation.overlay;

import android.content.Context;

import com.ralvavan.dp.reader.model.Page;

/**
 * The engine's own overlay: a DefaultLayoutPagerPageOverlay with the page's progress bar.
 */
public class DefaultLayoutPagerPageOverlayFactory implements ILayoutPagerPageOverlayFactory
{
	@Override
	public AbsLayoutPagerPageOverlay createLayoutPagerPageOverlay(Context context, Page model)
	{
		return new DefaultLayoutPagerPageOverlay(context, model);
	}
}
