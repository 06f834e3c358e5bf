package com.mirivio.android.content;

/**
 * Gives an item its own ID and its parent's ID. A null parent ID is allowed, as Recommendation
 * shows.
 */
public interface ListItem {
	/**
	 * Returns a unique identifier for this list item.
	 */
	public String getId();
	
	/**
	 * Returns the parent's unique identifier for this list item.
	 */
	public String getParentId();
}
