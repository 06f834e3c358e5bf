/*
 * View contract for updating the item-details toolbar from loaded content.
 */
package com.mirivio.android.itemdetails

import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentHolderInterface

interface ItemDetailsView {
    fun updateToolbarTitle(content: ContentHolderInterface<Content>)
}
