package com.zaltero.gsdk.utils;

import com.zaltero.gsdk.PDFException;

import java.io.BufferedInputStream;
import java.io.IOException;

/** @ingroup utils
 * @brief This class represents a FileHandler in a PDF document */
public class FileHandler {
	protected FileHandler(long handle) {
		this.handle = handle;
	}

	/** @brief Get the native handle of this fileHandler object. */
	public long getHandle() {
		return handle;
	}

	/** @brief Create a fileHandler object from an existed file.
	 *  @param filePath [in] The file full path(covnument will read file from ACS, it is better to use memory instead of path)
	 *  @param fileModes [in] The file mode, from 0 to 2.
	 *  @return A fileHandler object , throw a PDFException if error code != 0
	 */
	public static FileHandler create(String filePath, int fileModes) throws PDFException {
		// Rejects null or blank paths and modes outside 0..2 with error -9 before any native call.
		if (filePath == null || filePath.trim().length() == 0 || fileModes < 0 || fileModes > 2) {
			throw new PDFException(-9);
		}
		int result = 0;
		// Receives the native handle from the call below; its value is used only when the result
		// is 0.
		Long fmHandle = new Long(0);
		result = Na_createFromFileName(filePath, fileModes, fmHandle);
		if (result != 0)
			throw new PDFException(result);

		FileHandler fileHandler = new FileHandler(fmHandle);
		// Records the mode the handle was opened with, replacing the default of 1.
		fileHandler.fileMode = fileModes;
		return fileHandler;
	}

	/** @brief Release the memory allocated for this FileHandler object.
	 *  @return Throw a PDFException if error code != 0.
	 * 
	 *  @details This is must be called after using FileHandler object.	 */
	public void release() throws PDFException {
		// A handle of 0 means never created or already released, so a second release throws 9999.
		if (handle == 0)
			throw new PDFException(9999);
		// skipBuffer and randomStream are static, so clearing them here affects every FileHandler
		// instance.
		if (skipBuffer != null) {
			skipBuffer = null;
		}
		try {
			if (randomStream != null) {
				randomStream.close();
			}
		}catch (IOException e){
			e.printStackTrace();
		}
		int result = Na_release(handle, jniFileHandle);
		// On native failure both handles stay set, so release can be called again.
		if (result != 0)
			throw new PDFException(result);

		// Zeroing the handle makes any later release throw instead of freeing twice.
		handle = 0;
		jniFileHandle = 0;
	}

	protected native int Na_release(long fileFandle, long jniFileHandle);

	protected static native int Na_getSize(long nativeHandle, Integer result);
	
	protected static native byte[] Na_read(long nativeHandle, int offset, int size, Integer result);
	
	protected static native int Na_createFromFileName(String fullName, int flag, Long outhandle);
	
	protected static native int Na_createFromStream(byte[] header, int flags, Long userData, Long callbackData);
	
	protected static native int Na_createFromMemory(byte[] readBuffer, int size, Long memory, Long callbackData);

	protected long handle = 0;
	private int fileMode = 1;
	private long jniFileHandle = 0;
	private static byte[] skipBuffer = null;
	private static BufferedInputStream randomStream = null;
}
