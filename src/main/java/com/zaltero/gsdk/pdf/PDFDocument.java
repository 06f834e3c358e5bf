package com.zaltero.gsdk.pdf;

import com.zaltero.gsdk.PDFException;
import com.zaltero.gsdk.pdf.form.PDFForm;
import com.zaltero.gsdk.pdf.security.CertificateHandler;
import com.zaltero.gsdk.pdf.security.EncryptionParams;
import com.zaltero.gsdk.pdf.security.ZalteroDRMHandler;
import com.zaltero.gsdk.pdf.security.SecurityHandler;
import com.zaltero.gsdk.utils.FileHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Wraps a native document handle. A handle of 0 means the document is closed or was never opened,
 * and the public methods then throw PDFException(9999); bad arguments give -9.
 */
public class PDFDocument {
	/**
	 * Reset to 0 only after Na_close succeeds, so a failed close leaves the handle usable for a
	 * retry.
	 */
	private long documentHandle = 0;
	
	/**
	 * The instance of PDFForm associated with the document.
	 */
	private PDFForm mForm = null;
	/**
	 * One-shot flag: the next page wrapper created in getPDFPageFromHandle is marked new, and the
	 * flag is cleared in the same locked block.
	 */
	private boolean isPageNewCreated = false;
	/**
	 * Maps native page handles to their PDFPage wrappers so repeated lookups return the same
	 * object. Every access locks on the map itself.
	 */
	protected HashMap<Long, Object> mPages = null;
	
	/**
	 * The map is created here, so every instance has a non-null page cache before any page lookup.
	 */
	protected PDFDocument(long documentHandle) {
		this.documentHandle = documentHandle;
		mPages = new HashMap<Long, Object>();
	}

	/**
	 * Lookup and insertion happen under one lock, so two threads asking for the same handle get
	 * one shared wrapper. pageIndex is used only when a new wrapper is built; a cached page keeps
	 * the index it was created with.
	 */
	private PDFPage getPDFPageFromHandle(int pageIndex, Long pageHandle){
		synchronized (mPages) {
			PDFPage page = (PDFPage) mPages.get(pageHandle);
			if ( page != null ) {
				return page;
			}
			PDFPage pdfPage = new PDFPage(this, pageHandle, pageIndex);
			if ( isPageNewCreated ) {
				pdfPage.isNewCreated = true;
				isPageNewCreated = false;
			}
			mPages.put(pageHandle, pdfPage);
			return pdfPage;
		}
	}
	
	/**
	 * Removal is keyed by page.getHandle(), so it must run before the page's handle is set to 0. A
	 * null page is ignored.
	 */
	private void removePageFromHash(PDFPage page){
		synchronized (mPages) {
			if ( page != null ) {
				mPages.remove(page.getHandle());
			}
		}
	}
	
	/**
	 * Get an empty PDF document. After successful calling to the function, document's modification flag will be marked(when you close a modified document, you will be prompted to save that document).
	 * @param pdfDocument return the handle to the new created pdf document instance.
	 * @return Return the error status of the operation.
	 */
	static protected native int Na_create(Long pdfDocument);
	
	/**
	 * Open the PDF document base on a file archive.
	 * @param archiveHandle Handle to a file archive which will be opened in the PDF viewer. 
	 * @param pwd The password data will be used to open a pdf file. If the pdf file is not encrypted or empty password is specified, parameter "pwd" will be ignored.
	 * @param document Return the handle of the opened document.
	 * @return Return the error status of the operation.
	 */
	static protected native int Na_open(long archiveHandle, byte[] pwd, Long document);
	
	/**
	 * Open the PDF document base on a file archive.
	 * @param archiveHandle Handle to a file archive which will be opened in the PDF viewer. 
	 * @param pwd The password data will be used to open a pdf file. If the pdf file is not encrypted or empty password is specified, parameter "pwd" will be ignored.
	 * @param flag The open flag.
	 * @param document Return the handle of the opened document.
	 * @return Return the error code of the operation.
	 */
	static protected native int Na_openWithFlag(long archiveHandle, byte[] pwd, int flag, Long document);

