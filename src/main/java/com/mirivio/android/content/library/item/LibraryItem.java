/*
 * Wraps one piece of content together with its entitlement, bookmark, reading status and priority
 * timestamp, and answers library questions about it. The static factory fills in a default
 * bookmark and timestamp, then picks the Volume, Audiobook or Magazine subclass from the content's
 * runtime class; subclasses supply the bookmark reset and the per-chapter check. Ownership
 * questions go to the entitlement, while reading-position and progress checks read the current
 * bookmark, which setBookmark and resetBookmarkToFirstPage replace. Some checks reach the global
 * application component for the book helper, the subscription provider and debug preferences.
 */
package com.mirivio.android.content.library.item;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.Magazine;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.bookmark.Bookmark;
import com.mirivio.android.content.bookmark.BookmarkBuilder;
import com.mirivio.android.content.bookmark.BookmarkType;
import com.mirivio.android.helpers.BookmarkHelper;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.walmart.R;

public abstract class LibraryItem<T extends Content> implements ContentHolderInterface<T> {

    private final T mContent;
    private final ReadableEntitlement mEntitlement;
    /**
     * Replaced as a whole through setBookmark rather than edited; createLibraryItem never passes
     * null, and isBookmarked and getProgress dereference it without a check.
     */
    private Bookmark mBookmark;
    /**
     * Starts as Undefined; only setReadingStatus changes it.
     */
    private ReadingStatus mReadingStatus;
    private long mPriorityTimestamp;

    public static <K extends Content> LibraryItem<K> createLibraryItem(K content, ReadableEntitlement readableEntitlement, Bookmark bookmark, Long priorityTimestamp) {
        // Returns null instead of throwing when the content or entitlement is missing, so callers
        // must check the result.
        if (content == null || readableEntitlement == null) {
            return null;
        }
        if (bookmark == null) {
            // A missing bookmark becomes an empty one of the type that matches the content, keyed
            // by the entitlement id.
            final BookmarkType bookmarkType = BookmarkType.fromContentType(content.getType());
            bookmark = new BookmarkBuilder(readableEntitlement.mId, bookmarkType).build();
        }
        if (priorityTimestamp == null) {
            // With no timestamp given, magazines get 0 and every other content type gets the
            // current time.
            priorityTimestamp = content.getType() != ContentType.Magazine ? DateUtil.getStandardDate() : 0;
        }
        if (content instanceof Volume) {
            return (LibraryItem<K>) new VolumeLibraryItem((Volume) content, readableEntitlement, bookmark, priorityTimestamp);
        } else if (content instanceof Audiobook) {
            return (LibraryItem<K>) new AudiobookLibraryItem((Audiobook) content, readableEntitlement, bookmark, priorityTimestamp);
        } else {
            // Anything that is neither a Volume nor an Audiobook is cast to Magazine, so any other
            // content class throws ClassCastException here.
            return (LibraryItem<K>) new MagazineLibraryItem((Magazine) content, readableEntitlement, bookmark, priorityTimestamp);
        }
    }

    LibraryItem(T content, ReadableEntitlement entitlement, Bookmark bookmark, long priorityTimestamp) {
        mContent = content;
        mEntitlement = entitlement;
        mBookmark = bookmark;
        mReadingStatus = ReadingStatus.Undefined;
        mPriorityTimestamp = priorityTimestamp;
    }

    @Override
    public T getContent() {
        return mContent;
    }

    public void setBookmark(Bookmark bookmark) {
        mBookmark = bookmark;
    }

    public Bookmark getBookmark() {
        return mBookmark;
    }

    public boolean isBookmarked() {
        return mBookmark.isValid();
    }

    public boolean isBookmarkedNotAtFirstPage() {
        // Content the book helper can't open never counts as in progress, whatever its bookmark
        // says.
        if (!Application.getAppComponent().bookHelper().isOpenable(mContent)) {
            return false;
        }
        if (!isBookmarked() || mBookmark.getChapterNumber() == null) {
            return false;
        }
        // A chapter number of -1 means the bookmarked chapter path wasn't found in the table of
        // contents, so it isn't treated as progress.
        if (mBookmark.getChapterNumber() == -1) {
            return false;
        }
        // Any chapter after 0 counts. In chapter 0, cloud-bookmarked content counts when its tag
        // isn't the first tag, and other content counts when its chapter progress is above zero;
        // for example, chapter 0 at progress 0.3 without cloud bookmarking returns true.
        return mBookmark.getChapterNumber() > 0 ||
                (mContent.supportsCloudBookmarking() ? !BookmarkHelper.isFirstTag(mContent.getType(), mBookmark.getTagId())
                : mBookmark.getChapterProgress() != null && mBookmark.getChapterProgress() > 0.0D);
    }

