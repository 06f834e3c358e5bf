package com.mirivio.android.seriesreading

import com.mirivio.android.storage.ContentStorageLocationType
import com.mirivio.android.views.coverview.CoverViewInfo

/**
 * The screen operations the presenter calls to show the next book's title and cover and its
 * purchase, download, progress, error or ready-to-read state.
 */
interface NextBookInSeriesView {
    fun onBackPressed()
    fun showPurchasable()
    fun showReadyToDownload()
    fun updateDownloadProgress(percent: Int)
    fun showDownloading()
    fun showGenericError()
    fun showOutOfSpaceError(storageLocationType: ContentStorageLocationType)
    fun showReadyToRead()
    fun setBookCover(cover: CoverViewInfo)
    fun setBookTitle(title: String)
    fun showNetworkError()
}
