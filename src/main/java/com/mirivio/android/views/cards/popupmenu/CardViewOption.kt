/*
 * Holds one popup menu entry: whether it is shown, and its title.
 */
package com.mirivio.android.views.cards.popupmenu

class CardViewOption(val visibility: Boolean,
                     val title: String)
