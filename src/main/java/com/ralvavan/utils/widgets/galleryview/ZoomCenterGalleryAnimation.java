package com.ralvavan.utils.widgets.galleryview;

import android.view.View;

/**
 * Enlarges the item at the center of the strip, up to a third more, less as it moves away, and
 * leaves the others at their size.
 */
public class ZoomCenterGalleryAnimation implements GalleryAbsSpinner.ItemAnimation
{
	private static final float MAX_ZOOM = 1.33f;

	@Override
	public void apply(View item, float offset)
	{
		float d = Math.min(Math.abs(offset), 1);
		float scale = MAX_ZOOM - (MAX_ZOOM - 1) * d;
		item.setScaleX(scale);
		item.setScaleY(scale);
	}
}
