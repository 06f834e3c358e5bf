/*
 * Shared helper for adding content to the library, held in one eagerly created instance. Its
 * private constructor asks the application's Dagger component to fill the injected fields, so that
 * component must exist before this class is first loaded. The methods check the level already on
 * disk and library membership, report success or failure to an optional Handler, and record an
 * addition.
 */
package com.mirivio.android.helpers.adder;

import android.os.Handler;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.Application;
import com.mirivio.android.R;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.util.EPubUtil;

import javax.inject.Inject;

public final class AddUtils {
    static final AddUtils INSTANCE = new AddUtils();

    @Inject SubscriptionProvider mSubscriptionProvider;
    @Inject EPubUtil mEPubUtil;
    @Inject EntitlementsProvider mEntitlementsProvider;
    @Inject BookDataContentChangedNotifier mBookDataContentChangedNotifier;

    /**
     * A null handler means nothing is listening, so no message is sent; otherwise the message's
     * what value is the success or failure resource id.
     */
    void notifyHandler(boolean succeeded, Handler handler) {
        if(handler != null) {
            handler.sendEmptyMessage(succeeded ? R.id.add_to_library_succeeded : R.id.add_to_library_failed);
        }
    }

    boolean hasNeededLevel(AddContentToLibraryContext addContentContext) {
        int existingDownloadLevel = mEPubUtil.getHighestExistingEPubLevel(addContentContext.getContent().getId());
        boolean isPublicationAvailableViaSubscription = mSubscriptionProvider.canUserObtainViaSubscription(addContentContext.getContent());
        // subscription content always requires level 3; level 0 never counts as present
        int requiredLevel = isPublicationAvailableViaSubscription ? 3 : addContentContext.getDownloadLevel();
        // For example, a subscription title with level 2 on disk needs 3, so the result is false;
        // a non-subscription request for level 2 with level 3 on disk gives true.
        return existingDownloadLevel >= requiredLevel && requiredLevel != 0;
    }

    boolean isInLibrary(AddContentToLibraryContext addContentContext) {
        return mEntitlementsProvider.isInLibrary(addContentContext.getContent().getId());
    }

    <T extends Content> void trackContentAdded(LibraryItem<T> contentItem) {
        String contentId = contentItem.getId();
        EventEngineHelper.INSTANCE.fireAddBookEvent(contentItem.getContent());
        mBookDataContentChangedNotifier.notifyBookAddedToLibrary(contentId);
    }

    private AddUtils() {
        Application.getAppComponent().inject(this);
    }
}
