/*
 * Empty response type; success carries no data beyond the call completing.
 */
package com.mirivio.android.wishlist.api

class WishlistResponse
