package com.mirivio.android.reading.data;

import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.readinglife.synching.ISuccessHandler;
import com.mirivio.android.readinglife.synching.SocialReadingResponseHandler;

import java.util.Collection;
import java.util.HashMap;

/**
 * Handles updating comments and pulse data.
 */
public class ChapterSocialReadingDataUpdateHandler implements ISuccessHandler<SocialReadingResponseHandler> {

	private ReadingDataManager dataManager;
	private CommentPageMap commentPageMap;
	private String chapterPath;
	private boolean updateComments;

	// known intent filters
	public static IntentFilter SOCIAL_DATA_UPDATED_FILTER = new IntentFilter("com.mirivio.android.walmart.reading.data.ChapterSocialReadingData.socialDataUpdated");
	
	public ChapterSocialReadingDataUpdateHandler(ReadingDataManager dataManager, CommentPageMap commentPageMap, String chapterPath, boolean updateComments) {
		this.dataManager = dataManager;
		this.commentPageMap = commentPageMap;
		this.chapterPath = chapterPath;
		this.updateComments = updateComments;
	}
	
	@Override
	public void handleSuccess(SocialReadingResponseHandler result) {
		
		//update last update time map
		if (updateComments) {
			// Recorded before the payload is processed, so even an empty response restarts the
			// comment staleness window.
			dataManager.commentUpdateSuccessfulForChapter(chapterPath);
		}
		
		// The manager's current chapter; results for a chapter the reader has left are dropped.
		ChapterSocialReadingData chapterData = dataManager.getSocialReadingData();
		if (!TextUtils.equals(chapterPath, chapterData.getChapterPath())) {
			return;
		}

		// Null when the response has no entry for the chapter, which updateData then stores.
		final ChapterPulseData data = getPulseDataForChapter(result.getResult(), chapterData.getChapterPath());
		final HashMap<String, Comment> newTopLevelComments = getTopLevelCommentsForChapter(result.getComments(), chapterData.getChapterPath());
		
		// The page map is given the new comments before the chapter data merges them.
		commentPageMap.addComments(newTopLevelComments.values());
		chapterData.updateData(data, newTopLevelComments);
		
		// notify listeners within this app that the social data was updated
		Intent intent = new Intent("com.mirivio.android.walmart.reading.data.ChapterSocialReadingData.socialDataUpdated");
		// Restricting the broadcast to this package keeps it among this app's own receivers.
		intent.setPackage(Application.getContext().getPackageName());
		Application.getContext().sendBroadcast(intent);
	}

	@Override
	public void handleFailure() {}

	/**
	 * Finds data about pulse on specified chapter
	 * @param result
	 * @param currentChapterId
	 * @return pulse data of the chapter, or null if none matches
	 */
	private ChapterPulseData getPulseDataForChapter(Collection<ChapterPulseData> result, String currentChapterId) {
		ChapterPulseData data = null;
		
		// The first matching entry wins; later duplicates for the same chapter are ignored.
		for (ChapterPulseData item: result) {
			if (item.getChapterPath().equals(currentChapterId)) {
				data = item;
				break;
			}
		}
		
		return data;
	}

	/**
	 * Extract items to show on overlay
	 * @param collection
	 * @param currentChapterPath
	 * @return map of the chapter's top level comments keyed by local id
	 */
	private HashMap<String, Comment> getTopLevelCommentsForChapter(HashMap<String, Comment> collection, String currentChapterPath) {
		final HashMap<String, Comment> newTopLevelComments = new HashMap<String, Comment>();
		for (Comment comment: collection.values()) {
			// Replies are skipped; only comments for the given chapter are kept.
			if (comment.isReply() == false && comment.getChapterPath().equals(currentChapterPath)) {
				String identifier = comment.getLocalId();
				newTopLevelComments.put(identifier, comment);
				
			}
		}
		return newTopLevelComments;
	}
	
}
