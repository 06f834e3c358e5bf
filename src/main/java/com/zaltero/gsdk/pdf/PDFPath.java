/*
 * Declares the native entry points for a vector path held behind a handle. Na_create returns the
 * new handle through a Long holder, and the instance methods build the figure with moveTo, lineTo,
 * cubicBezierTo, closeFigure, appended rectangles or ellipses, and point-level edits. Na_transform
 * applies a Matrix to the path. PDFPoint carries point data to and from the native side and has no
 * members of its own.
 */
package com.zaltero.gsdk.pdf;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

public class PDFPath
{
	public static class PDFPoint
	{
	}
	
	/**
	 * Static because no handle exists yet; the result arrives in the Long holder.
	 */
	protected static native int Na_create(Long pathHandle);
	protected native int Na_release(long pathHandle);
	protected native int Na_addPointsCount(long pathHandle, int size);
	protected native int Na_countPoints(long pathHandle, Integer size);
	protected native int Na_clear(long pathHandle);
	protected native int Na_getPoint(long pathHandle, int index, PDFPoint outPoint);
	protected native int Na_setPoint(long pathHandle, int index, PDFPoint inPoint);
	protected native int Na_removePoint(long pathHandle, int index);
	protected native int Na_moveTo(long pathHandle, PointF point);
	protected native int Na_lineTo(long pathHandle, PointF point);
	protected native int Na_cubicBezierTo(long pathHandle, PointF first, PointF second, PointF third);
	protected native int Na_closeFigure(long pathHandle);
	protected native int Na_appendRect(long pathHandle, RectF rect);
	protected native int Na_appendEllipse(long pathHandle, RectF bound);
	protected native int Na_transform(long pathHandle, Matrix matrix);
}
