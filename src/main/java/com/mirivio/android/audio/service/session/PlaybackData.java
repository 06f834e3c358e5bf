/*
 * Immutable snapshot of chapter, player state and playback speed that compares by value.
 */
package com.mirivio.android.audio.service.session;

import com.mirivio.android.audio.manifest.toc.Chapter;
import com.mirivio.android.audio.player.PlaybackState;

class PlaybackData {
    private final Chapter mChapter;
    private final PlaybackState mPlaybackState;
    private final float mPlaybackSpeed;

    PlaybackData(PlaybackState playbackState, float playBackSpeed, Chapter chapter) {
        mChapter = chapter;
        mPlaybackState = playbackState;
        mPlaybackSpeed = playBackSpeed;
    }

    Chapter getChapter() {
        return mChapter;
    }

    PlaybackState getPlaybackState() {
        return mPlaybackState;
    }

    float getPlaybackSpeed() {
        return mPlaybackSpeed;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlaybackData that = (PlaybackData) o;

        // The speed is compared with Float.compare, so NaN equals NaN but 0.0f and -0.0f differ.
        // The chapter is compared with equals, with nulls handled, and the playback state is
        // compared by reference.
        if (Float.compare(that.mPlaybackSpeed, mPlaybackSpeed) != 0) return false;
        if (mChapter != null ? !mChapter.equals(that.mChapter) : that.mChapter != null)
            return false;
        return mPlaybackState == that.mPlaybackState;

    }

    @Override
    public int hashCode() {
        int result = mChapter != null ? mChapter.hashCode() : 0;
        result = 31 * result + (mPlaybackState != null ? mPlaybackState.hashCode() : 0);
        // The != test treats -0.0f as equal to +0.0f, so both hash to 0. equals tells them apart,
        // which the hashCode contract allows.
        result = 31 * result + (mPlaybackSpeed != +0.0f ? Float.floatToIntBits(mPlaybackSpeed) : 0);
        return result;
    }
}
