/*
 * Squares through Math.pow in Double, so 100000 gives 1.0E10 without Int overflow.
 */
package com.mirivio.android.util

fun Int.squared(): Double = Math.pow(this.toDouble(), 2.0)
