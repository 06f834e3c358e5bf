/*
 * Reports failed downloads to analytics. start() subscribes to the download status stream and
 * keeps only FAILED events. It looks up each one's library item, skipping content that has no
 * item, and tracks a failed-download event. Each event is labelled by content type and carries
 * volume id, content type, Wi-Fi and download-URL attributes.
 */
package com.mirivio.android.download.status;

import android.support.v4.util.Pair;

import com.google.common.base.Optional;
import com.garridex.readerlibrary.content.DownloadStatus;
import com.mirivio.android.analytics.AnalyticsService;
import com.mirivio.android.analytics.attrs.AnalyticsAttributes;
import com.mirivio.android.analytics.attrs.ContentTypeAttr;
import com.mirivio.android.analytics.attrs.HasDownloadUrlAttrFactory;
import com.mirivio.android.analytics.attrs.IsOnWifiAttr;
import com.mirivio.android.analytics.attrs.VolumeIdAttr;
import com.mirivio.android.analytics.constants.events.LibraryAnalyticsEventFactory;
import com.mirivio.android.content.Content;
import com.mirivio.android.content.library.item.LibraryItem;
import com.mirivio.android.di.StartableModule;
import com.mirivio.android.providers.content.SaxLiveContentProvider;
import com.mirivio.android.util.rx.RxHelper;

import io.reactivex.disposables.SerialDisposable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DownloadAnalyticsReporter implements StartableModule {
    private static final String TAG = DownloadAnalyticsReporter.class.getSimpleName();

    /**
     * SerialDisposable.set disposes the previous subscription, so calling start() more than once
     * leaves only the newest subscription active.
     */
    private final SerialDisposable mAnalyticReporterDisposable = new SerialDisposable();
    private final AnalyticsService mAnalyticsService;
    private final DownloadStatusPublisher mDownloadStatusPublisher;
    private final SaxLiveContentProvider mContentProvider;
    private final LibraryAnalyticsEventFactory mLibraryAnalyticsEventFactory;
    private final IsOnWifiAttr mIsOnWifi;
    private final HasDownloadUrlAttrFactory mHasDownloadUrlAttrFactory;

    @Inject
    DownloadAnalyticsReporter(AnalyticsService analyticsService, DownloadStatusPublisher downloadStatusPublisher,
                               SaxLiveContentProvider contentProvider, LibraryAnalyticsEventFactory libraryAnalyticsEventFactory,
                               IsOnWifiAttr isOnWifi, HasDownloadUrlAttrFactory hasDownloadUrlAttrFactory) {
        mAnalyticsService = analyticsService;
        mDownloadStatusPublisher = downloadStatusPublisher;
        mContentProvider = contentProvider;
        mLibraryAnalyticsEventFactory = libraryAnalyticsEventFactory;
        mIsOnWifi = isOnWifi;
        mHasDownloadUrlAttrFactory = hasDownloadUrlAttrFactory;
    }

    @Override
    public void start() {
        mAnalyticReporterDisposable.set(mDownloadStatusPublisher.observe()
                .distinctUntilChanged()
                .onBackpressureBuffer()
                .filter(status -> status.getQueueStatus() == DownloadStatus.FAILED)
                .map(status -> Optional.fromNullable(mContentProvider.getLibraryItem(status.getContentId())))
                .compose(RxHelper.unwrapOptionalFlowable())
                .subscribe(item ->
                                mAnalyticsService.trackEvent(
                                        mLibraryAnalyticsEventFactory.createFailedDownloadEvent(),
                                        getLabel(item),
                                        createFailedDownloadAttributes(item)
                                ),
                        RxHelper.errorAction(TAG, "Error sending failed download status analytics"))
        );
    }

    private String getLabel(LibraryItem<Content> item) {

        // Uses the second element of the pair that the content-type attribute prints as the event
        // label.
        return new ContentTypeAttr(item.getContent().getType(), item.isPreview()).print().second;
    }

    private Pair<String, String>[] createFailedDownloadAttributes(LibraryItem<?> item) {
        AnalyticsAttributes attrs = new AnalyticsAttributes();
        attrs.accept(
                new VolumeIdAttr(item.getId()),
                new ContentTypeAttr(item.getContent().getType(), item.isPreview()),
                mIsOnWifi,
                mHasDownloadUrlAttrFactory.create(item));
        // Prints the four attributes as an array of string pairs, which is the form trackEvent
        // takes.
        return attrs.print();
    }
}
