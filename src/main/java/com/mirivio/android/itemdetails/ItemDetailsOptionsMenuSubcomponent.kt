/*
 * Activity-scoped Dagger subcomponent that injects ItemDetailsActivityOptionsMenuDelegate. Its
 * builder takes the menu view, a PreviewModule instance and the content id string.
 */
package com.mirivio.android.itemdetails

import com.mirivio.android.di.SubcomponentBuilder
import com.mirivio.android.preview.PreviewModule
import dagger.BindsInstance
import dagger.MembersInjector
import dagger.Subcomponent

@Subcomponent(modules = [
    (ContentIdModule::class),
    (ItemDetailsOptionsMenuModule::class),
    (PreviewModule::class)
 ])
@ActivityScope
interface ItemDetailsOptionsMenuSubcomponent : MembersInjector<ItemDetailsActivityOptionsMenuDelegate> {

    @Subcomponent.Builder
    interface Builder : SubcomponentBuilder<ItemDetailsOptionsMenuSubcomponent> {
        fun itemDetailsOptionsMenuView(itemDetailsOptionsMenuView: ItemDetailsOptionsMenuView): Builder

        fun previewModule(previewModule: PreviewModule): Builder

        /**
         * The content id is bound directly as a String instance in this subcomponent's graph.
         */
        @BindsInstance
        fun contentId(contentId: String): Builder
    }

}
