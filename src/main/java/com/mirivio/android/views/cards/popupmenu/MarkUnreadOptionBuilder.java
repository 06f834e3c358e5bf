/*
 * Supplies the "mark as unread" entry of a card's popup menu. Build decides visibility from the
 * holder's type, preview flag and reading status. A click first resolves the screen name through
 * the page view tracker, records the tracking event and then resets the item through the book
 * helper, all in one Rx chain.
 */
package com.mirivio.android.views.cards.popupmenu;

import android.app.Activity;

import com.mirivio.android.analytics.Analytics;
import com.mirivio.android.analytics.constants.enums.Origin;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.ContentHolderInterface;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.helpers.books.BookHelper;
import com.mirivio.android.providers.api.onestore.responses.metadata.ReadingStatus;
import com.mirivio.android.screens.tracker.PageViewTracker;
import com.mirivio.android.util.rx.RxHelper;
import com.mirivio.android.walmart.R;

import io.reactivex.internal.functions.Functions;

/**
 * Offers "mark as unread" for library items being read or finished (not previews).
 */
public class MarkUnreadOptionBuilder implements CardViewOptionBuilder {

    /**
     * Screen name given by the factory. It may be empty, in which case the tracker supplies the
     * page name when clicked.
     */
    private final String mScreen;
    private final PageViewTracker mPageViewTracker;
    private final BookHelper mBookHelper;
    private final Analytics mAnalytics;

    MarkUnreadOptionBuilder(String screen, PageViewTracker pageViewTracker, BookHelper bookHelper, Analytics analytics) {
        mScreen = screen;
        mPageViewTracker = pageViewTracker;
        mBookHelper = bookHelper;
        mAnalytics = analytics;
    }

    /**
     * Visible only for a LibraryItem that is not a preview and whose status is Reading or
     * Finished. For example, a finished library book is shown the option, while a preview or any
     * holder that is not a LibraryItem is hidden. The title is set either way.
     */
    @Override
    public CardViewOption build(Activity activity, ContentHolderInterface<? extends Content> contentHolder) {
        boolean isVisible = false;
        if (contentHolder instanceof LibraryItem) {
            LibraryItem<?> libraryItem = (LibraryItem<?>) contentHolder;
            ReadingStatus readingStatus = libraryItem.getReadingStatus();
            isVisible = !libraryItem.isPreview()
                    && (readingStatus == ReadingStatus.Reading || readingStatus == ReadingStatus.Finished);
        }
        return new CardViewOption(isVisible, activity.getString(R.string.mark_as_unread_camel));
    }

    /**
     * The chain does nothing until subscribe runs. Marking starts only after tracking has been
     * done for the resolved screen. The marking result is turned into a Completable, so only
     * completion or error matters. An error anywhere in the chain reaches the logging consumer,
     * not the caller.
     */
    @Override
    public void onClick(Activity activity, ContentHolderInterface<? extends Content> contentHolder) {
        // Shown for library items only (see build).
        final LibraryItem<?> libraryItem = (LibraryItem<?>) contentHolder;
        // The screen may be empty; the tracker then names the latest page. Tracked before the
        // change, so it records the progress from before the reset.
        mPageViewTracker.getLatestPageUrlIfScreenEmpty(mScreen)
                .doOnSuccess(screen -> mAnalytics.trackMarkAsUnread(libraryItem.getId(), libraryItem.getProgress(),
                        Origin.NOT_APPLICABLE, screen, libraryItem.getContent().getType()))
                .flatMapCompletable(screen -> mBookHelper.markAsUnread(activity, libraryItem).toCompletable())
                .subscribe(Functions.EMPTY_ACTION,
                        RxHelper.errorAction(MarkUnreadOptionBuilder.class.getSimpleName(), "Error marking as unread"));
    }
}
