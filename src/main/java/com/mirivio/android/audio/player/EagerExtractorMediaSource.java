package com.mirivio.android.audio.player;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.Allocator;

import java.io.IOException;

/**
 * A {@link MediaSource} that wraps another MediaSource and eagerly loads it
 * when its timeline has no known duration yet.
 */
class EagerExtractorMediaSource
    implements MediaPeriod.Callback, MediaSource, MediaSource.Listener {

    /**
     * Wrapped source that owns all periods; every period call is delegated to it unchanged.
     */
    private final ExtractorMediaSource mActualSource;
    private final Allocator mAllocator;
    private MediaPeriod mLoadingPeriod;
    private MediaSource.Listener mSourceListener;
    /**
     * Set once and never cleared, so the eager load is started at most once per instance even if
     * the timeline is refreshed again without a duration.
     */
    private boolean mStartedLoadingInnerSource;

    EagerExtractorMediaSource(ExtractorMediaSource actualSource, Allocator allocator) {
        mActualSource = actualSource;
        mAllocator = allocator;
    }

    @Override
    public void prepareSource(ExoPlayer player, boolean isTopLevelSource, Listener listener) {
        // Stored so timelines can be forwarded later; this wrapper registers itself with the inner
        // source so it sees each refresh first.
        mSourceListener = listener;
        mActualSource.prepareSource(player, isTopLevelSource, this);
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        mActualSource.maybeThrowSourceInfoRefreshError();
    }

    @Override
    public MediaPeriod createPeriod(int index, Allocator allocator,
                                    long positionUs) {
        return mActualSource.createPeriod(index, allocator, positionUs);

    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        mActualSource.releasePeriod(mediaPeriod);
    }

    @Override
    public void releaseSource() {
        // The loading period must be released before the inner source, since it was created by
        // that source.
        releaseLoadingPeriod();
        mActualSource.releaseSource();
        mSourceListener = null;
    }

    @Override
    public void onSourceInfoRefreshed(Timeline newTimeline,
                                      Object manifest) {
        // Without a duration the refresh is not forwarded, so the player stays unprepared until
        // the eagerly loaded period reports back.
        if (timelineHasDuration(newTimeline)) {
            // The duration is known, so the timeline can be passed on without
            // loading the source eagerly.
            mSourceListener.onSourceInfoRefreshed(newTimeline, manifest);
        } else {
            loadInnerSourceIfNeeded();
        }
    }

    @Override
    public void onPrepared(MediaPeriod mediaPeriod) {
        // The loading period is prepared and no longer needed.
        releaseLoadingPeriod();
    }

    @Override
    public void onContinueLoadingRequested(MediaPeriod source) {
        // Any requests for more data are just passed through.
        source.continueLoading(source.getNextLoadPositionUs());
    }

    /**
     * Looks only at period 0, so the timeline must contain at least one period.
     */
    private boolean timelineHasDuration(Timeline timeline) {
        Timeline.Period period = new Timeline.Period();
        return timeline.getPeriod(0, period).getDurationUs() != C.TIME_UNSET;
    }

    private void loadInnerSourceIfNeeded() {
        if (!mStartedLoadingInnerSource) {
            mStartedLoadingInnerSource = true;
            // Uses the allocator given at construction, not the player's, and starts at position
            // 0.
            mLoadingPeriod = mActualSource.createPeriod(0, mAllocator, 0);
            // Preparing the period reads the media so its duration becomes known; the callbacks
            // arrive at onPrepared and onContinueLoadingRequested.
            mLoadingPeriod.prepare(this);
        }
    }

    private void releaseLoadingPeriod() {
        if (mLoadingPeriod != null) {
            mActualSource.releasePeriod(mLoadingPeriod);
            mLoadingPeriod = null;
        }
    }
}
