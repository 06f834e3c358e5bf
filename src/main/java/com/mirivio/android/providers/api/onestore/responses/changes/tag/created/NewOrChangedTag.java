/*
 * Sync record whose Gson-filled "Tag" becomes a NewOrChangedTagEvent. When the JSON had no tag,
 * getSyncEvent returns null and there is no event.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.tag.created;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObject;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.NewOrChangedTagEvent;

public class NewOrChangedTag implements LibrarySyncObject {

    @Override
    public LibrarySyncEvent<?> getSyncEvent() {
        return mTag != null ? new NewOrChangedTagEvent(mTag) : null;
    }

    /**
     * Package-private and set by Gson from the "Tag" key; the whole tag is passed into the event.
     */
    @SerializedName("Tag")
    Tag mTag;
}
