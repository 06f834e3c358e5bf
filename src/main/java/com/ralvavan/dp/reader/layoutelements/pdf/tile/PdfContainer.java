package com.ralvavan.dp.reader.layoutelements.pdf.tile;

import android.graphics.Bitmap;
import android.util.Log;

import com.ralvavan.dp.reader.layoutelements.pdf.tile.exception.memoryException;
import com.ralvavan.dp.reader.layoutelements.pdf.tile.exception.parameterException;
import com.ralvavan.dp.reader.layoutelements.pdf.tile.exception.statusException;
import com.ralvavan.dp.reader.layoutelements.pdf.tile.exception.toBeContinuedException;
import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.utils.StringUtils;
import com.ralvavan.utils.crypto.InputStreamFactory;
import com.ralvavan.utils.os.IExecutor;
import com.ralvavan.utils.os.SingleThreadExecutor;

/**
 * This class is dedicated to follow the C protocol and
 * implements a singleton.
 */
public class PdfContainer {

	/**
	 * Render flags are bit values and are OR-ed together; RenderPage always passes USEAA |
	 * LCD_TEXT, which is 128 | 2 = 130.
	 */
	public static int ANOT = 1;
	public static int LCD_TEXT = 2;
	public static int BGR_STRIPE = 4;
	public static int DROP_OBJECTS = 8;
	public static int USEAA = 128; /* anti-aliasing */
	
	private static String TAG = "pdfContainer";

	/**
	 * Set to false by close, so finalize only closes an instance that was never closed after
	 * opening.
	 */
	private boolean cleanUpFlag = true;
	private int fileAccessHandle = 0;
	private int docHandle = 0;
	/**
	 * Allocated only by CountPages once a document is loaded, so it stays null until the first
	 * successful open; a zero entry means the page is not loaded yet.
	 */
	private int[] pageHandles; // should be the size of pages....

	private int pageCount = 0; // should be the size of pages...

	// Container attributes
	private boolean pdfDocumentOpened = false;

	private String pdfPath = null;

	/**
	 * One shared single-thread executor, so that callers can queue native work in order.
	 */
	protected static final IExecutor _executor =  new SingleThreadExecutor();
	
	public static IExecutor getExecutor(){
		return _executor;
	}
	
	protected boolean _isInitialiazed = false;
	
	/**
	 * Retrieves the single instance of this class.
	 * 
	 * @return pdfContainer
	 */
	public static PdfContainer getInstance() {
		// The holder class makes the instance created lazily on first access, with the class
		// loader guarding the creation.
		return PdfContainerHolder.sInstance;
	}
	
	static private class PdfContainerHolder
	{
		static private PdfContainer sInstance = new PdfContainer();
	}
	
	/**
	 * Constructor. Has to be private to avoid new object creation.
	 */
	private PdfContainer() {
		try {
			// The native memory block must exist before any other native call; a failure here is
			// ignored.
			nativeInterface.InitMemoryBlock();
		} catch (memoryException e) {
		}
	}

	/**
	 * Loads a PDF file in memory for future manipulation.
	 * 
	 * @param filePath String Pdf file path on the disk
	 */
	public synchronized void open(String filePath) {
		// Opening a different path closes the current document first; opening the same path again
		// while open does nothing.
		if (pdfDocumentOpened && !StringUtils.isNullOrEmpty(pdfPath) && !pdfPath.equals(filePath))
			close();
	
		if (!pdfDocumentOpened) {
			pdfPath = filePath;
			try {
				// The decrypted buffer, sizes and offset are handed to the native side before the
				// file access handle is created, so the native reader can use them when loading.
				final byte[] bufferDecrypted = InputStreamFactory.getInstance().getPdfDecryptedData(pdfPath);
				final int decryptSize = InputStreamFactory.getInstance().getResultSizeDecryptedOf(pdfPath);
				final int cryptedSize = InputStreamFactory.getInstance().getSizeCryptedOf(pdfPath);
				final int offsetCrypted = InputStreamFactory.getInstance().getPdfOffsetCrypted(pdfPath);
				
				nativeInterface.InitPdfDecrypt(bufferDecrypted, offsetCrypted, cryptedSize, decryptSize);
					
				fileAccessHandle = nativeInterface.InitFileAccess();
	
			} catch (memoryException e) {
				// Returning here leaves pdfDocumentOpened false, while pdfPath already holds the
				// new path.
				postToLog( e.getMessage() );
				return;
			}
	
			try {
				docHandle = nativeInterface.LoadDocument(filePath, null, fileAccessHandle);
				// Marked open before counting pages, so CountPages can allocate pageHandles for
				// the new document.
				pdfDocumentOpened = true;
				CountPages();
			} 
			catch (memoryException e) {
				postToLog( e.getMessage() );
			}
			catch (Exception e) {
				// On a load failure other than memory, the file access handle is released and both
				// handles reset, so isValid reports false.
				nativeInterface.DestroyFileAccess(fileAccessHandle);
				docHandle = 0;
				fileAccessHandle = 0;
				postToLog( e.getMessage() );
			}
		}
	}

