package com.mirivio.android.audio.player;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.CompositeMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;

/**
 * A {@link MediaSource} that wraps another MediaSource and eagerly loads it
 * when its timeline has no known duration yet.
 */
class EagerExtractorMediaSource extends CompositeMediaSource<Void>
    implements MediaPeriod.Callback {

    /**
     * Wrapped source that owns all periods; every period call is delegated to it unchanged.
     */
    private final ExtractorMediaSource mActualSource;
    private final Allocator mAllocator;
    private MediaPeriod mLoadingPeriod;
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
    protected void prepareSourceInternal(TransferListener mediaTransferListener) {
        // The inner source is prepared as this wrapper's child, so the wrapper sees each refresh
        // first.
        super.prepareSourceInternal(mediaTransferListener);
        prepareChildSource(null, mActualSource);
    }

    @Override
    public void maybeThrowSourceInfoRefreshError() throws IOException {
        mActualSource.maybeThrowSourceInfoRefreshError();
    }

    @Override
    public MediaItem getMediaItem() {
        return mActualSource.getMediaItem();
    }

    @Override
    public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator,
                                    long positionUs) {
        return mActualSource.createPeriod(id, allocator, positionUs);

    }

    @Override
    public void releasePeriod(MediaPeriod mediaPeriod) {
        mActualSource.releasePeriod(mediaPeriod);
    }

    @Override
    protected void releaseSourceInternal() {
        // The loading period must be released before the inner source, since it was created by
        // that source.
        releaseLoadingPeriod();
        super.releaseSourceInternal();
    }

    @Override
    protected void onChildSourceInfoRefreshed(Void id, MediaSource mediaSource,
                                              Timeline newTimeline) {
        // Without a duration the refresh is not forwarded, so the player stays unprepared until
        // the eagerly loaded period reports back.
        if (timelineHasDuration(newTimeline)) {
            // The duration is known, so the timeline can be passed on without
            // loading the source eagerly.
            refreshSourceInfo(newTimeline);
        } else {
            loadInnerSourceIfNeeded(newTimeline);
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

    private void loadInnerSourceIfNeeded(Timeline timeline) {
        if (!mStartedLoadingInnerSource) {
            mStartedLoadingInnerSource = true;
            // Uses the allocator given at construction, not the player's, and starts at position
            // 0.
            mLoadingPeriod = mActualSource.createPeriod(
                    new MediaPeriodId(timeline.getUidOfPeriod(0)), mAllocator, 0);
            // Preparing the period reads the media so its duration becomes known; the callbacks
            // arrive at onPrepared and onContinueLoadingRequested.
            mLoadingPeriod.prepare(this, 0);
        }
    }

    private void releaseLoadingPeriod() {
        if (mLoadingPeriod != null) {
            mActualSource.releasePeriod(mLoadingPeriod);
            mLoadingPeriod = null;
        }
    }
}
