/*
 * Login methods for analytics; default is recomputed on every access from a flag on Application.
 */
package com.mirivio.android.analytics.constants.enums

import com.mirivio.android.Application

enum class LoginType {
    Default,
    Google,
    Facebook,
    Walmart;

    companion object
    {
        @JvmStatic
        val default: LoginType get() = if (Application.IS_WALMART_APP) Walmart else Default
    }

}
