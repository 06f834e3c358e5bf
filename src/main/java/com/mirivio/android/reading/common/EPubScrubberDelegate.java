/*
 * Callbacks an EPubScrubber sends at the start, middle and end of a drag with the page position,
 * plus toast-time and chapter-loading queries.
 */
package com.mirivio.android.reading.common;

import com.mirivio.android.reading.EPubScrubber;

public interface EPubScrubberDelegate extends ScrubberDelegate, ToastDelegate {

    void scrubberStartedScrubbing(EPubScrubber scrubber, PageReference pos);

    void scrubberScrubbedOver(EPubScrubber scrubber, PageReference pos);

    boolean scrubberFinishedScrubbing(EPubScrubber scrubber, PageReference pos);

    int getToastDisplayTime(EPubScrubber scrubber);

    boolean isChapterLoading();
}
