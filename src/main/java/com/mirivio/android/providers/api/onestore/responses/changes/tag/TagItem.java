/*
 * Models one entry of a tag, which Gson parses from "Type" and "RevisionId", plus a transient
 * local state; conversions go through TagTransformer.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.tag;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.tags.TagContentState;

public final class TagItem {

    @SerializedName("Type")
    public TagItemType mType;

    @SerializedName("RevisionId")
    public String mRevisionId;

    //Local values
    public transient TagContentState mState = TagContentState.SYNCED;

    /**
     * Unrecognised type names fall back to ProductRevisionTagItem and unrecognised states fall
     * back to SYNCED.
     */
    public static TagItem fromContentValues(ContentValues contentValues) {
        return TagTransformer.itemFromContentValues(contentValues);
    }


    public static TagItem fromCursor(CursorContainer cursorContainer) {
        return TagTransformer.itemFromCursor(cursorContainer);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TagItem tagItem = (TagItem) o;

        // State is left out of the comparison, so items that differ only in local state are equal,
        // and a HashSet keeps one entry per type and revision id.
        return mType == tagItem.mType && !(mRevisionId != null ?
                                           !mRevisionId.equals(tagItem.mRevisionId) :
                                           tagItem.mRevisionId != null);
    }

    @Override
    public int hashCode() {
        int result = mType != null ? mType.hashCode() : 0;
        result = 31 * result + (mRevisionId != null ? mRevisionId.hashCode() : 0);
        return result;
    }
}
