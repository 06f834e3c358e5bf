/*
 * Stores and reads the chapter navigation entries of an audiobook manifest in the
 * AudiobookNavigation table, keyed by RevisionId. Remove and save run inside Querier transactions,
 * and save replaces all rows for a revision. Reads return entries ordered by NavigationIndex, with
 * an empty list in place of null.
 */
package com.mirivio.android.audio.manifest;

import android.content.ContentValues;
import android.content.Context;

import com.mirivio.android.helpers.db.Where;
import com.mirivio.android.helpers.db.WhereBuilder;
import com.mirivio.android.providers.CursorContainer;
import com.mirivio.android.providers.DbProviderImpl;
import com.mirivio.android.providers.api.onestore.responses.audiobookmanifest.AudiobookNavigation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AudiobookNavigationDbProvider extends DbProviderImpl {
    @Inject
    AudiobookNavigationDbProvider(final Context context) {
        super(context);
    }

    /**
     * Delete only; a revision with no rows makes this a no-op.
     */
    void removeNavigation(final String revisionId) {
        final Querier<Void> q = new Querier<>();
        q.tryQueryInTransaction(outParams -> {
            final Where where = WhereBuilder.create()
                    .equalsArg("RevisionId", revisionId).build();
            getDb().delete("AudiobookNavigation", where.getWhereClause(), where.getWhereArgs());
            return null;
        });
    }

    void saveAudiobookNavigation(final Iterable<AudiobookNavigation> audiobookNavigationList, final String revisionId) {
        final Querier<Void> q = new Querier<>();
        q.tryQueryInTransaction(outParams -> {
            final Where where = WhereBuilder.create()
                    .equalsArg("RevisionId", revisionId).build();
            // Deleting first turns save into a replace, so saving the same manifest twice leaves
            // one copy. The delete matches the revisionId argument, but each inserted row takes
            // RevisionId from its item, so a later read by revisionId finds only items whose
            // mRevisionId equals it.
            getDb().delete("AudiobookNavigation", where.getWhereClause(), where.getWhereArgs());
            for (final AudiobookNavigation audiobookNavigation : audiobookNavigationList) {
                final ContentValues values = new ContentValues();
                values.put("RevisionId", audiobookNavigation.mRevisionId);
                values.put("Title", audiobookNavigation.mTitle);
                values.put("PartId", audiobookNavigation.mPartId);
                values.put("Offset", audiobookNavigation.mOffset);
                values.put("NavigationIndex", audiobookNavigation.mIndex);
                getDb().insert("AudiobookNavigation", null, values);
            }
            return null;
        });
    }

    List<AudiobookNavigation> getAudiobookNavigationList(final String revisionId) {
        // The null columns argument selects every column, which populateAudiobookNavigation then
        // reads by name.
        List<AudiobookNavigation> audiobookNavigationList = new Querier<List<AudiobookNavigation>>().tryQuery(outParams -> {
            final Where where = WhereBuilder.create()
                    .equalsArg("RevisionId", revisionId).build();
            // The cursor goes into outParams, the same CursorContainer that
            // populateAudiobookNavigation reads each row from.
            outParams.cursor =
                    getDb().query(
                            "AudiobookNavigation",
                            null,
                            where.getWhereClause(),
                            where.getWhereArgs(),
                            null,
                            null,
                            "NavigationIndex ASC");
            // Presized to the row count; for example, 12 chapters give capacity 12 and no
            // regrowth.
            final List<AudiobookNavigation> navigationList = new ArrayList<>(outParams.cursor.getCount());
            while (outParams.cursor.moveToNext()) {
                navigationList.add(populateAudiobookNavigation(outParams));
            }
            return navigationList;
        });
        // A null result from tryQuery becomes Collections.emptyList(), so callers never see null.
        // That list rejects add, so callers must copy it before modifying.
        if (audiobookNavigationList == null) {
            audiobookNavigationList = Collections.emptyList();
        }
        return audiobookNavigationList;
    }

    /**
     * Maps the current cursor row by column name: Offset is read as a double and NavigationIndex
     * as an int, matching the values saveAudiobookNavigation wrote.
     */
    private AudiobookNavigation populateAudiobookNavigation(final CursorContainer cursorContainer) {
        final AudiobookNavigation navigation = new AudiobookNavigation();
        navigation.mPartId = cursorContainer.getString("PartId");
        navigation.mRevisionId = cursorContainer.getString("RevisionId");
        navigation.mOffset = cursorContainer.getDouble("Offset");
        navigation.mTitle = cursorContainer.getString("Title");
        navigation.mIndex = cursorContainer.getInt("NavigationIndex");
        return navigation;
    }
}
