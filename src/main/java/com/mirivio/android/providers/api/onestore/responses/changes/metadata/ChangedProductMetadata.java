/*
 * Turns a changed-metadata entry into a ChangedContentEvent. It converts whichever metadata field
 * is set into content and a price.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.metadata;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.Price;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObject;
import com.mirivio.android.providers.api.onestore.responses.metadata.AudiobookMetadata;
import com.mirivio.android.providers.api.onestore.responses.metadata.BookMetadata;
import com.mirivio.android.providers.api.onestore.responses.metadata.MagazineIssueMetadata;
import com.mirivio.android.providers.api.onestore.sync.components.updates.ChangedContentEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;

public class ChangedProductMetadata implements LibrarySyncObject {
    @SerializedName("BookMetadata")           BookMetadata           mBookMetadata;
    @SerializedName("MagazineIssueMetadata")  MagazineIssueMetadata  mMagazineIssueMetadata;
    @SerializedName("AudiobookMetadata")      AudiobookMetadata      mAudiobookMetadata;

    @Override
    public LibrarySyncEvent<?> getSyncEvent() {
        Content changedContent = null;
        Price price = null;
        // Checks run book, then magazine issue, then audiobook, and only the first non-null field
        // is converted. Unlike NewEntitlement, no revision id is copied in here, so toContent sees
        // the metadata's own value.
        if (mBookMetadata != null) {
            changedContent = mBookMetadata.toContent();
            price = mBookMetadata.toPrice();
        } else if (mMagazineIssueMetadata != null) {
            changedContent = mMagazineIssueMetadata.toContent();
            price = mMagazineIssueMetadata.toPrice();
        } else if (mAudiobookMetadata != null) {
            changedContent = mAudiobookMetadata.toContent();
            price = mAudiobookMetadata.toPrice();
        }
        // Whether an event is built depends only on the content. With all fields null, or if
        // toContent gives null, the result is null. A null price alone still yields an event.
        return changedContent != null ? new ChangedContentEvent(changedContent, price) : null;
    }
}
