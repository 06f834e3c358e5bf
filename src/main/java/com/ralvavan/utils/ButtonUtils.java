/*
 * Darkens the image or background of a view while a finger is down on it. It uses one shared touch
 * listener that sets a half-transparent black color filter on press and clears it on release or
 * cancel.
 */
package com.ralvavan.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ButtonUtils {

	private static final View.OnTouchListener sFilterTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					setPressedFilter(v, true);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					setPressedFilter(v, false);
					break;
			}
			// the click is still handled by the view
			return false;
		}
	};

	/**
	 * A touch listener that darkens an image button while it is pressed.
	 */
	public static View.OnTouchListener getFilterTouchListener() {
		return sFilterTouchListener;
	}

	private static void setPressedFilter(View v, boolean pressed) {
		// An ImageView has its image tinted and any other view its background; a view with neither
		// is left as is.
		Drawable d = (v instanceof ImageView) ? ((ImageView) v).getDrawable() : v.getBackground();
		if (d != null) {
			if (pressed) {
				d.setColorFilter(Color.argb(0x80, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
			} else {
				d.clearColorFilter();
			}
			v.invalidate();
		}
	}
}
