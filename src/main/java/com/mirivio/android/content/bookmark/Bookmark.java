package com.mirivio.android.content.bookmark;

import android.text.TextUtils;

import java.io.Serializable;

public class Bookmark implements Serializable{

    private static final long serialVersionUID = 1136132567408585952L;
    
    /**
     * Entitlement id
     */
    private final String mEntitlementId;
    
    /**
     * Path to chapter, may be empty
     */
    private final String mChapterPath;
    
    /**
     * Id of the tag within the chapter, may be empty
     */
    private final String mTagId;    
    
    /**
     * Position in the whole book
     */
    private final Double mBookProgress;
    
    /**
     * Date of the bookmark
     */
    private final long mDate;
    
    /**
     * Progress within the chapter, negative if not known
     */
    private final Double mChapterProgress;
    
    /**
     * Chapter or page number, negative if not known
     */
    private final Integer mChapterNumber;

    /**
     * HTML anchor within the chapter
     */
    private final String mChapterAnchor;
    
    private final BookmarkType mType;
    
    Bookmark(BookmarkBuilder builder) {
        this.mEntitlementId = builder.mEntitlementId;
        this.mChapterPath = builder.mChapterPath;
        this.mTagId = builder.mTagId;
        
        this.mBookProgress = builder.mBookProgress;
        this.mDate = builder.mDate;

        this.mChapterProgress = builder.mChapterProgress;
        this.mChapterNumber = builder.mChapterNumber;
        this.mChapterAnchor = builder.mChapterAnchor;
        this.mType = builder.mType;
    }
    
    public String getEntitlementId() {
        return mEntitlementId;
    }

    public String getChapterPath() {
        return mChapterPath;
    }  
   
    public String getTagId() {
        return mTagId;
    }

    public String getChapterAnchor() { return mChapterAnchor; }
    
    public Double getBookProgress() {
        return mBookProgress;
    }
    
    public long getDate() {
        return mDate;
    }

    public Double getChapterProgress() {
        return mChapterProgress;
    }

    public Integer getChapterNumber() {
        return mChapterNumber;
    }

    public BookmarkType getType() {
        return mType;
    }

    /**
     * @return true if bookmark doesn't point to the very beginning of a book, otherwise false
     */
    public boolean notAtStart() {

        // Defaults from BookmarkBuilder are empty strings and -1, so null and negative both mean
        // unknown.
        final boolean chapterNumberValid = mChapterNumber != null && mChapterNumber >= 0;

        // Either a path or a chapter number of 0 or more locates the chapter.
        final boolean chapterPathAvailable = !mChapterPath.isEmpty() || chapterNumberValid;

        final boolean chapterProgressValid = mChapterProgress != null && mChapterProgress >= 0.0;

        // Either a tag id or a chapter progress of 0.0 or more locates the spot within it. NaN
        // compares false, so it does not count.
        final boolean tagIdAvailable = !mTagId.isEmpty() || chapterProgressValid;

        return chapterPathAvailable && tagIdAvailable;
    }

    public boolean isValid() {
        // A date of 0 means the date was never set in the builder.
        return !mEntitlementId.isEmpty() && mDate != 0 && notAtStart();
    }

    /**
     * This will return true if both this bookmark and the supplied one point to the same exact
     * location inside the volume.
     * @param other Bookmark to compare with
     * @return true if both this and the supplied bookmark refer to the same location
     */
    public boolean pointsToSamePlace(Bookmark other) {
        // Progress, number and anchor are ignored; two bookmarks with the same path and tag but
        // different progress count as the same place.
        return TextUtils.equals(this.mEntitlementId, other.mEntitlementId) &&
                TextUtils.equals(this.mChapterPath, other.mChapterPath) &&
                TextUtils.equals(this.mTagId, other.mTagId);
    }

    @Override
    public String toString() {
        return mEntitlementId + ":" + mChapterPath + ":" + mTagId;
    }
}
