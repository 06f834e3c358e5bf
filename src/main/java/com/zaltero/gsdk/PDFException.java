package com.zaltero.gsdk;

import android.util.Log;

/**
 * PDFException is thrown when a low-level error occurs. Common errors which may occur are:<br>
 * Out of memory<br>
 * Not enough privileges<br>
 * File version not supported<br>
 * Invalid password<br>
 */
public class PDFException extends Exception {

	private static final long serialVersionUID = 1L;
	private int exception = 0;

	public PDFException(int exception) {
		this.exception = exception;
		// Every construction logs the code as a warning, even if the caller later catches and
		// ignores the exception.
		Log.w("library err code=", String.valueOf(exception));
	}

}
