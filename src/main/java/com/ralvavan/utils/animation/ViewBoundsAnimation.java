/*
 * Interpolates each edge and size of the bounds linearly with the animation's progress and turns
 * them into a scale, then a translation, of the view's matrix.
 */
package com.ralvavan.utils.animation;

import android.graphics.Rect;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves and scales a view laid out at the begin bounds so it covers the final bounds at the end.
 */
public class ViewBoundsAnimation extends Animation
{
	private final Rect _begin;
	private final Rect _end;

	public ViewBoundsAnimation(Rect begin, Rect end)
	{
		_begin = new Rect(begin);
		_end = new Rect(end);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t)
	{
		float left = _begin.left + (_end.left - _begin.left) * interpolatedTime;
		float top = _begin.top + (_end.top - _begin.top) * interpolatedTime;
		float width = _begin.width() + (_end.width() - _begin.width()) * interpolatedTime;
		float height = _begin.height() + (_end.height() - _begin.height()) * interpolatedTime;
		// A zero begin side keeps scale 1 rather than dividing by zero. Example: begin width 100,
		// end width 200, at 0.5 the width is 150, so sx is 1.5.
		float sx = _begin.width() == 0 ? 1 : width / _begin.width();
		float sy = _begin.height() == 0 ? 1 : height / _begin.height();
		t.getMatrix().setScale(sx, sy);
		t.getMatrix().postTranslate(left - _begin.left, top - _begin.top);
	}
}
