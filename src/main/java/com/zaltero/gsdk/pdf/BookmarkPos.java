package com.zaltero.gsdk.pdf;

/**
 * This class represents a pos in a bookmark.
 */
public class BookmarkPos {
	
	/**
	 * Release the instance of bookmark pos.
	 * @param BookmarkPos Handle to the bookmark pos instance to be released.
	 * @return Error types
	 */
	protected native int Na_release(long BookmarkPos);
}
