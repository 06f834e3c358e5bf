/*
 * Dagger subcomponent that injects an AudioPlayerService, is built with that service and an
 * AudioManager bound in, and hands out the builder for the player subcomponent nested under it.
 */
package com.mirivio.android.audio.di;

import android.media.AudioManager;

import com.mirivio.android.audio.service.AudioPlayerService;
import com.mirivio.android.di.SubcomponentBuilder;

import dagger.MembersInjector;

public interface AudiobookServiceComponent extends MembersInjector<AudioPlayerService> {

    AudiobookPlayerComponent.Builder playerComponentBuilder();

    interface Builder extends SubcomponentBuilder<AudiobookServiceComponent> {

        Builder audioPlayerService(AudioPlayerService service);
        Builder audioManager(AudioManager audioManager);
    }
}
