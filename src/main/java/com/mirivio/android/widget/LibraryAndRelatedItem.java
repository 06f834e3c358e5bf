/*
 * Holds one library item together with the id and image id of the companion shown beside it, and a
 * flag telling the tablet builder whether that companion is related reading or a recommendation.
 */
package com.mirivio.android.widget;

import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;

class LibraryAndRelatedItem {
    final LibraryItem<Content> content;
    final String relatedId;
    final String relatedImageId;
    final boolean isRelatedReading;

    LibraryAndRelatedItem(LibraryItem<Content> content, String relatedId, String relatedImageId, boolean isRelatedReading) {
        this.content = content;
        this.relatedId = relatedId;
        this.relatedImageId = relatedImageId;
        this.isRelatedReading = isRelatedReading;
    }
}
