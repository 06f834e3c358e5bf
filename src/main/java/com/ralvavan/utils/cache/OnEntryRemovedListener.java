package com.ralvavan.utils.cache;

import android.graphics.Bitmap;

/**
 * Told when a bitmap it registered leaves the BitmapCache: evicted for room, removed, or
 * replaced by newBitmap.
 */
public interface OnEntryRemovedListener {

	public void onEntryRemoved(boolean evicted, String key, Bitmap oldBitmap, Bitmap newBitmap);
}
