/*
 * Declares native bindings for a reflowed layout of a page. A reflow page is created from a page
 * handle, and parsing uses a progress holder just as PDFPage does. Sizing and line spacing set up
 * the layout, and rendering takes the same context and renderer handles that RenderContext and
 * Renderer expose. Focus data and focus position convert between a device point and a string
 * through a Matrix.
 */
package com.zaltero.gsdk.pdf;

import android.graphics.Matrix;
import android.graphics.Point;

import com.zaltero.gsdk.utils.SizeF;

public class PDFReflowPage
{
	protected static native int Na_create(long page, Long reflowPage);
	protected native int Na_release(long reflowPage);
	protected native int Na_startParse(long reflowPage, int flags, Long progress);
	protected native int Na_getTextPage(long reflowPage, Long textPage);
	protected native int Na_getContentSize(long reflowPage, SizeF reflowSize);
	protected native int Na_setSize(long reflowPage, float width, float height);
	protected native int Na_setLineSpace(long reflowPage, float spacing);
	protected native int Na_getMatrix(long reflowPage, int x, int y, int width, int height, int rotation, Matrix matrix);
	protected native int Na_startRender(long reflowPage, long context, long renderer, Long progress);
	protected native String Na_getFocusData(long reflowPage, Matrix matrix, Point devicePoint, Integer type);
	protected native int Na_getFocusPos(long reflowPage, Matrix matrix, String data, Point outPos);
}