	/**
	 * Reopen the document with another archive. The new archive should have the same content as the current archive to prevent undefined behavior.
	 * @param document Handle to the document instance to be reopened.
	 * @param archiveHandle Handle to the archive that will be used for reopening.
	 * @param pwd The password data will be used to open a pdf file. If the pdf file is not encrypted or empty password is specified, parameter "pwd" will be ignored.
	 * @return Return the error status of the operation.
	 */
	static protected native int Na_reopen(long document, long archiveHandle, byte[] pwd);
	
	protected native int Na_importAnnotsFromFDF(long document, long archiveHandle);
	
	protected native int Na_exportAnnotsToFDF(long document, String pageRange, long archiveHandle);
	
	static protected native int Na_startImportPages(long document, int destinationIndex, long sourceDocument, int[] indices, Long process);
	
	static protected native int Na_startImportPagesWithLayers(long document, int destinationIndex, long sourceDocument, String layerNames, int[] indices, Long process);

	protected native int Na_countSignatures(long document, Integer count);
	
	protected native int Na_getSignature(long document, int index, Long signature);
	
	protected native int Na_getCatalog(long document, Long catalog);
	
	protected native int Na_deletePage(long handle);
	/**
	 * Close the document instance.
	 * @return return the error status of the operation.
	 * @note After calling this method, the document handle is invalid and needs to be opened again in order to use it.
	 */
	protected native int Na_close(long handle);

	protected native int Na_createForm(long handle, Long formHandle);
	
	/**
	 * Get the reading direction preference of the document.
	 * @param handle
	 * @param direction Return the reading direction
	 * @return One of the ERRORTYPE codes.
	 */	
	protected native int Na_getReadingDirection(long handle, Integer direction);
	
	/**
	 * Set the reading direction preference of the document.
	 * @param handle
	 * @param direction the reading direction
	 * @return One of the ERRORTYPE codes.
	 */
	protected native int Na_setReadingDirection(long handle, int direction);
	
	/************
	 * Get the display mode of the document
	 * @param handle
	 * @param mode
	 * @return One of the ERRORTYPE codes.
	 */
	protected native int Na_getDisplayMode(long handle, Integer mode);
	
	/**
	 * Startup the encryption.
	 * @param document
	 * @param encryptionParam
	 * 		The encryption parameter be used to start encryption.
	 * @param parameterBuffer
	 *      An archive object contains the encryption parameters description.
	 * @param encryptionFlags
	 *      The encryption flags.
	 * @param outProcess
	 *      Return the process handle instance.
	 * @return one of the ERRORTYPE codes.
	 */
	private native int Na_startEncryption(long document, EncryptionParams encryptionParam, long parameterBuffer, int encryptionFlags, Long outProcess);
	
	/**
	 * Register security handler instance.
	 * @param encryptionName
	 * 		The encryption name of security handler.
	 * @param handler
	 * 		The instance of security handle.
	 * @return one of the ERRORTYPE codes.
	 */
	static private native int Na_registerSecurityHandler(String encryptionName, SecurityHandler handler);
	
	static private native int Na_unregisterSecurityHandler(String handlerFilter);
	
	/**
	 * Set the reference of the certificate handler instance.
	 * 
	 * @param handlerRef
	 *            = The instance of the certificate handler.This handler instance should implement the com.zaltero.gsdk.pdf.security.CertificateHandler interface.
	 * @return one of the ERRORTYPE codes.
	 */
	static private native int Na_setCertificateHandler(CertificateHandler handlerRef);
	
	/**
	 * Set the Zaltero DRM handler instance.
	 * 
	 * @param handlerRef
	 *            = The instance of the Zaltero DRM handle.This handler instance should implement the
	 *            com.zaltero.gsdk.pdf.security.ZalteroDRMHandler interface.
	 * @return one of the ERRORTYPE codes.
	 */
	static private native int Na_setZalteroDRMHandler(ZalteroDRMHandler handlerRef);
	
