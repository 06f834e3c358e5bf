/*
 * Dagger Factory that supplies DeleteItemTaskFactory by passing along the same seven Provider
 * objects it received. Providers are handed over unresolved, so none of the task dependencies is
 * created when get is called; they are created later, in DeleteItemTaskFactory.create. The static
 * create method and the public constructor produce equivalent factories.
 */
package com.mirivio.android.tasks;

import com.mirivio.android.helpers.CurrentReadHelper;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.views.cards.populators.click.library.LibraryContentAnalyticsHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeleteItemTaskFactory_Factory implements Factory<DeleteItemTaskFactory> {
    private final Provider<DeleteItemUiFactory> uiFactoryProvider;
    /**
     * Holds a Provider of SaxLiveContentProvider, not the content provider itself.
     */
    private final Provider<SaxLiveContentProvider> contentProvider;
    private final Provider<EPubUtil> ePubUtilProvider;
    private final Provider<LibraryContentAnalyticsHandler> analyticsProvider;
    private final Provider<CurrentReadHelper> currentReadHelperProvider;
    private final Provider<LibrarySyncManager> librarySyncManagerProvider;
    private final Provider<ConnectionUtil> connectionUtilProvider;

    public DeleteItemTaskFactory_Factory(
            Provider<DeleteItemUiFactory> uiFactoryProvider,
            Provider<SaxLiveContentProvider> contentProvider,
            Provider<EPubUtil> ePubUtilProvider,
            Provider<LibraryContentAnalyticsHandler> analyticsProvider,
            Provider<CurrentReadHelper> currentReadHelperProvider,
            Provider<LibrarySyncManager> librarySyncManagerProvider,
            Provider<ConnectionUtil> connectionUtilProvider) {
        // These null checks run only when Java assertions are enabled; otherwise a null provider
        // is stored and is caught later by DeleteItemTaskFactory's checkNotNull.
        assert uiFactoryProvider != null;
        this.uiFactoryProvider = uiFactoryProvider;
        assert contentProvider != null;
        this.contentProvider = contentProvider;
        assert ePubUtilProvider != null;
        this.ePubUtilProvider = ePubUtilProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert currentReadHelperProvider != null;
        this.currentReadHelperProvider = currentReadHelperProvider;
        assert librarySyncManagerProvider != null;
        this.librarySyncManagerProvider = librarySyncManagerProvider;
        assert connectionUtilProvider != null;
        this.connectionUtilProvider = connectionUtilProvider;
    }

    /**
     * Each call returns a new DeleteItemTaskFactory; the wrapped Provider objects are the same
     * ones each time.
     */
    @Override
    public DeleteItemTaskFactory get() {
        return new DeleteItemTaskFactory(
                uiFactoryProvider,
                contentProvider,
                ePubUtilProvider,
                analyticsProvider,
                currentReadHelperProvider,
                librarySyncManagerProvider,
                connectionUtilProvider);
    }

    /**
     * Static entry point equivalent to calling the constructor with the same providers in the same
     * order.
     */
    public static Factory<DeleteItemTaskFactory> create(
            Provider<DeleteItemUiFactory> uiFactoryProvider,
            Provider<SaxLiveContentProvider> contentProvider,
            Provider<EPubUtil> ePubUtilProvider,
            Provider<LibraryContentAnalyticsHandler> analyticsProvider,
            Provider<CurrentReadHelper> currentReadHelperProvider,
            Provider<LibrarySyncManager> librarySyncManagerProvider,
            Provider<ConnectionUtil> connectionUtilProvider) {
        return new DeleteItemTaskFactory_Factory(
                uiFactoryProvider,
                contentProvider,
                ePubUtilProvider,
                analyticsProvider,
                currentReadHelperProvider,
                librarySyncManagerProvider,
                connectionUtilProvider);
    }
}
