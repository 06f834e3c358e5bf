package com.mirivio.android.walmart.ftux

import com.mirivio.android.flavored.externalSignIn.FlavoredAuthProvider

/**
 * The authentication provider for the Walmart app. It returns 'Walmart' as the provider string
 * for the login system.
 */
class WalmartAuthenticationProvider : FlavoredAuthProvider  {
    companion object {}

    /**
     * Fixed string handed to the login system as this flavour's provider.
     */
    override fun getProviderString(): String {
        return "Walmart"
    }
}
