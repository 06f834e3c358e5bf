package com.ralvavan.utils.widgets;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * ImageView whose image, first fitted in the view and centered, can be zoomed (pinch, up to the
 * max scale) and moved (drag, fling) without its edges leaving the view's edges while it is larger
 * than the view. A positive max scale is relative to the fitted size; a negative one, -n, lets
 * the image grow to n times its own pixel size. A double tap goes to the double tap listener.
 */
public class PanZoomImageView extends ImageView
{
	public interface OnDoubleTapListener
	{
		public void onDoubleTap();
	}

	private final Matrix _matrix = new Matrix();
	private final RectF _bounds = new RectF();
	private final OverScroller _scroller;
	private final ScaleGestureDetector _scaleDetector;
	private final GestureDetector _gestureDetector;

	/** Scale of the fitted image relative to its pixel size. */
	private float _fitScale = 1;
	/** Zoom relative to the fitted image. */
	private float _scale = 1;
	private float _translateX;
	private float _translateY;
	private float _maxScale = 1;
	private OnDoubleTapListener _onDoubleTapListener;
	private int _lastFlingX;
	private int _lastFlingY;

	private final Runnable _flingStep = new Runnable()
	{
		@Override
		public void run()
		{
			if (_scroller.computeScrollOffset())
			{
				float dx = _scroller.getCurrX() - _lastFlingX;
				float dy = _scroller.getCurrY() - _lastFlingY;
				_lastFlingX = _scroller.getCurrX();
				_lastFlingY = _scroller.getCurrY();
				move(applyLimitX(dx), applyLimitY(dy));
				applyTransform();
				postOnAnimation(this);
			}
		}
	};

	public PanZoomImageView(Context context)
	{
		super(context);
		setScaleType(ScaleType.MATRIX);
		_scroller = new OverScroller(context);
		_scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
		{
			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				setScaleFactor(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		_gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				stopAnimationFling();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				move(applyLimitX(-distanceX), applyLimitY(-distanceY));
				applyTransform();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				startAnimationFling(velocityX, velocityY);
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e)
			{
				if (_onDoubleTapListener != null)
					_onDoubleTapListener.onDoubleTap();
				return true;
			}
		});
	}

	public void setOnDoubleTapListener(OnDoubleTapListener listener)
	{
		_onDoubleTapListener = listener;
	}

	public void setMaxScale(float maxScale)
	{
		_maxScale = maxScale;
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		super.setImageDrawable(drawable);
		reset();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		reset();
	}

	/**
	 * Back to the fitted, centered image.
	 */
	public void reset()
	{
		stopAnimationFling();
		Drawable d = getDrawable();
		_scale = 1;
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0 || getHeight() == 0)
		{
			_fitScale = 1;
			_translateX = 0;
			_translateY = 0;
		}
		else
		{
			_fitScale = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
			_translateX = (getWidth() - d.getIntrinsicWidth() * _fitScale) / 2;
			_translateY = (getHeight() - d.getIntrinsicHeight() * _fitScale) / 2;
		}
		applyTransform();
	}

	private float maxZoom()
	{
		return _maxScale >= 0 ? Math.max(_maxScale, 1) : Math.max(-_maxScale / _fitScale, 1);
	}

	/**
	 * Multiplies the zoom by factor around the point (x, y), within 1 and the max scale.
	 */
	public void setScaleFactor(float factor, float x, float y)
	{
		float newScale = Math.max(1, Math.min(_scale * factor, maxZoom()));
		float applied = newScale / _scale;
		_scale = newScale;
		_translateX = x - (x - _translateX) * applied;
		_translateY = y - (y - _translateY) * applied;
		keepInside();
		applyTransform();
	}

	public void move(float dx, float dy)
	{
		_translateX += dx;
		_translateY += dy;
	}

	/**
	 * The part of a horizontal move of dx that keeps the image edges outside the view edges; 0
	 * when the image cannot move that way.
	 */
	public float applyLimitX(float dx)
	{
		return limit(dx, _translateX, imageWidth(), getWidth());
	}

	public float applyLimitY(float dy)
	{
		return limit(dy, _translateY, imageHeight(), getHeight());
	}

	private static float limit(float delta, float translate, float imageSize, float viewSize)
	{
		if (imageSize <= viewSize)
			return 0;
		float min = viewSize - imageSize;
		float target = Math.max(min, Math.min(0, translate + delta));
		return target - translate;
	}

	private float imageWidth()
	{
		Drawable d = getDrawable();
		return d == null ? 0 : d.getIntrinsicWidth() * _fitScale * _scale;
	}

	private float imageHeight()
	{
		Drawable d = getDrawable();
		return d == null ? 0 : d.getIntrinsicHeight() * _fitScale * _scale;
	}

	/**
	 * Centers the image on an axis where it is smaller than the view, else keeps its edges
	 * outside the view's.
	 */
	private void keepInside()
	{
		if (imageWidth() <= getWidth())
			_translateX = (getWidth() - imageWidth()) / 2;
		else
			_translateX += applyLimitX(0);
		if (imageHeight() <= getHeight())
			_translateY = (getHeight() - imageHeight()) / 2;
		else
			_translateY += applyLimitY(0);
	}

	/**
	 * Shows the image at the current zoom and position.
	 */
	public void applyTransform()
	{
		_matrix.setScale(_fitScale * _scale, _fitScale * _scale);
		_matrix.postTranslate(_translateX, _translateY);
		setImageMatrix(_matrix);
		invalidate();
	}

	public void startAnimationFling(float velocityX, float velocityY)
	{
		stopAnimationFling();
		_lastFlingX = 0;
		_lastFlingY = 0;
		_scroller.fling(0, 0, (int) velocityX, (int) velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE,
				Integer.MAX_VALUE);
		postOnAnimation(_flingStep);
	}

	public void stopAnimationFling()
	{
		if (_scroller != null)
		{
			_scroller.forceFinished(true);
			removeCallbacks(_flingStep);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean handled = _scaleDetector.onTouchEvent(event);
		handled |= _gestureDetector.onTouchEvent(event);
		return handled || super.onTouchEvent(event);
	}
}
