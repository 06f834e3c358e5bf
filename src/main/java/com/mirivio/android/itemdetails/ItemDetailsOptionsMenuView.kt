/*
 * View side of the options-menu presenter: it supplies content-loaded events and applies menu and
 * share-button changes.
 */
package com.mirivio.android.itemdetails

import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentHolderInterface
import io.reactivex.Observable

interface ItemDetailsOptionsMenuView {
    fun contentLoadedEvents(): Observable<ContentHolderInterface<Content>>
    fun updateOptionsMenuItems(contentHolder: ContentHolderInterface<Content>)
    fun showShareButtonAsActionIfRoom()
    fun neverShowShareButtonAsAction()
}
