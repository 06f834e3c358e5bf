/*
 * Builds a BookOpener for a given library item, holding its collaborators as Provider objects
 * rather than as resolved values. The constructor checks each provider once. create() resolves
 * every provider again on each call and checks the item and each resolved value, so a null
 * anywhere throws a NullPointerException naming the argument position before any BookOpener
 * exists.
 */
package com.mirivio.android.helpers.books;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.content.Volume;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.BookmarkProvider.BookmarkProvider;
import com.mirivio.android.providers.subscriptions.SubscriptionProvider;
import com.mirivio.android.providers.subscriptions.dialogs.SubscriptionDialogContextFactory;
import com.mirivio.android.purchase.PurchaseHelper;
import com.mirivio.android.util.EPubUtil;

import javax.inject.Inject;
import javax.inject.Provider;

@SuppressWarnings({"WeakerAccess", "unused"})
final class BookOpenerFactory {
    private final Provider<EPubUtil> ePubUtilProvider;
    private final Provider<Analytics> analyticsProvider;
    private final Provider<Navigation> navigationProvider;
    private final Provider<SubscriptionProvider> subscriptionProviderProvider;
    private final Provider<SubscriptionDialogContextFactory> subscriptionDialogContextFactoryProvider;
    private final Provider<LibrarySyncManager> librarySyncManagerProvider;
    private final Provider<BookmarkProvider> bookmarkProviderProvider;
    private final Provider<PurchaseHelper> purchaseHelperProvider;

    // Indices here run 1 to 8 in parameter order, so a failure message points at the constructor
    // parameter that was null.
    @Inject
    @SuppressWarnings("unused") //Dagger
    BookOpenerFactory(final Provider<EPubUtil> ePubUtilProvider,
                      final Provider<Analytics> analyticsProvider,
                      final Provider<Navigation> navigationProvider,
                      Provider<SubscriptionProvider> subscriptionProviderProvider,
                      Provider<SubscriptionDialogContextFactory>
                          subscriptionDialogContextFactoryProvider,
                      Provider<LibrarySyncManager> librarySyncManagerProvider,
                      Provider<BookmarkProvider> bookmarkProviderProvider,
                      Provider<PurchaseHelper> purchaseHelperProvider) {

        this.ePubUtilProvider = checkNotNull(ePubUtilProvider, 1);
        this.analyticsProvider = checkNotNull(analyticsProvider, 2);
        this.navigationProvider = checkNotNull(navigationProvider, 3);
        this.subscriptionProviderProvider = checkNotNull(subscriptionProviderProvider, 4);
        this.subscriptionDialogContextFactoryProvider = checkNotNull(subscriptionDialogContextFactoryProvider, 5);
        this.librarySyncManagerProvider = checkNotNull(librarySyncManagerProvider, 6);
        this.bookmarkProviderProvider = checkNotNull(bookmarkProviderProvider, 7);
        this.purchaseHelperProvider = checkNotNull(purchaseHelperProvider, 8);
    }

    // get() is called on every provider per call, so each BookOpener receives whatever the
    // provider returns at that moment. The item is argument 1, which shifts the provider indices
    // to 2 to 9, one higher than in the constructor.
    BookOpener create(LibraryItem<Volume> volume) {
        return new BookOpener(checkNotNull(volume, 1),
                              checkNotNull(ePubUtilProvider.get(), 2),
                              checkNotNull(analyticsProvider.get(), 3),
                              checkNotNull(navigationProvider.get(), 4),
                              checkNotNull(subscriptionProviderProvider.get(), 5),
                              checkNotNull(subscriptionDialogContextFactoryProvider.get(), 6),
                              checkNotNull(librarySyncManagerProvider.get(), 7),
                              checkNotNull(bookmarkProviderProvider.get(), 8),
                              checkNotNull(purchaseHelperProvider.get(), 9));
    }

    // The message text is fixed and only the index varies, so the index is the only clue to which
    // argument was null. A non-null value comes back unchanged so the check can sit inline in an
    // argument list.
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException(
                "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        }
        return reference;
    }
}
