package com.zaltero.gsdk.pdf.pageobjects;

/**
 * Class <code>PathObject</code> is a subclass of <code>PageObject</code> class.
 * It represents a path page object.
 * @see PageObjects
 * @see PageObject
 * @see ImageObject
 */
public class PathObject extends PageObject {

	/**
	 * Static factory, and the new path handle is written to out_path.
	 */
	protected static native int Na_create(long handle, /*out*/Long out_path);
	
	/**
	 * Path data is given as a native handle.
	 */
	protected native int Na_setPathData(long handle, long doc_handle, long path_data);
	
	protected native int Na_setStrokeState(long handle, long doc_handle, boolean is_stroke);
	
	/**
	 * Fill mode is a raw int passed straight through to the native side.
	 */
	protected native int Na_setFillMode(long handle, long doc_handle, int fill_mode);
}
