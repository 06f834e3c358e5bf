/*
 * Gson body: Add holds wrapped ids, while Remove holds bare id strings.
 */
package com.mirivio.android.wishlist.api

import com.google.gson.annotations.SerializedName

data class WishlistRequestBody(@SerializedName("Add") private var add: Array<CrossRevisionId>, @SerializedName("Remove") private var remove: Array<String>)
