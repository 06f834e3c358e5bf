/*
 * Builds the OverlayEvent values the overlay can show and pairs each with a click action. The
 * mark-as-finished event uses the mark-as-finished listener, while the single-text, double-text
 * and hide events all open the table of contents.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.walmart.R;

import javax.inject.Inject;

class OverlayEventFactory {
    private final TableOfContentsOnClickListener mTableOfContentsOnClickListener;
    private final MarkAsFinishedOnClickListener mMarkAsFinishedOnClickListener;

    @Inject
    OverlayEventFactory(TableOfContentsOnClickListener tableOfContentsOnClickListener,
                        MarkAsFinishedOnClickListener markAsFinishedOnClickListener) {
        mTableOfContentsOnClickListener = tableOfContentsOnClickListener;
        mMarkAsFinishedOnClickListener = markAsFinishedOnClickListener;
    }

    OverlayEvent createMarkAsFinishedEvent() {
        // Only this event passes 1 as the third argument; every other factory method here passes
        // 0.
        return new OverlayEvent(R.string.mark_as_finished_caps,
            null,
            1,
            mMarkAsFinishedOnClickListener);
    }

    OverlayEvent createShowSingleTextEvent(final int singleText) {
        return new OverlayEvent(singleText, null, 0, mTableOfContentsOnClickListener);
    }

    OverlayEvent createShowDoubleTextEvent(final String doubleText) {
        return new OverlayEvent(-1, doubleText, 0, mTableOfContentsOnClickListener);
    }

    OverlayEvent createHideOverlayEvent() {
        // Differs from the double-text event only in passing null in place of the text, so the
        // event carries neither a string resource nor text.
        return new OverlayEvent(-1, null, 0, mTableOfContentsOnClickListener);
    }
}