    public abstract boolean isChapterBookmarked(int chapterNumber);

    public boolean canBeClosed() {
        // Finished items and previews can't be closed.
        return !mReadingStatus.isFinished() && !isPreview();
    }

    public boolean isImReadingItem() {
        // Needs both a non-preview entitlement and a reading position past the start.
        return !isPreview() && isBookmarkedNotAtFirstPage();
    }

    /**
     * resets the bookmark to the beginning of the book. Subclasses will override this with specific behavior.
     */
    public abstract void resetBookmarkToFirstPage();

    public boolean isPreview() {
        return mEntitlement.isPreview();
    }

    public boolean isSubscriptionItem() {
        return mEntitlement.isSubscriptionItem();
    }

    public boolean isBorrowed() {
        return mEntitlement.isBorrowed();
    }

    public boolean isPurchased() {
        return mEntitlement.isPurchased();
    }

    public boolean isFree() {
        return mEntitlement.isFree();
    }

    public boolean isTransient() {
        return mEntitlement.mIsTransient;
    }

    public boolean isRemoved() {
        // A null removed flag reads as not removed; isLocked handles a null flag the same way.
        return mEntitlement.mIsRemoved != null && mEntitlement.mIsRemoved;
    }

    public boolean isLocked() {
        return mEntitlement.mIsLocked != null && mEntitlement.mIsLocked;
    }

    public ReadableEntitlementAccessibility getAccessibility() {
        return mEntitlement.mAccessibility;
    }

    public String getEntitlementId() {
        return mEntitlement.mId;
    }

    /**
     * Get id of held content
     * @return Id value
     */
    @Override
    public String getId() {
        return mContent.getId();
    }

    /**
     * Get parentId of held content
     * @return parentId value
     */
    @Override
    public String getParentId() {
        return mContent.getParentId();
    }

    public boolean isInLibrary() {
        // Whether the entitlement is in the library can depend on the subscription provider taken
        // from the global component.
        return  mEntitlement.isInLibrary(Application.getAppComponent().subscriptionProvider());
    }

    public void setReadingStatus(final ReadingStatus readingStatus) {
        mReadingStatus = readingStatus;
    }

    public ReadingStatus getReadingStatus() {
        return mReadingStatus;
    }

    public long getPriorityTimestamp() {
        return mPriorityTimestamp;
    }

    public void setPriorityTimestamp(long priorityTimestamp) {
        mPriorityTimestamp = priorityTimestamp;
    }

    public long getDateAdded() {
        // A missing creation date reads as 0.
        return mEntitlement.mDateCreated == null ? 0 : mEntitlement.mDateCreated;
    }

    public double getProgress() {
        // A missing book progress counts as 0. For example, 0.456 becomes 0.46, 1.2 is capped to
        // 1.0, and -0.1 is raised to 0.
        Double progress = mBookmark.getBookProgress() == null ? 0 : mBookmark.getBookProgress();
        // round to two decimals
        progress = Math.round(progress * 100) / 100.;
        // keep progress between 0 and 1.
        progress = Math.max(progress, 0);
        return Math.min(progress, 1.);
    }

    /**
     * Milliseconds until expiration
     * @return time until expiry or Long.MAX_VALUE if none.
     */
    public long getExpiresIn() {
        // The result goes negative once the end date has passed, and isBorrowedBookExpired reads
        // that as expired.
        return mEntitlement.mActivePeriod != null && mEntitlement.mActivePeriod.mEndDate != null
                ? mEntitlement.mActivePeriod.mEndDate - DateUtil.getStandardDate()
                : Long.MAX_VALUE;
    }

    public boolean isBorrowedBookExpired() {
        // A debug preference can override the real check: when it equals the server-value string
        // the entitlement decides, otherwise the item counts as expired only when the preference
        // equals the debug-yes string.
        final String returnExpiredValue = Application.getAppComponent().debugPrefs().areBooksBorrowedAndExpired();
        if (Application.getContext().getString(R.string.server_value).equals(returnExpiredValue)) {
            // Expired means borrowed with zero or fewer milliseconds left, so items that aren't
            // borrowed never count as expired on this path.
            return isBorrowed() && getExpiresIn() <= 0;
        } else {
            return Application.getContext().getString(R.string.debug_yes).equals(returnExpiredValue);
        }
    }

    public String getCrossRevisionId() {
        return mEntitlement.mCrossRevisionId;
    }

    public boolean isFullOrEquivalent() {
        return mEntitlement.isFullOrEquivalent();
    }

}
