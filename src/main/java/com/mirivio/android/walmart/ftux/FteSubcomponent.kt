package com.mirivio.android.walmart.ftux

import com.mirivio.android.di.SubcomponentBuilder
import com.mirivio.android.login.external.ExternalSignInModule
import dagger.MembersInjector
import dagger.Subcomponent

/**
 * Declares no modules of its own; the sign-in module comes through the builder.
 */
@Subcomponent(modules = arrayOf())
interface FteSubcomponent : MembersInjector<FteActivity> {
    @Subcomponent.Builder
    interface Builder : SubcomponentBuilder<FteSubcomponent> {
        /**
         * Must be set before build, since the activity supplies the view and itself.
         */
        fun externalSignInModule(externalSignInModule: ExternalSignInModule): Builder
    }
}
