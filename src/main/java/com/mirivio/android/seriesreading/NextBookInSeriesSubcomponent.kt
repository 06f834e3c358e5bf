/*
 * A Dagger subcomponent that injects NextBookInSeriesActivity's members.
 */
package com.mirivio.android.seriesreading

import com.mirivio.android.di.SubcomponentBuilder

import dagger.BindsInstance
import dagger.MembersInjector
import dagger.Subcomponent

@Subcomponent
interface NextBookInSeriesSubcomponent : MembersInjector<NextBookInSeriesActivity> {
    @Subcomponent.Builder
    interface Builder : SubcomponentBuilder<NextBookInSeriesSubcomponent> {
        @BindsInstance
        fun nextBookInSeriesActivity(view: NextBookInSeriesView): Builder

        @BindsInstance
        fun nextBook(seriesBook: SeriesBook): Builder

        @BindsInstance
        fun currentProgress(progress: Int): Builder

        @BindsInstance
        fun currentVolumeId(volumeId: String): Builder
    }
}