	private void InitPage(int pageIndex) {
		try {
			// A failed load leaves the entry at zero, so the next call to a caller that checks for
			// zero tries again.
			pageHandles[pageIndex] = nativeInterface.LoadPage(docHandle, pageIndex);
		}
		catch (memoryException e) {
			postToLog( e.getMessage() );
		}
		catch (parameterException e) {
			postToLog( e.getMessage() );
		}
		// Parsing is attempted only for a page handle that is not zero; parse errors are logged
		// and the handle is kept.
		if (pageHandles[pageIndex] != 0) // page loaded successfully
		{
			try {
				nativeInterface.ParsePage(pageHandles[pageIndex]);
			} 
			catch (memoryException e) {
				postToLog( e.getMessage() );
			}
			catch (parameterException e) {
				postToLog( e.getMessage() );
			}
			catch (statusException e) {
				postToLog( e.getMessage() );
			}
			catch (toBeContinuedException e) {
				postToLog( e.getMessage() );
			}
		}
	}
	
	@Override
	protected void finalize() {
		// The flag is cleared by close, so a closed instance is not closed again here.
		if (cleanUpFlag){
			close();
		}
	}
	
	/**
	 * Renders a page region to a bitmap.
	 * 
	 * @param pageIndex Page to be rendered - zero based
	 * @param bm The bitmap to render to
	 * @param startX X position of the page rectangle within the bitmap
	 * @param startY Y position of the page rectangle within the bitmap
	 * @param xScale Page zoom factor value x coordinate
	 * @param yScale Page zoom factor value y coordinate
	 * @param pageWidth Page rectangle width
	 * @param pageHeight Page rectangle height
	 * @param alpha Used to set background to transparent
	 */
	private void RenderPage(int pageIndex, Bitmap bm, int startX, int startY,
			float xScale, float yScale, int pageWidth, int pageHeight, int alpha) {
		try {
			// Native errors are logged, not thrown; the bitmap is left as it was.
			nativeInterface.RenderPageToBitmap(bm, pageHandles[pageIndex],
					startX, startY, xScale, yScale,
					pageWidth, pageHeight, alpha, (USEAA | LCD_TEXT));
		}
		catch (memoryException e) {
			postToLog( e.getMessage() );
		}
		catch (parameterException e) {
			postToLog( e.getMessage() );
		}
	}

	private void postToLog( String msg){
		Log.v(TAG, msg);
	}
	/**
	 * Close the current pdf document and release the needed ressources.
	 */
	public synchronized void close() {
		if (pdfDocumentOpened) {
			pageCount = 0;
			pdfPath = null;
			pdfDocumentOpened = false;
			
			// Closes every page handle above zero; the array itself is kept and is only replaced
			// when a later open counts pages again.
			for (int i = 0; i < pageHandles.length; i++) {
				if (pageHandles[i] > 0) {
					try {
						nativeInterface.ClosePage(pageHandles[i]);
					} 
					catch (parameterException e) {
	
					}
				}
			}
			// The document is closed before its file access handle is destroyed, because
			// CloseDocument takes both handles.
			if (fileAccessHandle != 0 && docHandle != 0) {
				try {
					nativeInterface.CloseDocument(fileAccessHandle, docHandle);
					docHandle = 0;
				}
				catch (parameterException e) {
					e.printStackTrace();
				}
			}
			if (fileAccessHandle != 0) {
				nativeInterface.DestroyFileAccess(fileAccessHandle);
				fileAccessHandle = 0;
			}
			// Frees and recreates the native memory block, so the next open starts from an empty
			// block.
			resetMemory();
			cleanUpFlag = false;
		}
	}

	/**
	 * Checks if the object is ready to be used.
	 * 
	 * @return boolean
	 */
	public boolean isValid() {
		return fileAccessHandle != 0 && docHandle != 0;
	}

	/**
	 * Check how many pages this document has.
	 * 
	 * @return int The number of pages of the loaded document.
	 */
	public int CountPages() {
		// Cached after the first count; close resets it to zero so the next document is counted
		// again.
		if (pageCount != 0) {
			return pageCount;
		}
		if (docHandle != 0) {
			pageCount = nativeInterface.CountPages(docHandle);
			pageHandles = new int[pageCount];
			return pageCount;
		}
		return 0;
	}

