/*
 * Wraps a native page handle and turns the native integer status codes into PDFException. Each
 * public method follows the same order: it rejects a zero handle with code 9999, rejects
 * out-of-range arguments with -9, calls the matching native function with a holder object for its
 * result, and throws on any non-success status. Parsing and rendering do not finish in one call.
 * They hand back a Progress that the caller advances with continueProgress and must release. A
 * page is built from its owning PDFDocument and the handle and index supplied by that document.
 */
package com.zaltero.gsdk.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.annots.Annot;
import com.zaltero.gsdk.pdf.pageobjects.PageObjects;
import com.zaltero.gsdk.utils.SizeF;

import java.util.HashMap;

public class PDFPage
{
	/**
	 * Native page handle; zero means no page is attached, and every public method checks for it
	 * before calling native code.
	 */
	private long   						mPageHandle;
	private int     					mPageindex;
	private PageObjects  				pageObjects;
	private PDFDocument    				mDocument;
	/**
	 * Starts as an empty map in the constructor; it is keyed by Long values.
	 */
	private HashMap<Long, Object>     	mAnnots;
	
	private Boolean						isLoaded;
	
	/**
	 * Stays false from the constructor; subclasses and classes in the same package can set it
	 * directly.
	 */
	protected boolean					isNewCreated;
	
	/**
	 * All fields are first reset to empty defaults and then given the supplied values. As a
	 * result, pageObjects stays null and isLoaded stays false until other code sets them.
	 */
	protected PDFPage(PDFDocument document, long pageHandle, int pageIndex)
	{
		mPageHandle = 0;
		mPageindex = 0;
		pageObjects = null;
		mDocument = null;
		mAnnots = null;
		isLoaded = new Boolean(false);
		isNewCreated = false;
		
		mDocument = document;
		mPageHandle = pageHandle;
		mPageindex = pageIndex;
		mAnnots =  new HashMap<Long, Object>();
	}
	
	public long getHandle()
	{
		return mPageHandle;
	}
	
	/**
	 * Replaces the handle without releasing the old one, so the caller owns whatever handle was
	 * held before.
	 */
	protected void setHandle(long pageHandle){
		this.mPageHandle = pageHandle;
	}
	
	/**
	 * The boxed Boolean is passed to the native call as the slot for its answer, and that object
	 * is what gets returned.
	 */
	public boolean isParsed() throws PDFException
	{
		if (mPageHandle == 0)
			throw new PDFException(9999);
		
		Boolean isParsed = new Boolean(false);
		
		final int ret = Na_isParsed(mPageHandle, isParsed);
		
		if (ret != 0)
			throw new PDFException(ret);
		
		return isParsed;
	}
	
	/**
	 * A fresh SizeF is handed to the native call to be filled, so each call returns a new
	 * instance.
	 */
	public SizeF getSize() throws PDFException
	{
		if (mPageHandle == 0)
			throw new PDFException(9999);
		
		SizeF pageSize = new SizeF();
		
		final int ret = Na_getSize(mPageHandle, pageSize);
		
		if (ret != 0)
			throw new PDFException(ret);
		
		return pageSize;
	}
	
	/**
	 * Rotation must be a quarter-turn index from 0 to 3; for example, rotate 4 or -1 throws -9
	 * before any native work is done. The native call fills a new Matrix that maps this page into
	 * the given device rectangle.
	 */
	public Matrix getDisplayMatrix(int x, int y, int width, int height, int rotate) throws PDFException
	{
		if (mPageHandle == 0)
			throw new PDFException(9999);
		
		if (rotate < 0 || rotate > 3)
			throw new PDFException(-9);
		
		Matrix matix = new Matrix();
		
		final int ret = Na_getDisplayMatrix(mPageHandle, x, y, width, height, rotate, matix);
		
		if (ret != 0)
			throw new PDFException(ret);
		
		return matix;
	}
	
	/**
	 * Only flags 0 and 1 are accepted. A native status of 2 is not an error here: it produces a
	 * Progress with handle -1, for which continueProgress answers 2 at once without touching
	 * native code.
	 */
	public Progress startParse(int flags) throws PDFException
	{
		if (mPageHandle == 0)
			throw new PDFException(9999);
		
		if (flags != 0 && flags != 1)
			throw new PDFException(-9);
		
		Long nativeProgress = new Long(0);
		
		final int ret = Na_startParse(mPageHandle, flags, nativeProgress);

		if (ret != 0 && ret != 2)
			throw new PDFException(ret);

		// Already parsed: the progress is marked as finished.
		if (ret == 2)
			nativeProgress = -1L;
		
		return new Progress(nativeProgress);
	}
	
