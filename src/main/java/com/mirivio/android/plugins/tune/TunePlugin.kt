/*
 * On start, subscribes to the Facebook settings stream and passes each emitted Facebook user id to
 * the injected Tune instance.
 */
package com.mirivio.android.plugins.tune

import com.mirivio.android.di.StartableModule
import com.mirivio.android.social.facebook.FacebookHelper
import com.mirivio.android.util.StringUtil
import com.tune.Tune
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TunePlugin @Inject
constructor(private val tune: Tune) : StartableModule {

    override fun start() {
        FacebookHelper.facebookSettings().subscribe({ setting -> setFacebookUserId(setting.userId) })
    }

    // Ids that StringUtil reports as empty are skipped, so Tune's Facebook id is never set to
    // them.
    private fun setFacebookUserId(userId: String) {
        if (!StringUtil.isEmpty(userId)) {
            tune.setFacebookUserId(userId)
        }
    }
}
