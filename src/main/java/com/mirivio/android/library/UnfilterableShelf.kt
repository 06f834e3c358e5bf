/*
 * Zeroes the grid's bottom padding when init is called, keeping its left, top and right padding;
 * until init runs, the padding is left as it was.
 */
package com.mirivio.android.library

import com.mirivio.android.views.recycler.AutoSpanGridView
import javax.inject.Inject

class UnfilterableShelf @Inject constructor(private val gridView: AutoSpanGridView) {

    fun init() {
        removeBottomPadding()
    }

    private fun removeBottomPadding() {
        gridView.setPadding(gridView.paddingLeft, gridView.paddingTop, gridView.paddingRight, 0)
    }
}
