/*
 * Supplies new AudiobookPlayerBreadcrumbHandler instances for dependency injection. On each get it
 * takes the view and settings helper from their providers and passes them to the handler
 * constructor. Assertions check that the providers are non-null only when assertions are enabled,
 * and create only wraps the constructor.
 */
package com.mirivio.android.audio.ui;

import com.mirivio.android.providers.settings.SettingsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudiobookPlayerBreadcrumbHandler_Factory implements Factory<AudiobookPlayerBreadcrumbHandler> {
    private final Provider<AudiobookPlayerView> viewProvider;

    private final Provider<SettingsHelper> settingsHelperProvider;

    public AudiobookPlayerBreadcrumbHandler_Factory(Provider<AudiobookPlayerView> viewProvider,
            Provider<SettingsHelper> settingsHelperProvider) {
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert settingsHelperProvider != null;
        this.settingsHelperProvider = settingsHelperProvider;
    }

    @Override
    public AudiobookPlayerBreadcrumbHandler get() {
        return new AudiobookPlayerBreadcrumbHandler(
                viewProvider.get(),
                settingsHelperProvider.get());
    }

    public static Factory<AudiobookPlayerBreadcrumbHandler> create(Provider<AudiobookPlayerView> viewProvider,
            Provider<SettingsHelper> settingsHelperProvider) {
        return new AudiobookPlayerBreadcrumbHandler_Factory(viewProvider, settingsHelperProvider);
    }
};
