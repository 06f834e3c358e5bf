/*
 * Collection entry in a list, holding its title, id and the ids of the content in it; it has no
 * parent id.
 */
package com.mirivio.android.content;

import com.mirivio.android.Application;
import com.mirivio.android.walmart.R;

import java.util.Collection;

public class CollectionListItem implements ListItem {

    public static CollectionListItem createAddToCollectionItem() {
        // Builds the entry for creating a new collection, with a localized title, a fixed id
        // string and no content ids.
        return new CollectionListItem(Application.getContext().getString(R.string.add_to_a_new_collection), "CREATE_NEW_COLLECTION_ID", null);
    }

    private final String collectionId;
    private final String collectionTitle;
    private final Collection<String> contentIds;

    public CollectionListItem(final String collectionTitle, final String collectionId, final Collection<String> contentIds) {
        this.collectionTitle = collectionTitle;
        this.collectionId = collectionId;
        this.contentIds = contentIds;
    }

    public boolean contains(final String contentId) {
        // Membership is checked directly against the collection given to the constructor.
        return this.contentIds.contains(contentId);
    }

    public String getTitle() {
        return collectionTitle;
    }

    @Override
    public String getId() {
        return collectionId;
    }

    @Override
    public String getParentId() {
        return null;
    }
}
