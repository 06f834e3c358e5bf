package com.ralvavan.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

	/**
	 * Memory held by the bitmap's pixels, in bytes.
	 */
	public static int getByteCount(Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	/**
	 * The largest power of two sample size that keeps the decoded image at least as large as the
	 * resolution in both directions.
	 */
	public static int getScale(BitmapFactory.Options bounds, Point resolution) {
		int scale = 1;
		if (resolution.x > 0 && resolution.y > 0) {
			while (bounds.outWidth / (scale * 2) >= resolution.x && bounds.outHeight / (scale * 2) >= resolution.y) {
				scale *= 2;
			}
		}
		return scale;
	}

	/**
	 * Sample size for an image whose longest side must not go much beyond maxSize: the largest
	 * power of two that keeps the longest side at maxSize or above.
	 */
	private static int getScale(BitmapFactory.Options bounds, int maxSize) {
		int longest = Math.max(bounds.outWidth, bounds.outHeight);
		int scale = 1;
		if (maxSize > 0) {
			while (longest / (scale * 2) >= maxSize) {
				scale *= 2;
			}
		}
		return scale;
	}

	public static Bitmap getOptimizedBitmap(String path, int maxSize) {
		return getOptimizedBitmap(path, maxSize, new BitmapFactory.Options());
	}

	/**
	 * Decodes the file, subsampled so its longest side stays near maxSize; options may be used to
	 * cancel the decoding.
	 */
	public static Bitmap getOptimizedBitmap(String path, int maxSize, BitmapFactory.Options options) {
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = getScale(options, maxSize);
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap getOptimizedBitmap(String path, InputStream is, int maxSize) throws IOException {
		return getOptimizedBitmap(path, is, maxSize, new BitmapFactory.Options());
	}

	/**
	 * Same as {@link #getOptimizedBitmap(String, int, BitmapFactory.Options)} for the content of
	 * the stream (read whole, for example a decrypted file), path naming its source.
	 */
	public static Bitmap getOptimizedBitmap(String path, InputStream is, int maxSize, BitmapFactory.Options options) throws IOException {
		byte[] data = IOUtils.toByteArray(is);
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = getScale(options, maxSize);
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}

	public static Bitmap getOptimizedBitmap(Resources res, int resId, int maxSize, BitmapFactory.Options options) {
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = getScale(options, maxSize);
		return BitmapFactory.decodeResource(res, resId, options);
	}

	/**
	 * Decodes the file subsampled, then scaled to exactly width x height.
	 */
	public static Bitmap getSampledBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = getScale(options, new Point(width, height));
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		return createScaledBitmapNRecycle(bitmap, width, height, true);
	}

	/**
	 * Scales the bitmap, recycling the source when a new bitmap was made.
	 */
	public static Bitmap createScaledBitmapNRecycle(Bitmap src, int width, int height, boolean filter) {
		Bitmap scaled = Bitmap.createScaledBitmap(src, width, height, filter);
		if (scaled != src) {
			src.recycle();
		}
		return scaled;
	}

	/**
	 * A copy of the bitmap with a blurred shadow of the given color around it; margins gives the
	 * room left on each side for the shadow. A null bitmap gives null.
	 */
	public static Bitmap addAllAroundShadow(Bitmap src, Rect margins, int color) {
		if (src == null) {
			return null;
		}
		Bitmap result = Bitmap.createBitmap(src.getWidth() + margins.left + margins.right,
				src.getHeight() + margins.top + margins.bottom, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		int radius = Math.max(1, Math.min(Math.min(margins.left, margins.right), Math.min(margins.top, margins.bottom)));
		Paint shadow = new Paint(Paint.ANTI_ALIAS_FLAG);
		shadow.setColor(color);
		shadow.setMaskFilter(new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL));
		canvas.drawRect(margins.left, margins.top, margins.left + src.getWidth(), margins.top + src.getHeight(), shadow);
		canvas.drawBitmap(src, margins.left, margins.top, null);
		return result;
	}

	/**
	 * A blurred copy of the bitmap: a box blur of the given radius, run horizontally then
	 * vertically. A radius below 1 gives null.
	 */
	public static Bitmap fastblur(Bitmap src, int radius) {
		if (radius < 1) {
			return null;
		}
		Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		int[] tmp = new int[w * h];
		boxBlur(pix, tmp, w, h, radius, 1, w);
		boxBlur(tmp, pix, h, w, radius, w, 1);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Averages each pixel of every line with its neighbours within radius along the line; step is
	 * the distance between two pixels of a line and lineStep between two lines.
	 */
	private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
		for (int line = 0; line < lines; line++) {
			int base = line * lineStep;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
					int p = in[base + k * step];
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				out[base + i * step] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
			}
		}
	}
}
