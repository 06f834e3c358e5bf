/*
 * Turns a content id into a saved, transient preview library item. It fetches the content from the
 * content provider and asks BookHelper for a Preview entitlement tied to the content's
 * cross-revision id. It flags that entitlement as transient, wraps content and entitlement in a
 * LibraryItem and saves it with an undefined reading status. The injected singleton holds no
 * mutable state between calls.
 */
package com.mirivio.android.helpers.books;

import com.garridex.readerlibrary.util.Log;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentType;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.ContentProviderException;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.api.onestore.responses.entitlements.ReadableEntitlement;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.providers.content.SaxLiveContentProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class TransientLibraryItemCreator {
    private final SaxLiveContentProvider mContentProvider;
    private final BookHelper mBookHelper;

    @Inject
    TransientLibraryItemCreator(SaxLiveContentProvider contentProvider, BookHelper bookHelper) {
        mContentProvider = contentProvider;
        mBookHelper = bookHelper;
    }

    /**
     * Returns null when the content lookup throws ContentProviderException; the error is logged
     * and nothing is saved. Other exception types reach the caller.
     */
    public LibraryItem<? extends Content> createAndSave(String contentId, ContentType contentType) {
        LibraryItem<? extends Content> libraryItem = null;
        try {
            Content content = mContentProvider.getContent(contentId, contentType);

            ReadableEntitlement readableEntitlement =
                    mBookHelper.createEntitlement(contentId, content.getCrossRevisionId(), ReadableEntitlementAccessibility.Preview);
            // The flag is set before the item is built and saved, so the stored entitlement
            // already carries it.
            readableEntitlement.mIsTransient = true;

            // The two null arguments leave the remaining LibraryItem inputs unset.
            libraryItem = LibraryItem.createLibraryItem(content, readableEntitlement, null, null);
            mBookHelper.saveLibraryItem(libraryItem, readableEntitlement, ReadingStatus.Undefined);
        }
        catch (ContentProviderException e) {
            Log.e(TransientLibraryItemCreator.class.getSimpleName(), "Error creating Transient Library Item", e);
        }
        return libraryItem;
    }
}
