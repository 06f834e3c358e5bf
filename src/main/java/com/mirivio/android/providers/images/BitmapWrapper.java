package com.mirivio.android.providers.images;

import android.graphics.Bitmap;

/**
 * Thin wrapper around a loaded bitmap.
 */
public class BitmapWrapper {
    private final Bitmap mBitmap;

    /**
     * Package-private, so only code in this package creates wrappers around loaded bitmaps.
     */
    BitmapWrapper(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Bitmap unwrap() {
        return mBitmap;
    }
}
