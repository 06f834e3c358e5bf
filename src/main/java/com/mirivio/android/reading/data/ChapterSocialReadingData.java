package com.mirivio.android.reading.data;

import com.mirivio.android.content.Comment;

import java.util.HashMap;

/**
 * This class encapsulates various data points connected to the social reading and specific for the chapter.
 */
public class ChapterSocialReadingData {

	private String chapterPath;
	private ChapterPulseData chapterPulse;
	/**
	 * Starts empty, but setChapterData swaps in the caller's map, so later additions go into that
	 * shared map.
	 */
	private HashMap<String, Comment> topLevelComments = new HashMap<String, Comment>();
	private boolean isInitialized = false;
	private String volumeId;
	
	public ChapterSocialReadingData(String volumeId) {
		this.volumeId = volumeId;
	}

	public ChapterPulseData getChapterPulseData() {
		return chapterPulse;
	}
	
	public HashMap<String, Comment> getTopLevelComments() {
		return topLevelComments;
	}	
	
	public void addTopLevelComment(Comment comment) {
		// Keyed by local id, so adding a comment with an existing id replaces the earlier one.
		topLevelComments.put(comment.getLocalId(), comment);
	}
	
	public void setChapterData(ChapterSocialReadingData toCopy) {
		// Copies references only; both objects then share the same pulse data and comment map.
		setChapterData(toCopy.getChapterPath(), toCopy.getChapterPulseData(), toCopy.getTopLevelComments());
	}

	public String getChapterPath() {
		return chapterPath;
	}

	/**
	 * Sets data for requested chapter
	 * @param chapterPath
	 * @param chapterPulse
	 * @param topLevelComments
	 */
	public void setChapterData(String chapterPath, ChapterPulseData chapterPulse, HashMap<String, Comment> topLevelComments) {
		// Set before the fields are assigned and never cleared, so later null arguments still
		// count as initialized.
		isInitialized = true;
		this.chapterPath = chapterPath;
		this.chapterPulse = chapterPulse;
		this.topLevelComments = topLevelComments;
	}
	
	/**Sets new pulse data and adds new top level comments*/
	public void updateData(ChapterPulseData chapterPulse, HashMap<String, Comment> topLevelComments) {
		// Replaces the pulse outright, possibly with null, while comments are merged rather than
		// replaced.
		this.chapterPulse = chapterPulse;
		this.topLevelComments.putAll(topLevelComments);
	}
	
	/**
	 * @return true if object initialized. This means that a call to setChapterData was successful.
	 */
	public boolean isInitialized() {
		return isInitialized;
	}

}
