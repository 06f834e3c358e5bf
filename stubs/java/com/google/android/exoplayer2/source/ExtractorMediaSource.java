// Stand-in for ExoPlayer 2.x's ExtractorMediaSource, gone from the served 2.14.2: its constructor, handing
// the source on to 2.14's ProgressiveMediaSource.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

/**
 * Wraps one ProgressiveMediaSource, built from the uri and the two factories, as its only child:
 * it prepares that child, passes its timeline up unchanged and hands period calls straight to it.
 */
public final class ExtractorMediaSource extends CompositeMediaSource<Void> {
	private final ProgressiveMediaSource progressiveMediaSource;

	public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
			Handler eventHandler, MediaSourceEventListener eventListener) {
		progressiveMediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
				.createMediaSource(MediaItem.fromUri(uri));
		if (eventHandler != null && eventListener != null) {
			addEventListener(eventHandler, eventListener);
		}
	}

	@Override
	public MediaItem getMediaItem() {
		return progressiveMediaSource.getMediaItem();
	}

	@Override
	protected void prepareSourceInternal(TransferListener mediaTransferListener) {
		super.prepareSourceInternal(mediaTransferListener);
		prepareChildSource(null, progressiveMediaSource);
	}

	@Override
	protected void onChildSourceInfoRefreshed(Void id, MediaSource mediaSource, Timeline timeline) {
		refreshSourceInfo(timeline);
	}

	@Override
	public MediaPeriod createPeriod(MediaPeriodId id, Allocator allocator, long startPositionUs) {
		return progressiveMediaSource.createPeriod(id, allocator, startPositionUs);
	}

	@Override
	public void releasePeriod(MediaPeriod mediaPeriod) {
		progressiveMediaSource.releasePeriod(mediaPeriod);
	}
}
