/*
 * Builds a SeriesBook from the current row of a cursor held in a CursorContainer.
 */
package com.mirivio.android.seriesreading.datasource.local

import com.mirivio.android.providers.CursorContainer
import com.mirivio.android.seriesreading.SeriesBook

import javax.inject.Inject

class SeriesBookTransformer @Inject constructor() {

    /**
     * The cursor must already sit on a row, as nextSeriesBook ensures with moveToFirst. Every
     * column read here is one of SeriesBookViewColumns.CONTENT_COLUMNS, so renaming one means
     * changing both.
     */
    fun populateSeriesBook(cursorContainer: CursorContainer): SeriesBook {
        return cursorContainer.run {
            SeriesBook(
                contentId = getNonNullString("ContentID"),
                crossRevisionId = getNonNullString("CrossRevisionId"),
                title = getNonNullString("Title"),
                seriesId = getNonNullString("SeriesId"),
                seriesName = getNonNullString("Series"),
                seriesNumber = getNonNullString("SeriesNumber"),
                seriesNumberFloat = getNonNullString("SeriesNumberFloat"),
                imageId = getNonNullString("ImageID")
            )
        }
    }
}
