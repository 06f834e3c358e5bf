/*
 * Builds the fixed-layout reader's overflow menu on top of the shared delegate: it inflates the
 * reading menu, drops the reading-life debug item, and shows a next-book entry only when series
 * reading is enabled in debug prefs and setNextBook supplied a book. Choosing that entry opens the
 * series reading page for the book and records an analytics event; all other items go to the base
 * delegate.
 */
package com.mirivio.android.reading.fixedlayout;

import android.view.Menu;
import android.view.MenuItem;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Volume;
import com.mirivio.android.debug.DebugPrefs;
import com.mirivio.android.helpers.navigation.Navigation;
import com.mirivio.android.reading.AbstractContentViewerOptionsMenuDelegate;
import com.mirivio.android.reading.common.AbstractContentViewer;
import com.mirivio.android.seriesreading.SeriesBook;
import com.mirivio.android.walmart.R;

public class FLEPubViewerOptionsMenuDelegate extends AbstractContentViewerOptionsMenuDelegate<Volume, AbstractContentViewer<Volume>> {
    /**
     * Null until setNextBook is called, and onPrepareOptionsMenu hides the next-book entry while
     * it is null.
     */
    private SeriesBook mNextBook;
    private final DebugPrefs mDebugPrefs;

    FLEPubViewerOptionsMenuDelegate(AbstractContentViewer<Volume> flePubViewer, Analytics analytics, Navigation navigation, DebugPrefs debugPrefs) {
        super(flePubViewer, analytics, navigation);
        mDebugPrefs = debugPrefs;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        activity.getMenuInflater().inflate(R.menu.flepub_reading_menu, menu);

        // remove reading life debug menu option
        menu.removeItem(com.mirivio.android.R.id.reading_life_debug_options_menu_item);

        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem nextBookItem = menu.findItem(com.mirivio.android.R.id.next_book_menu_item);
        // Visibility is recomputed each time the menu is prepared, so a later setNextBook call
        // shows up the next time the menu opens.
        nextBookItem.setVisible(mDebugPrefs.isSeriesReadingEnabled() && mNextBook != null);
    }

    @Override
    public void onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == com.mirivio.android.R.id.next_book_menu_item) {
            // mNextBook is dereferenced without a check and relies on the entry being hidden while
            // it is null; navigation happens before the analytics event is tracked.
            mNavigation.openSeriesReadingPage(content.getId(), mNextBook, activity, null);
            mAnalytics.trackGoToNextSeriesItemPageEvent(content.getId(), Origin.SERIES_READING_OVERFLOW_MENU, mNextBook.getSeriesId());
        } else {
            super.onOptionsItemSelected(item);
        }
    }

    void setNextBook(SeriesBook nextBookInSeries) {
        mNextBook = nextBookInSeries;
    }

}
