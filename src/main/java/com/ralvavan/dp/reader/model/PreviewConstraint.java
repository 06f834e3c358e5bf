package com.ralvavan.dp.reader.model;

/**
 * The size a page preview is drawn at: a width or a height in pixels, the other side following the
 * image's ratio.
 */
public class PreviewConstraint {
	public static final int PREVIEW_CONSTRAINT_WIDTH = 0;
	public static final int PREVIEW_CONSTRAINT_HEIGHT = 1;

	private int _type;
	private int _value;
	private boolean _allowUpscale;

	/**
	 * @param type PREVIEW_CONSTRAINT_WIDTH or PREVIEW_CONSTRAINT_HEIGHT
	 * @param value the width or height in pixels
	 * @param allowUpscale false keeps images smaller than the constraint at their own size
	 */
	public PreviewConstraint(int type, int value, boolean allowUpscale) {
		_type = type;
		_value = value;
		_allowUpscale = allowUpscale;
	}

	public int getType() {
		return _type;
	}

	public int getValue() {
		return _value;
	}

	public boolean isAllowUpscale() {
		return _allowUpscale;
	}
}
