/*
 * Builds TagsProvider instances for Dagger by holding a Provider for each argument of
 * TagsModule.tagsProvider and resolving all of them on each get call. The module method does the
 * construction; this class only gathers the arguments and checks the result. create returns the
 * same object the constructor would, typed as Factory.
 */
package com.mirivio.android.providers.tags;

import com.garridex.readerlibrary.external.BookDataContentChangedNotifier;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.providers.api.onestore.OneStore;
import com.mirivio.android.util.ConnectionUtil;
import com.mirivio.android.util.EPubUtil;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TagsModule_TagsProviderFactory implements Factory<TagsProvider> {

    /**
     * Module whose tagsProvider method builds each instance.
     */
    private final TagsModule module;

    private final Provider<OneStore> oneStoreProvider;
    private final Provider<EPubUtil> ePubUtilProvider;
    private final Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider;
    private final Provider<ConnectionUtil> connectionUtilProvider;
    /**
     * Wrapped with DoubleCheck.lazy in get rather than resolved at once, matching the Lazy
     * parameter of the module method.
     */
    private final Provider<LibrarySyncManager> librarySyncManagerProvider;

    public TagsModule_TagsProviderFactory(TagsModule module,
                                          Provider<OneStore> oneStoreProvider,
                                          Provider<EPubUtil> ePubUtilProvider,
                                          Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
                                          Provider<ConnectionUtil> connectionUtilProvider,
                                          Provider<LibrarySyncManager> librarySyncManagerProvider) {
        // These asserts run only when assertions are enabled; otherwise null arguments are stored
        // as given.
        assert module != null;
        this.module = module;
        assert oneStoreProvider != null;
        this.oneStoreProvider = oneStoreProvider;
        assert ePubUtilProvider != null;
        this.ePubUtilProvider = ePubUtilProvider;
        assert bookDataContentChangedNotifierProvider != null;
        this.bookDataContentChangedNotifierProvider = bookDataContentChangedNotifierProvider;
        assert connectionUtilProvider != null;
        this.connectionUtilProvider = connectionUtilProvider;
        assert librarySyncManagerProvider != null;
        this.librarySyncManagerProvider = librarySyncManagerProvider;
    }

    /**
     * Nothing is cached here: each call asks every provider again and calls the module again. The
     * sync-manager provider is wrapped with DoubleCheck.lazy, so the Lazy resolves it on its first
     * get and reuses that value. A null from the module makes checkNotNull throw with the message
     * shown.
     */
    @Override public TagsProvider get() {
        return Preconditions.checkNotNull(
                module.tagsProvider(
                        oneStoreProvider.get(),
                        ePubUtilProvider.get(),
                        bookDataContentChangedNotifierProvider.get(),
                        connectionUtilProvider.get(),
                        DoubleCheck.lazy(librarySyncManagerProvider)),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TagsProvider> create(TagsModule module,
                                               Provider<OneStore> oneStoreProvider,
                                               Provider<EPubUtil> ePubUtilProvider,
                                               Provider<BookDataContentChangedNotifier> bookDataContentChangedNotifierProvider,
                                               Provider<ConnectionUtil> connectionUtilProvider,
                                               Provider<LibrarySyncManager> librarySyncManagerProvider) {
        return new TagsModule_TagsProviderFactory(
                module, oneStoreProvider, ePubUtilProvider, bookDataContentChangedNotifierProvider, connectionUtilProvider, librarySyncManagerProvider);
    }
}
