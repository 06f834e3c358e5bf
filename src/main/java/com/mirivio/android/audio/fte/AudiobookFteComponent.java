/*
 * Dagger subcomponent that injects AudiobookFteActivity using AudiobookFteModule. Its builder
 * takes the AudiobookFteView through view(), which the module's presenter method needs.
 */
package com.mirivio.android.audio.fte;

import com.mirivio.android.di.SubcomponentBuilder;

import dagger.MembersInjector;
import dagger.Subcomponent;

@Subcomponent(modules = {AudiobookFteModule.class})
public interface AudiobookFteComponent extends MembersInjector<AudiobookFteActivity> {
    @Subcomponent.Builder
    interface Builder extends SubcomponentBuilder<AudiobookFteComponent> {
        Builder view(AudiobookFteView view);
    }
}
