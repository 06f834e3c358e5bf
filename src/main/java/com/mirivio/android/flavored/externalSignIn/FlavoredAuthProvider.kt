/*
 * Contract by which an implementation supplies a provider identifier string.
 */
package com.mirivio.android.flavored.externalSignIn

interface FlavoredAuthProvider {
    fun getProviderString(): String
}
