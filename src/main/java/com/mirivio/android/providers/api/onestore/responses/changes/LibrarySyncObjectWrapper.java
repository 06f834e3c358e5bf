/*
 * Holds one entry of a library change list as parsed by Gson, with one field for each known change
 * kind, keyed by its JSON name. getEvent returns the first non-null field. Callers get one
 * LibrarySyncObject per entry and then ask that object for its sync event.
 */
package com.mirivio.android.providers.api.onestore.responses.changes;

import com.google.gson.annotations.SerializedName;
import com.mirivio.android.providers.api.onestore.responses.changes.entitlement.changed.ChangedEntitlement;
import com.mirivio.android.providers.api.onestore.responses.changes.entitlement.created.NewEntitlement;
import com.mirivio.android.providers.api.onestore.responses.changes.entitlement.deleted.DeletedEntitlement;
import com.mirivio.android.providers.api.onestore.responses.changes.metadata.ChangedProductMetadata;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ChangedReadingState;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.created.NewOrChangedTag;
import com.mirivio.android.providers.api.onestore.responses.changes.tag.deleted.DeletedTag;

public class LibrarySyncObjectWrapper {
    @SerializedName("NewEntitlement")        NewEntitlement        mNewEntitlement;
    @SerializedName("DeletedEntitlement")    DeletedEntitlement    mDeletedEntitlement;
    @SerializedName("ChangedEntitlement")    ChangedEntitlement    mChangedEntitlement;
    @SerializedName("ChangedProductMetadata")ChangedProductMetadata mChangedProductMetadata;
    @SerializedName("ChangedReadingState")   ChangedReadingState   mChangedReadingState;
    /**
     * NewTag and ChangedTag share one type but stay in separate fields. ChangedTag is checked
     * first in getEvent, so it wins when both are set.
     */
    @SerializedName("NewTag")                NewOrChangedTag       mNewTag;
    @SerializedName("ChangedTag")            NewOrChangedTag       mChangedTag;
    @SerializedName("DeletedTag")            DeletedTag            mDeletedTag;

    /**
     * Precedence is fixed: the changed kinds first, then new entitlement, new tag, deleted tag and
     * deleted entitlement last. If an entry filled two fields, e.g. ChangedTag and DeletedTag,
     * only the ChangedTag object is returned. When every field is null, as for an entry whose kind
     * has no field here, the result is null.
     */
    public LibrarySyncObject getEvent() {
        return mChangedEntitlement != null ? mChangedEntitlement :
               mChangedProductMetadata != null ? mChangedProductMetadata :
               mChangedReadingState != null ? mChangedReadingState :
               mChangedTag != null ? mChangedTag :
               mNewEntitlement != null ? mNewEntitlement :
               mNewTag != null ? mNewTag :
               mDeletedTag != null ? mDeletedTag :
               mDeletedEntitlement != null ? mDeletedEntitlement : null;
    }
}
