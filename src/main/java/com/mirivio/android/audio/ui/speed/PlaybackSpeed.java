/*
 * Room entity for one row of the PlaybackSpeed table, pairing a content id with the speed chosen
 * for it.
 */
package com.mirivio.android.audio.ui.speed;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "PlaybackSpeed")
public final class PlaybackSpeed {

    /**
     * As primary key, a second save for the same id replaces the row under the DAO's REPLACE rule.
     */
    @PrimaryKey
    @ColumnInfo(name = "RevisionId")
    private final String mRevisionId;

    @ColumnInfo(name = "PlaybackSpeed")
    private final float mPlaybackSpeed;

    PlaybackSpeed(String revisionId, float playbackSpeed) {
        mRevisionId = revisionId;
        mPlaybackSpeed = playbackSpeed;
    }

    String getRevisionId() {
        return mRevisionId;
    }

    float getPlaybackSpeed() {
        return mPlaybackSpeed;
    }

}
