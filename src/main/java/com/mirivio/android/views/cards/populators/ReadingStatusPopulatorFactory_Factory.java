/*
 * Dagger factory that keeps the five providers and, on each get(), builds a new
 * ReadingStatusPopulatorFactory around the same provider objects rather than their values. The
 * dependencies are therefore resolved only when that factory's create runs. The static create
 * method just wraps the constructor.
 */
package com.mirivio.android.views.cards.populators;

import com.mirivio.android.audio.service.AudioPlayerServiceStatePublisher;
import com.mirivio.android.util.ReaderDateUtil;
import com.mirivio.android.views.strings.ProgressTextProvider;
import com.mirivio.android.views.strings.TimeLeftTextProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingStatusPopulatorFactory_Factory implements Factory<ReadingStatusPopulatorFactory> {
    private final Provider<AudioPlayerServiceStatePublisher> audioStatePublisherProvider;

    private final Provider<PopulatorsUtils> utilsProvider;

    private final Provider<ReaderDateUtil> dateUtilProvider;

    private final Provider<ProgressTextProvider> progressTextProvider;

    private final Provider<TimeLeftTextProvider> timeLeftTextProvider;

    public ReadingStatusPopulatorFactory_Factory(Provider<AudioPlayerServiceStatePublisher> audioStatePublisherProvider,
            Provider<PopulatorsUtils> utilsProvider,
            Provider<ReaderDateUtil> dateUtilProvider,
            Provider<ProgressTextProvider> progressTextProvider,
            Provider<TimeLeftTextProvider> timeLeftTextProvider) {
        // These asserts only run when assertions are enabled. Otherwise a null provider passes
        // here and is rejected by ReadingStatusPopulatorFactory's own constructor check once get()
        // is called.
        assert audioStatePublisherProvider != null;
        this.audioStatePublisherProvider = audioStatePublisherProvider;
        assert utilsProvider != null;
        this.utilsProvider = utilsProvider;
        assert dateUtilProvider != null;
        this.dateUtilProvider = dateUtilProvider;
        assert progressTextProvider != null;
        this.progressTextProvider = progressTextProvider;
        assert timeLeftTextProvider != null;
        this.timeLeftTextProvider = timeLeftTextProvider;
    }

    @Override
    public ReadingStatusPopulatorFactory get() {
        // The provider objects are handed over as they are, so every built factory draws from the
        // same providers.
        return new ReadingStatusPopulatorFactory(audioStatePublisherProvider,
                this.utilsProvider,
                this.dateUtilProvider,
                this.progressTextProvider,
                this.timeLeftTextProvider);
    }

    /**
     * Unlike RatingPopulator_Factory, this returns a new instance each call, because the factory
     * carries the caller's providers.
     */
    public static Factory<ReadingStatusPopulatorFactory> create(Provider<AudioPlayerServiceStatePublisher> audioStatePublisherProvider,
            Provider<PopulatorsUtils> utilsProvider,
            Provider<ReaderDateUtil> dateUtilProvider,
            Provider<ProgressTextProvider> progressTextProvider,
            Provider<TimeLeftTextProvider> timeLeftTextProvider) {
        return new ReadingStatusPopulatorFactory_Factory(audioStatePublisherProvider, utilsProvider, dateUtilProvider, progressTextProvider, timeLeftTextProvider);
    }
}
