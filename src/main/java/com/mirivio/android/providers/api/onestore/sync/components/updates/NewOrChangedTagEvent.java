/*
 * Sync event carrying a tag that was created or updated; listeners read the Tag through get().
 */
package com.mirivio.android.providers.api.onestore.sync.components.updates;

import android.support.annotation.NonNull;

import com.mirivio.android.providers.api.onestore.responses.changes.tag.Tag;

public class NewOrChangedTagEvent extends LibrarySyncEvent<Tag> {
    public NewOrChangedTagEvent(@NonNull final Tag eventObject) {
        super(eventObject);
    }
}
