/*
 * An options menu delegate for a KoboActivity that keeps BaseOptionsMenuDelegate's default
 * behaviour unchanged.
 */
package com.mirivio.android.menu

import com.mirivio.android.BaseOptionsMenuDelegate
import com.mirivio.android.screens.KoboActivity

class EmptyMenuDelegate(activity: KoboActivity) : BaseOptionsMenuDelegate<KoboActivity>(activity) {
    //doesn't override anything
}
