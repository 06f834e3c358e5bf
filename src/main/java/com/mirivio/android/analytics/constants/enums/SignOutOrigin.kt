/*
 * Where a sign-out began; toString gives Settings or Accounts.
 */
package com.mirivio.android.analytics.constants.enums

enum class SignOutOrigin {
    Settings,
    Accounts
}
