package com.zaltero.gsdk.pdf.pageobjects;

import android.graphics.Bitmap;

/**
 * Class <code>ImageObject</code> is a subclass of <code>PageObject</code> class.
 * As its name means, it represents an image page object.
 * @see PathObject
 * @see PageObject
 * @see PageObjects
 */
public class ImageObject extends PageObject {
	/**
	 * Static factory, and the new image object handle is written to image.
	 */
	protected static native int Na_create(long handle, /*out*/Long image);
	
	/**
	 * Takes a bitmap together with a thumbnail, unlike setBitmapImage, which takes only the
	 * bitmap.
	 */
	protected native int Na_setBitmap(long handle, long doc_handle, Bitmap bitmap, Bitmap thumbnail);
	
	/**
	 * Uses an existing native image handle instead of an Android bitmap.
	 */
	protected native int Na_setImage(long handle, long doc_handle, long image);
	
	protected native int Na_setBitmapImage(long handle, long doc_handle, Bitmap bitmap);
}
