package com.ralvavan.dp.reader.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * Spreads carry one value per page (index, name, preview file) in one string; this splits such
 * strings and draws the pages' previews side by side.
 */
public class SpreadHelper {

	public static final String SEPARATOR = ";";

	public static String joinStrings(List<String> values) {
		StringBuilder builder = new StringBuilder();
		for (String value : values) {
			if (builder.length() > 0) {
				builder.append(SEPARATOR);
			}
			builder.append(value == null ? "" : value);
		}
		return builder.toString();
	}

	/**
	 * The parts of a joined string, trimmed, empty ones kept in their place; null gives an empty list.
	 */
	public static List<String> splitString(String value) {
		List<String> parts = new ArrayList<String>();
		if (value != null && value.length() > 0) {
			for (String part : value.split(SEPARATOR)) {
				part = part.trim();
				parts.add(part);
			}
		}
		return parts;
	}

	public static Bitmap concatBitmaps(List<String> files, PreviewConstraint constraint) {
		return concatBitmaps(files, constraint, null);
	}

	/**
	 * The images of files, left to right, all at the height of the first one, the whole scaled to
	 * the constraint. With a resolution, each image is first decoded no larger than it. Returns
	 * null when no file could be decoded.
	 */
	public static Bitmap concatBitmaps(List<String> files, PreviewConstraint constraint, Point resolution) {
		List<Bitmap> bitmaps = new ArrayList<Bitmap>();
		for (String file : files) {
			Bitmap bitmap = decode(file, resolution);
			if (bitmap != null) {
				bitmaps.add(bitmap);
			}
		}
		if (bitmaps.isEmpty()) {
			return null;
		}

		int height = bitmaps.get(0).getHeight();
		int width = 0;
		for (Bitmap bitmap : bitmaps) {
			width += Math.round(bitmap.getWidth() * (height / (float) bitmap.getHeight()));
		}

		float scale = 1f;
		if (constraint != null && constraint.getValue() > 0) {
			if (constraint.getType() == PreviewConstraint.PREVIEW_CONSTRAINT_HEIGHT) {
				scale = constraint.getValue() / (float) height;
			} else {
				scale = constraint.getValue() / (float) width;
			}
			if (scale > 1f && !constraint.isAllowUpscale()) {
				scale = 1f;
			}
		}

		int outWidth = Math.max(1, Math.round(width * scale));
		int outHeight = Math.max(1, Math.round(height * scale));
		if (bitmaps.size() == 1 && outWidth == bitmaps.get(0).getWidth() && outHeight == bitmaps.get(0).getHeight()) {
			return bitmaps.get(0);
		}

		Bitmap result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		float left = 0;
		for (Bitmap bitmap : bitmaps) {
			float drawnWidth = bitmap.getWidth() * (height / (float) bitmap.getHeight()) * scale;
			Rect dst = new Rect(Math.round(left), 0, Math.round(left + drawnWidth), outHeight);
			canvas.drawBitmap(bitmap, null, dst, null);
			left += drawnWidth;
			bitmap.recycle();
		}
		return result;
	}

	private static Bitmap decode(String file, Point resolution) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (resolution != null && resolution.x > 0 && resolution.y > 0) {
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file, options);
			int sampleSize = 1;
			while (options.outWidth / (sampleSize * 2) >= resolution.x && options.outHeight / (sampleSize * 2) >= resolution.y) {
				sampleSize *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
		}
		return BitmapFactory.decodeFile(file, options);
	}
}
