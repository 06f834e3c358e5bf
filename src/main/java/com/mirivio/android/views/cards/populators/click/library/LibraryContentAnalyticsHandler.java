/*
 * Reports library-content analytics events: archiving, deleting and removing from the recent list
 * (looked up by id), plus downloading and clicking an item. Each entry point picks an event from
 * the event factory and an ExtraParams step, then starts a reactive pipeline. The pipeline drops a
 * missing item, waits for the first page view from PageViewTracker and builds common attributes
 * (volume id, content type, view type). It then appends the extra attributes and sends the printed
 * set to the analytics service. Nothing is returned to callers: failures are logged under TAG by
 * RxHelper's error action.
 */
package com.mirivio.android.views.cards.populators.click.library;

import android.annotation.SuppressLint;
import android.support.v4.util.Pair;

import com.google.common.base.Optional;
import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.AnalyticsAttributes;
import com.mirivio.android.analytics.attrs.BookSizeAttrFactory;
import com.mirivio.android.analytics.attrs.ContentTypeAttr;
import com.mirivio.android.analytics.attrs.IsOnWifiAttr;
import com.mirivio.android.analytics.attrs.MonetizationAttr;
import com.mirivio.android.analytics.attrs.ViewTypeAttr;
import com.mirivio.android.analytics.attrs.VolumeIdAttr;
import com.mirivio.android.analytics.constants.enums.AnalyticsPageView;
import com.mirivio.android.analytics.constants.events.AnalyticsEvent;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.screens.tracker.PageViewTracker;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.Maybe;

import javax.inject.Inject;

public class LibraryContentAnalyticsHandler {

    /**
     * Log tag shared by the error handlers of both pipelines.
     */
    private static final String TAG = LibraryContentAnalyticsHandler.class.getSimpleName();

    private final BookSizeAttrFactory mBookSizeAttr;
    private final AnalyticsService mAnalyticsService;
    private final SaxLiveContentProvider mContentProvider;
    private final PageViewTracker mPageViewTracker;
    private final IsOnWifiAttr mIsOnWifiAttr;
    private final LibraryAnalyticsEventFactory mLibraryAnalyticsEventFactory;

    @Inject
    LibraryContentAnalyticsHandler(final AnalyticsService analyticsService,
                                   final SaxLiveContentProvider contentProvider,
                                   final PageViewTracker pageViewTracker,
                                   final IsOnWifiAttr isOnWifiAttr,
                                   final BookSizeAttrFactory bookSizeAttr,
                                   final LibraryAnalyticsEventFactory libraryAnalyticsEventFactory) {
        mAnalyticsService = analyticsService;
        mContentProvider = contentProvider;
        mIsOnWifiAttr = isOnWifiAttr;
        mBookSizeAttr = bookSizeAttr;
        mPageViewTracker = pageViewTracker;
        mLibraryAnalyticsEventFactory = libraryAnalyticsEventFactory;
    }

    /**
     * The item comes from the content provider by id, and book size and monetization are added on
     * top of the common attributes.
     */
    public void trackContentArchive(final String id) {
        trackContent(mContentProvider.getLibraryItem(id),
                mLibraryAnalyticsEventFactory.createRemoveContentArchiveEvent(),
                this::createItemRemovedEventAttributes);
    }

    public void trackContentDelete(final String id) {
        trackContent(mContentProvider.getLibraryItem(id), 
                mLibraryAnalyticsEventFactory.createRemoveContentDeleteEvent(), 
                this::createItemRemovedEventAttributes);
    }

    /**
     * Goes through the remove-from-recent pipeline, whose common attributes are the same three as
     * in trackContent.
     */
    public void trackContentRemovedFromRecent(final String id) {
        trackRemoveFromRecentContent(mContentProvider.getLibraryItem(id), 
                mLibraryAnalyticsEventFactory.createRemoveContentFromRecent(), 
                this::createItemRemovedEventAttributes);
    }

    /**
     * Package-private; called when a download is queued, with the item already in hand rather than
     * looked up by id.
     */
    void trackDownloadContent(final LibraryItem<?> libraryItem) {
        trackContent(libraryItem,
                mLibraryAnalyticsEventFactory.createContentDownloadEvent(), 
                this::createItemDownloadedAttrs);
    }

    /**
     * Sends only the common attributes, because the ExtraParams lambda returns the set unchanged.
     */
    void trackItemClicked(final LibraryItem<?> libraryItem) {
        trackContent(libraryItem, 
                mLibraryAnalyticsEventFactory.createItemClickedEvent(), 
                (item, attrs) -> attrs);
    }

