/*
 * Sets a view's background through the deprecated setter, keeping its warning away from callers.
 */
package com.ralvavan.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewUtils {

	@SuppressWarnings("deprecation")
	public static void setBackgroundDrawable(View view, Drawable drawable) {
		view.setBackgroundDrawable(drawable);
	}
}
