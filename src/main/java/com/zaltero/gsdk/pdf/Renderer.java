/*
 * Wraps a native renderer bound to an Android Bitmap. The renderer's handle is passed with a
 * RenderContext to PDFPage.startRender. Creation fails with -9 for a null bitmap, and release
 * clears the handle only after native success.
 */
package com.zaltero.gsdk.pdf;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.zaltero.gsdk.PDFException;

public class Renderer
{
	private long mRendererHandle;
	
	protected Renderer(long handle){
		mRendererHandle = handle;
	}

	public long getHandle()
	{
		return mRendererHandle;
	}
	
	/**
	 * The bitmap is checked for null in Java before the native call. The Long holder carries the
	 * new handle back to the caller.
	 */
	public static Renderer create(Bitmap bitmap)  throws PDFException
	{
		if (bitmap == null)
			throw new PDFException(-9);
		
		Long renderer = new Long(0);
		
		final int ret = Na_create(bitmap, renderer);
		
		if (ret != 0)
		{
			throw new PDFException(ret);
		}
		
		return new Renderer(renderer);
	}
	
	/**
	 * As in RenderContext, a failed native release throws and keeps the handle, so a second call
	 * can retry. After a successful release, any further call throws 9999.
	 */
	public void release()  throws PDFException
	{
		if (mRendererHandle == 0)
			throw new PDFException(9999);
		
		final int ret = Na_release(mRendererHandle);
		
		if (ret != 0)
			throw new PDFException(ret);
		
		mRendererHandle = 0;
	}
	
	protected static native int Na_create(Bitmap bitmap, Long renderer);
		
	protected native int Na_release(long renderer);
	
	protected native int Na_setClipRect(long renderer, Rect rect);
	
	protected native int Na_drawBitmap(long renderer, Point point, Bitmap bitmap, Rect rect);
	
	protected native int Na_setFlags(long renderer, int flags);
	
	protected native int Na_setDitherBits(long renderer, int bits);
	
	/**
	 * Static and not tied to a renderer handle, so the gamma it sets is not held by any one
	 * Renderer instance.
	 */
	protected static native int Na_setGamma(float gamma);
}
