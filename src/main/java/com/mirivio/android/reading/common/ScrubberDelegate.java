/*
 * Callbacks a scrubber uses to report activation changes and record history pages.
 */
package com.mirivio.android.reading.common;

public interface ScrubberDelegate {
    void onScrubberActivated(Scrubber scrubber);
    void onScrubberDeactivated(Scrubber scrubber);
    void addPageToHistory(PageReference dest);
}
