/*
 * Supplies the singleton CategoriesProvider by wiring the database provider, a lazily resolved
 * content provider, the store API client and the misc delegate to the category update-time setting
 * and the IS_JAPAN_APP flag.
 */
package com.mirivio.android.providers.storecategories;

import com.mirivio.android.Application;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.providers.settings.SettingsProvider;
import com.mirivio.android.rakuten.delegates.IRakutenMiscDelegate;

import dagger.Lazy;

import javax.inject.Singleton;

public final class CategoriesModule {

    @Singleton
    CategoriesProvider provider(CategoriesDbProvider db,
                                Lazy<SaxLiveContentProvider> contentProvider,
                                OneStore oneStore,
                                IRakutenMiscDelegate rakutenMiscDelegate) {
        // The settings map and the app flag are fixed here rather than injected, so every provider
        // this method builds uses the same update-time store and region flag.
        return new CategoriesProvider(db,
                contentProvider,
                oneStore,
                rakutenMiscDelegate,
                SettingsProvider.StringMapPrefs.SETTINGS_CATEGORY_LAST_UPDATE_TIME,
                Application.IS_JAPAN_APP);
    }

}
