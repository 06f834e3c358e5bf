package com.ralvavan.utils;

import android.content.Context;

/**
 * Converts between density-independent pixels and screen pixels, rounding to the nearest pixel.
 */
public class Pixels {

	public static int convertDipsToPixels(Context context, int dips) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dips * scale + 0.5f);
	}

	public static int convertPixelsToDips(Context context, int pixels) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pixels / scale + 0.5f);
	}
}
