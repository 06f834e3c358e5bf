/*
 * Dagger subcomponent that injects FteActivity. Its builder takes the ExternalSignInModule
 * instance, which FteActivity constructs with itself and its login view.
 */
package com.mirivio.android.walmart.ftux

import com.mirivio.android.di.SubcomponentBuilder
import com.mirivio.android.login.external.ExternalSignInModule
import dagger.MembersInjector
import dagger.Subcomponent

/**
 * Declares the sign-in module, whose instance comes through the builder.
 */
@Subcomponent(modules = arrayOf(ExternalSignInModule::class))
interface FteSubcomponent : MembersInjector<FteActivity> {
    @Subcomponent.Builder
    interface Builder : SubcomponentBuilder<FteSubcomponent> {
        fun externalSignInModule(externalSignInModule: ExternalSignInModule): Builder
    }
}
