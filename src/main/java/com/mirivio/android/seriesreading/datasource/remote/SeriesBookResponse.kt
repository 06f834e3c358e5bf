/*
 * Gson wrapper for one listing item, holding its book under the Book key.
 */
package com.mirivio.android.seriesreading.datasource.remote

import com.google.gson.annotations.SerializedName
import com.mirivio.android.seriesreading.SeriesBook

data class SeriesBookResponse(
    @SerializedName("Book") val book: SeriesBook
)
