/*
 * Gson request body that sends items under "Items"; each item's transient state is skipped, so
 * only Type and RevisionId are sent.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.tag;

import com.google.gson.annotations.SerializedName;

import java.util.Collection;

public final class TagItemsRequest {

    @SerializedName("Items")
    Collection<TagItem> mItems;

    public TagItemsRequest(Collection<TagItem> items) {
        mItems = items;
    }
}
