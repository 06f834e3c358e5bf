/*
 * Models a tag that Gson parses from the JSON keys "Type", "Id", "Name" and "Items", plus
 * transient local fields that Gson skips. TagTransformer turns a tag into one tag row and one row
 * per item, and rebuilds the tag from a cursor.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.tag;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.tags.TagState;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Tag {

    @SerializedName("Type")
    public TagType mType;

    @SerializedName("Id")
    public String mId;

    @SerializedName("Name")
    public String mName;

    public transient Long mDateCreated;

    public transient Long mDateLastModified;

    /**
     * A HashSet, so items with the same type and revision id collapse into one entry; the set
     * starts empty rather than null.
     */
    @SerializedName("Items")
    public Set<TagItem> mItems = new HashSet<>();

    //Local values
    public transient TagState mState = TagState.SYNCED;
    public transient int mLocalSortOrder;

    public ContentValues toContentValues() {
        return TagTransformer.toContentValues(this);
    }

    public List<ContentValues> itemsToContentValues() {
        return TagTransformer.itemsToContentValues(this, this.mItems);
    }

    public static Tag fromCursor(CursorContainer cursorContainer) {
        return TagTransformer.tagFromCursor(cursorContainer);
    }

    /**
     * System tags are identified by name; all others, including a tag with a null type, are
     * identified by id.
     */
    public String getInternalId() {
        return mType == TagType.SystemTag ? mName : mId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Tag tag = (Tag) o;

        // Only the internal id is compared, so a user tag whose id equals a system tag's name
        // counts as equal. Changing mType, mId or mName while the tag sits in a hash set breaks
        // lookups.
        return getInternalId() != null ?
               getInternalId().equals(tag.getInternalId()) :
               tag.getInternalId() == null;
    }

    @Override
    public int hashCode() {
        return getInternalId() != null ? getInternalId().hashCode() : 0;
    }

    @Override
    public String toString() {
        return String.format("Tag{mType=%s, mId='%s', mName='%s', mState=%s}", mType, mId, mName, mState);
    }
}