	protected native int Na_isParsed(long pageHandle, Boolean isParsed);
	protected native int Na_getSize(long pageHandle, SizeF outSize);
	protected native int Na_getDisplayMatrix(long pageHandle, int centerX, int centerY, int width, int height, int rotation, Matrix matrix);
	protected native int Na_startParse(long pageHandle, int flags, Long progress);
	protected native int Na_continueParse(long pageHandle, int pause);
	protected native int Na_closeParseProgess(long pageHandle, long progress);
	
	/**
	 * The context and renderer must both be non-null and hold non-zero handles, and options must
	 * be 0 or 1. Unlike startParse, any non-zero native status here throws. The returned Progress
	 * drives the rendering and must be released by the caller.
	 */
	public Progress startRender(RenderContext context, Renderer renderer, int options) throws PDFException
	{
		if (mPageHandle == 0)
		{
			throw new PDFException(9999);
		}

		if (context == null || context.getHandle() == 0 || renderer == null || renderer.getHandle() == 0 || options < 0 || options > 1)
		{
			throw new PDFException(-9);
		}
		
		Long nativeProgress = new Long(0L);
		
		final int ret = Na_Render_StartPage(mPageHandle, context.getHandle(), renderer.getHandle(), options, nativeProgress);
		
		if (ret != 0)
		{
			throw new PDFException(ret);
		}
		
		return new Progress(nativeProgress);
	}
	
	/**
	 * The remaining declarations all take this page's handle. Object results come back through
	 * Long or Integer holders, and geometry comes back through RectF or Matrix objects filled by
	 * the native side.
	 */
	protected native int Na_Render_StartPage(long page, long context, long renderer, int options, Long progress);
	protected native int Na_addAnnot(long pageHandle, RectF rect, String type, String filter, int index, Long annot);
	protected native int Na_addSignature(long pageHandle, RectF rect, Long signature);
	protected native int Na_calcContentBBox(long pageHandle, int mode, RectF bbox);
	protected native int Na_countActions(long pageHandle, int trigger, Integer count);
	protected native int Na_countAnnots(long pageHandle, String filter, Integer count);
	protected native int Na_countWatermarks(long pageHandle, Integer count);
	protected native int Na_deserializeAnnot(long pageHandle, long data, Long annot);
	protected native int Na_doJavaScriptAction(long pageHandle, int trigger);
	protected native int Na_flatten(long pageHandle, int options);
	protected native int Na_getAction(long pageHandle, int trigger, int index, Long action);
	protected native long[] Na_getAllAnnotsByTabOrder(long pageHandle, String filter, Integer count);
	protected native int Na_getAnnot(long pageHandle, String filter, int index, Long annot);
	protected native int Na_getAnnotAtDevicePos(long pageHandle, String filter, Matrix matrix, int x, int y, float tolerance, Long annot);
	protected native int Na_getAnnotAtPos(long pageHandle, String filter, float x, float y, float tolerance, Long annot);
	protected native int Na_getBox(long pageHandle, int boxType, RectF box);
	protected native int Na_getPageObjects(long pageHandle, Long pageObjects);
	protected native int Na_getRotation(long pageHandle, Integer rotation);
	protected native int Na_insertAction(long pageHandle, int trigger, int index, long action);
	protected native int Na_loadAnnots(long pageHandle);
	protected native int Na_removeAction(long pageHandle, int trigger, int index);
	protected native int Na_removeAllActions(long pageHandle, int trigger);
	protected native int Na_removeAnnot(long pageHandle, long annot);
	protected native int Na_removeWatermark(long pageHandle, int index);
	protected native int Na_removeWatermarks(long pageHandle);
	protected native int Na_render(long pageHandle, Rect rect, Matrix matrix, Bitmap bitmap, int flags);
	protected native int Na_serializeAnnot(long pageHandle, long annot, long data);
	protected native int Na_setAction(long pageHandle, int trigger, int index, long action);
	protected native int Na_setBox(long pageHandle, int boxType, RectF box);
	protected native int Na_setIndex(long pageHandle, int index);
	protected native int Na_setRotation(long pageHandle, int rotation);
	protected native int Na_setSize(long pageHandle, float width, float height);
	protected native int Na_startRenderAnnots(long pageHandle, long context, long renderer, Annot[] annots, int count, Long progress, Long annotHandle);
	protected native int Na_startRenderFormControls(long pageHandle, long context, long[] formControls, Long progress, Long formControlHandle);
	protected native int Na_startRenderPageAnnots(long pageHandle, long context, long renderer, Long progress);
	protected native int Na_startRenderPageFormControls(long pageHandle, long context, long renderer, Long progress);
	protected native int Na_startRenderPageSignatures(long pageHandle, long context, long renderer, Long progress);
	protected native int Na_transformDeviceToPage(Rect deviceRect, RectF pageRect, int options, Matrix matrix);
	protected native int Na_transformPageToDevice(RectF pageRect, Rect deviceRect, int options, Matrix matrix);
	protected native int Na_unloadAnnots(long pageHandle);
}
