/*
 * Retrofit endpoint that POSTs both adds and removes to the wishlist items path; the body alone
 * decides which change is made.
 */
package com.mirivio.android.wishlist.api

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.POST

interface WishlistOneStoreService {
    @POST("v1/user/wishlist/items")
    fun updateWishlist(@Body body: WishlistRequestBody): Single<WishlistResponse>
}
