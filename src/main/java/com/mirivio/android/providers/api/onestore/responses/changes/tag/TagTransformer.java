/*
 * Maps tags and tag items to ContentValues for database writes and rebuilds them from
 * CursorContainer rows. Enum fields are stored by name and read back with Guava's
 * Enums.getIfPresent, which gives absent for an unknown name, so each read chooses its own
 * fallback. Tag rows and item rows are separate, and items link to their tag through the TagId
 * column.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.tag;

import android.content.ContentValues;

import com.google.common.base.Enums;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.tags.TagContentState;
import com.mirivio.android.providers.tags.TagState;
import com.mirivio.android.util.ContentValuesHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class TagTransformer {

    private TagTransformer() {
    }

    static ContentValues toContentValues(Tag from) {
        ContentValues cv = new ContentValues();
        // mType and mState are dereferenced directly, so both must be non-null. The TagId column
        // holds getInternalId, which means a system tag stores its name there.
        ContentValuesHelper.putNotNull(cv, "Type", from.mType.toString());
        ContentValuesHelper.putNotNull(cv, "TagId", from.getInternalId());
        ContentValuesHelper.putNotNull(cv, "Name", from.mName);
        ContentValuesHelper.putNotNull(cv, "Created", from.mDateCreated);
        ContentValuesHelper.putNotNull(cv, "LastModified", from.mDateLastModified);
        ContentValuesHelper.putNotNull(cv, "State", from.mState.toString());
        // Always written because it is a primitive; a tag never given an order stores 0.
        cv.put("LocalSortOrder", from.mLocalSortOrder);
        return cv;
    }

    static List<ContentValues> itemsToContentValues(Tag parent, Collection<TagItem> from) {
        // A null collection yields an immutable empty list, so callers must not add to the result.
        if (from == null) {
            return Collections.emptyList();
        }

        List<ContentValues> cvList = new ArrayList<ContentValues>(from.size());
        // Every item row repeats the parent's internal id so that rows can be grouped by tag; each
        // item's mType and mState must be non-null.
        for(TagItem tagItem : from) {
            ContentValues cv = new ContentValues();
            //These are pulled from the parent
            ContentValuesHelper.putNotNull(cv, "TagId", parent.getInternalId());
            //These are particular to the TagItem
            ContentValuesHelper.putNotNull(cv, "Type", tagItem.mType.toString());
            ContentValuesHelper.putNotNull(cv, "RevisionId", tagItem.mRevisionId);
            ContentValuesHelper.putNotNull(cv, "State", tagItem.mState.toString());
            cvList.add(cv);
        }
        return cvList;
    }

    static Tag tagFromCursor(CursorContainer cursorContainer) {
        Tag tag = new Tag();
        tag.mDateCreated = cursorContainer.getLong("Created");
        tag.mDateLastModified = cursorContainer.getLong("LastModified");

        // An unrecognised type name leaves mType null, whereas items fall back to a default type.
        // mItems is not filled here and stays empty.
        tag.mType = Enums.getIfPresent(TagType.class, cursorContainer.getNonNullString("Type")).orNull();
        // For a system tag this column held its name, so after reading mId equals mName and
        // getInternalId returns the same value it had before saving.
        tag.mId = cursorContainer.getString("TagId");
        tag.mName = cursorContainer.getString("Name");
        tag.mState = Enums.getIfPresent(TagState.class, cursorContainer.getNonNullString("State")).or(TagState.SYNCED);
        tag.mLocalSortOrder = cursorContainer.getInt("LocalSortOrder");
        return tag;
    }

    static TagItem itemFromContentValues(ContentValues from) {
        TagItem item = new TagItem();

        item.mType = Enums.getIfPresent(TagItemType.class, ContentValuesHelper.getAsString(from, "Type"))
                .or(TagItemType.ProductRevisionTagItem);
        item.mRevisionId = ContentValuesHelper.getAsString(from, "RevisionId");
        item.mState = Enums.getIfPresent(TagContentState.class, ContentValuesHelper.getAsString(from, "State")).or(TagContentState.SYNCED);
        return item;
    }

    static TagItem itemFromCursor(CursorContainer cursorContainer) {
        TagItem tagItem = new TagItem();
        tagItem.mType = Enums.getIfPresent(TagItemType.class, cursorContainer.getNonNullString("Type"))
                .or(TagItemType.ProductRevisionTagItem);
        tagItem.mRevisionId = cursorContainer.getString("RevisionId");
        tagItem.mState = Enums.getIfPresent(TagContentState.class, cursorContainer.getNonNullString("State")).or(TagContentState.SYNCED);
        return tagItem;
    }

}
