/*
 * Holds two candidate positions for a selection, each with an optional size, plus a flag that
 * chooses which one the getters report. A null Rect, or the four-int constructor, leaves the sizes
 * at zero, and EMPTY is all zeros preferring the first.
 */
package com.mirivio.android.reading.epub3.textselection;

import android.graphics.Rect;

public class SelectionAnchor {

	public final int x1;
	public final int y1;
	public final int width1;
	public final int height1;
	public final int x2;
	public final int y2;
	public final int width2;
	public final int height2;
	public final boolean preferFirst;
	public final static SelectionAnchor EMPTY = new SelectionAnchor(null, null, true);

	/**
	 * isStart becomes preferFirst, and a null location gives zeros for that side.
	 */
	public SelectionAnchor(Rect location1, Rect location2, boolean isStart) {
		if (location1 != null) {
			x1 = location1.left;
			y1 = location1.top;
			width1 = location1.width();
			height1 = location1.height();
		} else {
			x1 = 0;
			y1 = 0;
			width1 = 0;
			height1 = 0;
		}
		if (location2 != null) {
			x2 = location2.left;
			y2 = location2.top;
			width2 = location2.width();
			height2 = location2.height();
		} else {
			x2 = 0;
			y2 = 0;
			width2 = 0;
			height2 = 0;
		}
		this.preferFirst = isStart;
	}

	public SelectionAnchor(int x1, int y1, int x2, int y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.width1 = 0;
		this.height1 = 0;

		this.x2 = x2;
		this.y2 = y2;
		this.width2 = 0;
		this.height2 = 0;

		this.preferFirst = true;
	}

	public SelectionAnchor(int x1, int y1, int width1, int height1, int x2, int y2, int width2, int height2, boolean preferFirst) {
		this.x1 = x1;
		this.y1 = y1;
		this.width1 = width1;
		this.height1 = height1;

		this.x2 = x2;
		this.y2 = y2;
		this.width2 = width2;
		this.height2 = height2;

		this.preferFirst = preferFirst;
	}

	public int getX() {
		return preferFirst ? x1 : x2;
	}

	public int getY() {
		return preferFirst ? y1 : y2;
	}

	public int getWidth() {
		return preferFirst ? width1 : width2;
	}

	public int getHeight() {
		return preferFirst ? height1 : height2;
	}

	public boolean preferFirst() {
		return preferFirst;
	}

	/**
	 * Reports whether the preferred point is at or above the other. With preferFirst true, y1 100
	 * and y2 300 give true, and equal y values also give true.
	 */
	public boolean isPreferredPositionOnTop() {
		if (preferFirst) {
			return y1 <= y2;
		} else {
			return y2 <= y1;
		}
	}

}
