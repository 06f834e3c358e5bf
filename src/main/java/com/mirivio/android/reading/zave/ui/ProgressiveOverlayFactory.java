/*
 * Creates, for each page model, a ProgressivePageOverlay as that page's layout-pager overlay,
 * built from the given context and page.
 */
package com.mirivio.android.reading.zave.ui;

import android.content.Context;

import com.ralvavan.dp.reader.engine.navigation.overlay.AbsLayoutPagerPageOverlay;
import com.ralvavan.dp.reader.engine.navigation.overlay.ILayoutPagerPageOverlayFactory;
import com.ralvavan.dp.reader.model.Page;

public class ProgressiveOverlayFactory implements ILayoutPagerPageOverlayFactory {

	@Override
	public AbsLayoutPagerPageOverlay createLayoutPagerPageOverlay(Context context, Page model) {
		return new ProgressivePageOverlay(context, model);
	}

}
