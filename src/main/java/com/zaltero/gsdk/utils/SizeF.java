/*
 * Read-only width and height pair; both start at zero, with no setters.
 */
package com.zaltero.gsdk.utils;

public class SizeF {
	public float getWidth() {
		return this.width;
	}

	public float getHeight() {
		return this.height;
	}

	private float width = 0;
	private float height = 0;
}
