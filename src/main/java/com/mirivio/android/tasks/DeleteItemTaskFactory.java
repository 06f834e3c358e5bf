/*
 * Builds DeleteItemTask instances: the constructor keeps one Provider per shared dependency, and
 * create combines the caller's activity, content id and success callback with fresh provider.get()
 * results. Every argument is checked for null before the task's constructor runs, so a missing
 * dependency fails at creation time rather than partway through a delete.
 */
package com.mirivio.android.tasks;

import android.app.Activity;

import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;

import javax.inject.Inject;
import javax.inject.Provider;

public final class DeleteItemTaskFactory {
    private final Provider<DeleteItemUiFactory> uiFactoryProvider;
    private final Provider<SaxLiveContentProvider> contentProviderProvider;
    private final Provider<EPubUtil> ePubUtilProvider;
    private final Provider<LibraryContentAnalyticsHandler> analyticsProvider;
    private final Provider<CurrentReadHelper> currentReadHelperProvider;
    private final Provider<LibrarySyncManager> librarySyncManagerProvider;
    private final Provider<ConnectionUtil> connectionUtilProvider;

    /**
     * Provider objects are stored rather than their values, so each create call resolves
     * dependencies again; indexes 1 to 7 follow parameter order.
     */
    @Inject
    public DeleteItemTaskFactory(
            Provider<DeleteItemUiFactory> uiFactoryProvider,
            Provider<SaxLiveContentProvider> contentProviderProvider,
            Provider<EPubUtil> ePubUtilProvider,
            Provider<LibraryContentAnalyticsHandler> analyticsProvider,
            Provider<CurrentReadHelper> currentReadHelperProvider,
            Provider<LibrarySyncManager> librarySyncManagerProvider,
            Provider<ConnectionUtil> connectionUtilProvider) {
        this.uiFactoryProvider = checkNotNull(uiFactoryProvider, 1);
        this.contentProviderProvider = checkNotNull(contentProviderProvider, 2);
        this.ePubUtilProvider = checkNotNull(ePubUtilProvider, 3);
        this.analyticsProvider = checkNotNull(analyticsProvider, 4);
        this.currentReadHelperProvider = checkNotNull(currentReadHelperProvider, 5);
        this.librarySyncManagerProvider = checkNotNull(librarySyncManagerProvider, 6);
        this.connectionUtilProvider = checkNotNull(connectionUtilProvider, 7);
    }

    /**
     * onSuccessRunnable must be non-null here even though DeleteItemTask checks it for null.
     * Indexes 1 to 10 match argument positions, for example a null ConnectionUtil from its
     * provider reports index 10.
     */
    public DeleteItemTask create(Activity activity, String contentId, Runnable onSuccessRunnable) {
        return new DeleteItemTask(
                checkNotNull(activity, 1),
                checkNotNull(contentId, 2),
                checkNotNull(onSuccessRunnable, 3),
                checkNotNull(uiFactoryProvider.get(), 4),
                checkNotNull(contentProviderProvider.get(), 5),
                checkNotNull(ePubUtilProvider.get(), 6),
                checkNotNull(analyticsProvider.get(), 7),
                checkNotNull(currentReadHelperProvider.get(), 8),
                checkNotNull(librarySyncManagerProvider.get(), 9),
                checkNotNull(connectionUtilProvider.get(), 10));
    }

    /**
     * Returns the reference unchanged so it can be used inline in argument lists; on null it
     * throws NullPointerException carrying the 1-based argument index.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException(
                    "@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                            + argumentIndex);
        }
        return reference;
    }
}
