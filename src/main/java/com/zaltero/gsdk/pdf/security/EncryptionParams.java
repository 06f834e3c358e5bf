package com.zaltero.gsdk.pdf.security;

import com.zaltero.gsdk.pdf.PDFDocument;

/**
 * <p> <code>EncryptionParams</code> is a parameter class for encrypting a PDF
 * document. To open a document from a PDF file, you can use two encryption
 * parameter classes: <code>PasswordEncryptionParams</code> and
 * <code>ZalteroDRMEncryptionParams</code>.
 * @see PasswordEncryptionParams
 * @see ZalteroDRMEncryptionParams
 */
public class EncryptionParams{
	
	/**
	 * Default field values. Subclass constructors overwrite document, type and filter.
	 */
	protected PDFDocument document = null;
	/**
	 * Zero is the base default. The password subclass sets 1 and the DRM subclass sets 3.
	 */
	protected int type = 0;
	/**
	 * The subclasses set this to "Standard" or "ZalteroDRM".
	 */
	protected String filter = null;
	protected String subFilter = null;
	protected int cipher = 0;
	/**
	 * -1 is the default until a key length is set.
	 */
	protected int keyLen = -1;
	protected boolean encryptMetadata = false;
	
	//com.zaltero.gsdk.pdf.security.EncryptionParams.getEncryptionParam//
	protected native String Na_getEncryptionParam(long handle, String filter, /*out*/Integer error_code);
	 				   
	//com.zaltero.gsdk.pdf.security.EncryptionParams.getEncryptionFilter//
	protected native String Na_getEncryptionFilter(long handle, /*out*/Integer filter);

	//com.zaltero.gsdk.pdf.security.EncryptionParams.getEncryptionSubFilter//
	protected native String Na_getEncryptionSubFilter(long handle, /*out*/Integer sub_filter);
}
