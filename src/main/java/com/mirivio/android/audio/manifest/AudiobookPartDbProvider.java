/*
 * Stores and reads the audio parts of an audiobook manifest in the AudiobookPart table, keyed by
 * RevisionId, with Id naming a part within a revision. Remove and save run inside Querier
 * transactions, and save replaces every row of the revision. setAudiobookPartSize rewrites
 * SizeBytes on matching rows, and reads return parts ordered by PartIndex, or an empty list in
 * place of null. insertPart and populateAudiobookParts define the column mapping in both
 * directions.
 */
package com.mirivio.android.audio.manifest;

import android.content.ContentValues;
import android.content.Context;

import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookPart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AudiobookPartDbProvider extends DbProviderImpl {
    @Inject
    AudiobookPartDbProvider(final Context context) {
        super(context);
    }

    /**
     * Deletes every part of the revision; with no rows it is a no-op.
     */
    void removeParts(final String revisionId) {
        final Querier<Void> q = new Querier<>();
        q.tryQueryInTransaction(outParams -> {
            final Where where = WhereBuilder.create().equalsArg("RevisionId",
                    revisionId).build();
            getDb().delete("AudiobookPart", where.getWhereClause(), where.getWhereArgs());
            return null;
        });
    }

    void saveAudiobookParts(final Iterable<AudiobookPart> audiobookParts, final String revisionId) {
        final Querier<Void> q = new Querier<>();
        q.tryQueryInTransaction(outParams -> {
            final Where where = WhereBuilder.create().equalsArg("RevisionId",
                    revisionId).build();
            // Deleting first turns save into a replace, so repeating a save does not duplicate
            // rows. Inserted rows take RevisionId from each part rather than from the argument, so
            // reads by revisionId see only parts whose mRevisionId matches it.
            getDb().delete("AudiobookPart", where.getWhereClause(), where.getWhereArgs());
            for (final AudiobookPart audiobookPart : audiobookParts) {
                insertPart(audiobookPart);
            }
            return null;
        });
    }

    /**
     * Runs through tryQuery rather than a transaction, as a single update statement; it changes
     * zero rows when no part matches.
     */
    void setAudiobookPartSize(final String revisionId, final String partId, final long newSizeBytes) {
        new Querier<Void>().tryQuery(outParams -> {
            // Both conditions are ANDed, so the same part Id under another revision stays
            // unchanged.
            final Where where = WhereBuilder.create()
                    .equalsArg("RevisionId", revisionId)
                    .and().equalsArg("Id", partId).build();

            final ContentValues values = new ContentValues();
            values.put("SizeBytes", newSizeBytes);
            getDb().update("AudiobookPart", values, where.getWhereClause(), where.getWhereArgs());
            return null;
        });
    }

    List<AudiobookPart> getAudiobookParts(final String revisionId) {
        List<AudiobookPart> audiobookPartList = new Querier<List<AudiobookPart>>().tryQuery(outParams -> {
            final Where where = WhereBuilder.create()
                    .equalsArg("RevisionId", revisionId).build();
            outParams.cursor =
                    getDb().query(
                            "AudiobookPart",
                            null,
                            where.getWhereClause(),
                            where.getWhereArgs(),
                            null,
                            null,
                            "PartIndex ASC");
            // Presized to the row count so the list does not regrow while rows are read.
            final List<AudiobookPart> audiobookParts = new ArrayList<>(outParams.cursor.getCount());
            while (outParams.cursor.moveToNext()) {
                audiobookParts.add(populateAudiobookParts(outParams));
            }
            return audiobookParts;
        });
        // A null result from tryQuery becomes an immutable empty list, so callers never receive
        // null.
        if (audiobookPartList == null) {
            audiobookPartList = Collections.emptyList();
        }
        return audiobookPartList;
    }

    /**
     * The column names here must stay in step with populateAudiobookParts, which reads them back.
     */
    private void insertPart(final AudiobookPart audiobookPart) {
        final ContentValues values = new ContentValues();
        values.put("RevisionId", audiobookPart.mRevisionId);
        values.put("Id", audiobookPart.mId);
        values.put("Url", audiobookPart.mUrl);
        values.put("MediaType", audiobookPart.mMediaType);
        values.put("Duration", audiobookPart.mDuration);
        values.put("Bitrate", audiobookPart.mBitrate);
        values.put("SizeBytes", audiobookPart.mSizeBytes);
        values.put("PartIndex", audiobookPart.mIndex);
        getDb().insert("AudiobookPart", null, values);
    }

    private AudiobookPart populateAudiobookParts(final CursorContainer cursorContainer) {
        final AudiobookPart part = new AudiobookPart();
        part.mId = cursorContainer.getString("Id");
        part.mRevisionId = cursorContainer.getString("RevisionId");
        part.mUrl = cursorContainer.getString("Url");
        part.mMediaType = cursorContainer.getString("MediaType");
        part.mBitrate = cursorContainer.getInt("Bitrate");
        part.mDuration = cursorContainer.getReal("Duration");
        // SizeBytes is read as a long, so sizes above 2^31 bytes (about 2 GB) survive the round
        // trip without overflow.
        part.mSizeBytes = cursorContainer.getLong("SizeBytes");
        part.mIndex = cursorContainer.getInt("PartIndex");
        return part;
    }
}
