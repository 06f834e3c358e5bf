package com.zaltero.gsdk.pdf;

/**
 * This class represents a bookmark of a PDF document. Some quick concepts:<br>
 * The bookmark is a kind of outline item.<br>
 * The bookmark tree is the root of the first node and all its sub-nodes.<br>
 * The current bookmark is the place in the bookmark tree, pointed by the current position of the iterator.<br>
 * <br>
 * The iterator allows walking through the bookmark relationship, and therefore allows managing the NodeID of the
 * current bookmark. Accordingly, the movement to upper, lower, following or previous bookmark is done via this
 * iterator. A pointer (called current bookmark) to the currently accessed bookmark is also put into a bookmark. The
 * returned bookmark is in fact a pointer to this current bookmark.<span style="font-weight: normal;"><br>
 * <br>
 * </span><br>
 * You Should<br>
 * <ul>
 * <li>Check the return value of a method that gets a bookmark (the returned bookmark must point to a bookmark in the
 * bookmark tree);</li>
 * <li>Get the Pos of the current bookmark if you want to return to NodeID later.</li>
 * </ul>
 */

public class PDFBookmarkIterator {

	/**
	 * Get the Pos of a given bookmark The Pos is representing the exact spot of a bookmark. It can be used to recover
	 * a bookmark in the current tree.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @param pos
	 *            return handle to the bookmark Pos instance
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_getPos(long iterator, Long pos);

	/**
	 * Move to a bookmark specified by the Pos.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @param pos
	 *            handle to the bookmark pos to be moved
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_moveToPos(long iterator, long pos);

	/**
	 * BookmarkData declares no fields, so it holds no bookmark state on the Java side. The same
	 * type is used by Na_getBookmarkData, Na_insert and Na_setBookmarkData, so one type serves for
	 * reading, inserting and setting a bookmark's data. Na_insert takes bMove as an int rather
	 * than a boolean. Every native method in this class returns an int status code instead of
	 * throwing, so callers must check each result themselves.
	 */
	static public class BookmarkData {
	}

	/**
	 * Get the bookmarks data's handle of current bookmark.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @param data
	 *            return the bookmarks data handle.
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_getBookmarkData(long iterator, BookmarkData data);

	/**
	 * Receive flags indicating current bookmark subordinates.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @param hasChild
	 *            return true if the specified bookmark has any sub-items, otherwise returns false.
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_hasChild(long iterator, Boolean hasChild);

	/**
	 * Insert a bookmark before the current bookmark.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @param bMove
	 *            move current to new inserted bookmark or not.
	 * @param bookmarkData
	 *            bookmark data associated with bookmark
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_insert(long iterator, int bMove, BookmarkData bookmarkData);

	/**
	 * Update the modified bookmark to save data.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_update(long iterator);

	/**
	 * Insert current bookmark at a target position represented by a pos.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @param pos
	 *            the target Pos.
	 * @param flag
	 *            The insert flag, see "Insert Flags".
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_insertAtPos(long iterator, long pos, int flag);

	/**
	 * Remove the current bookmark.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_remove(long iterator);

	/**
	 * Create a duplicate of the iterator. The new iterator has the same position as the original iterator.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @param newIterator
	 *            return handle of the cloned iterator
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_cloneBookmark(long iterator, Long newIterator);

	/**
	 * Move to the first child of the current bookmark.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_moveToFirstChild(long iterator);

	/**
	 * Move to the next sibling of the current bookmark; don't move if no next sibling.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_moveToNextSibling(long iterator);

	/**
	 * Move to the parent of the current bookmark.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_moveToParent(long iterator);

	/**
	 * Move to the previous sibling of the current bookmark; don't move if no previous sibling.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_moveToPrevSibling(long iterator);

	/**
	 * Move to the root of the bookmark tree.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_moveToRoot(long iterator);

	/**
	 * Receive flags indicating if the current bookmark is the first child of the parent.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @param yes
	 *            return true if the specified bookmark is the first child of the parent,otherwise returns false.
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_isFirstChild(long iterator, Boolean yes);

	/**
	 * Receive flags indicating if the bookmark is the last child of the parent.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @param yes
	 *            return true if the specified bookmark is the last child of the parent,otherwise returns false.
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_isLastChild(long iterator, Boolean yes);

	/**
	 * Receive flags indicating if the bookmark is the root in the bookmark tree.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @param yes
	 *            return true if the current bookmark is root,otherwise returns false.
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_isRoot(long iterator, Boolean yes);

	/**
	 * Count the actions associated with the bookmark.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @param count
	 *            return the actions count.
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_countActions(long iterator, Integer count);

	/**
	 * Get the action at the given index.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @param index
	 *            zero-based action index.
	 * @param action
	 *            return the action object handle.
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_getAction(long iterator, int index, Long action);

	/**
	 * Remove the action at the given index.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @param index
	 *            zero-based action index
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_removeAction(long iterator, int index);

	/**
	 * Remove all actions associated with the bookmark.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_removeAllActions(long iterator);

	/**
	 * Set new action to associate with the bookmark.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @param index
	 *            zero-based action index that begins at 0.
	 * @param action
	 *            handle to the action object
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_setAction(long iterator, int index, long action);

	/**
	 * Insert an action for the bookmark.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @param index
	 *            zero-based action index that begins at 0.
	 * @param action
	 *            handle to the action object
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_insertAction(long iterator, int index, long action);

	/**
	 * Set Bookmark data.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @param data
	 *            bookmark data to be set
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_setBookmarkData(long iterator, BookmarkData data);

	/**
	 * Release the iterator instance.
	 * 
	 * @param iterator
	 *            handle to the bookmark iterator instance
	 * @return One of the ERRORTYPE codes
	 */
	protected native int Na_release(long iterator);
}
