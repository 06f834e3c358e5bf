/*
 * Raised when storage lacks room for a write. The two-number constructor puts both values in the
 * message: (100, 250) gives "INSUFFICIENT SPACE! Free space:100 length: 250".
 */
package com.mirivio.android.providers;

public class InsufficientStorageSpaceException extends ContentProviderException {

	private static final long serialVersionUID = -7697255067856085494L;
	
	public InsufficientStorageSpaceException(long availableSpace, long length) {
		super("INSUFFICIENT SPACE! Free space:" + availableSpace + " length: " + length);
	}

	public InsufficientStorageSpaceException(String s) {
		super(s);
	}

}
