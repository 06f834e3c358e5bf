package com.zaltero.gsdk.pdf.security;

/**
 * <p> <code>ZalteroDRMHandler</code> is a Digital Rights Management security handler.
 * And it can handle Zaltero DRM, that sets security 
 * handling on Zaltero platforms.
 * 
 * @see SecurityHandler
 **/
public abstract class ZalteroDRMHandler {

	/**
	 * <p>Class <code>CryptionParams</code> holds parameters of Zaltero DRM encryption.
	 * 
	 * @see com.zaltero.gsdk.pdf.security.EncryptionParams
	 */
	public class CryptionParams {
	}
}
