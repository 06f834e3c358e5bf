package com.zaltero.gsdk.image;

import android.graphics.Bitmap;

import com.zaltero.gsdk.utils.Size;

/**
 * This class represents an image.<br>
 * <br>
 * To open/save bitmap from/to a file, use FileArchive to specify the file. To open a bitmap from a memory buffer, use
 * MemArchive.
 */
public class Image {

	/**
	 * Open a image from the file specified.
	 * 
	 * @param fileArchiveHandle
	 *            handle to the file where the image will be loaded
	 * @param handle
	 *            return the created image instance handle
	 * @return One of the ERRORTYPE codes
	 */
	protected static native int Na_load(long fileArchiveHandle, Long handle);

	/**
	 * Get the count of frames belong to the image.
	 * 
	 * @param imageHandle
	 *            handle to the image instance
	 * @param frameCount
	 *            return frames count
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_countFrames(long imageHandle, Integer frameCount);

	/**
	 * Get the total DPI of the image.
	 * 
	 * @param imageHandle
	 *            handle to the image instance
	 * @param DPIs
	 *            return horizontal and vertical dpi
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_getDPI(long imageHandle, int[] DPIs);

	/**
	 * Get the size of the image.
	 * 
	 * @param imageHandle
	 *            handle to the image instance
	 * @param size
	 *            return size of the image
	 * @return return the error status of the operation
	 */
	protected native int Na_getSize(long imageHandle, Size size);

	/**
	 * Retrieve an Android bitmap of the current frame.
	 * 
	 * @param imageHandle
	 *            handle to the image instance
	 * @param bitmap
	 *            output value filled by the native library.
	 * @return the Android bitmap of the current frame
	 */
	protected native Bitmap Na_getCurrentFrameBitmap(long imageHandle, Integer bitmap);

	/**
	 * Get the size of the current frame.
	 * 
	 * @param imageHandle
	 *            handle to the image instance
	 * @param size
	 *            return size of the current frame
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_getCurrentFrameSize(long imageHandle, Size size);

	/**
	 * Set the current frame for the image. The default current frame when the image is created is the first one.
	 * 
	 * @param imageHandle
	 *            handle to the image instance
	 * @param frameNumber
	 *            specify the zero-based frame index
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_loadFrame(long imageHandle, int frameNumber);

	/**
	 * Get the image type via the given image instance.
	 * 
	 * @param imageHandle
	 *            handle to the image instance
	 * @param type
	 *            The image type, one of the IMAGETYPE values
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_getType(long imageHandle, Integer type);

	/**
	 * Release the instance of image.
	 * 
	 * @param imageHandle
	 *            handle to the image instance
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_release(long imageHandle);
}
