/*
 * Contract for a feature that claims request codes and handles their results.
 */
package com.mirivio.android.activity

interface ActivityNavigationFeature {
    fun shouldHandleRequestCode(requestCode: Int): Boolean
    fun handleActivityResult(resultCode: Int)
}
