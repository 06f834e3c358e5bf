/*
 * Declares native calls for an image file built over an archive handle, with DPI values and bitmap
 * frames.
 */
package com.zaltero.gsdk.image;

import android.graphics.Bitmap;

public class ImageFile {

	protected static native int Na_create(long archiveHandle, int DPIhorizontal, int DPIvertical, Long handle);

	protected native int Na_setDPI(long handle, int[] dpIs);

	protected native int Na_addFrame(long handle, Bitmap bitmap);

	protected native int Na_release(long handle);
}
