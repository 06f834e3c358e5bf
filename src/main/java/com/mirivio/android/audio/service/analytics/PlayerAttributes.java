/*
 * Gathers audiobook player state as text and turns it into arrays of name/value pairs for
 * analytics events. Setters return the same object so calls can be chained, and they convert their
 * input on the way in: booleans become "Yes"/"No" (or "Landscape"/"Portrait") and numbers go
 * through String.valueOf. Most create methods start from a fresh list of seven shared pairs and
 * append event-specific pairs. The mark-as-finished and playback-speed-changed methods build their
 * own shorter lists instead. Any field not set before a create call is still null and goes into
 * its pair as a null value.
 */
package com.mirivio.android.audio.service.analytics;

import android.support.v4.util.Pair;

import com.mirivio.android.analytics.constants.enums.Origin;

import java.util.ArrayList;
import java.util.List;

  final class PlayerAttributes {
    /**
     * Only the origin is fixed at construction; every other field starts null and is filled by its
     * setter.
     */
    private final String mOrigin;
    private String mProgressPercent;
    private String mProgressTime;
    private String mIsPlaying;
    private String mVolumeId;
    private String mMonetization;
    private String mStartSeekTime;
    private String mEndSeekTime;
    private String mSecondsListened;
    private String mOrientation;
    private String mIsTablet;
    private String mIsManual;
    private String mIsSleepTimerSet;
    private String mSleepTimerSetting;
    private String mPlaybackSpeed;
    private String mOriginalSpeed;
    private String mResultSpeed;

    PlayerAttributes(final Origin origin) {
        // A null origin is stored as the text of Origin.NOT_APPLICABLE, so getOrigin never returns
        // null.
        this.mOrigin = origin == null ? Origin.NOT_APPLICABLE.toString() : origin.toString();
    }

    String getOrigin() {
        return mOrigin;
    }

    PlayerAttributes setProgressPercent(final float progressPercent) {
        // Stored as text, for example 42.5f becomes "42.5", and the getter parses it back.
        this.mProgressPercent = String.valueOf(progressPercent);
        return this;
    }

    float getProgressPercent() {
        // Call only after setProgressPercent; until then the field is null and Float.valueOf
        // throws a NullPointerException.
        return Float.valueOf(mProgressPercent);
    }

    PlayerAttributes setProgressTime(final String progressTime) {
        this.mProgressTime = progressTime;
        return this;
    }

    PlayerAttributes setPlaying(final boolean isPlaying) {
        // The boolean is kept as the text "Yes" or "No" because the attribute pairs carry strings
        // only.
        this.mIsPlaying = isPlaying ? "Yes" : "No";
        return this;
    }

    String getIsPlaying() {
        return this.mIsPlaying;
    }

    PlayerAttributes setVolumeId(final String volumeId) {
        this.mVolumeId = volumeId;
        return this;
    }

    PlayerAttributes setMonetization(final String monetization) {
        this.mMonetization = monetization;
        return this;
    }

    PlayerAttributes setStartSeekTime(final String startSeekTime) {
        this.mStartSeekTime = startSeekTime;
        return this;
    }

    PlayerAttributes setEndSeekTime(final String endSeekTime) {
        this.mEndSeekTime = endSeekTime;
        return this;
    }

    PlayerAttributes setSecondsListened(final long secondsListened) {
        // Kept as decimal text, for example 90 becomes "90".
        this.mSecondsListened = String.valueOf(secondsListened);
        return this;
    }

    String getOrientation() {
        return this.mOrientation;
    }

    PlayerAttributes setOrientation(final boolean islandscape) {
        // true is stored as "Landscape" and false as "Portrait".
        this.mOrientation = islandscape ? "Landscape" : "Portrait";
        return this;
    }

    PlayerAttributes setTablet(final boolean isTablet) {
        this.mIsTablet = isTablet ? "Yes" : "No";
        return this;
    }

    PlayerAttributes setManual(final boolean isManual) {
        this.mIsManual = isManual ? "Yes" : "No";
        return this;
    }

    PlayerAttributes setSleepTimerSet(final boolean isSleepTimerSet) {
        this.mIsSleepTimerSet = isSleepTimerSet ? "Yes" : "No";
        return this;
    }

    String getSleepTimerSetting() {
        return this.mSleepTimerSetting;
    }

    PlayerAttributes setSleepTimerSetting(final String sleepTimerSetting) {
        this.mSleepTimerSetting = sleepTimerSetting;
        return this;
    }

    PlayerAttributes setPlaybackSpeed(final String playbackSpeed) {
        this.mPlaybackSpeed = playbackSpeed;
        return this;
    }

    PlayerAttributes setOriginalSpeed(final String originalSpeed) {
        this.mOriginalSpeed = originalSpeed;
        return this;
    }

    String getResultSpeed() {
        return this.mResultSpeed;
    }

    PlayerAttributes setResultSpeed(final String resultSpeed) {
        this.mResultSpeed = resultSpeed;
        return this;
    }

    /**
     * Builds its own list without the shared pairs, and names the progress key "progress" where
     * the shared list uses "ProgressPercent".
     */
    Pair<String,String>[] createMarkAsFinishedAttributes() {
        final List<Pair<String,String>> attrs = new ArrayList<>();
        attrs.add(Pair.create("volumeid", mVolumeId));
        attrs.add(Pair.create("contenttype", "audiobook"));
        attrs.add(Pair.create("Screen", "PlayerScreen"));
        attrs.add(Pair.create("Origin", mOrigin));
        attrs.add(Pair.create("progress", mProgressPercent));
        // Passing an array of the right size makes toArray fill and return that array; it is a raw
        // Pair array because a generic array cannot be created directly.
        return attrs.toArray(new Pair[attrs.size()]);
    }

    Pair<String,String>[] createSleepTimerSetAttributes() {
        // createAttributes returns a new list on each call, so appending here does not leak into
        // other events.
        final List<Pair<String,String>> attrs = createAttributes();
        attrs.add(Pair.create("SleepTimerSetting", mSleepTimerSetting));
        return attrs.toArray(new Pair[attrs.size()]);
    }

    Pair<String,String>[] createStartAttributes() {
        final List<Pair<String,String>> attrs = createAttributes();
        attrs.add(Pair.create("IsManual", mIsManual));
        return attrs.toArray(new Pair[attrs.size()]);
    }

    Pair<String,String>[] createPauseAttributes() {
        final List<Pair<String,String>> attrs = createAttributes();
        attrs.add(Pair.create("IsManual", mIsManual));
        attrs.add(Pair.create("SecondsListened", mSecondsListened));
        return attrs.toArray(new Pair[attrs.size()]);
    }

    Pair<String,String>[] createSeekingAttributes() {
        final List<Pair<String,String>> attrs = createAttributes();
        attrs.add(Pair.create("StartSeekTime", mStartSeekTime));
        attrs.add(Pair.create("EndSeekTime", mEndSeekTime));
        attrs.add(Pair.create("IsPlaying", mIsPlaying));
        return attrs.toArray(new Pair[attrs.size()]);
    }

    Pair<String,String>[] createNavigationAttributes() {
        final List<Pair<String,String>> attrs = createAttributes();
        attrs.add(Pair.create("Orientation", mOrientation));
        attrs.add(Pair.create("IsTablet", mIsTablet));
        attrs.add(Pair.create("IsPlaying", mIsPlaying));
        return attrs.toArray(new Pair[attrs.size()]);
    }

    /**
     * Only the speed change and volume are sent; none of the shared pairs are included.
     */
    Pair<String,String>[] createPlaybackSpeedChangedAttributes() {
        final List<Pair<String,String>> attrs = new ArrayList<>();
        attrs.add(Pair.create("OriginalSpeed", mOriginalSpeed));
        attrs.add(Pair.create("ResultSpeed", mResultSpeed));
        attrs.add(Pair.create("volumeid", mVolumeId));
        return attrs.toArray(new Pair[attrs.size()]);
    }

    /**
     * Holds the seven pairs shared by the start, pause, seek, navigation and sleep timer events,
     * in a fixed order, in a new mutable list each time so callers can append.
     */
    private List<Pair<String, String>> createAttributes() {
        final List<Pair<String,String>> generalAttrs = new ArrayList<>();
        generalAttrs.add(Pair.create("ProgressPercent", mProgressPercent));
        generalAttrs.add(Pair.create("ProgressTime", mProgressTime));
        generalAttrs.add(Pair.create("volumeid", mVolumeId));
        generalAttrs.add(Pair.create("Origin", mOrigin));
        generalAttrs.add(Pair.create("Monetization", mMonetization));
        generalAttrs.add(Pair.create("IsSleepTimerSet", mIsSleepTimerSet));
        generalAttrs.add(Pair.create("PlaybackSpeed", mPlaybackSpeed));
        return generalAttrs;
    }
}
