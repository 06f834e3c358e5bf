/*
 * Finds the book that follows the current book in its series. It tries the local data source first
 * and asks the remote one only when the device is connected; a book without series data gets an
 * empty result.
 */
package com.mirivio.android.seriesreading

import com.mirivio.android.content.Book
import com.mirivio.android.seriesreading.datasource.local.SeriesBookLocalDataSource
import com.mirivio.android.seriesreading.datasource.remote.SeriesBookRemoteDataSource
import com.mirivio.android.util.ConnectionUtil
import io.reactivex.Maybe
import javax.inject.Inject

class SeriesBookProvider @Inject constructor(
        private val currentBook: Book,
        private val seriesBookLocalDataSource: SeriesBookLocalDataSource,
        private val seriesBookRemoteDataSource: SeriesBookRemoteDataSource,
        private val connectionUtil: ConnectionUtil
) {

    fun nextSeriesBook(): Maybe<SeriesBook> {
        return if (currentBook.hasSeriesData()) {
            // Concat subscribes to the sources in order and firstElement stops after one item, so
            // a local hit skips the remote call. Local errors become plain completion so the
            // remote source is still tried, while remote errors pass through.
            Maybe.concat(localSource().onErrorComplete(), remoteSource()).firstElement()
        } else {
            Maybe.empty()
        }
    }

    private fun localSource(): Maybe<SeriesBook> {
        return seriesBookLocalDataSource.nextSeriesBook(currentBook.seriesId, currentBook.seriesNumberFloat)
    }

    private fun remoteSource(): Maybe<SeriesBook> {
        return if (connectionUtil.isConnected) {
            seriesBookRemoteDataSource.nextSeriesBook(currentBook.seriesId, currentBook.seriesNumberFloat)
        } else {
            Maybe.empty()
        }
    }
}
