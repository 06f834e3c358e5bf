/*
 * Sends an analytics event when a library download is paused from a download button. The injected
 * constructor takes the analytics service, an event factory, a Wi-Fi attribute and a book-size
 * attribute factory. The one tracking method builds an attribute set from the library item and an
 * origin string. It then passes the pause event, the origin and the printed attributes to the
 * service.
 */
package com.mirivio.android.views.cards.populators.click.library;

import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.AnalyticsAttributes;
import com.mirivio.android.analytics.attrs.BookSizeAttrFactory;
import com.mirivio.android.analytics.attrs.ContentTypeAttr;
import com.mirivio.android.analytics.attrs.IsOnWifiAttr;
import com.mirivio.android.analytics.attrs.MonetizationAttr;
import com.mirivio.android.analytics.attrs.ViewTypeAttr;
import com.mirivio.android.analytics.attrs.VolumeIdAttr;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.content.library.item.LibraryItem;

import javax.inject.Inject;

class DownloadButtonAnalyticsHandler {
    /**
     * One injected instance is added to every event, while the other attributes are built fresh on
     * each call.
     */
    private final IsOnWifiAttr mIsOnWifi;
    private final AnalyticsService mService;
    private final BookSizeAttrFactory mBookSize;
    private final LibraryAnalyticsEventFactory mLibraryAnalyticsEventFactory;

    @Inject
    DownloadButtonAnalyticsHandler(final AnalyticsService service, final LibraryAnalyticsEventFactory libraryAnalyticsEventFactory, final IsOnWifiAttr isOnWifi, final BookSizeAttrFactory bookSize) {
        mService = service;
        mLibraryAnalyticsEventFactory = libraryAnalyticsEventFactory;
        mIsOnWifi = isOnWifi;
        mBookSize = bookSize;
    }

    /**
     * Adds volume id, content type with its preview flag, the shared Wi-Fi attribute, the origin
     * as view type, book size and monetization to one new set. The origin is also passed directly
     * to trackEvent alongside the printed set. LibraryItemClickHandler passes UNKNOWN's analytics
     * value when its own origin is empty.
     */
    void trackPauseDownloadAttribute(final LibraryItem<?> item, final String origin) {
        final AnalyticsAttributes attrs = new AnalyticsAttributes();
        attrs.accept(new VolumeIdAttr(item.getId()), 
                new ContentTypeAttr(item.getContent().getType(), item.isPreview()), mIsOnWifi,
                new ViewTypeAttr(origin),
                mBookSize.create(item),
                new MonetizationAttr(item));
        mService.trackEvent(mLibraryAnalyticsEventFactory.createPauseDownloadEvent(), origin, attrs.print());
    }

}
