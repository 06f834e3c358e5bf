/*
 * Gson model of a bookmark position, made of a value and the source it lies in.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.content.bookmark.BookmarkType;

public class Location {
    @SerializedName("Value") public String mValue;
    @SerializedName("Source") public String mSource;
    /**
     * Transient and set only from a local Bookmark. When it is null, buildBookmark falls back to
     * KoboSpan.
     */
    public transient BookmarkType mType;
}
