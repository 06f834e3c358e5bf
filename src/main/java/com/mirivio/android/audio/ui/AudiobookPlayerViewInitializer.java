/*
 * Runs init on each injected startable view when initializeViews is called, visiting them in the
 * set's own iteration order.
 */
package com.mirivio.android.audio.ui;

import java.util.Set;

import javax.inject.Inject;

/**
 * Provides a generic initializer for views that listen to events
 */
class AudiobookPlayerViewInitializer {

    private final Set<AudiobookPlayerStartableView> mStartableViews;

    @Inject
    AudiobookPlayerViewInitializer(
            final Set<AudiobookPlayerStartableView> startableViews) {
        mStartableViews = startableViews;
    }

    void initializeViews() {
        // An empty set makes this call do nothing.
        for (AudiobookPlayerStartableView view : mStartableViews) {
            view.init();
        }
    }
}
