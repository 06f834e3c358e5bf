/*
 * Reports a non-anonymous user whose email is null or empty. The user is serialized to JSON as a
 * Crashlytics breadcrumb, then a bare non-fatal exception is recorded so that breadcrumb is
 * uploaded with it.
 */
package com.mirivio.android.util.issue

import com.crashlytics.android.Crashlytics
import com.google.gson.Gson
import com.mirivio.android.content.User

class AccountHelperIssueLogger {

    fun logEmptyEmailForNonAnonymous(user: User) {
        if (!user.isAnonymous && user.emailAddress.isNullOrEmpty()) {
            log("User has empty email. ${Gson().toJson(user)}")
        }
    }

    private fun log(message: String) {
        Crashlytics.log(message)
        Crashlytics.logException(Exception())
    }

}
