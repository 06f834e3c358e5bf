/*
 * Caches at most one bitmap and returns it again while width, height and config all match;
 * otherwise it recycles the old one and allocates anew. After clear, or after a request with a
 * different size or config, any bitmap handed out earlier is recycled.
 */
package com.mirivio.android.reading.epub3.transitions;

import android.graphics.Bitmap;

public class BitmapReuser {

  private Bitmap cachedBitmap;

  public Bitmap obtainBitmap(int width, int height, Bitmap.Config config) {
    if (!cacheIsOkay(width, height, config)) {
      clear();
      cachedBitmap = createBitmap(width, height, config);
    }
    return cachedBitmap;
  }

  public void clear() {
    if (cachedBitmap != null) {
      cachedBitmap.recycle();
      cachedBitmap = null;
    }
  }

  public Bitmap getCachedBitmap() {
    return cachedBitmap;
  }

  private Bitmap createBitmap(int width, int height, Bitmap.Config config) {
    return Bitmap.createBitmap(width, height, config);
  }

  private boolean cacheIsOkay(int width, int height, Bitmap.Config config) {
    // A cached 1080x1920 RGB_565 bitmap matched against a 1080x1920 ARGB_8888 request fails, so
    // obtainBitmap recycles it.
    return cachedBitmap != null && cachedBitmap.getWidth() == width
        && cachedBitmap.getHeight() == height && cachedBitmap.getConfig() == config;
  }
}
