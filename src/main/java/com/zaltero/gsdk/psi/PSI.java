/*
 * Declares the native bridge for ink capture. The static Na_create, given an isSig flag, returns a
 * new native handle through a boxed Long. Instance calls take that handle to set opacity, color
 * and diameter, and to add points with pressure and time. They also render into a bitmap handle,
 * convert the ink to a PDF annotation on a page handle, and release the object. Each call returns
 * an int status code.
 */
package com.zaltero.gsdk.psi;

import android.graphics.RectF;

import com.zaltero.gsdk.IInvalidate;

/** @ingroup libs
 *  @defgroup psi PSI */

/** @ingroup psi
 *  @brief This class is used to do capture the signature */
public class PSI {
	protected native int Na_setOpcity(long nativeHandle, float value);
	
	protected native int Na_setInkColor(long nativeHandle, int value);
	
	protected native int Na_setInkDiameter(long nativeHandle, int value);
	
	protected native int Na_addPoint(long nativeHandle, float x, float y, float pressure, int time);
	
	protected native int Na_getContentsRect(long nativeHandle, RectF rect);
	
	protected native int Na_initCanvas(long nativeHandle, float viewWidth, float viewHeight);
	
	/**
	 * Rendering takes an alpha, a rotation id, an output width and height, and an x and y view
	 * offset.
	 */
	protected native int Na_render(long nativeHandle, long bitmapHandle, int alpha, int rotatedId, int output_width,
			int output_height, float x_view_offset, float y_view_offset);
	
	protected native int Na_convertToPDFAnnot(long nativeHandle, RectF view_rect, long pageHandle, RectF bbox, Long annotHandle);
	
	protected native int Na_release(long nativeHandle);
	
	protected static native int Na_create(boolean isSig, Long outPSI);
	
	/**
	 * Unlike the other instance calls, this one takes no native handle, only an IInvalidate
	 * object.
	 */
	protected native int Na_invalidateRect(IInvalidate invalidate);
}
