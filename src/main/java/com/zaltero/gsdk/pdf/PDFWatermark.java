/*
 * Declares native bindings for watermarks. Each of the four static factories takes a document
 * handle and a WatermarkSetting, builds the watermark from text, an image handle, a Bitmap or a
 * page, and returns its handle through a Long holder. The handle can then report its size, be
 * inserted into a page and be released. Counting and removal are done from the page side in
 * PDFPage.
 */
package com.zaltero.gsdk.pdf;

import android.graphics.Bitmap;

import com.zaltero.gsdk.utils.SizeF;

public class PDFWatermark
{
	public static class WatermarkTextProperty
	{
		
	}
	
	public static class WatermarkSetting
	{
		
	}
	
	protected static native int Na_createFromText(long document, String text, WatermarkTextProperty property, WatermarkSetting setting, Long watermarkHandle);
	protected static native int Na_createFromImage(long document, long image, WatermarkSetting setting, Long watermarkHandle);
	protected static native int Na_createFromBitmap(long document, Bitmap bitmap, WatermarkSetting setting, Long watermarkHandle);
	protected static native int Na_createFromPage(long document, long page, WatermarkSetting setting, Long watermarkHandle);
	protected native int Na_release(long watermarkHandle);
	protected native int Na_getSize(long watermarkHandle, SizeF outSize);
	protected native int Na_insertToPage(long watermarkHandle, long page);
}
