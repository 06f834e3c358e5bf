/*
 * Declares injection into the author and series card-view shelf fragments.
 */
package com.mirivio.android.library

import com.mirivio.android.di.SubcomponentBuilder
import com.mirivio.android.views.recycler.AutoSpanGridView

interface CardViewShelfFragmentComponent {
    fun inject(fragment: AuthorCardViewShelfFragment)
    fun inject(fragment: SeriesCardViewShelfFragment)

    interface Builder : SubcomponentBuilder<CardViewShelfFragmentComponent> {
        // Supplies the shelf's AutoSpanGridView to the component; returning the builder lets calls
        // be chained.
        fun gridView(gridView: AutoSpanGridView): Builder
    }
}
