/*
 * Library ownership states, each with its reporting string in type.
 */
package com.mirivio.android.analytics.constants.enums

enum class Ownership(val type: String) {
    PREVIEW("Preview"),
    FULL("Full"),
    SIDELOADED("Sideloaded"),
    BORROWED("Borrowed"),
    NOT_IN_LIBRARY("NotInLibrary")
}
