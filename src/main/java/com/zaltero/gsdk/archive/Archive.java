package com.zaltero.gsdk.archive;

/**
 * An archive provides a way to read and write data from files as well as in-memory buffers. There are three kinds of
 * archives: MemArchive, StdIOArchive and FileArchive.
 */
public class Archive {

	/**
	 * Create empty archive instance.
	 * 
	 * @param archiveHandle
	 *            return the handle of the new created instance.
	 * @return Return the error status of the operation.
	 */
	static protected native int Na_create(Long archiveHandle);

	/**
	 * Get file data from a archive instance.
	 * 
	 * @param archiveHandle
	 *            The file archive handle.
	 * @param dataLength
	 *            the length of the archive file
	 * @return Return the data of the archive.
	 */
	protected native byte[] Na_getData(long archiveHandle, Integer dataLength);

	/**
	 * Load a data buffer to a archive instance.
	 * 
	 * @param archiveHandle
	 *            The data archive handle.
	 * @param data
	 *            A data buffer save file data.
	 * @return Return the error status of the operation.
	 */
	protected native int Na_loadData(long archiveHandle, byte[] data);

	/**
	 * Release the handle.
	 * 
	 * @param archiveHandle
	 *            The data archive handle.
	 * @return Return the error status of the operation.
	 */
	protected native int Na_release(long archiveHandle);
}
