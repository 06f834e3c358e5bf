/*
 * Declares the native PDF calls used by PdfContainer, where documents, pages and file access are
 * passed as int handles. PdfContainer sets up the memory block first, then feeds InitPdfDecrypt
 * before InitFileAccess. LoadDocument takes that file-access handle, and LoadPage then ParsePage
 * prepare a page before size queries and rendering. Teardown runs ClosePage, CloseDocument,
 * DestroyFileAccess, then resets the memory block.
 */
package com.ralvavan.dp.reader.layoutelements.pdf.tile;

import android.graphics.Bitmap;

import com.ralvavan.dp.reader.layoutelements.pdf.tile.exception.errorException;
import com.ralvavan.dp.reader.layoutelements.pdf.tile.exception.fileAccessException;
import com.ralvavan.dp.reader.layoutelements.pdf.tile.exception.formatException;
import com.ralvavan.dp.reader.layoutelements.pdf.tile.exception.memoryException;
import com.ralvavan.dp.reader.layoutelements.pdf.tile.exception.parameterException;
import com.ralvavan.dp.reader.layoutelements.pdf.tile.exception.passwordException;
import com.ralvavan.dp.reader.layoutelements.pdf.tile.exception.statusException;
import com.ralvavan.dp.reader.layoutelements.pdf.tile.exception.toBeContinuedException;

public class nativeInterface {
	
	private nativeInterface(){
		
	}
	public static native void InitMemoryBlock() 
		throws memoryException; 

	public static native int InitFileAccess()
		throws memoryException;
	
	public static native void DestroyFileAccess( int FAhandle ); 
												
	/**
	 * PdfContainer.resetMemory calls InitMemoryBlock right after this.
	 */
	public static native void DestroyMemoryBlock(); 

	public static native int LoadDocument( String filename,
											String password,
											int handleToFileAccess )
		throws errorException,
			fileAccessException,
			formatException,
			memoryException,
			parameterException,
			passwordException;
		
	/**
	 * PdfContainer calls this only when both handles are nonzero, and before DestroyFileAccess.
	 */
	public static native void CloseDocument( int handleToFileAccess,
												int handleToPdfDocument )
		throws parameterException;
												
	public static native int CountPages( int handleToPdfDocument );
	
	public static native void ParsePage( int handleToPage )
		throws memoryException,
			parameterException,
			statusException,
			toBeContinuedException;

	/**
	 * PdfContainer divides both size values by 100, so a result of 61200 becomes 612.
	 */
	public static native int GetPageSizeX( int handleToPage )
		throws parameterException; 

	public static native int GetPageSizeY( int handleToPage )
		throws parameterException;

	public static native int LoadPage( int handleToPdfDocument, int pageNr )
		throws memoryException,
			parameterException;
			
	public static native void ClosePage( int handleToPage )
		throws parameterException;
		
	/**
	 * PdfContainer passes USEAA | LCD_TEXT as flags (128 + 2 = 130), and alpha 0 for a transparent
	 * background or 255 for an opaque one.
	 */
	public static native void RenderPageToBitmap( Bitmap bmp,
													int handleToPage,
													int pdfX, 
													int pdfY,
													float xScale, 
													float yScale, 
													int sizeX, 
													int sizeY,
													int alpha,
													int flags )
		throws memoryException,
			parameterException;

	/**
	 * PdfContainer takes the buffer, offset and sizes from InputStreamFactory for the same path.
	 */
	public static native void InitPdfDecrypt(byte[] buffer, int cryptedOffset, int cryptedSize, int decryptedSize);
}
