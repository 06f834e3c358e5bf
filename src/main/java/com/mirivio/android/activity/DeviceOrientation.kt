/*
 * Locks an activity to sensor-driven portrait when DeviceUtil reports a phone. Other devices keep
 * their orientation. One instance is shared through injection.
 */
package com.mirivio.android.activity

import android.app.Activity
import android.content.pm.ActivityInfo

import com.mirivio.android.util.DeviceUtil

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DeviceOrientation @Inject constructor(private val deviceUtil: DeviceUtil) {

    fun restrictPhoneToPortraitOnly(activity: Activity) {
        if (deviceUtil.isPhoneDevice) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }
    }
}
