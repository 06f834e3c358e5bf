package com.ralvavan.utils.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * BitmapDrawable whose bitmap can be swapped or dropped, remembering the size and sample size of
 * the last bitmap decoded for it so a bitmap of the same size can be decoded into again.
 */
public class ReusableBitmapDrawable extends BitmapDrawable {

	private int _lastBmpWidth;
	private int _lastBmpHeight;
	private int _lastBmpScale = 1;

	public ReusableBitmapDrawable(Resources res, Bitmap bitmap) {
		super(res, bitmap);
	}

	public void changeBitmap(Bitmap bitmap) {
		setBitmap(bitmap);
		invalidateSelf();
	}

	public void removeBitmap() {
		changeBitmap(null);
	}

	public int getLastBmpWidth() {
		return _lastBmpWidth;
	}

	public int getLastBmpHeight() {
		return _lastBmpHeight;
	}

	public int getLastBmpScale() {
		return _lastBmpScale;
	}

	public void setLastBitmapWidth(int width) {
		_lastBmpWidth = width;
	}

	public void setLastBitmapHeight(int height) {
		_lastBmpHeight = height;
	}

	public void setLastBitmapScale(int scale) {
		_lastBmpScale = scale;
	}
}