	/**
	 * Set the current parameter value for the document Zaltero DRM encryption process.
	 * @param Document
	 * 		Handle to the document.
	 * @param filterName
	 * 		The filter name of current PDF document.
	 * @param encrypteType
	 * 		The encrypte type of current document.
	 * @return one of the ERRORTYPE codes.
	 * @note This function only be used to set the encryption type for document.
	 */
	private native int Na_setZalteroDRMEncryptionParamValue(long Document, String filterName, String encrypteType);
	
	protected native int Na_startSaveToFile(long handle, long archiveHandle, int saveFlags, Long process);
	
	static public class PDFWrapperData {
		
	}
	
	protected native int Na_saveAsWrapperFile(long handle, long archiveHandle, PDFWrapperData pdfWrapperData, int wrapperFlags, String simiDRMName);
	
	protected native int Na_saveAsWrapperFile_New(long handle, long archiveHandle, PDFWrapperData pdfWrapperData, int wrapperFlags, byte[] simiDRMData);
	
	protected native int Na_getFileVersion(long handle, Integer fileVersion);
	
	protected native int Na_isModified(long handle, Boolean modified);
	
	protected native int Na_getNonFullScreenPageMode(long handle, Integer mode);
	
	protected native int Na_setNonFullScreenPageMode(long handle, int mode);
		
	protected native int Na_countPages(long handle, Integer count);
	
	protected native int Na_getAction(long handle, int actionDestinationType, int actionType, Long action);
	
	protected native int Na_countActions(long handle, int actionDestinationType, Integer count);
	
	protected native int Na_insertAction(long handle, int actionDestinationType, int actionIndex, long action);
	
	protected native int Na_removeAction(long handle, int actionDestinationType, int actionIndex);
	
	protected native int Na_removeAllActions(long handle, int actionDestinationType);
	
	protected native int Na_setAction(long handle, int actionDestinationType, int actionIndex, long action);
	
	protected native int Na_doJavaScriptAction(long handle, int actionDestinationType);
	
	protected native int Na_initiateJavaScript(long handle);
	
	protected native int Na_createBookmarkIterator(long handle, Long iterator);
	
	protected native int Na_getInfoDict(long handle, Long dict);
	
	protected native int Na_createPage(long handle, int pageIndex, Long pageHandle);
	
	protected native int Na_getPage(long handle, int pageIndex, Long pageHandle);
	
	protected native int Na_closePage(long pageHandle);
	
	protected native int Na_hasForm(long handle, Boolean hasForm);
	
	protected native int Na_loadForm(long handle, Long form);
	
	protected native int Na_getWrapperOffset(long handle, Long offset);
	
	protected native int Na_isWrapper(long handle, Boolean isWrapper);
	
	protected native int Na_releaseForm(long handle);
	
	protected native int Na_getAreaType(long handle, String groupName, Integer type);
	
	protected native int Na_setAreaType(long handle, String groupName, int type);
	
	protected native String Na_getEncryptionFilter(long handle, Integer length);
	
	protected native String Na_getEncryptionSubFilter(long handle, Integer length);
	
	protected native int Na_getUserPermissions(long handle, Integer permissions);
	
	protected native int Na_setUIVisibility(long handle, String layers, boolean visible);
	
	protected native int Na_getEncryptDict(long handle, Long encryptDict);
	
	protected native String Na_getEncryptionParam(long handle, String key, Integer length);
	
	private native int Na_enumLayers(long handle, Long layers);
	
	protected native int Na_getUIVisibility(long handle, String layers, Boolean visible );
	
	private native int Na_createLayerContext(long handle, int page_index, Long context);
	
	protected native int Na_getEncryptionType(long handle, Integer encryptionType);
	
	protected native int Na_loadAttachments(long handle, Long attachments);
	
	protected native int Na_getWrapperData(long handle, PDFWrapperData pdfWrapperData);
	
	protected native String Na_pageIndexToPageLabel(long handle, int page_index, Integer length);
		
	protected native int Na_pageLabelToPageIndex(long handle, String page_label, boolean bMatchingExactly, Integer bestSoFar);
	
	protected native int[] Na_getPrintRanges(long handle, Integer length);
	
	protected native int Na_setPrintRanges(long handle, int[] rangs);
	
	protected native int Na_getPrintCopies(long handle, Integer copies);
	
