/*
 * Turns viewer page events into reading-life events. Each page load passes the stored last-read
 * calendar to the event engine's read-hour event and keeps the calendar it returns. Each forward
 * turn fires a page-turn event carrying the current reading session's page-turn interval. Backward
 * turns fire nothing.
 */
package com.mirivio.android.reading.callbacks;

import com.garridex.readerlibrary.util.DateUtil;
import com.mirivio.android.Application;
import com.mirivio.android.content.Content;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.reading.fixedlayout.AbstractFLEPubViewer;
import com.mirivio.android.readinglife.eventengine.EventEngineHelper;
import com.mirivio.android.util.ReadingSessionManager;

import java.util.GregorianCalendar;

public class ReadingLifeViewerListener<T extends Content> implements ContentViewerLifecycleDispatcher.OnPageTurnListener<T> {
    protected GregorianCalendar dateLastRead;

    public ReadingLifeViewerListener(Long dateLastRead) {
        this.dateLastRead = DateUtil.getDeviceCalendar(dateLastRead);
    }

    @Override
    public void onPageLoaded(final AbstractContentViewer<T> viewer) {
        // The engine's returned calendar replaces the stored one, so the next load compares
        // against that value rather than the one built in the constructor.
        this.dateLastRead = EventEngineHelper.INSTANCE.fireReadHourEvent(dateLastRead, viewer.getContent());
    }

    @Override
    public void onGoForward(AbstractContentViewer<T> viewer) {
        T volume = viewer.getContent();

        firePageTurnEvent(volume);

        // If it is a two page display, two pages have been turned
        if (viewer instanceof AbstractFLEPubViewer) {
            if (((AbstractFLEPubViewer) viewer).isTwoPages()) {
                firePageTurnEvent(volume);
            }
        }
    }

    @Override
    public void onGoBackward(AbstractContentViewer<T> viewer) {
    }

    private void firePageTurnEvent(Content volume) {
        // Nothing fires outside a reading session or when the content is null, and the session is
        // fetched only after this check passes.
        if (Application.getAppComponent().readingSessionManager().isInReadingSession() && volume != null) {
            ReadingSessionManager.ReadingSession readingSession = Application.getAppComponent().readingSessionManager()
                    .getCurrentReadingSession();
            int pageTurnInterval = readingSession.calculatePageTurnInterval();
            EventEngineHelper.INSTANCE.firePageTurnEvent(pageTurnInterval, volume);
        }
    }
}
