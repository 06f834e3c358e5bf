/*
 * Draws one dot per page in a row centered in the view, with the active page's dot at full alpha
 * and the others at alpha 100. setDotCount changes the size, so it requests a new layout as well
 * as a redraw; setActiveDot only redraws.
 */
package com.ralvavan.utils.widgets.pagedview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page, centered; the dot of the active page is drawn opaque.
 */
public class PageIndicator extends View
{
	private final Paint _paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float _radius;
	private final float _spacing;
	private int _dotCount;
	private int _activeDot;

	public PageIndicator(Context context)
	{
		this(context, null);
	}

	public PageIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		_radius = 3 * density;
		_spacing = 10 * density;
		_paint.setColor(0xFFFFFFFF);
	}

	public void setDotCount(int count)
	{
		_dotCount = count;
		requestLayout();
		invalidate();
	}

	public void setActiveDot(int index)
	{
		_activeDot = index;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// Wants one spacing step per dot plus padding, and one step of height; resolveSize lets
		// the parent's measure spec override this.
		int width = (int) (getPaddingLeft() + getPaddingRight() + _dotCount * _spacing);
		int height = (int) (getPaddingTop() + getPaddingBottom() + _spacing);
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		// Centers the run of dots: with width 100, 3 dots and spacing 10, x starts at 35 + 5 = 40,
		// giving dots at 40, 50 and 60 around the middle.
		float x = (getWidth() - _dotCount * _spacing) / 2f + _spacing / 2f;
		for (int i = 0; i < _dotCount; i++)
		{
			// An active index outside 0 to count - 1 leaves every dot dimmed.
			_paint.setAlpha(i == _activeDot ? 255 : 100);
			canvas.drawCircle(x + i * _spacing, cy, _radius, _paint);
		}
	}
}
