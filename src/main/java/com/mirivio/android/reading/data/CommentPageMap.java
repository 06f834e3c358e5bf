package com.mirivio.android.reading.data;

import android.util.SparseArray;

import com.mirivio.android.content.Comment;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps track of comment locations. Currently it is just a map of pages - what top level (non-reply) comments are on what pages.
 * If comments need to be tracked in any other way (by percent, normalizedNcx, etc.) this can be keyed by that and have
 * a getCommentsFor(key) method.
 */
public class CommentPageMap {

	/**
	 * Single shared instance; the constructor is private.
	 */
	public static final CommentPageMap INSTANCE = new CommentPageMap();
	// map with pageNumber as key and map of comments values (HashSet of identifiers would be more memory efficient,
	// but this type of implementation makes it easy to get the actual comment and ensures uniqueness)
	private SparseArray<Map<String, Comment>> pageComments = new SparseArray<Map<String, Comment>>();
	/**
	 * Fraction of the chapter covered by one page, for example 0.25 for a four page chapter.
	 */
	private double eachPagePercent;
	
	private CommentPageMap(){}
	
	public void reset() {
		pageComments.clear();
		// After reset the page fraction is zero, so addComment divides by zero until
		// buildCommentMap runs again.
		eachPagePercent = 0;
	}
	
	/**
	 * Builds the map of parent comments that can be displayed on pages
	 * @param comments
	 * @param pageCountForChapter
	 */
	public synchronized void buildCommentMap(final Collection<Comment> comments, final int pageCountForChapter) {
		// A page count of zero gives an infinite fraction, which puts every comment on page 0.
		eachPagePercent = calcPagePercent(pageCountForChapter);
		// Replaced with a new array rather than cleared, so maps handed out earlier stop changing.
		pageComments = new SparseArray<Map<String, Comment>>();
		addComments(comments);
	}
	
	public synchronized boolean areCommentsOnPage(int pageNum) {
		Map<String, Comment> comments = pageComments.get(pageNum);
		return comments != null && !comments.isEmpty();
	}

	public synchronized void addComments(Collection<Comment> comments) {
		for (Comment comment : comments) {
			addComment(comment);
		}
	}

    public synchronized void addComment(final Comment comment) {
		if (!comment.isReply()) {
			// Chapter progress 0.6 with a page fraction of 0.25 gives floor(2.4), page 2; progress
			// 1.0 maps to one past the last page.
			final int pageNum = (int) Math.floor(comment.getChapterProgress()/eachPagePercent);
			getCommentsForPage(pageNum).put(comment.getLocalId(), comment);
		} 
	}

	/**
	 * Creates and keeps an empty map for a page that had none, so even a read grows the array.
	 */
	public synchronized Map<String, Comment> getCommentsForPage(final int pageNum) {
		return getComments(pageNum);
	}

	private Map<String, Comment> getComments(final int pageNum) {
		Map<String, Comment> comments = pageComments.get(pageNum);
		
		if (comments == null) {
			// Insertion order keeps comments in the order they were added to the page.
			comments = new LinkedHashMap<String, Comment>();
			pageComments.put(pageNum, comments);
		}
		
		return comments;
	}

	private double calcPagePercent(final int pageCountForChapter) {
		return 1D / pageCountForChapter;
	}

	/**
	 * Replaces only comments already mapped under the same local id, on every page holding one;
	 * unknown comments are not added.
	 */
	public void update(final Comment comment) {
		final String identifier = comment.getLocalId();
		// Not synchronized, unlike the other mutators.
		for (int i = 0; i < pageComments.size(); i++) {
			final Map<String, Comment> comments = pageComments.valueAt(i);
			if (comments != null && !comments.isEmpty()) {
				final Comment oldComment = comments.get(identifier);
				//if found, replace it with the new one
				if (oldComment != null) {
					comments.put(identifier, comment);
				}
			}
	    }
	}

}
