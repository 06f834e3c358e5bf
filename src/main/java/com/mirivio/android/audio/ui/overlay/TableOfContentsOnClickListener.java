/*
 * Click action that opens the audiobook table of contents and reports the cover image as the
 * origin. OverlayEventFactory attaches it to the text and hide overlay events.
 */
package com.mirivio.android.audio.ui.overlay;

import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.audio.ui.toc.AudiobookTocScreenHandler;
import com.mirivio.android.util.Action0;

import javax.inject.Inject;

class TableOfContentsOnClickListener implements Action0 {

    private final AudiobookTocScreenHandler mTocScreenHandler;

    @Inject
    TableOfContentsOnClickListener(AudiobookTocScreenHandler tocScreenHandler) {
        mTocScreenHandler = tocScreenHandler;
    }

    @Override
    public void call() {
        mTocScreenHandler.show(Origin.COVER_IMAGE);
    }
}
