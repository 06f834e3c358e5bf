/*
 * Finds, in the local LibraryContent table, the series book that follows a given series number.
 * The cursor opened by queryNextSeriesBook goes into a CursorContainer, and SeriesBookTransformer
 * reads its first row, whose columns SeriesBookViewColumns lists.
 */
package com.mirivio.android.seriesreading.datasource.local

import android.content.Context
import android.database.Cursor

import com.mirivio.android.helpers.db.WhereBuilder
import com.mirivio.android.providers.CursorContainer
import com.mirivio.android.providers.DbProviderImpl
import com.mirivio.android.seriesreading.SeriesBook

import io.reactivex.Maybe

import javax.inject.Inject

class SeriesBookLocalDataSource @Inject constructor(private val context: Context,
                                                     private val transformer: SeriesBookTransformer
) : DbProviderImpl(context) {

    /**
     * The query runs only on subscription. When no row matches, run returns null, which
     * Maybe.fromCallable turns into an empty completion.
     */
    fun nextSeriesBook(seriesId: String, currentSeriesNumber: String): Maybe<SeriesBook> {
        return Maybe.fromCallable<SeriesBook> {
            Querier<SeriesBook>().tryQuery(object : DbProviderImpl.DbQuery<SeriesBook> {
                override fun run(outCursor: CursorContainer): SeriesBook? {
                    outCursor.cursor = queryNextSeriesBook(seriesId, currentSeriesNumber)
                    return if (outCursor.cursor.moveToFirst()) {
                        transformer.populateSeriesBook(outCursor)
                    } else {
                        null
                    }
                }
            })
        }
    }

    private fun queryNextSeriesBook(seriesId: String, currentSeriesNumber: String): Cursor {
        val where = WhereBuilder.create()
            .equalsArg("SeriesId", seriesId)
            .and()
            .greaterThan("CAST (SeriesNumberFloat AS UNSIGNED)", currentSeriesNumber)
            .build()

        // Ascending order on the same cast as the filter puts the nearest later book first. For
        // example, numbers 2, 4 and 5 after current 3 yield 4.
        return db.query("LibraryContent",
            SeriesBookViewColumns.CONTENT_COLUMNS,
            where.whereClause,
            where.whereArgs,
            null, null,
            "CAST (SeriesNumberFloat AS UNSIGNED) ASC")
    }

    companion object
}
