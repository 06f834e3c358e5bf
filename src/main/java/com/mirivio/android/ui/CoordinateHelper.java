/*
 * Converts a point from a child's coordinates to an ancestor's.
 */
package com.mirivio.android.ui;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

public class CoordinateHelper {
	public static Point convertPointToAncestor(ViewGroup parentView, View childView, Point location, Point out) {
		return convertPoint(parentView, childView, location, out, 1);
	}

	/**
	 * Reuses out when given, else allocates a new Point.
	 */
	private static Point convertPoint(ViewGroup parentView, View childView, Point location, Point out, int sign) {
		if (out == null) {
			out = new Point();
		}
		out.set(location.x, location.y);
		View v = childView;
		// parentView must be an ancestor; offsets from getLeft and getTop leave out scroll and
		// translation.
		while (v != parentView) {
			out.x += sign * v.getLeft();
			out.y += sign * v.getTop();
			v = (View) v.getParent();
		}
		return out;
	}
}
