/*
 * Starts and stops the features an AudioPlayerService runs. Each feature is held behind a Lazy, so
 * it is obtained only when init selects it. Preview playback leaves out bookmarks and
 * notifications, and demo mode leaves out notifications. Each feature whose init returns is
 * recorded, and release calls release on exactly those and then forgets them, so a feature that
 * was never started is never released.
 */
package com.mirivio.android.audio.service;

import com.mirivio.android.audio.service.analytics.AudiobookServiceAnalytics;
import com.mirivio.android.audio.service.notification.AudioPlayerNotificationController;
import com.mirivio.android.audio.service.session.AudioPlayerPlaybackDataPublisher;
import com.mirivio.android.audio.service.session.MediaSessionHandler;
import com.mirivio.android.audio.service.session.NotificationMetadataPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerBookmarkHandler;
import com.mirivio.android.audio.ui.AudiobookPlayerChapterPublisher;
import com.mirivio.android.audio.ui.AudiobookPlayerProgressPublisher;
import com.mirivio.android.audio.ui.overlay.AudiobookSleepTimerFeature;

import dagger.Lazy;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * Controller for all features needed by the {@link AudioPlayerService}.
 */
public class ServiceFeatures {
    /**
     * Each Lazy is resolved only inside initFeature, so a feature that init skips is never
     * obtained from its Lazy.
     */
    private final Lazy<AudiobookPlayerBookmarkHandler> mBookmarkFeature;
    private final Lazy<AudioPlayerNotificationController> mNotificationFeature;
    private final Lazy<NoisyAudioReceiver> mNoisyAudioFeature;
    private final Lazy<NotificationMetadataPublisher> mNotificationMetadataFeature;
    private final Lazy<AudiobookPlayerChapterPublisher> mChapterPublisherFeature;
    private final Lazy<AudiobookPlayerProgressPublisher> mProgressPublisherFeature;
    private final Lazy<AudioServicePlaybackController> mAudioPlayerFeature;
    private final Lazy<AudiobookServiceAnalytics> mAnalyticsFeature;
    private final Lazy<MediaSessionHandler> mMediaSessionFeature;
    private final Lazy<AudiobookSleepTimerFeature> mSleepTimerFeature;
    private final Lazy<AudioPlayerPlaybackDataPublisher> mPlaybackDataPublisher;

    /**
     * Holds the features whose init returned normally. Because it is a set, a feature started
     * twice is released once, and release order follows hash order rather than init order.
     */
    private final Set<ServiceFeature> mStartedServiceFeatures;

    @Inject
    ServiceFeatures(Lazy<AudiobookPlayerBookmarkHandler> bookmarkFeature,
                    Lazy<AudioPlayerNotificationController> notificationFeature,
                    Lazy<NoisyAudioReceiver> noisyAudioFeature,
                    Lazy<NotificationMetadataPublisher> notificationMetadataFeature,
                    Lazy<AudiobookPlayerChapterPublisher> chapterPublisherFeature,
                    Lazy<AudiobookPlayerProgressPublisher> progressPublisherFeature,
                    Lazy<AudioServicePlaybackController> audioPlayerFeature,
                    Lazy<AudiobookServiceAnalytics> analyticsFeature,
                    Lazy<MediaSessionHandler> mediaSessionFeature,
                    Lazy<AudiobookSleepTimerFeature> sleepTimerFeature,
                    Lazy<AudioPlayerPlaybackDataPublisher> playbackDataPublisher) {
        mBookmarkFeature = bookmarkFeature;
        mNotificationFeature = notificationFeature;
        mNoisyAudioFeature = noisyAudioFeature;
        mNotificationMetadataFeature = notificationMetadataFeature;
        mChapterPublisherFeature = chapterPublisherFeature;
        mProgressPublisherFeature = progressPublisherFeature;
        mAudioPlayerFeature = audioPlayerFeature;
        mAnalyticsFeature = analyticsFeature;
        mMediaSessionFeature = mediaSessionFeature;
        mSleepTimerFeature = sleepTimerFeature;
        mPlaybackDataPublisher = playbackDataPublisher;

        mStartedServiceFeatures = new HashSet<>();
    }

    /**
     * Initializes features for {@link AudioPlayerService}.
     *
     * @param isPreview if playing a preview; bookmarks and notifications will not be initialized
     * @param isDemoMode if in demo mode; notifications will not be initialized
     */
    void init(boolean isPreview, boolean isDemoMode) {
        // Example: isPreview false and isDemoMode false starts all eleven features. false and true
        // starts ten, skipping notifications. isPreview true starts nine whatever isDemoMode is,
        // because the demo check is nested inside the preview check.
        if (!isPreview) {
            initFeature(mBookmarkFeature);
            if (!isDemoMode) {
                initFeature(mNotificationFeature);
            }
        }
        // The remaining features start in every mode, in the order written here.
        initFeature(mNoisyAudioFeature);
        initFeature(mNotificationMetadataFeature);
        initFeature(mChapterPublisherFeature);
        initFeature(mProgressPublisherFeature);
        initFeature(mAudioPlayerFeature);
        initFeature(mAnalyticsFeature);
        initFeature(mPlaybackDataPublisher);
        initFeature(mMediaSessionFeature);
        initFeature(mSleepTimerFeature);
    }

    void release() {
        // Iteration follows HashSet order, so features must not rely on being released in reverse
        // of their init order.
        for (ServiceFeature feature : mStartedServiceFeatures) {
            feature.release();
        }
        // Clearing the set makes a second release call do nothing until init runs again.
        mStartedServiceFeatures.clear();
    }

    /**
     * A dagger Lazy returns the same instance on every get, so calling init twice runs init again
     * on the same objects instead of creating new ones.
     */
    private void initFeature(Lazy<? extends ServiceFeature> feature) {
        ServiceFeature serviceFeature = feature.get();
        serviceFeature.init();
        // The feature is added only after init returns. If init throws, that feature is not
        // recorded and no later feature is started, while features already started stay recorded
        // for release.
        mStartedServiceFeatures.add(serviceFeature);
    }
}
