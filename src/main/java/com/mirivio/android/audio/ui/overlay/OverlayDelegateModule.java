package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.audio.ui.toolbar.AudiobookPlayerToolbarEmitter;

/**
 * Module for providing the {@link OverlayDelegate}: a preview gets the preview delegate, a full
 * book the one that shows sleep timer and mark-as-finished events.
 */
public class OverlayDelegateModule {

    private final boolean mIsPreview;

    public OverlayDelegateModule(boolean isPreview) {
        mIsPreview = isPreview;
    }

    OverlayDelegate create(final OverlayEventCoordinator eventCoordinator,
                           final BookCoverOverlayView view,
                           final AudiobookPlayerToolbarEmitter toolbarEmitter,
                           final OverlayEventFactory overlayEventFactory) {
        return mIsPreview
                ? new PreviewOverlayDelegate(view, toolbarEmitter)
                : new AudiobookOverlayDelegate(eventCoordinator, view, overlayEventFactory);
    }
}
