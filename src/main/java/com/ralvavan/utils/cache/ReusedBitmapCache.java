package com.ralvavan.utils.cache;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Pool of bitmaps no longer shown, kept to be decoded into again (BitmapFactory.Options.inBitmap)
 * instead of allocating new ones. A bitmap is taken out of the pool by the key it was added
 * under, by its size, or both.
 */
public class ReusedBitmapCache {

	private static ReusedBitmapCache sInstance;

	private final List<Entry> _entries = new ArrayList<Entry>();

	private static class Entry {
		final String key;
		final Bitmap bitmap;

		Entry(String key, Bitmap bitmap) {
			this.key = key;
			this.bitmap = bitmap;
		}
	}

	public static synchronized ReusedBitmapCache getInstance() {
		if (sInstance == null) {
			sInstance = new ReusedBitmapCache();
		}
		return sInstance;
	}

	/**
	 * Drops the pool; the next getInstance makes an empty one.
	 */
	public static synchronized void releaseInstance() {
		sInstance = null;
	}

	public void add(Bitmap bitmap) {
		add(null, bitmap);
	}

	public synchronized void add(String key, Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			_entries.add(new Entry(key, bitmap));
		}
	}

	public Bitmap remove(String key) {
		return take(key, true, -1, -1);
	}

	public Bitmap remove(int width, int height) {
		return take(null, false, width, height);
	}

	public Bitmap remove(String key, int width, int height) {
		return take(key, true, width, height);
	}

	/**
	 * Takes out the first usable bitmap matching the key (when byKey) and the size (when width is
	 * not -1); recycled bitmaps met on the way are dropped.
	 */
	private synchronized Bitmap take(String key, boolean byKey, int width, int height) {
		Iterator<Entry> it = _entries.iterator();
		while (it.hasNext()) {
			Entry e = it.next();
			if (e.bitmap.isRecycled()) {
				it.remove();
				continue;
			}
			boolean keyMatches = !byKey || (key == null ? e.key == null : key.equals(e.key));
			boolean sizeMatches = width == -1 || (e.bitmap.getWidth() == width && e.bitmap.getHeight() == height);
			if (keyMatches && sizeMatches) {
				it.remove();
				return e.bitmap;
			}
		}
		return null;
	}
}
