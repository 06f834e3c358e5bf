/*
 * Creates a DialogQueueErrorHandler for a given Activity. It combines the caller's Activity with
 * dependencies pulled from injected providers on every create call, and rejects any null with a
 * NullPointerException that names the argument index.
 */
package com.mirivio.android.download.validator;

import android.app.Activity;

import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.library.sync.LibrarySyncManager;
import com.mirivio.android.util.FileSizeUtil;

import javax.inject.Inject;
import javax.inject.Provider;

public class DialogQueueErrorHandlerFactory {

    private final Provider<FileSizeUtil> fileSizeUtilProvider;

    private final Provider<Navigation> navigationProvider;

    private final Provider<LibrarySyncManager> librarySyncManagerProvider;

    @Inject
    public DialogQueueErrorHandlerFactory(Provider<FileSizeUtil> fileSizeUtilProvider, Provider<Navigation> navigationProvider, Provider<LibrarySyncManager> librarySyncManagerProvider) {
        // Indexes here count constructor arguments from 1. In create, the Activity is index 1 and
        // the provider values are 2 to 4.
        this.fileSizeUtilProvider = checkNotNull(fileSizeUtilProvider, 1);
        this.navigationProvider = checkNotNull(navigationProvider, 2);
        this.librarySyncManagerProvider = checkNotNull(librarySyncManagerProvider, 3);
    }

    public DialogQueueErrorHandler create(Activity activity) {
        // Providers are read on every call, so each handler gets the values the providers return
        // at that moment.
        return new DialogQueueErrorHandler(checkNotNull(activity, 1), checkNotNull(this.fileSizeUtilProvider.get(), 2), checkNotNull(this.navigationProvider.get(), 3), checkNotNull(this.librarySyncManagerProvider.get(), 4));
    }

    /**
     * Returns the reference unchanged so it can be used inline; the index appears only in the
     * exception message.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }

}
