/*
 * The two library layouts, each with a title string resource and an analytics label.
 */
package com.mirivio.android.views.coverview

import android.support.annotation.StringRes
import com.mirivio.android.walmart.R

enum class LibraryViewType(@StringRes val resId: Int, val analyticsLabel: String) {
    COVER_VIEW(R.string.cover_view, "GridView"),
    LIST_VIEW(R.string.list_view, "ListView");

    /**
     * Gives the other layout, so toggling twice returns to the start.
     */
    val opposite: LibraryViewType get() =
        when (this) {
            COVER_VIEW -> LIST_VIEW
            LIST_VIEW -> COVER_VIEW
        }
}
