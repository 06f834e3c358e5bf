package com.zaltero.gsdk.pdf;

import android.graphics.RectF;

/**
 * Declares native bindings for a text selection. A selection is made of pieces, and each piece has
 * a rectangle, a character range and a rotation. The bounding box, the selected characters and a
 * visible subset for a given page can also be read.
 */
public class PDFTextSelection
{
	/**
	 * Set to zero by the constructor, following the zero-means-no-handle convention of the other
	 * wrappers.
	 */
	private long mSelectionHandle;
	
	protected PDFTextSelection(){
		this.mSelectionHandle = 0;
	}
		
	protected native int Na_release(long selection);
	protected native String Na_getChars(long selection, Integer outCount);
	protected native int Na_countPieces(long selection, Integer count);
	protected native int Na_getPieceRect(long selection, int index,RectF rc);
	protected native int Na_getPieceCharRange(long selection, int pos, Integer startIndex, Integer count);
	protected native int Na_getPieceRotation(long selection, int pos, Integer pnRotation);
	protected native int Na_getBBox(long selection, RectF rc);
	protected native int Na_getVisibleSelection(long selection, long page, Long outSelection);
	protected native long[] Na_getLayerArray(long selection, long context, Integer outCount);
}
