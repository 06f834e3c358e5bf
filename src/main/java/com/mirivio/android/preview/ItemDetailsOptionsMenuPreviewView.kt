/*
 * Implements PreviewView by changing the visibility, enabled state and title of the save, download
 * and read preview items in an options menu.
 */
package com.mirivio.android.preview

import android.view.Menu
import android.view.MenuItem
import com.mirivio.android.R

class ItemDetailsOptionsMenuPreviewView : PreviewView {

    /**
     * Must be assigned before any setter runs, or the lateinit access throws. Each setter looks
     * its item up by id on every call, so a newly inflated menu assigned here is picked up.
     */
    lateinit var menu: Menu

    override fun setSavePreviewVisibility(visible: Boolean) {
        val item: MenuItem = menu.findItem(R.id.save_preview)
        item.isVisible = visible
    }

    override fun setSavePreviewEnabled(enabled: Boolean) {
        val item: MenuItem = menu.findItem(R.id.save_preview)
        item.isEnabled = enabled
    }

    override fun setDownloadPreviewVisibility(visible: Boolean) {
        val item: MenuItem = menu.findItem(R.id.download_preview)
        item.isVisible = visible
    }

    override fun setDownloadPreviewEnabled(enabled: Boolean) {
        val item: MenuItem = menu.findItem(R.id.download_preview)
        item.isEnabled = enabled
    }

    /**
     * Takes a string resource id rather than text.
     */
    override fun setDownloadPreviewTitle(stringRes: Int) {
        menu.findItem(R.id.download_preview).setTitle(stringRes)
    }

    override fun setReadPreviewVisibility(visible: Boolean) {
        val item: MenuItem = menu.findItem(R.id.read_preview)
        item.isVisible = visible
    }
}
