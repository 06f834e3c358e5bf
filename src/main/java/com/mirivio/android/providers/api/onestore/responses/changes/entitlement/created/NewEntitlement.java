/*
 * Turns a new-entitlement entry into a sync event. The entry carries the entitlement, its product
 * metadata and an optional reading state. For books, magazine issues and audiobooks, it copies the
 * entitlement's revision id into the metadata and converts the metadata to content and price. It
 * then wraps the entitlement and the content as a pair in a NewEntitlementEvent. A book
 * subscription needs no metadata and becomes a NewSubscriptionEvent.
 */
package com.mirivio.android.providers.api.onestore.responses.changes.entitlement.created;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Audiobook;
import com.mirivio.android.providers.api.onestore.responses.changes.LibrarySyncObject;
import com.mirivio.android.providers.api.onestore.responses.changes.readingstate.ReadingState;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.entitlements.subs.BookSubscriptionEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.AudiobookMetadata;
import com.mirivio.android.providers.api.onestore.responses.metadata.BookMetadata;
import com.mirivio.android.providers.api.onestore.responses.metadata.MagazineIssueMetadata;
import com.mirivio.android.providers.api.onestore.sync.components.updates.LibrarySyncEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.NewEntitlementEvent;
import com.mirivio.android.providers.api.onestore.sync.components.updates.NewSubscriptionEvent;

public class NewEntitlement implements LibrarySyncObject {
    @SerializedName ("BookEntitlement")           ReadableEntitlement                                         mBookEntitlement;
    @SerializedName ("BookMetadata")              BookMetadata                                               mBookMetadata;
    @SerializedName ("MagazineIssueEntitlement")  ReadableEntitlement                                        mMagazineIssueEntitlement;
    @SerializedName ("MagazineIssueMetadata")     MagazineIssueMetadata                                      mMagazineIssueMetadata;
    @SerializedName ("BookSubscriptionEntitlement")BookSubscriptionEntitlement                                mBookSubscriptionEntitlement;
    @SerializedName ("AudiobookEntitlement")      ReadableEntitlement                                        mAudiobookEntitlement;
    @SerializedName ("AudiobookMetadata")         AudiobookMetadata                                          mAudiobookMetadata;
    /**
     * Passed as is, possibly null, into each NewEntitlementEvent. It is not used for
     * subscriptions.
     */
    @SerializedName ("ReadingState")              ReadingState                                               mReadingState;

    @Override
    public LibrarySyncEvent<?> getSyncEvent() {
        LibrarySyncEvent<?> result = null;

        // Branch order is book, magazine issue, subscription, audiobook, and the first kind whose
        // check passes wins. An entitlement without its metadata fails its check and falls through
        // to the later kinds. For example, a BookEntitlement with no BookMetadata does this, and
        // the result is null if no other kind matches.
        if (isBookEntitlement()) {
            // The log must run before the next line overwrites the metadata revision id. Otherwise
            // the two ids would always compare equal.
            logMismatchingRevisionIds();
            // The entitlement's revision id replaces the metadata's own value before toContent
            // runs, so the built content carries the entitlement's id.
            mBookMetadata.mRevisionId = mBookEntitlement.mRevisionId;
            result = new NewEntitlementEvent(new Pair<>(mBookEntitlement, mBookMetadata.toContent()), mBookMetadata.toPrice(), mReadingState);
        } else if (isMagazineIssueEntitlement()) {
            // Same overwrite as for books, but without the mismatch log.
            mMagazineIssueMetadata.mRevisionId = mMagazineIssueEntitlement.mRevisionId;
            result = new NewEntitlementEvent(new Pair<>(mMagazineIssueEntitlement, mMagazineIssueMetadata.toContent()), mMagazineIssueMetadata.toPrice(), mReadingState);
        } else if (isBookSubscriptionEntitlement()) {
            result = new NewSubscriptionEvent(mBookSubscriptionEntitlement);
        } else if (isAudiobookEntitlement()) {
            // Same overwrite again, done before toContent so the Audiobook is built with the
            // entitlement's revision id.
            mAudiobookMetadata.mRevisionId = mAudiobookEntitlement.mRevisionId;
            Audiobook content = mAudiobookMetadata.toContent();
            result = new NewEntitlementEvent(Pair.create(mAudiobookEntitlement, content), mAudiobookMetadata.toPrice(), mReadingState);
        }

        return result;
    }

    /**
     * Both the entitlement and the metadata are required, because the book branch dereferences the
     * metadata.
     */
    private boolean isBookEntitlement() {
        return mBookEntitlement != null && mBookMetadata != null;
    }

    private boolean isMagazineIssueEntitlement() {
        return mMagazineIssueEntitlement != null && mMagazineIssueMetadata != null;
    }

    /**
     * Only the entitlement is required, since subscriptions have no metadata field.
     */
    private boolean isBookSubscriptionEntitlement() {
        return mBookSubscriptionEntitlement != null;
    }

    private boolean isAudiobookEntitlement() {
        return mAudiobookEntitlement != null && mAudiobookMetadata != null;
    }


    /**
     * Logs at debug level when the book metadata and the entitlement differ on revision id.
     * TextUtils.equals treats two nulls as equal, so only a real difference, or exactly one null
     * side, is logged. Re-checking isBookEntitlement keeps this from dereferencing null metadata.
     */
    private void logMismatchingRevisionIds() {
        if (isBookEntitlement() && !TextUtils.equals(mBookMetadata.mRevisionId, mBookEntitlement.mRevisionId)) {
            Log.d("MismatchedRevisionIds", String.format(
                    "RevisionId in entitlement and metadata don't match for %s.\nEntitlement RevisionId: %s "
                            + "Metadata RevisionId: %s",
                    mBookMetadata.mTitle, mBookEntitlement.mRevisionId, mBookMetadata.mRevisionId));
        }
    }
}
