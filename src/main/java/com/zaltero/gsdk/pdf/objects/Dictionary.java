/*
 * Declares native calls to create a PDF dictionary and to read and write its integer entries.
 */
package com.zaltero.gsdk.pdf.objects;

public class Dictionary extends PDFObject {
	
	/**
	 * Static, and returns the new dictionary's handle through the Long out parameter.
	 */
	protected static native int Na_create(long handle, Long dict);
	
	protected native int Na_setAtInteger(long handle, long doc_handle, String key, int val);
	
	protected native int Na_getInteger(long handle, long doc_handle, String key, /*out*/Integer val);
}
