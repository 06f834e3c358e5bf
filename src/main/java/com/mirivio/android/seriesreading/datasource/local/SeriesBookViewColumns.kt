/*
 * Lists the LibraryContent columns that the local series-book query selects.
 */
package com.mirivio.android.seriesreading.datasource.local

class SeriesBookViewColumns {
    companion object {
        @JvmField
        val CONTENT_COLUMNS = arrayOf("ContentID",
            "CrossRevisionId",
            "Title",
            "SeriesId",
            "Series",
            "SeriesNumber",
            "SeriesNumberFloat",
            "ImageID"
        )
    }
}
