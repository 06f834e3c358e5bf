/*
 * Analytics list kinds, whose toString gives the reporting string, so CROSS_SELL_BOOK prints
 * CrossSellBook.
 */
package com.mirivio.android.analytics.constants.enums

enum class ListType(private val type: String) {
    POPULAR_AUDIOBOOKS("PopularAudiobooks"),
    TOP50("Top50"),
    CROSS_SELL_BOOK ("CrossSellBook"),
    CROSS_SELL_AUDIOBOOK ("CrossSellAudioBook");

    override fun toString(): String = type

}