    /**
     * The Disposable from subscribe is discarded, so the pipeline cannot be cancelled once
     * started; the lint annotation silences that warning.
     */
    @SuppressLint("RxLeakedSubscription")
    private void trackContent(final LibraryItem<?> libraryItem, 
                              final AnalyticsEvent event, 
                              final ExtraParams extraParams) {
        // fromCallable defers reading libraryItem until subscription, and wrapping it in an
        // Optional lets a null item be handled by RxHelper's unwrap step instead of raising an
        // error. firstElement takes only the first page view, so the Maybe ends rather than
        // following later ones. If pageViews ends without emitting, nothing is sent. The
        // ExtraParams step receives the original libraryItem, which is the same object that was
        // unwrapped.
        Maybe.fromCallable(() -> Optional.fromNullable(libraryItem))
             .compose(RxHelper.unwrapOptionalMaybe())
             .flatMap(content -> mPageViewTracker.pageViews()
                                                 .firstElement()
                                                 .map(view -> Pair.create(content, view)))
                .map(this::createCommonAttributes)
                .map((attrs) -> extraParams.addExtraParams(libraryItem, attrs))
                .subscribe(
                     attrs -> mAnalyticsService.trackEvent(event, attrs.print()),
                     RxHelper.errorAction(TAG, "Error sending content removed analytics event.")
                );
    }

    /**
     * Same flow as trackContent, except the common attributes are built by
     * createRemoveFromRecentCommonAttributes.
     */
    @SuppressLint("RxLeakedSubscription")
    private void trackRemoveFromRecentContent(final LibraryItem<?> libraryItem, 
                              final AnalyticsEvent event, 
                              final ExtraParams extraParams) {
        Maybe.fromCallable(() -> Optional.fromNullable(libraryItem))
                .compose(RxHelper.unwrapOptionalMaybe())
                .flatMap(content -> mPageViewTracker.pageViews()
                        .firstElement()
                        .map(view -> Pair.create(content, view)))
                .map(this::createRemoveFromRecentCommonAttributes)
                .map((attrs) -> extraParams.addExtraParams(libraryItem, attrs))
                .subscribe(
                        attrs -> mAnalyticsService.trackEvent(event, attrs.print()),
                        RxHelper.errorAction(TAG, "Error sending content removed analytics event.")
                );
    }

    /**
     * Pair.first is the item and second the page view taken from the tracker. A fresh attribute
     * set is made per event, so events never share one.
     */
    private <T extends Content> AnalyticsAttributes createCommonAttributes(Pair<LibraryItem<T>, AnalyticsPageView> itemAndPageView) {
        final AnalyticsAttributes attrs = new AnalyticsAttributes();
        addCommonAttrs(itemAndPageView.first, itemAndPageView.second, attrs);
        return attrs;
    }

    /**
     * ViewTypeAttr here gets the page-view enum, whereas DownloadButtonAnalyticsHandler passes it
     * an origin string.
     */
    private void addCommonAttrs(final LibraryItem<?> item, final AnalyticsPageView view, final AnalyticsAttributes attrs) {
        attrs.accept(new VolumeIdAttr(item.getId()),
                new ContentTypeAttr(item.getContent().getType(), item.isPreview()),
                new ViewTypeAttr(view));
    }

    /**
     * Mutates and returns the same set it was given, which lets it serve as an ExtraParams method
     * reference.
     */
    private AnalyticsAttributes createItemRemovedEventAttributes(final LibraryItem<?> libraryItem, 
                                                                 final AnalyticsAttributes analyticsAttributes) {
        analyticsAttributes.accept(mBookSizeAttr.create(libraryItem), new MonetizationAttr(libraryItem));
        return analyticsAttributes;
    }

    /**
     * Unlike the remove events, download events also carry the Wi-Fi attribute.
     */
    private AnalyticsAttributes createItemDownloadedAttrs(final LibraryItem<?> item, 
                                                          final AnalyticsAttributes attrs) {
        attrs.accept(mIsOnWifiAttr, mBookSizeAttr.create(item), new MonetizationAttr(item));
        return attrs;
    }

    private <T extends Content> AnalyticsAttributes createRemoveFromRecentCommonAttributes(Pair<LibraryItem<T>, AnalyticsPageView> itemAndPageView) {
        final AnalyticsAttributes attrs = new AnalyticsAttributes();
        addRemoveFromRecentCommonAttrs(itemAndPageView.first, itemAndPageView.second, attrs);
        return attrs;
    }

    private void addRemoveFromRecentCommonAttrs(final LibraryItem<?> item, final AnalyticsPageView view, final AnalyticsAttributes attrs) {
        attrs.accept(new VolumeIdAttr(item.getId()),
                new ContentTypeAttr(item.getContent().getType(), item.isPreview()),
                new ViewTypeAttr(view));
    }

    /**
     * Second stage of attribute building: it receives the item and the common set and returns the
     * set to send, which may be the same object.
     */
    private interface ExtraParams {
        AnalyticsAttributes addExtraParams(LibraryItem<?> libraryItem, AnalyticsAttributes attributes);
    }
}
