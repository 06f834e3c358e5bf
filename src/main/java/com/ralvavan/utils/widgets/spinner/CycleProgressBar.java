/*
 * Draws a faint full circle as a track, with a white arc over it. In indeterminate mode, the
 * default, the arc is a 90° segment that turns once per TURN_DURATION ms, following the drawing
 * time. Otherwise the arc sweeps clockwise from the top in proportion to the progress.
 */
package com.ralvavan.utils.widgets.spinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Circular progress: an arc growing from the top as the progress (0 to 100) goes up, or, when
 * indeterminate, a quarter arc turning around.
 */
public class CycleProgressBar extends View
{
	private static final long TURN_DURATION = 1000;

	private final Paint _trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint _arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF _oval = new RectF();
	private int _progress;
	private boolean _indeterminate = true;

	public CycleProgressBar(Context context)
	{
		super(context);
		float stroke = 3 * context.getResources().getDisplayMetrics().density;
		_trackPaint.setStyle(Paint.Style.STROKE);
		_trackPaint.setStrokeWidth(stroke);
		_trackPaint.setColor(0x40FFFFFF);
		_arcPaint.setStyle(Paint.Style.STROKE);
		_arcPaint.setStrokeWidth(stroke);
		_arcPaint.setColor(0xFFFFFFFF);
	}

	public void setIndeterminateEnabled(boolean indeterminate)
	{
		_indeterminate = indeterminate;
		invalidate();
	}

	public void setProgress(int progress)
	{
		// Clamped so the sweep stays between 0 and 360 degrees.
		_progress = Math.max(0, Math.min(100, progress));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// The oval is pulled in by half the stroke, so the stroke stays inside the padding.
		float inset = _arcPaint.getStrokeWidth() / 2;
		_oval.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset,
				getHeight() - getPaddingBottom() - inset);
		canvas.drawOval(_oval, _trackPaint);
		if (_indeterminate)
		{
			// Canvas angles start at 3 o'clock, so -90 is the top; at drawing time 1250 ms, 250 ms
			// into the turn gives 90°, and the start is 0.
			float start = (getDrawingTime() % TURN_DURATION) * 360f / TURN_DURATION - 90;
			canvas.drawArc(_oval, start, 90, false, _arcPaint);
			// keeps turning while shown
			postInvalidateOnAnimation();
		}
		else
		{
			// Progress 50 sweeps 180°, from the top down the right side to the bottom.
			canvas.drawArc(_oval, -90, _progress * 3.6f, false, _arcPaint);
		}
	}
}
