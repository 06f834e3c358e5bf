/*
 * Retrofit endpoints that list a series' books, sorted by publication date ascending and including
 * owned ones by default.
 */
package com.mirivio.android.seriesreading.datasource.remote

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface SeriesRemoteService {
    /**
     * Returns up to 1000 books in one page, which is the fallback list the remote data source
     * scans.
     */
    @GET("v1/products/books/series/{SeriesId}")
    fun getBooksInSeries(@Path("SeriesId") seriesId: String,
                         @Query("PageSize") pageSize: Int = 1000,
                         @Query("SortBy") sortBy: String = "PublicationDateAsc",
                         @Query("ExcludeOwned") excludeOwned: Boolean = false
    ): Single<SeriesBookListResponse>

    /**
     * With page size 1, the page index selects a single book by position. The caller's direct
     * lookup hits only when the book at that position carries the next series number.
     */
    @GET("v1/products/books/series/{SeriesId}")
    fun getNextSeriesBook(@Path("SeriesId") seriesId: String,
                          @Query("PageIndex") pageIndex: Int,
                          @Query("PageSize") pageSize: Int = 1,
                          @Query("SortBy") sortBy: String = "PublicationDateAsc",
                          @Query("ExcludeOwned") excludeOwned: Boolean = false
    ): Single<SeriesBookListResponse>

    companion object
}
