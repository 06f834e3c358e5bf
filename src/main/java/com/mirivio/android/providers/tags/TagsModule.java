/*
 * Supplies the TagsProvider as a singleton, built from the store API, the EPub helper, the
 * content-change notifier and the connection helper. LibrarySyncManager arrives as a dagger Lazy,
 * so it is not created until the provider first asks for it.
 */
package com.mirivio.android.providers.tags;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class TagsModule {
    @Provides @Singleton
    public TagsProvider tagsProvider(
            OneStore oneStore,
            EPubUtil ePubUtil,
            BookDataContentChangedNotifier bookDataContentChangedNotifier,
            ConnectionUtil connectionUtil,
            final Lazy<LibrarySyncManager> librarySyncManager
    ) {
        return new TagsProvider(oneStore, ePubUtil, bookDataContentChangedNotifier, connectionUtil, librarySyncManager);
    }
}
