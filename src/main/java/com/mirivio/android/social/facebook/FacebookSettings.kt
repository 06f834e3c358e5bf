/*
 * Holds a user id, display name and image URL. Only userId is readable from outside the class.
 */
package com.mirivio.android.social.facebook

class FacebookSettings(val userId: String, private val displayName: String, private val imageUrl: String)
