package com.ralvavan.dp.reader.layoutelements.pdf.tile;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.ralvavan.dp.reader.model.Constants;
import com.ralvavan.utils.os.IExecutor;
import com.ralvavan.utils.os.SingleThreadExecutor;
import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.PDFPage;
import com.zaltero.gsdk.utils.SizeF;

import java.io.File;

/**
 * This class wraps a Zaltero PDF document and
 * implements a singleton.
 */
public class PdfContainerNewLib {
	protected static final IExecutor sExecutor =  new SingleThreadExecutor();
	/**
	 * Created eagerly when the class is loaded; releaseInstance closes it but keeps the same
	 * object.
	 */
	static protected final PdfContainerNewLib sInstance = new PdfContainerNewLib();

	public static IExecutor getExecutor(){
		return sExecutor;
	}
	
	/**
	 * Retrieves the single instance of this class.
	 * 
	 * @return pdfContainer
	 */
	public static PdfContainerNewLib getInstance() {
		return sInstance;
	}
	
	// Container attributes
	private boolean pdfDocumentOpened = false;
	private String pdfPath = null;

	private int _nbPages;
	private PDFPage[] _pages;
	private ZalteroUtils.DocumentHolder _holder = null;
	
	public static void releaseInstance(){
		sInstance.close();
	}

	/**
	 * Loads a PDF file in memory for future manipulation.
	 * 
	 * @param filePath String Pdf file path on the disk
	 */
	public synchronized void open(String filePath) {
		// Test with java.io.File if path is correct
		final File pdfFile = new File(filePath);
		// A missing file leaves any open document as it is.
		if (!pdfFile.exists()) return;
		
		// Test if path changes
		if (pdfDocumentOpened && !TextUtils.isEmpty(pdfPath) && !pdfPath.equals(filePath))
			close();
	
		if (!pdfDocumentOpened) {
			pdfPath = filePath;
			try {
				_holder = ZalteroUtils.createDocumentFromPath(pdfPath);
				this._nbPages = _holder._document.countPages();
				// Pages are loaded lazily by getPage; a null entry means not loaded yet.
				this._pages = new PDFPage[_nbPages];
				pdfDocumentOpened = true;
	
			} catch (Exception e) {
				e.printStackTrace();
				try {
					// The holder field is not reset here, so isValid can still report true after a
					// failed open.
					if (_holder != null)
						_holder.close();
				} catch (PDFException e1) {
					e1.printStackTrace();
				}
				
			}
	
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		this.close();
		super.finalize();
	}
	
	/**
	 * Close the current pdf document and release the needed ressources.
	 */
	public synchronized void close() {
		if (pdfDocumentOpened) {
			_nbPages = 0;
			pdfPath = null;
			pdfDocumentOpened = false;
			try {
				if (_pages != null) {
					// Each loaded page is closed through the holder before the holder itself is
					// closed.
					for (PDFPage page : _pages) {
						if (page != null) {
							try {
								_holder.closePage(page);
							} catch (PDFException e) {
								e.printStackTrace();
							}
						}
					}
				}
				_pages = null;
				if (_holder != null) {
					_holder.close();
					_holder = null;
				}
			} catch (PDFException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Checks if the object is ready to be used.
	 * 
	 * @return boolean
	 */
	public synchronized boolean isValid() {
		// Only checks that a holder exists, not that the document is marked open.
		if (this._holder != null) {
			return true;
		}
		
		return false;
	}

	/**
	 * Check how many pages this document has.
	 * 
	 * @return int The number of pages of the loaded document.
	 */
	public int CountPages() {
		return this._nbPages;
	}

	protected synchronized PDFPage getPage(int index) {
		PDFPage pdfPage = null;
		try {
			// An index out of range or no opened document gives null; a negative index is not
			// checked here.
			if (this._pages != null && _holder != null && this._pages.length > index) {
				pdfPage = this._pages[index];
				if (pdfPage == null) {
					try {
						pdfPage = _holder._document.getPage(index);
						this._pages[index] = pdfPage;
					} catch (PDFException e) {
						e.printStackTrace();
					}
					
				}
				// A page that could not be loaded throws instead of returning null.
				if (pdfPage == null) {
					throw new RuntimeException("Shouldn't happen, probably oom");
				}
				// A page is parsed once, on first access; later calls reuse the parsed page.
				if (!pdfPage.isParsed()) {
					ZalteroUtils.parsePage(pdfPage, false);
				}
			}
		} catch (PDFException e) {
			e.printStackTrace();
		}
		
		
		
		return pdfPage;
	}
	/**
	 * Read the size of a page.
	 * 
	 * @param pageIndex
	 *            Int value correponding to the page number. Can start at '0'.
	 * @return Width and height of the page, or null on failure.
	 */
	public synchronized Constants.Size GetPageSize(int pageIndex) {

		Constants.Size result = null;
		
		final PDFPage pdfPage = getPage(pageIndex);
		if (pdfPage != null) {
			try {
				final SizeF sizeF = pdfPage.getSize();
				result = new Constants.Size(sizeF.getWidth(), sizeF.getHeight());
			} catch (PDFException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	
	/***
	 * Renders a page region to a bitmap with the given background color.
	 * A new bitmap of w x h is created when bm is null.
	 * 
	 * @param bm The bitmap to render to
	 * @param pageIndex Page to be rendered - zero based
	 * @param x X offset of the rendered region
	 * @param y Y offset of the rendered region
	 * @param w Width of the bitmap to create
	 * @param h Height of the bitmap to create
	 * @param pageW Page width
	 * @param pageH Page height
	 * @param xScaleFactor Page zoom x scale factor
	 * @param yScaleFactor Page zoom y scale factor
	 * @param bkg_color Background color
	 * @return bm
	 */
	public synchronized Bitmap getPageBitmap(Bitmap bm, 
												int pageIndex,
												int x,
												int y, 
												int w,
												int h,
												int pageW,
												int pageH,
												float xScaleFactor,
												float yScaleFactor,
												int bkg_color
												) throws Exception {
		// A null bitmap is replaced by a new w by h ARGB_8888 bitmap, which is returned.
		if (bm == null)
			bm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		
		ZalteroUtils.renderPage(bm, getPage(pageIndex), x, y, pageW, pageH, xScaleFactor, yScaleFactor, bkg_color);
		
		return bm;
	}
	
	public synchronized Bitmap getPageBitmap(Bitmap bm, 
			int pageIndex,
			int x,
			int y, 
			int w,
			int h,
			float xScaleFactor,
			float yScaleFactor) throws Exception {
		
		Constants.Size sz = GetPageSize(pageIndex);
		
		// Renders at the page's own size on a white background.
		return getPageBitmap(bm, pageIndex, x, y, w, h, (int)sz.width, (int)sz.height, xScaleFactor, yScaleFactor, Color.WHITE);
	}
	
	public synchronized Bitmap getPageBitmap(Bitmap bm, 
			int pageIndex,
			int x,
			int y, 
			int w,
			int h
			) throws Exception {
		Constants.Size sz = GetPageSize(pageIndex);
		// fit the page inside w x h, keeping its aspect ratio
		float rx = (float) w / (float) sz.width; 
		float ry = (float) h / (float) sz.height;
		float r = Math.min(rx, ry); 

		return getPageBitmap(bm, pageIndex, x, y, w, h, (int)sz.width, (int)sz.height, r, r, Color.WHITE);
	}
	
	public Bitmap getPageBitmap(int pageIndexInPdf, int x, int y, int width, int height) throws Exception {
		return getPageBitmap(null, pageIndexInPdf, x, y, width, height);
	}
}
