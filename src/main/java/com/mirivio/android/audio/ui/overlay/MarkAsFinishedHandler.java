package com.mirivio.android.audio.ui.overlay;

import io.reactivex.Observable;

/**
 * Publishes the mark-as-finished overlay state of the audiobook player.
 */
public interface MarkAsFinishedHandler {
    void start();

    void stop();

    Observable<OverlayEvent> listen();
}
