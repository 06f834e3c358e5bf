/*
 * Immutable value holding what the audio notification shows: cover image, book title, subtitle
 * line, chapter title, author, and chapter duration in milliseconds.
 */
package com.mirivio.android.audio.service.session;

import com.mirivio.android.providers.images.BitmapWrapper;

class NotificationMetadata {
    private final BitmapWrapper mCoverImage;
    private final String mTitle;
    private final String mSubtitle;
    private final long mDuration;
    private final String mAuthor;
    private final String mChapterTitle;

    /**
     * The parameter order differs from the field order: chapterTitle comes before author and
     * duration comes last, so callers must pass arguments in exactly this order.
     */
    NotificationMetadata(BitmapWrapper coverImage, String title, String subtitle, String chapterTitle, String author, long duration) {
        mCoverImage = coverImage;
        mTitle = title;
        mSubtitle = subtitle;
        mDuration = duration;
        mAuthor = author;
        mChapterTitle = chapterTitle;
    }

    BitmapWrapper getCoverImage() {
        return mCoverImage;
    }

    String getTitle() {
        return mTitle;
    }

    String getSubtitle() {
        return mSubtitle;
    }

    String getChapterTitle() {
        return mChapterTitle;
    }

    String getAuthor() {
        return mAuthor;
    }

    long getChapterDuration() {
        return mDuration;
    }
}
