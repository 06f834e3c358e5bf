/*
 * Marker error for non-IOException removal failures; it carries no message or cause.
 */
package com.mirivio.android.wishlist.api

internal class RemoveFromWishlistError : Throwable()
