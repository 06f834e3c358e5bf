/*
 * A Dagger factory that builds AudiobookSleepTimerFeature from providers for the audio player and
 * the chapter publisher. Each get call asks both providers again and constructs a new feature, so
 * this class caches no instance. create is a static shortcut for the constructor.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookSleepTimerFeature_Factory implements Factory<AudiobookSleepTimerFeature> {
    private final Provider<AudioPlayer> playerProvider;
    private final Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider;

    public AudiobookSleepTimerFeature_Factory(
            Provider<AudioPlayer> playerProvider,
            Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider) {
        // These asserts are only checked when JVM assertions are enabled. Otherwise a null
        // provider fails later, inside get.
        assert playerProvider != null;
        this.playerProvider = playerProvider;
        assert chapterPublisherProvider != null;
        this.chapterPublisherProvider = chapterPublisherProvider;
    }

    @Override
    public AudiobookSleepTimerFeature get() {
        return new AudiobookSleepTimerFeature(playerProvider.get(), chapterPublisherProvider.get());
    }

    public static Factory<AudiobookSleepTimerFeature> create(
            Provider<AudioPlayer> playerProvider,
            Provider<AudiobookPlayerChapterPublisher> chapterPublisherProvider) {
        return new AudiobookSleepTimerFeature_Factory(playerProvider, chapterPublisherProvider);
    }
}