	/**
	 * Read the size of a page.
	 * 
	 * @param pageIndex
	 *            Int value correponding to the page number. Can start at '0'.
	 * @return Width and height of the page, or null on failure.
	 */
	public synchronized Constants.Size GetPageSize(int pageIndex) {
		if (pageHandles[pageIndex] == 0){
			InitPage(pageIndex);
		}
		Constants.Size result = null;
		try {
			// The native sizes are integers divided by 100 in integer arithmetic, so fractions are
			// dropped: 61200 and 79200 give 612 by 792.
			result = new Constants.Size(
							nativeInterface.GetPageSizeX(pageHandles[pageIndex]) / 100,
							nativeInterface.GetPageSizeY(pageHandles[pageIndex]) / 100);
		} 
		catch (parameterException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Renders a page into the given bitmap with the given scale factors.
	 * Returns null when no document is opened.
	 * 
	 * @throws Exception 
	 */
	public synchronized Bitmap getPageBitmap(Bitmap bm, 
												int pageIndex,
												int startX, 
												int startY, 
												int displayWidth,
												int displayHeight, 
												float xScaleFactor,
												float yScaleFactor) throws Exception {
		// With no document opened, nothing is rendered and null is
		// returned.
		if (!pdfDocumentOpened || pageHandles[pageIndex] == 0) {
			if (pdfDocumentOpened){
				InitPage(pageIndex);
			}
			else{
				return null;
			}
		}
		try {
			Constants.Size sz = GetPageSize(pageIndex);
			// Pages with no size are skipped and the bitmap is returned untouched.
			if (sz != null && sz.width > 0 && sz.height > 0)
				RenderPage(pageIndex, bm, startX, startY, 
						xScaleFactor, yScaleFactor, (int)sz.width, (int)sz.height, 0);
		} catch (IllegalArgumentException e) {
			throw new Exception(e);
		}
		return bm;
	}

	/**
	 * Renders a page into a new bitmap of the display size with the given scale factors.
	 * 
	 * @throws Exception 
	 */
	public synchronized Bitmap getPageBitmap(int pageIndex, int startX,
			int startY, int displayWidth, int displayHeight, float xScaleFactor,
			float yScaleFactor) throws Exception {
		Bitmap bm = Bitmap.createBitmap(displayWidth, displayHeight,
				Bitmap.Config.ARGB_8888);
		return getPageBitmap(bm, pageIndex, startX, startY, displayWidth,
				displayHeight, xScaleFactor, yScaleFactor);
	}

	/**
	 * Renders a page into a new bitmap of the display size.
	 * 
	 * @throws Exception 
	 */
	public synchronized Bitmap getPageBitmap(int pageIndex, int startX,
			int startY, int displayWidth, int displayHeight) throws Exception {
		Bitmap bm = Bitmap.createBitmap(displayWidth, displayHeight,
				Bitmap.Config.ARGB_8888);
		return getPageBitmap(bm, pageIndex, startX, startY, displayWidth,
				displayHeight);
	}

	/**
	 * Renders a page into the given bitmap at the display size.
	 * Returns null when no document is opened.
	 * 
	 * @throws Exception 
	 */
	public synchronized Bitmap getPageBitmap(Bitmap bm, int pageIndex,
			int startX, int startY, int displayWidth, int displayHeight) 
			throws Exception {
		if (!pdfDocumentOpened) {
			return null;
		}
		if (pageHandles[pageIndex] == 0) {
			InitPage(pageIndex);
		}
		try {
			Constants.Size sz = GetPageSize(pageIndex);
			if (sz != null && sz.width > 0 && sz.height > 0) {
				// Renders at scale 1 into the display size with alpha 255, for an opaque
				// background.
				RenderPage(pageIndex, bm, startX, startY, 1.0f, 1.0f,
						displayWidth, displayHeight, 255); // opaque bitmap
			}
		} 
		catch (IllegalArgumentException e) {
			throw new Exception(e);
		}
		return bm;
	}
	
	public synchronized void resetMemory(){
		nativeInterface.DestroyMemoryBlock();
		try {
			nativeInterface.InitMemoryBlock();
		} catch (memoryException e) {
		}
	}

	/**
	 * Replaces the single instance with a fresh one.
	 */
	public static void releaseInstance(){
		// The old instance is closed here, so its finalizer does not touch the shared native
		// memory used by the new instance.
		PdfContainerHolder.sInstance.close();
		PdfContainerHolder.sInstance = new PdfContainer(); 
	}
}
