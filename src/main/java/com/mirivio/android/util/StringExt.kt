/*
 * Parses with a fallback to 0: "12" gives 12, while "abc", "" or "99999999999" give 0.
 */
package com.mirivio.android.util

fun String.toIntOrZero() = this.toIntOrNull() ?: 0
