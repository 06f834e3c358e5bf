/*
 * Holds one book of a series as decoded from JSON. Each property is mapped to a capitalized key by
 * its SerializedName annotation, and every value, the series numbers included, stays a string.
 */
package com.mirivio.android.seriesreading

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SeriesBook(
        @SerializedName("Id")
        val contentId: String,
        @SerializedName("CrossRevisionId")
        val crossRevisionId: String,
        @SerializedName("Title")
        val title: String,
        @SerializedName("SeriesId")
        val seriesId: String,
        @SerializedName("SeriesName")
        val seriesName: String,
        @SerializedName("SeriesNumber")
        val seriesNumber: String,
        @SerializedName("SeriesNumberFloat")
        val seriesNumberFloat: String,
        @SerializedName("ImageId")
        val imageId: String
) : Serializable
