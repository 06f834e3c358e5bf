/*
 * Contract by which an implementation supplies a Class reference through get().
 */
package com.mirivio.android.flavored.anonymousFte

interface FlavoredAnonymousFte {
    fun get(): Class<*>
}
