/*
 * Creates BookProgressCalculator instances for a given volume. It holds Providers for its three
 * collaborators and resolves them afresh on each create call. Every argument and resolved
 * dependency is checked for null and rejected with a NullPointerException that carries its
 * argument index.
 */
package com.mirivio.android.download.status;

import com.mirivio.android.content.Volume;
import com.mirivio.android.providers.entitlements.EntitlementsProvider;
import com.mirivio.android.util.EPubUtil;
import com.mirivio.android.util.FileFactory;

import javax.inject.Inject;
import javax.inject.Provider;

final class BookProgressCalculatorFactory {

    @Inject
    BookProgressCalculatorFactory(
            Provider<EntitlementsProvider> entitlementsProviderProvider,
            Provider<EPubUtil> ePubUtilProvider,
            Provider<FileFactory> fileFactoryProvider) {
        // These indexes number the constructor arguments 1 to 3. create() numbers its own checks 1
        // to 4, so index 1 there is the volume.
        this.entitlementsProviderProvider = checkNotNull(entitlementsProviderProvider, 1);
        this.ePubUtilProvider = checkNotNull(ePubUtilProvider, 2);
        this.fileFactoryProvider = checkNotNull(fileFactoryProvider, 3);
    }

    private final Provider<EntitlementsProvider> entitlementsProviderProvider;
    private final Provider<EPubUtil> ePubUtilProvider;
    private final Provider<FileFactory> fileFactoryProvider;

    BookProgressCalculator create(Volume volume) {
        // Each call resolves every Provider again, so a calculator holds whatever instances the
        // providers return at that moment.
        return new BookProgressCalculator(
                checkNotNull(volume, 1),
                checkNotNull(entitlementsProviderProvider.get(), 2),
                checkNotNull(ePubUtilProvider.get(), 3),
                checkNotNull(fileFactoryProvider.get(), 4));
    }

    /**
     * Fails immediately with the argument index instead of letting a null reach the calculator and
     * fail later during calculate().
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
