package com.zaltero.gsdk.pdf;

import com.zaltero.gsdk.utils.DateTime;

/**
 * Holds no state of its own; every call takes a native metadata handle. Values are addressed by a
 * string key. String values and DateTime values are read and written through separate method pairs
 * that take the same kind of key.
 */
public class PDFMetadata {
	
	/**
	 * Update a string value, or insert the string if it does not exist.
	 * 
	 * @param metadata
	 *            Handle to the metadata instance to be updated/inserted.
	 * @param key
	 *            Zero-terminated string name.
	 * @param value
	 *            Zero-terminated string value for the given name.
	 * @return Error types
	 */
	protected native int Na_setString(long metadata, String key, String value);
	
	/**
	 * Get a string value from the metadata.
	 * 
	 * @param metadata
	 *            Handle to the metadata instance.
	 * @param key
	 *            Zero-terminated string name.
	 * @param valueLen
	 *            The length of the value to be returned.
	 * @return The string value for the given name.
	 */
	protected native String Na_getString(long metadata, String key, Integer valueLen);
	
	/**
	 * Update a DateTime value, or insert the DateTime if it does not exist.
	 * 
	 * @param metadata
	 *            Handle to the metadata instance to be updated/inserted.
	 * @param key
	 *            Zero-terminated string name.
	 * @param date
	 *            DateTime value for the given name.
	 * @return Error types
	 */
	protected native int Na_setDateTime(long metadata, String key, DateTime date);
	
	/**
	 * Get a DateTime value from the metadata.
	 * 
	 * @param metadata
	 *            Handle to the metadata instance.
	 * @param key
	 *            Zero-terminated string name.
	 * @param date
	 *            DateTime value for the given name.
	 * @return Error types
	 */
	protected native int Na_getDateTime(long metadata, String key, DateTime date);
}
