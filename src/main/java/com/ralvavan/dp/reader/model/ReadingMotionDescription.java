/*
 * Plain holder filled through its setters, either by the parser or by the factory method with its
 * default values. Colours are packed ARGB ints as built by android.graphics.Color, and the blur,
 * offsets and border width are floats used as given.
 */
package com.ralvavan.dp.reader.model;

import android.graphics.Color;

/**
 * How a guided-reading motion is drawn ("smartReading" node): the mask over the rest of the page,
 * the border and the shadow of the zone shown.
 */
public class ReadingMotionDescription {
	/**
	 * Has a setter but no getter in this class.
	 */
	private String _statTag;
	private boolean _showOverlay;
	private int _backgroundColor;
	private int _borderColor;
	private int _shadowColor;
	private float _shadowBlur;
	private float _shadowOffsetX;
	private float _shadowOffsetY;
	private float _borderWidth;

	/**
	 * A description with the values the parser gives a "smartReading" node that sets none.
	 */
	public static ReadingMotionDescription createReadingMotionDescription() {
		// Defaults that apply when a node sets nothing, so every field has a usable value.
		ReadingMotionDescription description = new ReadingMotionDescription();
		description.setShowOverlay(true);
		// An alpha of 76 out of 255 (about 30 %) makes the white mask translucent, so the rest of
		// the page stays faintly visible.
		description.setBackgroundColor(Color.argb(76, 255, 255, 255));
		description.setBorderColor(Color.rgb(216, 216, 216));
		description.setShadowColor(Color.rgb(191, 191, 191));
		// The blur, both shadow offsets and the border width all default to 5, in the same units
		// the parser uses.
		description.setShadowBlur(5);
		description.setShadowOffsetX(5);
		description.setShadowOffsetY(5);
		description.setBorderWidth(5);
		return description;
	}

	public void setStatTag(String statTag) {
		_statTag = statTag;
	}

	public void setShowOverlay(boolean showOverlay) {
		_showOverlay = showOverlay;
	}

	public int getBackgroundColor() {
		return _backgroundColor;
	}

	public void setBackgroundColor(int backgroundColor) {
		_backgroundColor = backgroundColor;
	}

	public int getBorderColor() {
		return _borderColor;
	}

	public void setBorderColor(int borderColor) {
		_borderColor = borderColor;
	}

	public int getShadowColor() {
		return _shadowColor;
	}

	public void setShadowColor(int shadowColor) {
		_shadowColor = shadowColor;
	}

	public float getShadowBlur() {
		return _shadowBlur;
	}

	public void setShadowBlur(float shadowBlur) {
		_shadowBlur = shadowBlur;
	}

	public float getShadowOffsetX() {
		return _shadowOffsetX;
	}

	public void setShadowOffsetX(float shadowOffsetX) {
		_shadowOffsetX = shadowOffsetX;
	}

	public float getShadowOffsetY() {
		return _shadowOffsetY;
	}

	public void setShadowOffsetY(float shadowOffsetY) {
		_shadowOffsetY = shadowOffsetY;
	}

	public float getBorderWidth() {
		return _borderWidth;
	}

	public void setBorderWidth(float borderWidth) {
		_borderWidth = borderWidth;
	}
}
