/*
 * Marker error AddToWishlistApi emits for non-IOException failures; it carries no message or
 * cause.
 */
package com.mirivio.android.wishlist.api

internal class AddToWishlistError : Throwable()
