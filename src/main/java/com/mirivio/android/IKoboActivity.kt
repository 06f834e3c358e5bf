/*
 * Declares what an activity offers: configuration listeners, a content source to refresh, SD card
 * checks and a choice on showing an app dialog.
 */
package com.mirivio.android

import android.content.ComponentCallbacks

import com.mirivio.android.screens.ContentSource

interface IKoboActivity {

    fun addConfigurationListener(listener: ComponentCallbacks)
    fun removeConfigurationListener(listener: ComponentCallbacks)
    fun setActivityRefresh(refreshable: ContentSource)
    fun shouldTrackActivityPauseResume(): Boolean

    fun checkSdCard()
    fun onSdCardInserted()
    fun refreshContents(contentSource: ContentSource)

    fun shouldShowRakutenAppDialog(): Boolean

}
