/*
 * Builds ReadingStatusPopulator instances. It holds providers for the populator's five
 * dependencies, and each create call takes one value from every provider and pairs them with the
 * caller's time-left flag. Providers are null-checked at construction and their values at
 * creation; a null throws NullPointerException carrying the argument's position.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.views.strings.ProgressTextProvider;
import com.mirivio.android.views.strings.TimeLeftTextProvider;

import javax.inject.Inject;
import javax.inject.Provider;

final class ReadingStatusPopulatorFactory {

    private final Provider<PopulatorsUtils> utilsProvider;
    private final Provider<ReaderDateUtil> dateUtilProvider;
    private final Provider<ProgressTextProvider> progressTextProviderProvider;
    private final Provider<TimeLeftTextProvider> timeLeftTextProviderProvider;
    private final Provider<AudioPlayerServiceStatePublisher> audioStatePublisherProvider;

    @Inject
    ReadingStatusPopulatorFactory(Provider<AudioPlayerServiceStatePublisher> audioStatePublisherProvider,
            Provider<PopulatorsUtils> utilsProvider,
            Provider<ReaderDateUtil> dateUtilProvider, Provider<ProgressTextProvider> progressTextProviderProvider,
            Provider<TimeLeftTextProvider> timeLeftTextProviderProvider) {
        this.audioStatePublisherProvider = checkNotNull(audioStatePublisherProvider, 1);
        this.utilsProvider = checkNotNull(utilsProvider, 2);
        this.dateUtilProvider = checkNotNull(dateUtilProvider, 3);
        this.progressTextProviderProvider = checkNotNull(progressTextProviderProvider, 4);
        this.timeLeftTextProviderProvider = checkNotNull(timeLeftTextProviderProvider, 5);
    }

    /**
     * The flag is the one per-call argument, so callers can get populators that differ only in
     * whether time left is shown. get() is called on every provider each time create runs.
     */
    ReadingStatusPopulator create(boolean showTimeLeftForVolumes) {
        return new ReadingStatusPopulator(checkNotNull(audioStatePublisherProvider.get(), 1),
                checkNotNull(utilsProvider.get(), 2), checkNotNull(dateUtilProvider.get(), 3),
                checkNotNull(progressTextProviderProvider.get(), 4),
                checkNotNull(timeLeftTextProviderProvider.get(), 5), showTimeLeftForVolumes);
    }

    /**
     * Indices number the arguments in order. For example, index 3 from create means
     * dateUtilProvider returned null. The reference is returned so the check can sit inline in
     * argument lists.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: "
                    + argumentIndex);
        }
        return reference;
    }
}
