/*
 * Creates a HasDownloadUrlAttr for a library item whose content type extends Content. Each
 * create() call pairs the item with an AnalyticsHelper fetched from the injected provider at that
 * moment; the constructor only stores the provider.
 */
package com.mirivio.android.analytics.attrs;

import com.mirivio.android.analytics.AnalyticsHelper;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;

import javax.inject.Inject;
import javax.inject.Provider;

public class HasDownloadUrlAttrFactory {

    private final Provider<AnalyticsHelper> mAnalyticsHelperProvider;

    @Inject
    HasDownloadUrlAttrFactory(Provider<AnalyticsHelper> analyticsHelperProvider) {
        mAnalyticsHelperProvider = analyticsHelperProvider;
    }

    public HasDownloadUrlAttr create(LibraryItem<? extends Content> item) {
        return new HasDownloadUrlAttr(item, mAnalyticsHelperProvider.get());
    }
}
