/*
 * Dagger subcomponent that injects members into a SettingsPreferenceFragment. Its builder binds
 * the SettingsPreferenceView, which SettingsPreferencePresenter's injected constructor requires.
 */
package com.mirivio.android.settings.preferencesettings

import com.mirivio.android.di.SubcomponentBuilder

import dagger.MembersInjector

interface SettingsPreferenceFragmentSubcomponent : MembersInjector<SettingsPreferenceFragment> {
    interface Builder : SubcomponentBuilder<SettingsPreferenceFragmentSubcomponent> {
        fun settingsPreferenceView(settingsPreferenceView: SettingsPreferenceView): SettingsPreferenceFragmentSubcomponent.Builder
    }
}
