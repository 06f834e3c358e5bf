/*
 * Gson model of the bookmark part of a reading state: a location plus book and chapter progress
 * percentages.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.readingstate;

import com.google.gson.annotations.SerializedName;

public class CurrentBookmark {
    @SerializedName("Location") public Location mLocation;
    @SerializedName("ProgressPercent") public Double mProgressPercent;
    @SerializedName("ContentSourceProgressPercent") public Double mContentSourceProgressPercent;

    /**
     * Transient, so Gson neither reads nor writes it. ReadingStateTransformer fills it from the
     * Bookmark's date.
     */
    public transient Long  mDateLastModified;
}
