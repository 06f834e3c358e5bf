/*
 * Wraps one id so that Gson writes it as an object with a "CrossRevisionId" key, the shape each
 * Add entry takes.
 */
package com.mirivio.android.wishlist.api

import com.google.gson.annotations.SerializedName

data class CrossRevisionId(@SerializedName("CrossRevisionId") private val crossRevisionId: String)
