package com.ralvavan.utils.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.ralvavan.utils.AnimationMultiple;
import com.ralvavan.utils.Pixels;
import com.ralvavan.utils.SafeHandler;

/**
 * Scroll indicator: a rounded bar of a given length along the bottom edge (or the right edge when
 * vertical) of an area of maxRight x maxBottom pixels, its start at the current value (0 to 1) of
 * the track. Style 0 draws nothing; any other style (the default is 2) draws the bar, shown on each
 * change then faded out, unless it is always visible.
 */
public class ScrollBarDrawable extends Drawable implements AnimationMultiple.AnimationMultipleListener {

	private static final long SHOW_DELAY = 1000;
	private static final long FADE_DURATION = 500;

	private final Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF _rect = new RectF();
	private final Handler _handler = SafeHandler.getInstance().createHandler();
	private final AnimationMultiple _fade;
	private final int _thickness;

	private boolean _vertical;
	private int _style = 2;
	private boolean _alwaysVisible;
	private int _maxRight;
	private int _maxBottom;
	private int _size;
	private float _currentValue;
	private boolean _inFreeTrack;

	private final Runnable _startFade = new Runnable() {
		@Override
		public void run() {
			_fade.startAnimation(255, 0, FADE_DURATION);
		}
	};

	public ScrollBarDrawable(Context context, boolean vertical) {
		_vertical = vertical;
		_thickness = Pixels.convertDipsToPixels(context, 4);
		_paint.setColor(0xAA808080);
		_fade = new AnimationMultiple();
		_fade.addAnimationMultipleListener(this);
	}

	/**
	 * Whether the bar shows before its first change.
	 */
	public void shownAtStart(boolean shown) {
		setAlpha(shown ? 255 : 0);
	}

	public boolean isVertical() {
		return _vertical;
	}

	public void setVertical(boolean vertical) {
		_vertical = vertical;
		invalidateSelf();
	}

	public int getDrawStyle() {
		return _style;
	}

	public void setStyle(int style) {
		_style = style;
		invalidateSelf();
	}

	public void setAlwaysVisible(boolean alwaysVisible) {
		_alwaysVisible = alwaysVisible;
	}

	public void setMaxRight(int maxRight) {
		_maxRight = maxRight;
	}

	public void setMaxBottom(int maxBottom) {
		_maxBottom = maxBottom;
	}

	public int getSize() {
		return _size;
	}

	public void setSize(int size) {
		_size = size;
	}

	/**
	 * Whether a length was set for the bar.
	 */
	public boolean isSizeReady() {
		return _size > 0;
	}

	/** Shortest length of a horizontal bar. */
	public int getMinWidth() {
		return _thickness * 2;
	}

	/** Shortest length of a vertical bar. */
	public int getMinHeight() {
		return _thickness * 2;
	}

	/**
	 * Moves the bar start to value (a fraction of the track) and shows it.
	 */
	public void setCurrentValue(float value) {
		setCurrentValue(value, false);
	}

	/**
	 * Moves the bar and shows it; with inFreeTrack, value is a fraction of the room the bar moves
	 * in (the track less the bar), so 1 puts the bar at the end of the track.
	 */
	public void setCurrentValue(float value, boolean inFreeTrack) {
		_currentValue = value;
		_inFreeTrack = inFreeTrack;
		_handler.removeCallbacks(_startFade);
		_fade.stopAnimation();
		setAlpha(255);
		if (!_alwaysVisible) {
			_handler.postDelayed(_startFade, SHOW_DELAY);
		}
		invalidateSelf();
	}

	/**
	 * Hides the bar at once, until its next change.
	 */
	public void hide() {
		_handler.removeCallbacks(_startFade);
		_fade.stopAnimation();
		setAlpha(0);
	}

	@Override
	public void draw(Canvas canvas) {
		if (_style == 0 || _paint.getAlpha() == 0) {
			return;
		}
		int length = Math.max(_size, _vertical ? getMinHeight() : getMinWidth());
		if (_vertical) {
			float top = _currentValue * (_inFreeTrack ? _maxBottom - length : _maxBottom);
			_rect.set(_maxRight - _thickness, top, _maxRight, top + length);
		} else {
			float left = _currentValue * (_inFreeTrack ? _maxRight - length : _maxRight);
			_rect.set(left, _maxBottom - _thickness, left + length, _maxBottom);
		}
		canvas.drawRoundRect(_rect, _thickness / 2f, _thickness / 2f, _paint);
	}

	@Override
	public void setAlpha(int alpha) {
		_paint.setAlpha(alpha);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		_paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void onAnimationMultipleStarted(Object sender) {
	}

	@Override
	public void onAnimationMultipleChanged(Object sender, float[] values) {
		setAlpha((int) values[0]);
	}

	@Override
	public void onAnimationMultipleEnded(Object sender) {
	}

	@Override
	public void onAnimationMultipleStopped(Object sender) {
	}
}
