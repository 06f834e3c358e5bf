package com.mirivio.android.walmart.ftux

import com.mirivio.android.flavored.anonymousFte.FlavoredAnonymousFte

/**
 * The Walmart flavored anonymous FTE, which provides FteActivity as the activity
 * shown to anonymous users.
 */
class AnonymousFte : FlavoredAnonymousFte {
    /**
     * Returns the activity class rather than an instance, so the caller starts it.
     */
    override fun get(): Class<*> = FteActivity::class.java
}
