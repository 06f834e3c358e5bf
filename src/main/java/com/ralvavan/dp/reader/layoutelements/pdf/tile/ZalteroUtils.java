/*
 * Opens PDF documents through the PDF library and renders their pages into Android bitmaps. The
 * static initializer loads the native libraries, then initializes and unlocks the library once,
 * before any method here runs. createDocumentFromPath either opens the file directly or, when
 * content is encrypted, calls a native open that yields raw handles, which are wrapped by
 * reflection. Either way the document and its file handler come back in a DocumentHolder that the
 * caller closes. parsePage and renderPage drive the library's Progress objects and release them in
 * finally blocks.
 */
package com.ralvavan.dp.reader.layoutelements.pdf.tile;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.ralvavan.dp.reader.engine.ReaderEngineConstants;
import com.ralvavan.utils.crypto.InputStreamFactory;
import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.PDFLibrary;
import com.zaltero.gsdk.pdf.PDFDocument;
import com.zaltero.gsdk.pdf.PDFPage;
import com.zaltero.gsdk.pdf.Progress;
import com.zaltero.gsdk.pdf.RenderContext;
import com.zaltero.gsdk.pdf.Renderer;
import com.zaltero.gsdk.utils.FileHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Constructor;

public final class ZalteroUtils {

	static{
		System.loadLibrary("fsdk_android");
        System.loadLibrary("nfoxit");

        final PDFLibrary lib = PDFLibrary.getInstance();
        try {
			// Initialization or unlock errors are only printed, so class loading still completes.
			lib.initialize(ZalteroUtils.INITIAL_MEMORY, true);
			lib.unlock(ZalteroUtils.LICENSE_ID, ZalteroUtils.UNLOCK_CODE);
		} catch (PDFException e) {
			e.printStackTrace();
		}
	}
	
	private ZalteroUtils(){}
	
	/**
	 * 32 MiB, passed to the library's initialize call.
	 */
	public static final int INITIAL_MEMORY = 32 * 1024 * 1024;
	/**
	 * Value to disable the generation of new halftone
	 */
	public static final int DEFAULT_HALFTONE_THRESHOLD = Integer.MAX_VALUE;
	
	public static DocumentHolder createDocumentFromPath(String path) throws Exception{
		
		// Path checks run only in debug mode, so otherwise an empty or missing path goes straight
		// to the library.
		if(ReaderEngineConstants.DEBUG_MODE){

			if(TextUtils.isEmpty(path)){
				throw new IllegalArgumentException("empty or null path");
			}
			
			if(!new File(path).exists()){
				throw new FileNotFoundException("file don't exists");
			}
		}
		
		PDFDocument pdfDocument;
		FileHandler fileHandler;
		DocumentHolder holder;
		
		if(!InputStreamFactory.getInstance().isZaveCrypted()){

			fileHandler = FileHandler.create(path, 1);
			pdfDocument = PDFDocument.open(fileHandler, null);

			holder = new DocumentHolder(pdfDocument, fileHandler);

		} else {
            int offset = InputStreamFactory.getInstance().getPdfOffsetCrypted(path);
            byte[] decryptedData = InputStreamFactory.getInstance().getPdfDecryptedData(path);

            Long docHandle = new Long(0);
            Long fileAccessHandle = new Long(0);

			// Any nonzero result throws; on zero both handles are unboxed and wrapped below.
			int result = openCrypted(path, decryptedData, offset, 528, docHandle, fileAccessHandle);
            if(result != 0)
            	throw new RuntimeException("openCrypted failed");

			pdfDocument = createDocumentFromHandle(docHandle);
			fileHandler = createFileHandlerFromHandle(fileAccessHandle);
			holder = new DocumentHolder(pdfDocument, fileHandler);
		}
		return holder;
	}
	
	
	private static PDFDocument createDocumentFromHandle(long handle) throws Exception{
		
		// The long-handle constructor is not public, so it is opened by reflection; if it is
		// absent, NoSuchMethodException reaches the caller.
		Constructor<PDFDocument> constructor = PDFDocument.class.getDeclaredConstructor(long.class);
		constructor.setAccessible(true);
		return constructor.newInstance(handle);
	}
	
