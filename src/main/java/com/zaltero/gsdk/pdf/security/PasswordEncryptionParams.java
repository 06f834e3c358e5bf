package com.zaltero.gsdk.pdf.security;

import com.zaltero.gsdk.pdf.PDFDocument;

/**
 * <p>This class is for parsing encryption params of filter name "Standard".
 */
public class PasswordEncryptionParams extends EncryptionParams
{
	protected long userPermissions = 0;
	protected byte[] userPassword = null;
	protected byte[] ownerPassword = null;

	/**
	 * Public constructor with no document, which delegates with a null document.
	 */
	public PasswordEncryptionParams() { 
		this(null); 
	}

	/**
	 * Sets type 1 and filter "Standard" over the base defaults.
	 */
	protected PasswordEncryptionParams( PDFDocument doc) {
		super();
		document = doc;
		type = 1;
		filter = "Standard";
	}

	/**
	 * The password is passed as raw bytes, and the error comes back through err.
	 */
	private native int Na_checkPassword(long handle, byte[] password, /*out*/Integer err);
}
