package com.ralvavan.dp.reader.gallery;

import android.view.View;

import com.ralvavan.utils.widgets.galleryview.GalleryAbsSpinner;

/**
 * Look of the group headers strip of the gallery: the header at the center of the strip is fully
 * opaque, the others fade a little as they move away from it.
 */
public class GalleryItemGroupAnimation implements GalleryAbsSpinner.ItemAnimation
{
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void apply(View item, float offset)
    {
        float d = Math.min(Math.abs(offset), 1);
        item.setAlpha(1f - (1f - MIN_ALPHA) * d);
    }
}
