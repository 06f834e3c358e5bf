/*
 * Builds the intent that returns to the main navigation activity, using the activity class given
 * at construction.
 */
package com.mirivio.android.screens.nav

import android.content.Context
import android.content.Intent

import com.mirivio.android.screens.MainNavActivity

/**
 * Launches various activities based on [Navigator] interface.
 */
public class DefaultNavigator(private val mainNavClass: Class<out MainNavActivity>) : Navigator {

    override fun createMainNavIntent(context: Context,
                                     mainNavType: MainNavType): Intent {
        val intent = Intent(context, mainNavClass)
        // CLEAR_TOP brings forward an existing instance in the task and drops the activities above
        // it, instead of stacking another one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra("NAV_ITEM_EXTRA", mainNavType.toString())
        return intent
    }
}
