/*
 * Pairs a reading state with the bookmark type derived from its content type.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.bookmark.BookmarkType;

public final class TypedReadingState {

    private final ReadingState mReadingState;
    private final BookmarkType mType;

    public TypedReadingState(ReadingState readingState, ContentType contentType) {
        mReadingState = readingState;
        // A null content type skips fromContentType and stores null, so getType may return null.
        mType = contentType == null ? null : BookmarkType.fromContentType(contentType);
    }

    public ReadingState getReadingState() {
        return mReadingState;
    }

    public BookmarkType getType() {
        return mType;
    }
}
