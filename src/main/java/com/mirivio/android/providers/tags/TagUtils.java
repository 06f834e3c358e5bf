/*
 * Builds a locally created user Tag before it reaches the database. It stamps the tag with one
 * timestamp and the CREATED state, and it turns each given content id into a TagItem. Each item's
 * state depends on whether its content is a sideloaded epub.
 */
package com.mirivio.android.providers.tags;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItem;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagItemType;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.TagType;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

final class TagUtils {

    static Tag createCreatedTag(String tagName, Collection<String> shelfIdsToAddTo, int sortOrder) {
        final long time = DateUtil.getStandardDate();

        final Tag tag = new Tag();

        // The id is the prefix followed by the timestamp; for example, a time of 1700 gives
        // OFFLINE_1700. The same time value is also used for the created and modified fields.
        tag.mId = "OFFLINE_" + time;
        tag.mName = tagName;
        tag.mDateCreated = time;
        tag.mDateLastModified = time;
        tag.mType = TagType.UserTag;
        tag.mState = TagState.CREATED;
        tag.mItems = buildTagItems(shelfIdsToAddTo);
        tag.mLocalSortOrder = sortOrder;

        return tag;
    }

    private static Set<TagItem> buildTagItems(Collection<String> shelfIdsToAddTo) {
        // The set is sized to the input, and an empty collection yields a tag with no items.
        final Set<TagItem> items = new HashSet<>(shelfIdsToAddTo.size());

        for (String contentId : shelfIdsToAddTo) {
            final TagItem localTagItem = new TagItem();

            localTagItem.mRevisionId = contentId;
            localTagItem.mType = TagItemType.ProductRevisionTagItem;
            localTagItem.mState = getType(contentId);

            items.add(localTagItem);
        }

        return items;
    }

    /**
     * Sideloaded epubs start as SYNCED, and all other content starts as ADDED.
     */
    private static TagContentState getType(String contentId) {
        if (Application.getAppComponent().epubUtil().isEpubSideloaded(contentId)) {
            return TagContentState.SYNCED;
        } else {
            return TagContentState.ADDED;
        }
    }

}
