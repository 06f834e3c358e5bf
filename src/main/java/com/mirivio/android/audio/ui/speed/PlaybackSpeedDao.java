/*
 * Room data access for stored playback speeds, keyed by the content id written to the RevisionId
 * column.
 */
package com.mirivio.android.audio.ui.speed;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import io.reactivex.Flowable;

@Dao
public interface PlaybackSpeedDao {
    /**
     * A row with the same id is replaced, so at most one speed is kept per title.
     */
    @Insert(onConflict = REPLACE)
    void save(PlaybackSpeed speed);

    /**
     * Reruns and emits again whenever the PlaybackSpeed table changes.
     */
    @Query("SELECT PlaybackSpeed FROM PlaybackSpeed WHERE RevisionId=:arg0")
    Flowable<Float> getAndObserve(String contentRevisionId);

    @Query("SELECT PlaybackSpeed FROM PlaybackSpeed WHERE RevisionId=:arg0")
    float get(String contentRevisionId);
}