	protected native int Na_setPrintCopies(long handle, int copies);
	
	protected native String Na_getPrintScale(long handle, Integer length);
	
	protected native int Na_setPrintScale(long handle, String scaleName);
	
	protected native int Na_getPasswordType(long handle, Integer pwdType);
	
	public static PDFDocument open(final FileHandler fileHandler, byte[] pwd) throws PDFException{
		// Rejects a null handler, or one whose handle is 0, with -9 before any native call.
		if ( fileHandler == null || fileHandler.getHandle() == 0 ) {
			throw new PDFException(-9);
		}
		
		// With a default of 2, the open is refused below if the file mode can't be read by
		// reflection.
		int flag = 2;
		try {
			Class<FileHandler> fileHandlerClass = FileHandler.class;

			// getFileMode is looked up by name. If it is renamed in FileHandler, the
			// NoSuchMethodException is only printed, flag stays 2, and every open fails with -9.
			Method method = fileHandlerClass.getDeclaredMethod("getFileMode");
			method.setAccessible(true);

			try {
				flag = (Integer) method.invoke(fileHandler);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
			// Still reached after a failed invoke because its checked exceptions are caught
			// inside, so the accessibility flag is restored.
			method.setAccessible(false);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		}
		
		// file mode 2 cannot be opened as a document
		if ( flag == 2 ) {
			throw new PDFException(-9);
		}
		
		// Filled by the native call; it is unboxed into the wrapper's handle below.
		Long outDoc = new Long(0);
		int retCode = PDFDocument.Na_open(fileHandler.getHandle(), pwd, outDoc);
		if ( retCode != 0 ) {
			throw new PDFException(retCode);
		}
		
		return new PDFDocument(outDoc);
	}
	
	public void close() throws PDFException {
		// Closing twice fails with 9999, because a successful close sets the handle to 0.
		if ( documentHandle == 0 ) {
			throw new PDFException(9999);
		}
		
		int retCode = Na_close(documentHandle);
		if ( retCode == 0 ) {
			documentHandle = 0;
		}else{
			throw new PDFException(retCode);
		}
	}
	
	public PDFPage getPage(int pageIndex) throws PDFException {
		if ( documentHandle == 0 ) {
			throw new PDFException(9999);
		}
		
		PDFPage page = null;
		// A negative index returns null without calling the native layer.
		if ( pageIndex >= 0 ) {
			Long outPage = new Long(0);
			int retCode = Na_getPage(documentHandle, pageIndex, outPage);
			// -14 yields no page instead of an exception
			if (retCode != 0 && retCode != -14) {
				throw new PDFException(retCode);
			}
			
			if ( retCode != -14 ) {
				// Goes through the cache so a second getPage for the same native handle returns
				// the same PDFPage.
				page = getPDFPageFromHandle(pageIndex, outPage);
			}
		} 
		
		return page;
	}
	
	
	public int countPages() throws PDFException {
		if ( documentHandle == 0 ) {
			throw new PDFException(9999);
		}
		
		// Filled by Na_countPages and unboxed on return.
		Integer count = new Integer(0);
		int retCode = Na_countPages(documentHandle, count);
		if ( retCode != 0 ) {
			throw new PDFException(retCode);
		}
		
		return count;
	}
	
	/**
	 * Order matters: the native page is closed first, then the wrapper leaves the cache using its
	 * still-valid handle, and only then is the handle zeroed. If Na_closePage fails, the page
	 * stays cached with its handle intact.
	 */
	public void closePage(PDFPage page) throws PDFException{
		if ( documentHandle == 0 ) {
			throw new PDFException(9999);
		}
		// A page whose handle is already 0 was closed before, so closing it again fails with -9.
		if ( page == null || page.getHandle() == 0 ) {
			throw new PDFException(-9);
		}
		
		int retCode = Na_closePage(page.getHandle());
		if ( retCode != 0 ) {
			throw new PDFException(retCode);
		}
		
		removePageFromHash(page);
		
		// Zeroing marks the wrapper closed, so a repeat closePage is rejected.
		page.setHandle(0);
	}
}
