/*
 * Holds one entitlement's reading state as exchanged with the service, plus local-only fields
 * marked transient. Conversion to a Bookmark, conversion to ContentValues and rebuilding from a
 * cursor are all delegated to ReadingStateTransformer. The predicates here decide whether a
 * bookmark can be built.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.providers.CursorContainer;

public class ReadingState {
    /**
     * Transient, so it lives only in the local table and never in JSON.
     */
    public transient Long mPriorityTimestamp;
    /**
     * Starts as true because of the field initializer, so a freshly built state counts as synced
     * until this is changed.
     */
    public transient boolean mIsSynced = true;

    @SerializedName("EntitlementId") public String mEntitlementId;
    @SerializedName("CurrentBookmark") public CurrentBookmark mCurrentBookmark;
    @SerializedName("StatusInfo") public StatusInfo mStatusInfo;

    public Bookmark buildBookmark() {
        return ReadingStateTransformer.buildBookmark(this);
    }

    public ContentValues toContentValues() {
        return ReadingStateTransformer.toContentValues(this);
    }

    public static ReadingState fromCursorAndBookmark(CursorContainer cursorContainer, Bookmark bookmark) {
        return ReadingStateTransformer.fromCursorAndBookmark(cursorContainer, bookmark);
    }

    public boolean bookmarkHasLocation() {
        return mCurrentBookmark != null && mCurrentBookmark.mLocation != null;
    }
    
    public boolean isReadingStatusFinished() {
        return mStatusInfo != null && mStatusInfo.mReadingStatus != null && mStatusInfo.mReadingStatus.isFinished();
    }

    public boolean hasDateLastModified() {
        return mCurrentBookmark != null && mCurrentBookmark.mDateLastModified != null;
    }



    /**
     * True when progress is present but no location is. For example, a bookmark with 40 percent
     * progress and a null Location.
     */
    public boolean hasLocationNotValid() {
        return mCurrentBookmark != null
            && mCurrentBookmark.mLocation == null
            && mCurrentBookmark.mProgressPercent != null;
    }
}
