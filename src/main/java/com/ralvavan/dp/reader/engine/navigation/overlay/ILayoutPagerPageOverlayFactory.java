package com.ralvavan.dp.reader.engine.navigation.overlay;

import android.content.Context;

import com.ralvavan.dp.reader.model.Page;

/**
 * Makes the overlay a LayoutPagerPage shows over its page while the page's resources load. The
 * host sets its own factory with ReaderView.setProgressBarFactory to replace the default one.
 */
public interface ILayoutPagerPageOverlayFactory
{
	public AbsLayoutPagerPageOverlay createLayoutPagerPageOverlay(Context context, Page model);
}
