/*
 * Wraps a native render context. create makes it, setMatrix and setHalftoneLimit configure it, and
 * PDFPage.startRender uses its handle. Every setter rejects a released context with 9999 and a bad
 * argument with -9, and throws the native status if it is non-zero.
 */
package com.zaltero.gsdk.pdf;

import android.graphics.Matrix;

import com.zaltero.gsdk.PDFException;

public class RenderContext
{
	private long mRContextHandle;
	
	protected RenderContext(long handle){
		mRContextHandle = handle;
	}

	public long getHandle()
	{
		return mRContextHandle;
	}
	
	/**
	 * The Long holder receives the new native handle, and it is unboxed into the new instance.
	 */
	public static RenderContext create()  throws PDFException{
		
		Long context = new Long(0);
		
		final int ret = Na_create(context);
		
		if (ret != 0)
			throw new PDFException(ret);
		
		return new RenderContext(context);
	}
	
	/**
	 * The handle is cleared only after the native release succeeds. If that release fails, the
	 * exception leaves the handle set and the call can be tried again.
	 */
	public void release()  throws PDFException
	{
		if (mRContextHandle == 0)
			throw new PDFException(9999);
		
		final int ret = Na_release(mRContextHandle);
		
		if (ret != 0)
			throw new PDFException(ret);
		
		mRContextHandle = 0;
	}
	
	public void setMatrix(Matrix matrix)  throws PDFException
	{
		if (mRContextHandle == 0)
			throw new PDFException(9999);
		
		if (matrix == null)
			throw new PDFException(-9);
		
		final int ret = Na_setMatrix(mRContextHandle, matrix);
		
		if (ret != 0)
			throw new PDFException(ret);
	}
	
	/**
	 * The limit must be at least 1; for example, 0 throws -9 before the native call.
	 */
	public void setHalftoneLimit(int limit) throws PDFException
	{
		if (mRContextHandle == 0)
			throw new PDFException(9999);
		
		if (limit < 1)
			throw new PDFException(-9);
		
		final int ret = Na_setHalftoneLimit(mRContextHandle, limit);
		if( ret != 0 )
			throw new PDFException(ret);
	}
	
	protected static native int Na_create(Long context);
	private native int Na_setLayerContext(long context, long layerHandle);
	protected native int Na_release(long context);
	protected native int Na_setFlags(long context, int flags);
	protected native int Na_setOption(long context, int pageBoxType, RenderOption option);
	protected native int Na_setMatrix(long context, Matrix matrix);
	protected native int Na_setHalftoneLimit(long context, int limit);
	
}
