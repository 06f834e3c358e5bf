package com.mirivio.android.start;

import android.media.AudioTrack;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowAudioTrack;

/**
 * The phone's audio output: Robolectric's audio track, except that it plays what it is handed at its sample rate
 * as the clock moves on, as a speaker does, and takes no more than its buffer holds (Robolectric's has played at
 * once all it was handed, so a player had written and played a whole book in an instant). While a track sounds the
 * phone is not quiet: the start's settle waits, as the user listening does, until it is paused, stopped and drained, or released.
 */
@Implements(AudioTrack.class)
public class PhoneAudio extends ShadowAudioTrack {

    @RealObject
    private AudioTrack track;
    /** Frames played before the last start; when that was (elapsed ms), -1 while paused or stopped. */
    private long played;
    private long since = -1;
    private boolean stopped;
    /** The tracks started and not paused or released since. */
    private static final Set<PhoneAudio> started = new HashSet<>();

    @Implementation
    protected void native_start() {
        since = SystemClock.elapsedRealtime();
        stopped = false;
        synchronized (started) {
            started.add(this);
        }
    }

    @Implementation
    protected void native_pause() {
        played = getPlaybackHeadPosition();
        since = -1;
        synchronized (started) {
            started.remove(this);
        }
    }

    /** A stopped track plays on what it was handed, then falls silent. */
    @Implementation
    protected void native_stop() {
        stopped = true;
    }

    @Implementation
    protected void native_release() {
        native_pause();
    }

    /** Whether a track sounds: started, neither paused nor released since, and not stopped or, stopped, with frames yet to play. */
    static boolean sounds() {
        synchronized (started) {
            for (PhoneAudio track : started) {
                if (!track.stopped || track.getPlaybackHeadPosition() < track.written()) {
                    return true;
                }
            }
        }
        return false;
    }

    private int written() {
        return super.getPlaybackHeadPosition();
    }

    @Resetter
    public static void reset() {
        ShadowAudioTrack.resetTest();
        started.clear();
    }

    @Implementation
    @Override
    protected void flush() {
        super.flush();
        played = 0;
        since = since < 0 ? -1 : SystemClock.elapsedRealtime();
    }

    @Implementation
    @Override
    protected int getPlaybackHeadPosition() {
        long now = since < 0 ? 0 : (SystemClock.elapsedRealtime() - since) * track.getSampleRate() / 1000;
        return (int) Math.min(super.getPlaybackHeadPosition(), played + now);
    }

    /** A write that doesn't block takes what the buffer has room for; the rest waits until frames are played. */
    @Implementation
    @Override
    protected int native_write_native_bytes(ByteBuffer data, int position, int size, int format, boolean blocking) {
        int room = (track.getBufferSizeInFrames() - (super.getPlaybackHeadPosition() - getPlaybackHeadPosition()))
                * track.getFormat().getFrameSizeInBytes();
        return super.native_write_native_bytes(data, position, blocking ? size : Math.max(0, Math.min(size, room)), format, blocking);
    }
}
