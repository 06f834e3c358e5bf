/*
 * Declares a Dagger members injector for StorageSelectorActivity, whose builder takes the
 * StorageSelectorView supplied by the activity.
 */
package com.mirivio.android.storage.settings

import com.mirivio.android.di.SubcomponentBuilder

import dagger.MembersInjector

interface StorageSelectorSubcomponent : MembersInjector<StorageSelectorActivity> {
    interface Builder : SubcomponentBuilder<StorageSelectorSubcomponent> {
        fun storageSelectorActivity(view: StorageSelectorView): Builder
    }
}