	private static FileHandler createFileHandlerFromHandle(long handle)  throws Exception{
		
		Constructor<FileHandler> constructor = FileHandler.class.getDeclaredConstructor(long.class);
		constructor.setAccessible(true);
		return  constructor.newInstance(handle);
	}
	
	
	private static native int openCrypted(String oqsFile, byte[] decryptedData, int offset, int encoding, Long docHandle, Long fileAccessHandle);
	
	
	
	/**
	 * Licence id
	 */
	private static final String LICENSE_ID = "YOUR_ZALTERO_LICENSE_ID";
	
	/**
	 * Unlock code.
	 */
	private static final String UNLOCK_CODE = "YOUR_ZALTERO_UNLOCK_CODE";


    /**
     * Wrapper api "PDFDocument"
     */
    public static class DocumentHolder {
        
        public PDFDocument _document;
        public FileHandler _handler;
        
        DocumentHolder(PDFDocument document, FileHandler handler){
            _document = document;
            _handler = handler;
        }

        /**
         * Closes the document first, then releases the file handler it was opened from.
         */
        public void close() throws PDFException{
            _document.close();
            _handler.release();
        }

        public void closePage(PDFPage page)throws PDFException {
        	_document.closePage(page);
        }

    }


    public static PDFPage parsePage(final PDFPage page, final boolean textOnly) throws PDFException {
		
		// A page that is already parsed is returned unchanged.
		if(! page.isParsed()){
			
			Progress parse = null;
            int option = 0;
            if(textOnly) {
            	// Option 1 asks for a text-only parse; 0 requests the full parse.
            	option = 1;
            }
            try{
				parse = page.startParse(option);
				parse.continueProgress(0);
			} finally {
				// Releases the progress even when startParse or continueProgress throws.
				if(parse != null){
					parse.release();
				}
			}
		}
		return page;
	}

	public static Bitmap renderPage(Bitmap bmp, final PDFPage page, final int startX, final int startY, final int width, final int height, final float scaleX, final float scaleY, final int background) throws PDFException{
		
		// The matrix maps the page to the scaled size at the given origin. With width 256 and
		// scaleX 2.0, the page spans 512 pixels while the bitmap stays 256 wide, so only a tile of
		// the page lands in it.
		final Matrix dmat = page.getDisplayMatrix(startX, startY, (int)(width * scaleX), (int)(height * scaleY), 0);
		
		// A null bitmap is replaced by a new ARGB_8888 one of width by height; a supplied one is
		// drawn into as is.
		if(bmp == null){
			bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		}

		// Filled with the background first, so areas the page leaves blank keep that color.
		bmp.eraseColor(background);
		
		Renderer render = null;
		RenderContext render_context = null;
		Progress render_progress = null;
		
		// 1 means the rendering progress is to be continued
		int result = 1;
		try {
			
			render = Renderer.create(bmp);
			render_context = RenderContext.create();
			render_context.setMatrix(dmat);
			render_context.setHalftoneLimit(DEFAULT_HALFTONE_THRESHOLD);
			render_progress = page.startRender(render_context, render, 0);

			if(render_progress != null){
				// Repeats until continueProgress returns anything but 1; a null progress leaves
				// only the background.
				while (result == 1) {
					result = render_progress.continueProgress(0);
				}
			}
			
		}
		finally {
			
			// Each native object is released only if it was created, in reverse order of creation.
			if(render_progress!= null){
				render_progress.release();
			}

			if(render_context!= null){
				render_context.release();
			}

			if(render != null){
				render.release();
			}
			
		}
		
		return bmp;
	}
}
