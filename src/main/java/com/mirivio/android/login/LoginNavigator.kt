/*
 * Wraps one Activity so it can open the Login screen and wait for its result, open the main screen
 * built by Navigation, or close itself.
 */
package com.mirivio.android.login

import android.app.Activity
import android.content.Intent
import com.mirivio.android.helpers.navigation.Navigation

class LoginNavigator(private val activity: Activity, private val navigation: Navigation) {
    enum class LoginRequestCode(val code: Int) {
        DEFAULT(229),
        EXTERNAL(230)
    }

    fun launchLogin(goToUrl: Int, loginRequestCode: LoginRequestCode) {
        val nativeLoginIntent = Intent(activity, Login::class.java)
        // REORDER_TO_FRONT brings a Login instance already in the task to the front instead of
        // creating a second one.
        nativeLoginIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        nativeLoginIntent.putExtra("LINK_TO_LAUNCH", goToUrl)
        // The request code comes back with the result, so callers can tell which flow started this
        // login.
        activity.startActivityForResult(nativeLoginIntent, loginRequestCode.code)
    }

    fun launchMain() {
        activity.startActivity(navigation.createMainLaunchIntent(activity))
    }

    fun finish() {
        activity.finish()
    }
}
