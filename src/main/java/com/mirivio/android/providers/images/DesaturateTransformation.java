package com.mirivio.android.providers.images;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Desaturates the top part of a bitmap; the desaturated part shrinks as the supplied progress
 * grows, with progress capped at 1
 */
public final class DesaturateTransformation extends BitmapTransformation {
    private static final String ID = DesaturateTransformation.class.getSimpleName();
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    private final double mProgress;

    public DesaturateTransformation(double progress) {
        mProgress = progress;
    }

    /**
     * The class name and the progress go into the key, so transformations with different progress
     * values get distinct disk-cache keys.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        messageDigest.update(Double.toString(mProgress).getBytes(CHARSET));
    }

    @Override
    protected Bitmap transform(BitmapPool bitmapProvider, Bitmap toTransform, int outWidth, int outHeight) {
        double progress = Math.min(1, mProgress);
        // With progress 0.25 on a 400px-high bitmap, the top 300px are desaturated; progress of 1
        // or more leaves nothing desaturated, while negative progress makes the height exceed the
        // bitmap and the whole image is desaturated.
        int desaturatedHeight = (int) ((1 - progress) * toTransform.getHeight());
        // Draws onto the input bitmap itself, so it must be mutable and the returned bitmap is the
        // same object that was passed in.
        Canvas canvas = new Canvas(toTransform);
        canvas.save();
        canvas.clipRect(new Rect(0, 0, toTransform.getWidth(), desaturatedHeight));
        // The clip limits the grayscale redraw to the top band; restore() then drops the clip so
        // later drawing on this canvas is unaffected.
        canvas.drawBitmap(toTransform, new Matrix(), createDesaturatePaint());
        canvas.restore();
        return toTransform;
    }

    private Paint createDesaturatePaint() {
        Paint result = new Paint();
        result.setAntiAlias(true);
        result.setFilterBitmap(true);
        ColorMatrix bwColorMatrix = new ColorMatrix();
        // Evidently it is possible to tweak this value to get a variety of contrasts between colors but
        // for our purposes 0 saturation is all we want.
        bwColorMatrix.setSaturation(0);
        result.setColorFilter(new ColorMatrixColorFilter(bwColorMatrix));
        return result;
    }
}
