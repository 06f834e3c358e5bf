/*
 * Hooks the library-layout toggle into the options menu, showing it only when cover view is
 * enabled and delegating the selection to the shared observer.
 */
package com.mirivio.android.views.coverview

import android.view.Menu
import android.view.MenuItem
import com.mirivio.android.R
import com.mirivio.android.debug.DebugPrefs
import com.mirivio.android.screens.nav.NavOptionsMenuDelegate
import javax.inject.Inject

class LibraryViewTypeOptionsMenuDelegate @Inject constructor(
        private val debugPrefs: DebugPrefs,
        private val libraryViewTypeChangedObserver: LibraryViewTypeChangedObserver
) : NavOptionsMenuDelegate {
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.toggle_library_view_type_menu_item)?.apply {
            isVisible = debugPrefs.isCoverViewEnabled()
            // The title names the layout the toggle switches to: while in LIST_VIEW it shows the
            // cover_view string.
            setTitle(getMenuTitleResId())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.toggle_library_view_type_menu_item -> {
                libraryViewTypeChangedObserver.changeLibraryViewType()
                // Returning true consumes the event; other items return false so other handlers
                // can process them.
                return true
            }
            else -> return false
        }
    }

    private fun getMenuTitleResId(): Int =
        libraryViewTypeChangedObserver.currentLibraryViewType().opposite.resId
}
