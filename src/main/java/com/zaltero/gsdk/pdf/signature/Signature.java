/*
 * Declares the native bridge for a PDF signature annotation. Two static calls register handlers: a
 * default one, or one keyed by a filter and sub-filter pair. Each instance call takes a native
 * handle and returns an int status code, except Na_isSigned, Na_getString and Na_getBitmap. Those
 * three return their value directly and also take a boxed Integer. Verifying, signing, drawing,
 * appearance, keyed flags and strings, bitmap, image and creation time all go through that handle.
 */
package com.zaltero.gsdk.pdf.signature;

import android.graphics.Bitmap;

import com.zaltero.gsdk.utils.DateTime;

/** @ingroup annot
 *  @defgroup sign signature */

/** @ingroup sign
 *  @brief This class represents a signature annotation in a PDF document */
public class Signature {
	protected static native int Na_registerDefaultHandler();

	protected static native int Na_registerHandler(String filter, String subFilter, SignatureHandler handler);
	
	/**
	 * Verify and sign report through a boxed Long; signing also needs a separate digest handle.
	 */
	protected native int Na_startVerify(long nativeHandle, Long result);

	protected native int Na_startSign(long nativeHandle, long digestHandle, Long result);

	protected native boolean Na_isSigned(long nativeHandle, Integer result);

	protected native int Na_getState(long nativeHandle, Integer result);

	protected native int Na_getFlags(long nativeHandle, String key, Long result);

	protected native int Na_setFlags(long nativeHandle, String key, long result);

	protected native String Na_getString(long nativeHandle, String key, Integer result);

	protected native int Na_setString(long nativeHandle, String key, String value);

	protected native int Na_getPageIndex(long nativeHandle, Integer result);

	protected native int Na_remove(long nativeHandle);

	/**
	 * Drawing needs a display-position handle and a pause handle along with the signature handle.
	 */
	protected native int Na_draw(long nativeHandle, long displayPositionHandle, long pauseHandle);

	protected native int Na_clear(long nativeHandle);

	protected native Bitmap Na_getBitmap(long nativeHandle, Integer result);

	protected native int Na_setBitmap(long nativeHandle, Bitmap bitmap);

	protected native int Na_resetAppearance(long nativeHandle);

	protected native int Na_getCreationDateTime(long nativeHandle, DateTime dateTime);

	protected native int Na_setCreationDateTime(long nativeHandle, DateTime dateTime);

	protected native int Na_setImage(long nativeHandle, long imageHandle);

	protected native int Na_initValue(long handle);

	protected native int Na_setDefaultContentsLength(long handle, long defaultContentsLen);
}
