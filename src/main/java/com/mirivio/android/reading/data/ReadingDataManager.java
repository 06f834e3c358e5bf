package com.mirivio.android.reading.data;

import com.mirivio.android.Application;
import com.mirivio.android.content.Comment;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.SocialContentProvider;
import com.mirivio.android.readinglife.synching.ChapterSyncObject;
import com.mirivio.android.readinglife.synching.CommentRequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Reading Data Manager is responsible for maintaining the correct ChapterSocialReadingData for the given content item.
 * It is up to the user to update the data manager with correct chapter data and comment page data that will fit the chapter location.
 *
 */
public class ReadingDataManager<T extends Content>{

	// holds the last successful comments update time for each chapter
	private final Map<String, Long> chapterCommentsLastUpdatesMap = new HashMap<String, Long>();
	private final LibraryItem<T> libraryItem;
	private final ChapterSocialReadingData socialReadingData;

	public ReadingDataManager(LibraryItem<T> libraryItem) {
		this.libraryItem = libraryItem;		
		this.socialReadingData = new ChapterSocialReadingData(libraryItem.getId());
	}
	
	public ChapterSocialReadingData getSocialReadingData() {
		return socialReadingData;
	}

	public LibraryItem<T> getLibraryItem() {
		return this.libraryItem;
	}

	public void commentUpdateSuccessfulForChapter(String chapterPath) {
		Long currentTime = Long.valueOf(System.currentTimeMillis());
		// Keyed by chapter path; only this manager's staleness check reads it.
		chapterCommentsLastUpdatesMap.put(chapterPath, currentTime);
	}
	
	public void setAndUpdateChapterSocialReadingData(String chapterId, ChapterSocialReadingData chapterSocialReadingData, CommentPageMap commentPageMap) {
		ChapterSocialReadingData socialReadingData = null;

		// Reloads from storage when no data is given or it belongs to another chapter.
		if (chapterSocialReadingData == null || !chapterId.equals(chapterSocialReadingData.getChapterPath())) {
			socialReadingData = populateChapterSocialReadingData(chapterId);				
		} else {
			socialReadingData = chapterSocialReadingData;
		}

		// Copies into the long-lived instance rather than replacing it, so holders of
		// getSocialReadingData see the change.
		this.socialReadingData.setChapterData(socialReadingData);
		
		ArrayList<ChapterSyncObject> chapterList = new ArrayList<ChapterSyncObject>();
		chapterList.add(new ChapterSyncObject(libraryItem.getId(), chapterId));
		Bookmark bookmark = libraryItem.getBookmark();
		// A missing chapter number falls back to position 0.
		int bookmarkPosition = bookmark.getChapterNumber() == null ? 0 : bookmark.getChapterNumber();
		
		//stale comments take precedence over stale pulse
		if (isChapterCommentsStale(chapterId)) {
			// A comments request replaces the pulse as well, so the pulse check is skipped in this
			// branch.
			requestChapterSocialReadingData(chapterId, commentPageMap, chapterList, bookmarkPosition, CommentRequestType.COMMENTS_FOR_PAGE_OVERLAY);
		} 
		else if (isChapterPulseStale()) {
			requestChapterSocialReadingData(chapterId, commentPageMap, chapterList, bookmarkPosition, CommentRequestType.NO_COMMENTS);
		}
		
	}

	/**
	 * Updates ChapterSocialReadingData with latest data Stored in the CP
	 * @param currentChapterPath
	 * @return newly populated data for the chapter
	 */
	public ChapterSocialReadingData populateChapterSocialReadingData(String currentChapterPath) {
		ChapterSocialReadingData socialReadingData = new ChapterSocialReadingData(libraryItem.getId());

		final HashMap<String, Comment> comments = SocialContentProvider.getInstance().getTopLevelChapterComments(libraryItem.getId(), currentChapterPath);
		// The comments are cleaned up after loading, before they are stored in the chapter data.
		SocialContentProvider.getInstance().cleanUpComments(comments, libraryItem.getId(), currentChapterPath);

		// The pulse may be null when storage holds none for this chapter, which the pulse
		// staleness check treats as stale.
		final ChapterPulseData chapterPulseData = Application.getAppComponent().contentProvider().getChapterPulseData(libraryItem.getId(), currentChapterPath);
		socialReadingData.setChapterData(currentChapterPath, chapterPulseData, comments);

		return socialReadingData;
	}

	/**
	 * Until setChapterData has run, comments count as stale.
	 */
	private boolean isChapterCommentsStale(String currentChapterPath) {
		boolean needsCommentsUpdate = false;
		
		if (socialReadingData.isInitialized()) {
			final long currentTimeMillis = System.currentTimeMillis();
			
			// if it's the first request of this chapter or 30 seconds has passed after the last successful update, try again
			if (!chapterCommentsLastUpdatesMap.containsKey(currentChapterPath) || currentTimeMillis - chapterCommentsLastUpdatesMap.get(currentChapterPath) > 30000) {
				needsCommentsUpdate = true;
			}
		} else {
			needsCommentsUpdate = true;
		}
	
		return needsCommentsUpdate;
	}
	
	private boolean isChapterPulseStale() {
		// Starts stale, so uninitialized data or a null pulse also triggers a request.
		boolean needsPulseUpdate = true;
		if (socialReadingData.isInitialized()) {
			final ChapterPulseData chapterPulseData = socialReadingData.getChapterPulseData();
			if (chapterPulseData != null) {
				final long now = System.currentTimeMillis();
				// check if the last update is older than 5 minutes
				if (now - chapterPulseData.getLastUpdateTime() <= 60000 * 5) {
					needsPulseUpdate = false;
				} 
			}
		}
		return needsPulseUpdate;
	}
	
    private void requestChapterSocialReadingData(String chapterPath, CommentPageMap commentPageMap, ArrayList<ChapterSyncObject> chapterList, int bookmarkPosition, CommentRequestType commentRequestType) {
    	// social reading data is only requested for volumes
		if (libraryItem.getContent().getType() == ContentType.Volume) {
			final Volume volume = (Volume) libraryItem.getContent();
			// Comment timestamps are recorded only when comments were requested.
			final boolean areCommentsRequired = commentRequestType != CommentRequestType.NO_COMMENTS;
			ChapterSocialReadingDataUpdateHandler updateHandler = new ChapterSocialReadingDataUpdateHandler(this, commentPageMap, chapterPath, areCommentsRequired);

	        // get TOC information
	        final Map<String, Integer> toc = volume.getEPubInfo().getEPubItems().getChaptersInReadingOrderAsMap();

	        // request data from service
			Application.getAppComponent().socialRequestHelper().getChapterSocialReadingData(chapterList, updateHandler, true, toc, bookmarkPosition, commentRequestType, false);
		}
			
    }
	
}
