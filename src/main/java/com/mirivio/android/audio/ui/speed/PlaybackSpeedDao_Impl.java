/*
 * Implements PlaybackSpeedDao over a RoomDatabase. Writes bind an entity into an INSERT OR REPLACE
 * statement inside a transaction. Reads bind the id into a pooled RoomSQLiteQuery and take the
 * first column of the first row. The observing read wraps that query in an RxRoom Flowable that
 * reruns it on each invalidation of the PlaybackSpeed table. The one-shot read runs once and
 * returns its statement to the pool straight away.
 */
package com.mirivio.android.audio.ui.speed;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

public class PlaybackSpeedDao_Impl implements PlaybackSpeedDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfPlaybackSpeed;

  public PlaybackSpeedDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfPlaybackSpeed = new EntityInsertionAdapter<PlaybackSpeed>(db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `PlaybackSpeed`(`RevisionId`,`PlaybackSpeed`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaybackSpeed value) {
        // A null id is bound as SQL NULL instead of being passed to bindString.
        if (value.getRevisionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRevisionId());
        }
        // The float speed is widened to a double for binding.
        stmt.bindDouble(2, value.getPlaybackSpeed());
      }
    };
  }

  @Override
  public void save(PlaybackSpeed speed) {
    // The insert commits only if setTransactionSuccessful is reached; if insert throws,
    // endTransaction rolls it back.
    db.beginTransaction();
    try {
      insertionAdapterOfPlaybackSpeed.insert(speed);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Flowable<Float> getAndObserve(String contentRevisionId) {
    final String _sql = "SELECT PlaybackSpeed FROM PlaybackSpeed WHERE RevisionId=?";
    // The pooled statement is kept for the Flowable's whole life because every table change reruns
    // it; it is released only when the Callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contentRevisionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentRevisionId);
    }
    return RxRoom.createFlowable(db, new String[]{"PlaybackSpeed"}, new Callable<Float>() {
      @Override
      public Float call() throws Exception {
        Float _result;
        final Cursor _cursor = db.query(_statement);
        try {
          // A missing row and a NULL column both give a null result.
          if(_cursor.moveToFirst()) {
            _result = null;
            if (!_cursor.isNull(0)) {
              _result = _cursor.getFloat(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public float get(String contentRevisionId) {
    final String _sql = "SELECT PlaybackSpeed FROM PlaybackSpeed WHERE RevisionId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (contentRevisionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, contentRevisionId);
    }
    // Runs synchronously on the calling thread.
    final Cursor _cursor = db.query(_statement);
    try {
      final float _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getFloat(0);
      } else {
        // A missing row gives 0.0f; StoredPlaybackSpeed.get filters out values not above zero,
        // turning this into an empty result.
        _result = 0.0f;
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are released here whether the read succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }
}
