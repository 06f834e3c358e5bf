package com.zaltero.gsdk.pdf.security;

import com.zaltero.gsdk.pdf.PDFDocument;

import java.util.HashMap;

/**
 * <p>This class is for parsing encryption params of filter name "ZalteroDRM".
 */
public class ZalteroDRMEncryptionParams extends EncryptionParams{
	protected ZalteroDRMHandler.CryptionParams cryptionParams = null;
	/**
	 * Null until DRM parameters are loaded.
	 */
	protected HashMap<String, String> drmParamMap = null;

	/**
	 * Public constructor with no document, which delegates with a null document.
	 */
	public ZalteroDRMEncryptionParams() {
		this(null);
	}

	/**
	 * Sets type 3 and filter "ZalteroDRM" over the base defaults.
	 */
	protected ZalteroDRMEncryptionParams( PDFDocument doc) {
		super();
		document = doc;
		type = 3;
		filter = "ZalteroDRM";
	}
	
	private native String Na_getZalteroDRMEncryptionParamValue(long handle, String filter, /*out*/Integer error_code);
	
	//com.zaltero.gsdk.pdf.security.ZalteroDRMEncryptionParams.verifyZalteroDRMEncryptionParams.
	private native int Na_verifyZalteroDRMEncryptionParams(long handle, /*out*/Boolean bool);
}
