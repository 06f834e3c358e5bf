/*
 * Decides whether a library item may be queued for download from its accessibility, emitting true
 * to allow it and false to block it. validate dispatches on the item's
 * ReadableEntitlementAccessibility. Borrowed items are blocked when expired, after sending the
 * user to the item details. Subscribed items go through a subscription dialog context. Preview
 * items are handed to the lazily created EligiblePreviewsConverter. Every other accessibility
 * passes. The QueueErrorHandler is the only way any branch reaches the user.
 */
package com.mirivio.android.download.validator;

import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.api.onestore.enums.ReadableEntitlementAccessibility;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;

import dagger.Lazy;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class AccessibilityValidation implements QueueValidation {

    /**
     * Lazy so the converter is built only when a preview item is first validated.
     */
    private final Lazy<EligiblePreviewsConverter> mPreviewsConverter;
    private final SubscriptionDialogContextFactory mDialogContextFactory;

    @Inject
    AccessibilityValidation(Lazy<EligiblePreviewsConverter> previewsConverter, SubscriptionDialogContextFactory dialogContextFactory) {
        mPreviewsConverter = previewsConverter;
        mDialogContextFactory = dialogContextFactory;
    }

    @Override
    public Single<Boolean> validate(LibraryItem<?> content, final QueueErrorHandler errorHandler) {
        if (content.getAccessibility() == ReadableEntitlementAccessibility.Borrowed) {
            return processBorrowedAccessibility(content, errorHandler);
        } else if(content.getAccessibility() == ReadableEntitlementAccessibility.Subscribed) {
            return processSubscriptionAccessibility(content.getId(), errorHandler);
        } else if(content.getAccessibility() == ReadableEntitlementAccessibility.Preview) {
            return processPreviewAccessibility(content.getId());
        } else {
            // Any other accessibility, including a null one, passes without further checks.
            return Single.just(true);
        }
    }

    private Single<Boolean> processBorrowedAccessibility(LibraryItem<?> content, final QueueErrorHandler errorHandler) {
        // The expiry flag is read when the Single is built, not at subscription. Example: expired
        // = true makes the handler open the item details, then maps to false, blocking the
        // download.
        return Single.just(content.isBorrowedBookExpired())
                .doOnSuccess(isExpired -> {
                    if (isExpired) {
                        errorHandler.goToItemDetails(content.getContent());
                    }
                })
                .map(isExpired -> !isExpired);
    }

    private Single<Boolean> processSubscriptionAccessibility(String id, final QueueErrorHandler errorHandler) {
        // fromCallable defers create(id) until subscription. subscribeOn runs the create call and
        // the dialog handler on the main thread, and observeOn delivers the result on io. The
        // handler is always given the context, and the result is false only when that context is
        // in its error case.
        return Single.fromCallable(() -> mDialogContextFactory.create(id))
                .doOnSuccess(errorHandler::showSubsDialogs)
                .map(subscriptionDialogContext -> !subscriptionDialogContext.isInErrorCase())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io());
    }

    private Single<Boolean> processPreviewAccessibility(String id) {
        // first(false) takes the converter's first emission, and yields false if the Flowable
        // completes without emitting.
        return mPreviewsConverter.get()
                .tryToConvertToFullUnderSubscription(id)
                .first(false);
    }

}
