/*
 * Finds the next book of a series over the network. It first tries a one-item page at an index
 * equal to the current number, then falls back to the whole series. Either way, only a book
 * numbered exactly one above the current one counts.
 */
package com.mirivio.android.seriesreading.datasource.remote

import com.mirivio.android.seriesreading.SeriesBook
import com.mirivio.android.util.toIntOrZero

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject

class SeriesBookRemoteDataSource @Inject constructor(
    private val seriesRemoteService: SeriesRemoteService
) {

    fun nextSeriesBook(seriesId: String, currentSeriesNumber: String): Maybe<SeriesBook> {
        val currentSeriesNumberInt = currentSeriesNumber.toIntOrZero()

        // concat subscribes in order and firstElement stops after a hit. So searchAll runs only
        // when the page lookup errs or completes empty, and a searchAll failure still reaches the
        // caller.
        return Maybe.concat(
            searchByPageIndex(seriesId, currentSeriesNumberInt).onErrorComplete(),
            searchAll(seriesId, currentSeriesNumberInt)
        ).firstElement()
    }

    private fun searchAll(seriesId: String, currentSeriesNumber: Int): Maybe<SeriesBook> {
        return searchNextBookFromApi(currentSeriesNumber) {
            seriesRemoteService.getBooksInSeries(seriesId)
        }
    }

    private fun searchByPageIndex(seriesId: String, currentSeriesNumber: Int): Maybe<SeriesBook> {
        return searchNextBookFromApi(currentSeriesNumber) {
            seriesRemoteService.getNextSeriesBook(seriesId, currentSeriesNumber)
        }
    }

    private fun searchNextBookFromApi(currentSeriesNumber: Int, singleApi: () -> Single<SeriesBookListResponse>)
            : Maybe<SeriesBook> {
        // A response without the wanted book becomes an error. For the page lookup,
        // onErrorComplete turns that error into the fallback.
        return singleApi.invoke().flatMapMaybe {
            getNextBookFromResponse(it, currentSeriesNumber)
                ?.let { book -> Maybe.just(book) }
                ?: throw Exception("No next book found")
        }
    }

    private fun getNextBookFromResponse(
        response: SeriesBookListResponse,
        currentSeriesNumber: Int
    ): SeriesBook? {
        // For example, with current 3 this picks the first item whose number converts to 4.
        return response.items
            .sortedBy { it.book.seriesNumberFloat.toIntOrZero() }
            .firstOrNull { it.book.seriesNumberFloat.toIntOrZero() == currentSeriesNumber + 1 }
            ?.book
    }
}
