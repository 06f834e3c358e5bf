/*
 * Gson shape of a series listing, with the books under Items and the count under TotalItemCount.
 */
package com.mirivio.android.seriesreading.datasource.remote

import com.google.gson.annotations.SerializedName

data class SeriesBookListResponse(
    @SerializedName("Items") val items: List<SeriesBookResponse>,
    @SerializedName("TotalItemCount") private val itemCount: Int
)
