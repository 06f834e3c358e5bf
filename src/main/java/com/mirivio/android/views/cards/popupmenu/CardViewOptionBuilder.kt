/*
 * Contract for a card popup menu entry: build describes the entry for an item, and onClick runs
 * its action when the entry is tapped.
 */
package com.mirivio.android.views.cards.popupmenu

import android.app.Activity

import com.mirivio.android.content.Content
import com.mirivio.android.content.ContentHolderInterface

interface CardViewOptionBuilder {
    fun build(activity: Activity, contentHolder: ContentHolderInterface<out Content>): CardViewOption
    fun onClick(activity: Activity, contentHolder: ContentHolderInterface<out Content>)
}
