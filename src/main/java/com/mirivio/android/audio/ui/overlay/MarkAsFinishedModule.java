package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;

import io.reactivex.Observable;

/**
 * Module for providing the {@link MarkAsFinishedHandler}: a preview or a demo never offers to mark
 * the book as finished, so its handler only keeps the overlay hidden.
 */
public class MarkAsFinishedModule {

    private final boolean mIsPreview;
    private final boolean mIsDemo;

    public MarkAsFinishedModule(boolean isPreview, boolean isDemo) {
        mIsPreview = isPreview;
        mIsDemo = isDemo;
    }

    MarkAsFinishedHandler create(final AudiobookPlayerProgressPublisher progressPublisher,
                                 final OverlayEventFactory overlayEventFactory) {
        if (mIsPreview || mIsDemo) {
            return new MarkAsFinishedHandler() {
                @Override
                public void start() {
                }

                @Override
                public void stop() {
                }

                @Override
                public Observable<OverlayEvent> listen() {
                    return Observable.just(overlayEventFactory.createHideOverlayEvent());
                }
            };
        }
        return new AudiobookMarkAsFinishedHandler(progressPublisher, overlayEventFactory);
    }
}
