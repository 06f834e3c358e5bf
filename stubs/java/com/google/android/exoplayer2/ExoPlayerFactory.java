// Stand-in for ExoPlayer 2.x's ExoPlayerFactory, gone from the served 2.14.2: builds the same player with
// ExoPlayer.Builder. Media are given to it as MediaSources; a MediaItem alone would be read as a local file.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.FileDataSource;

public final class ExoPlayerFactory {

	private ExoPlayerFactory() {
	}

	public static ExoPlayer newInstance(Renderer[] renderers, TrackSelector trackSelector, LoadControl loadControl) {
		return new ExoPlayer.Builder(renderers, trackSelector, new DefaultMediaSourceFactory(new FileDataSource.Factory()),
				loadControl, new DefaultBandwidthMeter())
				.setUseLazyPreparation(false)
				.build();
	}
}
