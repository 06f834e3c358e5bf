/*
 * Checks a content id and two collaborators for null, then builds a MagazineProgressCalculator
 * from them. Any null throws a NullPointerException tagged with its argument position.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.util.FileFactory;
import com.mirivio.android.util.ZAveUtil;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Builds a MagazineProgressCalculator for each magazine, resolving its collaborators again on every
 * call.
 */
final class MagazineProgressCalculatorFactory {

    private final Provider<ZAveUtil> zAveUtilProvider;
    private final Provider<FileFactory> fileFactoryProvider;

    @Inject
    MagazineProgressCalculatorFactory(Provider<ZAveUtil> zAveUtilProvider, Provider<FileFactory> fileFactoryProvider) {
        // The constructor numbers its own parameters 1 and 2, separately from the numbering
        // create() uses.
        this.zAveUtilProvider = checkNotNull(zAveUtilProvider, 1);
        this.fileFactoryProvider = checkNotNull(fileFactoryProvider, 2);
    }

    MagazineProgressCalculator create(String contentId) {
        // A null contentId fails as index 1 before either provider is called. A provider that
        // returns null fails as index 2 for ZAveUtil or index 3 for FileFactory.
        return new MagazineProgressCalculator(
                checkNotNull(contentId, 1),
                checkNotNull(zAveUtilProvider.get(), 2),
                checkNotNull(fileFactoryProvider.get(), 3));
    }

    /**
     * Passes non-null values straight through, so each check fits inside the constructor call.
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
