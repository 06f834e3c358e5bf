/*
 * Sync record whose Gson-filled "Tag" becomes a DeletedTagEvent that carries only the tag's
 * internal id; a missing tag yields null.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.tag.deleted;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObject;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.sync.components.updates.DeletedTagEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;

public class DeletedTag implements LibrarySyncObject {

    @Override
    public LibrarySyncEvent<?> getSyncEvent() {
        // Passing getInternalId means a deleted system tag is identified by its name, which
        // matches the TagId column written for tags.
        return mTag != null ? new DeletedTagEvent(mTag.getInternalId()) : null;
    }

    @SerializedName("Tag")
    Tag mTag;
}
