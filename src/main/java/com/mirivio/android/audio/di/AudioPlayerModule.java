/*
 * Dagger module methods that assemble the audio playback stack: a LoadControl, a
 * MediaSourceBuilder built from that control's allocator and a UniqueIdProvider, and an
 * AudioPlayer backed by an ExoPlayer. The player's only renderer is a MediaCodec audio renderer,
 * so it renders audio tracks only.
 */
package com.mirivio.android.audio.di;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.audio.MediaCodecAudioRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.mirivio.android.Application;
import com.mirivio.android.audio.player.AudioPlayer;
import com.mirivio.android.audio.player.ExoAudioPlayer;
import com.mirivio.android.audio.player.ExoTimelineAdapter;
import com.mirivio.android.audio.player.MediaSourceBuilder;
import com.mirivio.android.providers.device.UniqueIdProvider;

public class AudioPlayerModule {

    /**
     * Wires the ExoPlayer, a timeline adapter over that same player, and the media source builder
     * into ExoAudioPlayer; the renderer takes its Context from Application.getContext() rather
     * than from an injected one.
     */
    AudioPlayer audioPlayer(LoadControl loadControl, MediaSourceBuilder mediaSourceBuilder) {
        TrackSelector trackSelector = new DefaultTrackSelector();
        Renderer renderers[] = new Renderer[] { new MediaCodecAudioRenderer(Application.getContext(), MediaCodecSelector.DEFAULT)};
        ExoPlayer exoPlayer = ExoPlayerFactory.newInstance(renderers, trackSelector, loadControl);
        ExoTimelineAdapter timelineAdapter = new ExoTimelineAdapter(exoPlayer);
        return new ExoAudioPlayer(exoPlayer, timelineAdapter, mediaSourceBuilder);
    }

    MediaSourceBuilder provideMediaSourceBuilder(LoadControl loadControl, UniqueIdProvider uniqueIdProvider) {
        // Passing the allocator ties media source buffering to this LoadControl's memory; when the
        // graph gives this method and audioPlayer the same LoadControl, the player and its sources
        // share one allocator.
        return new MediaSourceBuilder(loadControl.getAllocator(), uniqueIdProvider);
    }

    LoadControl provideLoadControl() {
        return new DefaultLoadControl();
    }
}
