package com.zaltero.gsdk;

import com.zaltero.gsdk.pdf.PDFDocument;

/**
 * The PDFLibrary provides global support of the GSDK. It doesn't have any methods that generate document-specific
 * information (use it to query and to set the library settings).<br>
 * <br>
 * Once the library is initialized, the Intsance of PDFLibrary can be retrieved at any moment by calling the static
 * method getInstance().
 */
public class PDFLibrary {

	/**
	 * Holder idiom: the JVM creates INSTANCE when this class is first loaded, on the first
	 * getInstance call, and class initialization is thread-safe.
	 */
	private static class SingletonHolder {

		private static final PDFLibrary INSTANCE = new PDFLibrary();
	}

	/**
	 * Get global instance of PDFLibrary.
	 * 
	 * @return Global instance of PDFLibrary.
	 */
	public static PDFLibrary getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Private so the holder's instance is the only one.
	 */
	private PDFLibrary() {
	}

	/**
	 * Initialize the GSDK library. The application must call this method before any use of GSDK.
	 * 
	 * @param len
	 *            Specify the buffer size, it should be at least 8M byte.
	 * @param scalable
	 *            Specify to enable memory dynamic adjustment or not.
	 * @throws PDFException
	 *             Throw PDFException if initialization fail.
	 */
	public void initialize(int len, boolean scalable) throws PDFException {
		// 8 * 1024 * 1024 = 8388608 bytes; smaller buffers are rejected with -9 before the native
		// layer is reached.
		if (len < 8 * 1024 * 1024) {
			throw new PDFException(-9);
		}

		int ret = Na_initialize(len, scalable);
		// 2 is tolerated as a non-fatal result
		if (ret != 0 && ret != 2) {
			throw new PDFException(ret);
		}
	}

	/**
	 * Set the SDK license index and code for unlocking the library.
	 * 
	 * @param index
	 *            The license index
	 * @param code
	 *            An unlock sequence
	 * @throws PDFException
	 *             Throw PDFException if a parameter is empty or unlocking fails.
	 */
	public void unlock(String index, String code) throws PDFException {
		// Null checks come first so trim() never runs on null; whitespace-only values count as
		// empty.
		if (index == null || code == null || index.trim().length()==0 || code.trim().length()==0) {
			throw new PDFException(-9);
		}
		
		int ret = Na_unlock(index, code);
		// Unlike initialize, any nonzero result here is fatal.
		if (ret != 0) {
			throw new PDFException(ret);
		}
	}

	protected native int Na_initialize(int len, boolean scalable);

	protected native int Na_getLicenseType(Integer type);
	protected native int Na_unlock(String fsLicenseIndex, String fsLicenseCode);
	protected native void Na_destroy();

	protected native int Na_addFontFile(long fontFileHandle);

	// /////////////////////////////////////////////////////////////////////////////////////////////
	// IApp supported.
	// /////////////////////////////////////////////////////////////////////////////////////////////
	protected static native int Na_setAppHandler(IApp app);

	protected static native int Na_triggerRecover(Object handle, int errType);

	protected static native int Na_oomRecover(PDFDocument document);
}
